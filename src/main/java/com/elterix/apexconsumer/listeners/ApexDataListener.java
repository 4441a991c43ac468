/*
 * Receives what a device link delivers: raw byte payloads for each data kind, decoded distance and
 * speed, listed sessions and the name, plus completion, end-of-sync and disconnect notices.
 */
package com.elterix.apexconsumer.listeners;

import com.elterix.apexconsumer.model.APEXDataPacketParser;

import java.util.ArrayList;

public interface ApexDataListener {

    void onSessionDataReceived(byte[] data);
    void onDistanceReceived(double distance);
    void onSpeedReceived(double speed);
    void onHeartRateDataReceived(byte[] data);
    void onSensorDataReceived(byte[] data);
    void onConfigDataReceived(byte[] data);
    void onFirmwareDataReceived(byte[] data);
    void onSessionsListed(ArrayList<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> sessions);
    void onNameReceived(String name);

    void onComplete();

    void onSyncFinished();

    void onDisconnected();
}
