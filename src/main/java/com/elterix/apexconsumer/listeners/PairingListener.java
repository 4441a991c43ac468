/*
 * Callbacks from a pairing flow: reset, status text, loaded id2 with its intersectedSeid array,
 * firmware, id and heart-rate details, and retry.
 */
package com.elterix.apexconsumer.listeners;

import com.elterix.apexconsumer.model.APEXDataPacketParser;

public interface PairingListener {

    void onReset();
    void onStatusText(String status);
    void onId2Loaded(APEXDataPacketParser.GetId2ResponseDataPacket id, int[] intersectedSeid);
    void onDeviceInfoLoaded(APEXDataPacketParser.GetFirmwareVersionsResponse firmware, APEXDataPacketParser.GetIdResponseDataPacket id, APEXDataPacketParser.GetHeartRateConfigResponse heartRateConfig);
    void onRetry();
}
