/*
 * Receives one callback per kind of device response, each carrying the matching packet class
 * parsed by APEXDataPacketParser. The kinds are session count, listing, selection and block
 * transfer, firmware versions, both id forms, heart-rate config, strongest heart-rate selection,
 * metrics config and deletes. Factory reset and delete results share one packet type, and loaded
 * and updated ids share GetIdResponseDataPacket.
 */
package com.elterix.apexconsumer.listeners;

import com.elterix.apexconsumer.model.APEXDataPacketParser;

public interface ApexResponseListener {

    void onSessionCounted(APEXDataPacketParser.SessionCountQuickResponseDataPacket session);

    void onSessionListed(APEXDataPacketParser.SessionEnumQuickResponseDataPacket session);

    void onSessionSelected(APEXDataPacketParser.SessionObjectSelectResponseDataPacket sessionDataPacket);

    void onBlockTransferred(APEXDataPacketParser.SessionObjectBlockTransferResponseDataPacket session);

    void onFirmwareVersionsReceived(APEXDataPacketParser.GetFirmwareVersionsResponse firmware);

    void onId2Received(APEXDataPacketParser.GetId2ResponseDataPacket id2);

    void onHeartRateConfigReceived(APEXDataPacketParser.GetHeartRateConfigResponse heartRateConfig);

    void onStrongestHeartRateSelected(APEXDataPacketParser.SelectStrongestHeartRateResponse packet);

    void onFactoryResetDone(APEXDataPacketParser.SessionDeleteFactoryResetResponseDataPacket packet);

    void onIdLoaded(APEXDataPacketParser.GetIdResponseDataPacket id);

    void onIdUpdated(APEXDataPacketParser.GetIdResponseDataPacket idChange);

    void onMetricsConfigLoaded(APEXDataPacketParser.MetricsConfigFileResponse metricsConfig);

    void onDeleteDone(APEXDataPacketParser.SessionDeleteFactoryResetResponseDataPacket delete);
}
