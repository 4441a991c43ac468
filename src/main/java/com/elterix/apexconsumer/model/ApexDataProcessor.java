package com.elterix.apexconsumer.model;

import android.util.Log;

import com.elterix.apexconsumer.listeners.ApexResponseListener;

public class ApexDataProcessor {
    private final String TAG = ApexDataProcessor.class.getSimpleName();
    private APEXMetrics apexMetrics;
    private ApexResponseListener apexResponseCallbackInterface;
    private APEXDataPacketParser.GetIdResponseDataPacket getIdResponseDataPacket;
    private APEXDataPacketParser.GetId2ResponseDataPacket getId2ResponseDataPacket;
    private APEXDataPacketParser.SessionCountQuickResponseDataPacket sessionCountQuickResponseDataPacket;
    private APEXDataPacketParser.SessionEnumQuickResponseDataPacket sessionEnumQuickResponseDataPacket;
    private APEXDataPacketParser.SessionObjectBlockTransferResponseDataPacket sessionObjectBlockTransferResponseDataPacket;
    private APEXDataPacketParser.SessionObjectSelectResponseDataPacket sessionObjectSelectResponseDataPacket;
    private APEXDataPacketParser.GetFirmwareVersionsResponse getFirmwareVersionsResponse;
    private APEXDataPacketParser.GetHeartRateConfigResponse getHeartRateConfigResponse;
    private APEXDataPacketParser.SelectStrongestHeartRateResponse selectStrongestHeartRateResponse;
    private APEXDataPacketParser.SessionDeleteFactoryResetResponseDataPacket sessionDeleteFactoryReset;
    private APEXDataPacketParser.MetricsConfigFileResponse metricsConfigFileResponse;
    boolean isFromMetrics = false;

    /**
     * Constructor without a response listener
     *
     * @param isFromMetrics flag passed on to the created APEX metrics
     */
    public ApexDataProcessor(boolean isFromMetrics) {
        // No listener is set here, so parsers created by this instance receive a null listener.
        apexMetrics = new APEXMetrics(isFromMetrics);
    }

    /**
     * Constructor with a response listener
     *  @param apexResponseListener listener for responses
     * @param isFromMetrics flag passed on to the created APEX metrics
     */
    public ApexDataProcessor(ApexResponseListener apexResponseListener, boolean isFromMetrics) {
        this.apexResponseCallbackInterface = apexResponseListener;
        apexMetrics = new APEXMetrics(isFromMetrics);
    }

    /**
     * @param packetTag  Tag of the packet
     * @param packetData Packet data to process
     *                   This function parses the data packets coming from the APEX or from the Metric manger
     */
    public void processApexData(byte packetTag, byte[] packetData, boolean isFromMetrics) {
        // This overwrites the field on every call. The constructors pass their flag only to
        // APEXMetrics, so the field stays false until the first call here. Packet type 0 reads it
        // when setting accumulated metabolic power.
        this.isFromMetrics = isFromMetrics; // flag to check this instance is from metrics or not
        // Tags arrive as signed bytes, so -32 is 0xE0 and -64 is 0xC0. Any tag not listed is
        // silently ignored.
        switch (packetTag) {
            case -32:
                processDataPacket0(packetData);
                break;
            case -31:
                processDataPacket1(packetData);
                break;
            case -30:
                processDataPacket2(packetData);
                break;
            case -29:
                processDataPacket3(packetData);
                break;
            case -64:
                processDataPacket4(packetData);
                break;
            case -10:
                processEvSprintPacket(packetData);
                break;
        }
    }

    /**
     * This function parser the Id2 response from the device
     *
     * @param packet        Packet data array to process
     * @param encryptionKey Encryption key of the APEX to decrypt
     */
    public void processGetId2ResponseDataPacket(byte[] packet, int[] encryptionKey) {
        // A new parser is built on each call and replaces the stored one. The key is set before
        // parsePacketPayload so the parse runs with it.
        getId2ResponseDataPacket = new APEXDataPacketParser.GetId2ResponseDataPacket(apexResponseCallbackInterface);
        getId2ResponseDataPacket.setPacketPayload(packet);
        getId2ResponseDataPacket.setEncryptionKey(encryptionKey);
        getId2ResponseDataPacket.parsePacketPayload();
    }

    /**
     * This function parser the Get Id Response packet
     *
     * @param packet Packet data array to process
     */
    public void processGetIdResponseDataPacket(byte[] packet) {
        getIdResponseDataPacket = new APEXDataPacketParser.GetIdResponseDataPacket(apexResponseCallbackInterface);
        getIdResponseDataPacket.setPacketPayload(packet);
        getIdResponseDataPacket.parsePacketPayload();
    }

    /**
     * This function parser the Session Count Quick Response packet
     *
     * @param packet Packet data array to process
     */
    public void processSessionCountQuickResponse(byte[] packet) {
        sessionCountQuickResponseDataPacket = new APEXDataPacketParser.SessionCountQuickResponseDataPacket(apexResponseCallbackInterface);
        sessionCountQuickResponseDataPacket.setPacketPayload(packet);
        sessionCountQuickResponseDataPacket.parsePacketPayload();
    }

    /**
     * This function parser the Session Enum Quick
     *
     * @param packet Packet data array to process
     */
    public void processSessionEnumQuickResponse(byte[] packet) {
        sessionEnumQuickResponseDataPacket = new APEXDataPacketParser.SessionEnumQuickResponseDataPacket(apexResponseCallbackInterface);
        sessionEnumQuickResponseDataPacket.setPacketPayload(packet);
        sessionEnumQuickResponseDataPacket.parsePacketPayload();
    }

    /**
     * This function parser the Session Object Block Transfer
     *
     * @param packet Packet data array to process
     */
    public void processSessionObjectBlockTransferResponseDataPacket(byte[] packet) {
        sessionObjectBlockTransferResponseDataPacket = new APEXDataPacketParser.SessionObjectBlockTransferResponseDataPacket(apexResponseCallbackInterface);
        sessionObjectBlockTransferResponseDataPacket.setPacketPayload(packet);
        sessionObjectBlockTransferResponseDataPacket.parsePacketPayload();
    }

    /**
     * This function parser the Session Object Select Respose
     *
     * @param packet Packet data array to process
     */
    public void processSessionObjectSelectResponseDataPacket(byte[] packet) {
        sessionObjectSelectResponseDataPacket = new APEXDataPacketParser.SessionObjectSelectResponseDataPacket(apexResponseCallbackInterface);
        sessionObjectSelectResponseDataPacket.setPacketPayload(packet);
        sessionObjectSelectResponseDataPacket.parsePacketPayload();
    }

    /**
     * This function returns the APEX metrics after processing
     *
     * @return apexMetrics Object of the APEX metrics
     */
    public APEXMetrics getApexMetrics() {
        return apexMetrics;
    }

    /**
     * This function returns the processed Id of the APEX
     *
     * @return Processed Id of the APEX
     */
    public APEXDataPacketParser.GetIdResponseDataPacket getGetIdResponseDataPacket() {
        // This returns null until a Get Id response has been processed; the other packet getters
        // behave the same way.
        return getIdResponseDataPacket;
    }

    /**
     * This function returns the parsed session quick count response of APEX
     *
     * @return Session Count Quick Response data packet
     */
    public APEXDataPacketParser.SessionCountQuickResponseDataPacket getSessionCountQuickResponseDataPacket() {
        return sessionCountQuickResponseDataPacket;
    }

    /**
     * This function returns the parsed session quick enum response of APEX
     *
     * @return Session Enum Quick Response data packet
     */
    public APEXDataPacketParser.SessionEnumQuickResponseDataPacket getSessionEnumQuickResponseDataPacket() {
        return sessionEnumQuickResponseDataPacket;
    }

    /**
     * This function parser the Special BLE commands response like get Firmware, Heart Rate Config etc
     *
     * @param tag    Tag of the packet
     * @param packet Packet data array to process
     */
    public void processSpecialBleCommandResposeDataPacket(int tag, byte[] packet) {
        // bit 1 of the tag marks an error packet
        if ((tag & 2) == 2) {
            Log.e(TAG, "Error in packet with TAG: " + tag);
        }
        // The packet must hold at least 4 bytes. Index 2 is the module and index 3 the command,
        // both masked to 0..255 so that the 255 comparison below can match. An error tag is only
        // logged, and the packet is still dispatched.
        int apexModuleId = packet[2] & 0xFF;
        int command = packet[3] & 0xFF;

        if (apexModuleId == 0 && command == 1) {
            getFirmwareVersionsResponse = new APEXDataPacketParser.GetFirmwareVersionsResponse(apexResponseCallbackInterface);
            getFirmwareVersionsResponse.setPacketPayload(packet);
            getFirmwareVersionsResponse.parsePacketPayload();
        }
        // Module and command pairs do not overlap between these checks, so at most one parser runs
        // per packet. An unmatched pair parses nothing.
        if ((apexModuleId == 2 && command == 0) ||
                (apexModuleId == 2 && command == 3)) {
            getHeartRateConfigResponse = new APEXDataPacketParser.GetHeartRateConfigResponse(apexResponseCallbackInterface);
            getHeartRateConfigResponse.setPacketPayload(packet);
            getHeartRateConfigResponse.parsePacketPayload();
        }
        if (apexModuleId == 2 && command == 2) {
            selectStrongestHeartRateResponse = new APEXDataPacketParser.SelectStrongestHeartRateResponse(apexResponseCallbackInterface);
            selectStrongestHeartRateResponse.setPacketPayload(packet);
            selectStrongestHeartRateResponse.parsePacketPayload();
        }
        // Commands 1 and 255 both go to the same response parser.
        if (apexModuleId == 3) {
            if (command == 1) {
                sessionDeleteFactoryReset = new APEXDataPacketParser.SessionDeleteFactoryResetResponseDataPacket(apexResponseCallbackInterface);
                sessionDeleteFactoryReset.setPacketPayload(packet);
                sessionDeleteFactoryReset.parsePacketPayload();
            } else if (command == 255) {
                sessionDeleteFactoryReset = new APEXDataPacketParser.SessionDeleteFactoryResetResponseDataPacket(apexResponseCallbackInterface);
                sessionDeleteFactoryReset.setPacketPayload(packet);
                sessionDeleteFactoryReset.parsePacketPayload();
            }
        }
        if ((apexModuleId == 4 || apexModuleId == 5) &&
                command == 1
        ) {
            metricsConfigFileResponse = new APEXDataPacketParser.MetricsConfigFileResponse(apexResponseCallbackInterface);
            metricsConfigFileResponse.setPacketPayload(packet);
            metricsConfigFileResponse.parsePacketPayload();
        }
    }

    /**
     * This function processes the type 0 data packet coming from the APEX
     *
     * @param packet Packet data array to process
     */
    private void processDataPacket0(byte[] packet) {
        // Byte 0 of each data packet is its tag, so values start at index 1. Packets shorter than
        // 16 bytes throw ArrayIndexOutOfBoundsException partway through, after some setters have
        // already run.
        apexMetrics.setHeartRate((packet[1] & 0xFF));
        // The current heart rate is passed on unchanged as the max heart rate for APEXMetrics to
        // handle.
        apexMetrics.setMaxHeartRate(apexMetrics.getHeartRate());
        // Two-byte values are unsigned little-endian, e.g. bytes 0x34, 0x12 give 0x1234 = 4660.
        apexMetrics.setCurrentSpeed((packet[2] & 0xFF) | ((packet[3] & 0xFF) << 8));
        apexMetrics.setMaxSpeed((packet[4] & 0xFF) | ((packet[5] & 0xFF) << 8));
        apexMetrics.setMetabolicPower((packet[6] & 0xFF) | ((packet[7] & 0xFF) << 8));
        apexMetrics.setSpeedIntensity((packet[8] & 0xFF) | ((packet[9] & 0xFF) << 8));
        apexMetrics.setHeartRateExertion((packet[10] & 0xFF) | ((packet[11] & 0xFF) << 8));
        apexMetrics.setAverageHeartRate((packet[12] & 0xFF));
        // Three bytes give an unsigned 24-bit value from 0 to 16,777,215.
        apexMetrics.setAccumulatedMetabolicPower(((packet[13] & 0xFF) | ((packet[14] & 0xFF) << 8) | ((packet[15] & 0xFF) << 16)), isFromMetrics);
        apexMetrics.setGotPacket0Data(true);
    }

    /**
     * This function processes the type 1 packet data packet coming from the APEX
     *
     * @param packet Packet data array to process
     */
    private void processDataPacket1(byte[] packet) {
        // Only the low four bits of the third byte are used, so this value is 20 bits, from 0 to
        // 1,048,575.
        apexMetrics.setTotalDistance((packet[1] & 0xFF) | ((packet[2] & 0xFF) << 8) | (packet[3] & 0x0F) << 16);
        apexMetrics.setDistanceZone5((packet[4] & 0xFF) | ((packet[5] & 0xFF) << 8) | ((packet[6] & 0x0F)) << 16);
        apexMetrics.setDistanceZone6((packet[7] & 0xFF) | ((packet[8] & 0xFF) << 8) | ((packet[9] & 0xFF)) << 16);
        apexMetrics.setHmld((packet[10] & 0xFF) | ((packet[11] & 0xFF) << 8) | (packet[12] & 0x0F) << 16);
        apexMetrics.setDistanceZone4((packet[13] & 0xFF) | ((packet[14] & 0xFF) << 8) | (packet[15] & 0x0F) << 16);
        apexMetrics.setGotPacket1Data(true);
    }

    /**
     * This function processes the type 2 data packet coming from the APEX
     *
     * @param packet Packet data array to process
     */
    private void processDataPacket2(byte[] packet) {
        apexMetrics.setStepBalanceLeft((packet[1] & 0xFF));
        apexMetrics.setAccelerations((packet[2] & 0xFF) | ((packet[3] & 0xFF) << 8));
        apexMetrics.setDeceleration((packet[4] & 0xFF) | ((packet[5] & 0xFF) << 8));
        apexMetrics.setTimeInRedZone((packet[6] & 0xFF) | ((packet[7] & 0xFF) << 8));
        apexMetrics.setNumberOfSprints((packet[8] & 0xFF) | ((packet[9] & 0xFF) << 8));
        apexMetrics.setImpacts((packet[10] & 0xFF) | ((packet[11] & 0xFF) << 8));
        apexMetrics.setDynamicStressLoad((packet[12] & 0xFF) | ((packet[13] & 0xFF) << 8));
        apexMetrics.setSprintDistance((packet[14] & 0xFF) | ((packet[15] & 0xFF) << 8));
        apexMetrics.setGotPacket2Data(true);
    }

    /**
     * This function processes the type 3 data packet coming from the APEX
     *
     * @param packet Packet data array to process
     */
    private void processDataPacket3(byte[] packet) {
        apexMetrics.setMetabolicDistanceZone4((packet[1] & 0xFF) | ((packet[2] & 0xFF) << 8) | (packet[3] & 0xFF) << 16);
        apexMetrics.setMetabolicDistanceZone5((packet[4] & 0xFF) | ((packet[5] & 0xFF) << 8) | ((packet[6] & 0xFF)) << 16);
        apexMetrics.setMetabolicDistanceZone6((packet[7] & 0xFF) | ((packet[8] & 0xFF) << 8) | ((packet[9] & 0xFF)) << 16);
        apexMetrics.setZone4Entry((packet[10] & 0xFF) | ((packet[11] & 0xFF) << 8));
        apexMetrics.setZone5Entry((packet[12] & 0xFF) | ((packet[13] & 0xFF) << 8));
        apexMetrics.setZone6Entry((packet[14] & 0xFF) | ((packet[15] & 0xFF) << 8));
        apexMetrics.setGotPacket3Data(true);
    }

    /**
     * This function processes the type 4 data packet coming from the APEX
     *
     * @param packet Packet data array to process
     */
    private void processDataPacket4(byte[] packet) {
        // Bytes 8 to 11 form a little-endian int. The top byte is left unmasked so its sign
        // carries into the result, and the arithmetic right shift below keeps that sign for
        // southern latitudes.
        int latTemp = (packet[11] << 24 | ((packet[10] & 0xFF) << 16) | ((packet[9] & 0xFF) << 8) | (packet[8] & 0xFF));
        int lonTemp = (packet[15] << 24) | (packet[14] & 0xFF) << 16 | (packet[13] & 0xFF) << 8 | (packet[12] & 0xFF);
        // Longitude keeps the upper 28 bits and latitude the upper 27; the low bits of each word
        // are dropped by these shifts.
        lonTemp = lonTemp >> 4;
        latTemp = latTemp >> 5;
        int offsetLatDegE6 = 0;
        int offsetLonDegE6 = 0;
        // all bits set means no valid position
        if (lonTemp == 0x07FFFFFF || latTemp == 0x03FFFFFF) {
            // Returning here leaves the previous latitude, longitude and packet 4 flag untouched,
            // so a fix-less packet does not overwrite the last known position.
            return;
        }
        // Units of 1/600000 degree, e.g. latTemp 32,400,000 gives 54.0 degrees.
        apexMetrics.setLatitude((latTemp + offsetLatDegE6) / 600000.0);
        apexMetrics.setLongitude((lonTemp + offsetLonDegE6) / 600000.0);
        Log.d("POSITION", "Lat: " + apexMetrics.getLatitude() + "Lon: " + apexMetrics.getLongitude());
        apexMetrics.setGotPacket4Data(true);
    }


    /**
     * Each sprint packet becomes a new SprintStructure appended to the metrics, so the same packet
     * processed twice is added twice.
     */
    private void processEvSprintPacket(byte[] data) {
        SprintStructure sprint = new SprintStructure();
        sprint.setTag(data[0]);
        sprint.setReserved8(data[1]);
        sprint.setReserved16((data[2]) | (data[3] << 8));
        sprint.setMaxSpeed((data[4] & 0xFF) | ((data[5] & 0xFF) << 8));
        sprint.setTimeMaxSpeed((data[6] & 0xFF) | ((data[7] & 0xFF) << 8));
        // Four bytes are shifted into a 32-bit int. A top byte of 0x80 or more makes the value
        // negative in Java.
        sprint.setStartTime((data[8] & 0xFF) |
                ((data[9] & 0xFF) << 8) |
                ((data[10] & 0xFF) << 16) |
                ((data[11] & 0xFF) << 24));
        sprint.setDuration((data[12] & 0xFF) | ((data[13] & 0xFF) << 8));
        sprint.setDistance((data[14] & 0xFF) | ((data[15] & 0xFF) << 8));

        apexMetrics.addSprint(sprint);
    }

}
