/*
 * Decodes the little-endian response payloads that a device sends back over a command and response
 * protocol, with one nested class per response kind. Each class uses the same sequence: construct
 * it with an ApexResponseListener, hand it the raw bytes with setPacketPayload, then call
 * parsePacketPayload. That call reads fixed byte offsets into fields and ends by passing the
 * packet itself to one listener method, so listeners read results through the getters. Most
 * parsers index up to byte 19 and so need a payload of at least 20 bytes. GetId2ResponseDataPacket
 * also needs a key and an expected short id set before parsing, because it decrypts part of the
 * payload and checks a CRC.
 */
package com.elterix.apexconsumer.model;

import android.util.Log;

import com.elterix.apexconsumer.listeners.ApexResponseListener;
import com.elterix.apexconsumer.util.Crc16;
import com.elterix.apexconsumer.util.Xxtea;

import org.apache.commons.codec.binary.Hex;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Holds no state of its own; it only groups the response decoders and gives them a shared log tag.
 */
public class APEXDataPacketParser {
    private static final String TAG = "APEXDataPacketParser";

    /**
     * Decodes the reply that ends a metrics config file load, logs whether the device accepted it,
     * and then notifies the listener.
     */
    public static class MetricsConfigFileResponse {
        int tag, progress, errorCode, reserved16, sessionId, objectTypeId, objectCrc16, objectLength;
        byte[] packetPayload;

        ApexResponseListener apexResponseCallbackInterface;

        public MetricsConfigFileResponse(ApexResponseListener apexResponseCallbackInterface) {
            this.apexResponseCallbackInterface = apexResponseCallbackInterface;
        }

        /**
         * Payload bytes 2 and 3 are never read. Every multi-byte field is rebuilt low byte first,
         * with each byte masked to 0..255 before shifting.
         */
        public void parsePacketPayload() {
            tag = (packetPayload[0] & 0xFF) | ((packetPayload[1] & 0xFF) << 8);
            progress = packetPayload[4] & 0xFF;
            errorCode = packetPayload[5] & 0xFF;
            reserved16 = (packetPayload[6] & 0xFF) | ((packetPayload[7] & 0xFF) << 8);
            // This packs four bytes into a signed int, so a top byte of 0x80 or more makes the
            // value negative. For example, bytes 01 00 00 80 give 0x80000001.
            sessionId = (packetPayload[8] & 0xFF) | ((packetPayload[9] & 0xFF) << 8) | ((packetPayload[10] & 0xFF) << 16) | ((packetPayload[11] & 0xFF) << 24);
            objectTypeId = (packetPayload[12] & 0xFF) | ((packetPayload[13] & 0xFF) << 8);
            objectCrc16 = (packetPayload[14] & 0xFF) | ((packetPayload[15] & 0xFF) << 8);
            objectLength = (packetPayload[16] & 0xFF)
                    | ((packetPayload[17] & 0xFF) << 8)
                    | ((packetPayload[18] & 0xFF) << 16)
                    | ((packetPayload[19] & 0xFF) << 24);

            // Only error codes 0x40 to 0x44 produce a log line. Any other code with the error bit
            // set passes silently, and the callback still runs.
            if ((tag & 0x2) == 0x2) {
                // error bit set
                if (errorCode == 0x43) {
                    Log.e(TAG, "CRC16 error - file done response");
                } else if (errorCode == 0x42) {
                    Log.e(TAG, "Length error - file done response");
                } else if (errorCode == 0x41) {
                    Log.e(TAG, "FileType error - file done response");
                } else if (errorCode == 0x40) {
                    Log.e(TAG, "SessionId error - file done response");
                } else if (errorCode == 0x44) {
                    Log.e(TAG, "Unknown error - file done response");
                }
            } else {
                // error bit clear: done ok
                Log.d(TAG, "File done ok");
            }

            // This runs on both the success and error paths, with no null check, so the
            // constructor must be given a non-null listener.
            apexResponseCallbackInterface.onMetricsConfigLoaded(this);
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }
    }

    /**
     * Decodes the reply shared by session delete and factory reset. Byte 3 decides which listener
     * method is told.
     */
    public static class SessionDeleteFactoryResetResponseDataPacket {
        int commandCode, subCode, progressDone, errorCode, extraFlags, emptyError, codeHi, sessionId;
        long clusterSize, totalClusters,freeClusters;
        byte[] packetPayload;
        ApexResponseListener bleDownloadCallbackInterface;

        public SessionDeleteFactoryResetResponseDataPacket(ApexResponseListener bleDownloadCallbackInterface) {
            this.bleDownloadCallbackInterface = bleDownloadCallbackInterface;
        }

        public long getClusterSize() {
            return clusterSize;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public int getExtraFlags() {
            return extraFlags;
        }

        public long getFreeClusters() {
            return freeClusters;
        }

        public int getProgressDone() {
            return progressDone;
        }

        public int getSessionId() {
            return sessionId;
        }

        public long getTotalClusters() {
            return totalClusters;
        }

        /**
         * Bytes 0 to 7 are each taken as one unsigned byte. Byte 7 is then scaled into a size, and
         * bytes 8 to 11 form a little-endian sessionId.
         */
        public void parsePacketPayload() {
            emptyError = (packetPayload[0] & 0xFF);
            codeHi = (packetPayload[1] & 0xFF);
            commandCode = (packetPayload[2] & 0xFF);
            subCode = (packetPayload[3] & 0xFF);
            progressDone = (packetPayload[4] & 0xFF);
            errorCode = (packetPayload[5] & 0xFF);
            extraFlags = (packetPayload[6] & 0xFF);
            // One unit of byte 7 counts as 512. A value of 8 gives 8 * 512 = 4096, and the 512L
            // literal keeps the product a long.
            clusterSize = (packetPayload[7] & 0xFF)*512L;
            sessionId = (packetPayload[8] & 0xFF)
                    | (packetPayload[9] & 0xFF) << 8
                    | (packetPayload[10] & 0xFF) << 16
                    | (packetPayload[11] & 0xFF) << 24;

            // totalClusters and freeClusters are only assigned when sessionId is zero and bit 0 of
            // extraFlags is set. Otherwise they keep whatever they held before, which is 0 on a
            // new object.
            if((sessionId==0) && (extraFlags & 0x1) == 0x1){
                totalClusters = (packetPayload[8] & 0xFF)
                        | (packetPayload[9] & 0xFF) << 8
                        | (packetPayload[10] & 0xFF) << 16
                        | (packetPayload[11] & 0xFF) << 24;
                totalClusters = totalClusters*clusterSize;

                freeClusters = (packetPayload[12] & 0xFF)
                        | (packetPayload[13] & 0xFF) << 8
                        | (packetPayload[14] & 0xFF) << 16
                        | (packetPayload[15] & 0xFF) << 24;
                freeClusters = freeClusters*clusterSize;
            }

            // Only a subCode of exactly 0xFF counts as a factory reset reply. Every other value,
            // including 0, goes to onDeleteDone.
            if (subCode == 0xFF) {
                //this packet is a factory reset response
                bleDownloadCallbackInterface.onFactoryResetDone(this);
            } else {
                //this must be a delete session packet response
                bleDownloadCallbackInterface.onDeleteDone(this);
            }
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }
    }

    /**
     * Decodes the device identity reply. It also flags the special session values for shutdown,
     * manual shutdown and reset, and picks one of two listener callbacks from the download mode
     * field.
     */
    public static class GetIdResponseDataPacket {
        int keyVersion, versionMajor, sessionId, stateLo, stateHi, downloadModeId, extraMarkerGetId,bridgeId;
        int deviceId;
        /**
         * These flags are only ever set to true by the parser and never cleared, so a reused
         * instance keeps flags from an earlier payload.
         */
        boolean deviceReset = false, deviceShutdown, manualDeviceShutdown;
        byte[] packetPayload;
        byte devIdHi, devIdLo;
        ApexResponseListener apexResponseCallbackInterface;

        public byte getDevIdHi() {
            return devIdHi;
        }

        public byte getDevIdLo() {
            return devIdLo;
        }

        public int getBridgeId() {
            return bridgeId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getDownloadModeId() {
            return downloadModeId;
        }

        public int getExtraMarkerGetId() {
            return extraMarkerGetId;
        }

        public int getKeyVersion() {
            return keyVersion;
        }

        public int getSessionId() {
            return sessionId;
        }

        public int getStateHi() {
            return stateHi;
        }

        public int getStateLo() {
            return stateLo;
        }

        public int getVersionMajor() {
            return versionMajor;
        }

        public boolean isDeviceReset() {
            return deviceReset;
        }

        public boolean isDeviceShutdown() {
            return deviceShutdown;
        }

        public boolean isManualDeviceShutdown() {
            return manualDeviceShutdown;
        }

        public GetIdResponseDataPacket(ApexResponseListener apexResponseCallbackInterface) {
            this.apexResponseCallbackInterface = apexResponseCallbackInterface;
        }

        /**
         * Bytes 0 and 1 are not read. All wider fields are little-endian.
         */
        public void parsePacketPayload() {
            // The same two bytes are stored twice: once as an unsigned 16-bit deviceId and once
            // raw as signed bytes in devIdLo and devIdHi. For bytes 34 12, deviceId is 0x1234.
            deviceId = (packetPayload[2] & 0xFF)
                    | (packetPayload[3] & 0xFF) << 8;
            devIdLo = packetPayload[2];
            devIdHi = packetPayload[3];
            extraMarkerGetId = (packetPayload[4] & 0xFF)
                    | (packetPayload[5] & 0xFF) << 8;
            bridgeId = (packetPayload[6] & 0xFF)
                    | (packetPayload[7] & 0xFF) << 8;
            // Unlike the masked fields, keyVersion, versionMajor, stateLo and stateHi take the
            // byte as signed, so a byte of 0xFF is stored as -1.
            keyVersion = packetPayload[8];
            versionMajor = packetPayload[9];
            sessionId = (packetPayload[10] & 0xFF)
                    | (packetPayload[11] & 0xFF) << 8
                    | (packetPayload[12] & 0xFF) << 16
                    | (packetPayload[13] & 0xFF) << 24;
            stateLo = packetPayload[14];
            stateHi = packetPayload[15];
            downloadModeId = (packetPayload[16] & 0xFF)
                    | (packetPayload[17] & 0xFF) << 8
                    | (packetPayload[18] & 0xFF) << 16
                    | (packetPayload[19] & 0xFF) << 24;

            // The comparison is on a signed int, so negative session ids also enter this block.
            // Only the three exact values listed set a flag.
            if (sessionId <= 0x2000_0000) {
                // check for special states
                if (sessionId == 0x0000A501) {
                    // device shutdown
                    deviceShutdown = true;
                } else if (sessionId == 0xA55A) {
                    // device manual shutdown
                    manualDeviceShutdown = true;
                } else if (sessionId == 0x5A01) {
                    // device is performing reset
                    deviceReset = true;
                }
            }

            // A null listener lets the packet be parsed without notifying anyone, unlike most
            // sibling classes, which call their listener unconditionally.
            if (apexResponseCallbackInterface != null) {
                // Any nonzero downloadModeId, including values whose top bit makes the int
                // negative, goes to onIdLoaded.
                if (downloadModeId == 0) {
                    // set normal mode id update
                    apexResponseCallbackInterface.onIdUpdated(this);
                } else {
                    //set load mode id
                    apexResponseCallbackInterface.onIdLoaded(this);
                }
            }
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }
    }

    /**
     * Decodes four 32-bit firmware version words, from bytes 4 to 7, 8 to 11, 12 to 15 and 16 to
     * 19. It then notifies onFirmwareVersionsReceived.
     */
    public static class GetFirmwareVersionsResponse {
        long fwBoot, fwDisk, fwMain, fwBeta;
        String name;
        ApexResponseListener apexResponseCallbackInterface;
        byte[] nameBytes, packetPayload;

        public GetFirmwareVersionsResponse(ApexResponseListener apexResponseCallbackInterface) {
            this.apexResponseCallbackInterface = apexResponseCallbackInterface;
        }

        /**
         * The stored values are long and are widened to double on return. A 32-bit version word
         * fits exactly, so no precision is lost.
         */
        public double getFwBeta() {
            return fwBeta;
        }

        public double getFwBoot() {
            return fwBoot;
        }

        public double getFwDisk() {
            return fwDisk;
        }

        public double getFwMain() {
            return fwMain;
        }

        /**
         * Each byte is cast to long before the shift. A top byte of 0x80 or more then yields a
         * positive value up to 0xFFFFFFFF instead of a negative int.
         */
        public void parsePacketPayload() {
            new String(Hex.encodeHex(packetPayload));
            //Get Firmware version Bytes//long versions and unsigned types conversion
            //Boot
            fwBoot = ((long) packetPayload[4] & 0xFF)
                    | ((long) packetPayload[5] & 0xFF) << 8
                    | ((long) packetPayload[6] & 0xFF) << 16
                    | ((long) packetPayload[7] & 0xFF) << 24;
            //Disk
            fwDisk = ((long) packetPayload[8] & 0xFF)
                    | ((long) packetPayload[9] & 0xFF) << 8
                    | ((long) packetPayload[10] & 0xFF) << 16
                    | ((long) packetPayload[11] & 0xFF) << 24;
            // Main
            fwMain = ((long) packetPayload[12] & 0xFF)
                    | ((long) packetPayload[13] & 0xFF) << 8
                    | ((long) packetPayload[14] & 0xFF) << 16
                    | ((long) packetPayload[15] & 0xFF) << 24;
            // Beta
            fwBeta = ((long) packetPayload[16] & 0xFF)
                    | ((long) packetPayload[17] & 0xFF) << 8
                    | ((long) packetPayload[18] & 0xFF) << 16
                    | ((long) packetPayload[19] & 0xFF) << 24;

            // This is called with no null check, so a listener is required.
            apexResponseCallbackInterface.onFirmwareVersionsReceived(this);
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }

    }

    /**
     * Decodes the reply to selecting the strongest heart rate sensor: a flags byte, a signal
     * strength byte and a trailing name. It then notifies onStrongestHeartRateSelected.
     */
    public static class SelectStrongestHeartRateResponse {
        byte[] packetPayload, nameBytes;
        ApexResponseListener apexResponseCallbackInterface;
        String name;
        double rssi;
        int last, flags;

        public SelectStrongestHeartRateResponse(ApexResponseListener apexResponseCallbackInterface) {
            this.apexResponseCallbackInterface = apexResponseCallbackInterface;
        }

        public int getFlags() {
            return flags;
        }

        public int getLast() {
            return last;
        }

        public String getName() {
            return name;
        }

        public double getRssi() {
            return rssi;
        }

        /**
         * Needs at least 6 payload bytes. Bytes 0 to 3 are not read.
         */
        public void parsePacketPayload() {
            flags = packetPayload[4] & 0xFF;
            // last holds only bit 0 of flags, so it is 0 or 1. A flags byte of 0x03 gives last =
            // 1.
            last = 1 & flags;

            // The byte is read unsigned, so rssi always falls between 0 and 255. The double type
            // does not add a fractional part.
            rssi = packetPayload[5] & 0xFF;
            // The name takes every byte from offset 6 to the end of the payload and is decoded
            // with the platform default charset. Trailing padding bytes are kept as characters,
            // not trimmed.
            nameBytes = Arrays.copyOfRange(packetPayload, 6, packetPayload.length);
            name = new String(nameBytes);

            apexResponseCallbackInterface.onStrongestHeartRateSelected(this);
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }
    }

    /**
     * Decodes the heart rate sensor configuration reply and derives a rate from the interval field
     * before notifying onHeartRateConfigReceived.
     */
    public static class GetHeartRateConfigResponse {
        ApexResponseListener apexResponseCallbackInterface;
        int cmdCode, cmdSubCode, flagsOrError, interval, heartRate, magneticFlag, bleNordicFlag, reserved, emptyError, codeHi;
        long bleAddress;
        byte[] packetPayload;

        public GetHeartRateConfigResponse(ApexResponseListener apexResponseCallbackInterface) {
            this.apexResponseCallbackInterface = apexResponseCallbackInterface;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public int getInterval() {
            return interval;
        }

        public int getMagneticFlag() {
            return magneticFlag;
        }

        /**
         * The whole payload is logged as hex under its own tag before decoding.
         */
        public void parsePacketPayload() {
            Log.i("Packet_HR_CFG", new String(Hex.encodeHex(packetPayload)));
            emptyError = (packetPayload[0] & 0xFF);
            // A set error bit only produces a log line. Decoding continues and the listener is
            // still called.
            if((emptyError & 0x2) !=0){
                Log.e(TAG,"GetHeartRateConfigResponse Error Bit Set");
            }
            codeHi = (packetPayload[1] & 0xFF);
            cmdCode = (packetPayload[2] & 0xFF);
            cmdSubCode = (packetPayload[3] & 0xFF);
            flagsOrError = (packetPayload[4] & 0xFF);
            bleNordicFlag = (packetPayload[5] & 0xFF);
            // A 48-bit little-endian address from bytes 6 to 11. The casts to long on bytes 9 to
            // 11 keep shifts of 24 and more from overflowing or sign-extending an int.
            bleAddress = (packetPayload[6] & 0xFF)
                    | (packetPayload[7] & 0xFF) << 8
                    | (packetPayload[8] & 0xFF) << 16
                    | (long) (packetPayload[9] & 0xFF) << 24
                    | (long) (packetPayload[10] & 0xFF) << 32
                    | (long) (packetPayload[11] & 0xFF) << 40;
            magneticFlag = (packetPayload[12] & 0xFF);
            reserved = (packetPayload[13] & 0xFF)
                    | (packetPayload[14] & 0xFF) << 8
                    | (packetPayload[15] & 0xFF) << 16
                    | (packetPayload[16] & 0xFF) << 24
                    | (packetPayload[17] & 0xFF) << 32;
            // An unsigned 16-bit value from bytes 18 and 19, so its range is 0 to 0xFFFF.
            interval = (packetPayload[18] & 0xFF)
                    | (packetPayload[19] & 0xFF) << 8;
            // Zero is excluded so the division cannot divide by zero, and 0xFFFF is also excluded.
            // In those two cases heartRate keeps its earlier value. For interval 0x0400 (1024),
            // 0xF000 / 1024 = 61440 / 1024 = 60, using integer division.
            if ((interval != 0) && (interval != 0xFFFF)) {
                heartRate = (int) ((0xF000 / interval));
                Log.d(TAG, "Interval: " + String.valueOf(interval) + " HeartRate: " + String.valueOf(heartRate));
            } else {
                Log.d(TAG, "Interval with special meaning: " + String.valueOf(interval));
            }
            apexResponseCallbackInterface.onHeartRateConfigReceived(this);
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }
    }

    /**
     * One entry of a quick session listing. It is Comparable, so a list of entries can be sorted
     * with the highest sessionId first.
     */
    public static class SessionEnumQuickResponseDataPacket implements Comparable<SessionEnumQuickResponseDataPacket>, Serializable {
        int codeLo, codeHi, index, totalCount, sessionId, duration, specialFlags, totalDistance, hmld, numberOfSprints;
        byte[] packetPayload;
        ApexResponseListener bleDownloadCallbackInterface;

        public SessionEnumQuickResponseDataPacket(ApexResponseListener bleDownloadCallbackInterface) {
            this.bleDownloadCallbackInterface = bleDownloadCallbackInterface;
        }

        public int getCodeHi() {
            return codeHi;
        }

        public int getCodeLo() {
            return codeLo;
        }

        public int getDuration() {
            return duration;
        }

        public int getHmld() {
            return hmld;
        }

        public int getIndex() {
            return index;
        }

        public int getNumberOfSprints() {
            return numberOfSprints;
        }

        public int getSessionId() {
            return sessionId;
        }

        public int getSpecialFlags() {
            return specialFlags;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalDistance() {
            return totalDistance;
        }

        /**
         * Bytes 2, 3 and 11 are taken as signed bytes, while the other fields are masked unsigned
         * values.
         */
        public void parsePacketPayload() {
            codeLo = (packetPayload[0] & 0xFF);
            codeHi = (packetPayload[1] & 0xFF);
            // A byte of 0x80 or more makes index or totalCount negative.
            index = packetPayload[2];
            totalCount = packetPayload[3];
            sessionId = (packetPayload[4] & 0xFF)
                    | (packetPayload[5] & 0xFF) << 8
                    | (packetPayload[6] & 0xFF) << 16
                    | (packetPayload[7] & 0xFF) << 24;
            // duration, totalDistance and hmld are 24-bit unsigned values, from 0 to 0xFFFFFF.
            // numberOfSprints is 16-bit.
            duration = (packetPayload[8] & 0xFF)
                    | (packetPayload[9] & 0xFF) << 8
                    | (packetPayload[10] & 0xFF) << 16;
            specialFlags = packetPayload[11];
            totalDistance = (packetPayload[12] & 0xFF)
                    | (packetPayload[13] & 0xFF) << 8
                    | (packetPayload[14] & 0xFF) << 16;
            hmld = (packetPayload[15] & 0xFF)
                    | (packetPayload[16] & 0xFF) << 8
                    | (packetPayload[17] & 0xFF) << 16;
            numberOfSprints = (packetPayload[18] & 0xFF)
                    | (packetPayload[19] & 0xFF) << 8;

            // With a null listener the entry is parsed but nobody is notified.
            if (bleDownloadCallbackInterface != null) {
                bleDownloadCallbackInterface.onSessionListed(this);
            }
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }

        @Override
        public String toString() {
            return "SessionEnumQuickResponseDataPacket{" +
                    "index=" + index +
                    ", totalCount=" + totalCount +
                    ", sessionId=" + sessionId +
                    ", duration=" + duration +
                    ", specialFlags=" + specialFlags +
                    ", totalDistance=" + totalDistance +
                    ", hmld=" + hmld +
                    ", numberOfSprints=" + numberOfSprints +
                    '}';
        }

        /**
         * The comparison is on signed ints, so ids with the top bit set count as negative and sort
         * after every positive id. Equal ids compare as 0, so ties keep no defined order beyond
         * what the sort preserves.
         */
        @Override
        public int compareTo(SessionEnumQuickResponseDataPacket o) {
            // newest session (highest id) first
            if (sessionId > o.sessionId) {
                return -1;
            } else if (sessionId < o.sessionId) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Decodes the reply to selecting a session object: the object's type, CRC16 and length. It
     * then notifies onSessionSelected.
     */
    public static class SessionObjectSelectResponseDataPacket {
        int selectRFlags, objectType, reserved, sessionId, objectLength, objectCrc16, selectRProgress, selectFlagError;
        byte[] packetPayload;
        ApexResponseListener bleDownloadCallbackInterface;

        public SessionObjectSelectResponseDataPacket(ApexResponseListener bleDownloadCallbackInterface) {
            this.bleDownloadCallbackInterface = bleDownloadCallbackInterface;
        }

        public int getObjectCrc16() {
            return objectCrc16;
        }

        public int getObjectLength() {
            return objectLength;
        }

        public int getObjectType() {
            return objectType;
        }

        public int getReserved() {
            return reserved;
        }

        public int getSelectFlagError() {
            return selectFlagError;
        }

        public int getSelectRFlags() {
            return selectRFlags;
        }

        public int getSelectRProgress() {
            return selectRProgress;
        }

        public int getSessionId() {
            return sessionId;
        }

        public void parsePacketPayload() {
            // Byte 2 is read signed. Bytes 0 and 1 are not read.
            selectRFlags = packetPayload[2];
            // This keeps the masked bit itself, so selectFlagError is 0 or 2, not 0 or 1.
            selectFlagError = (selectRFlags & 0x2);
            if (selectFlagError != 0) {
                Log.e(TAG, "Error bit set, SESSION_OBJECT_SELECT");
            }
            selectRProgress = packetPayload[3] & 0xFF;
            sessionId = (packetPayload[4] & 0xFF)
                    | (packetPayload[5] & 0xFF) << 8
                    | (packetPayload[6] & 0xFF) << 16
                    | (packetPayload[7] & 0xFF) << 24;
            objectType = (packetPayload[8] & 0xFF)
                    | (packetPayload[9] & 0xFF) << 8;
            objectCrc16 = (packetPayload[10] & 0xFF)
                    | (packetPayload[11] & 0xFF) << 8;
            objectLength = (packetPayload[12] & 0xFF)
                    | (packetPayload[13] & 0xFF) << 8
                    | (packetPayload[14] & 0xFF) << 16
                    | (packetPayload[15] & 0xFF) << 24;
            reserved = (packetPayload[16] & 0xFF)
                    | (packetPayload[17] & 0xFF) << 8
                    | (packetPayload[18] & 0xFF) << 16
                    | (packetPayload[19] & 0xFF) << 24;

            // This is called even when the error bit is set, and there is no null check.
            bleDownloadCallbackInterface.onSessionSelected(this);
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }
    }

    /**
     * Decodes one block of an object transfer. Two nibble fields and two count bytes come first,
     * followed by the raw data bytes. It then notifies onBlockTransferred.
     */
    public static class SessionObjectBlockTransferResponseDataPacket {
        int codeHi, blockIndex, objectType, index, totalCount;
        byte[] packetPayload, data;
        ApexResponseListener bleDownloadCallbackInterface;

        public SessionObjectBlockTransferResponseDataPacket(ApexResponseListener bleDownloadCallbackInterface) {
            this.bleDownloadCallbackInterface = bleDownloadCallbackInterface;
        }

        public int getBlockIndex() {
            return blockIndex;
        }

        public int getCodeHi() {
            return codeHi;
        }

        public byte[] getData() {
            return data;
        }

        public int getIndex() {
            return index;
        }

        public int getObjectType() {
            return objectType;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void parsePacketPayload() {
            // blockIndex is the high nibble of byte 0, from 0 to 15. For a byte of 0x35, (0x35 >>
            // 4) gives 3.
            blockIndex = (packetPayload[0] & 0xff) >> 4;

            // Only the low nibble of byte 1 is kept. The value 0xF is logged as a transfer error,
            // but the block is still delivered.
            objectType = ((packetPayload[1] & 0xFF) & 0xf);
            if (objectType == 0xf) {
                Log.e(TAG, "Error transferring object type: " + String.valueOf(objectType) + " blockIndex: " + blockIndex);
            }
            index = (packetPayload[2] & 0xFF);
            totalCount = (packetPayload[3] & 0xFF);

            // data is everything from byte 4 to the end of the payload, so the payload needs at
            // least 4 bytes. A 4-byte payload yields an empty array.
            data = Arrays.copyOfRange(packetPayload, 4, packetPayload.length);

            bleDownloadCallbackInterface.onBlockTransferred(this);
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }
    }

    /**
     * Decodes the quick session count reply: a flags byte, a count byte and four 32-bit session
     * ids. It then notifies onSessionCounted.
     */
    public static class SessionCountQuickResponseDataPacket {
        int sessionCountQRFlags, sessionCountQMinus1, sessionIdAfter, sessionIdBefore, sessionIdOldest, sessionIdMostRecentQ;
        byte[] packetPayload;
        ApexResponseListener bleDownloadCallbackInterface;

        public SessionCountQuickResponseDataPacket(ApexResponseListener bleDownloadCallbackInterface) {
            this.bleDownloadCallbackInterface = bleDownloadCallbackInterface;
        }

        public int getSessionCountQMinus1() {
            return sessionCountQMinus1;
        }

        public int getSessionCountQRFlags() {
            return sessionCountQRFlags;
        }

        public int getSessionIdAfter() {
            return sessionIdAfter;
        }

        public int getSessionIdBefore() {
            return sessionIdBefore;
        }

        public int getSessionIdMostRecentQ() {
            return sessionIdMostRecentQ;
        }

        public int getSessionIdOldest() {
            return sessionIdOldest;
        }

        public void parsePacketPayload() {
            // Both single-byte fields are read signed, so 0xFF becomes -1.
            sessionCountQRFlags = packetPayload[2];
            sessionCountQMinus1 = packetPayload[3];
            sessionIdAfter = (packetPayload[4] & 0xFF)
                    | (packetPayload[5] & 0xFF) << 8
                    | (packetPayload[6] & 0xFF) << 16
                    | (packetPayload[7] & 0xFF) << 24;
            sessionIdBefore = (packetPayload[8] & 0xFF)
                    | (packetPayload[9] & 0xFF) << 8
                    | (packetPayload[10] & 0xFF) << 16
                    | (packetPayload[11] & 0xFF) << 24;
            sessionIdOldest = (packetPayload[12] & 0xFF)
                    | (packetPayload[13] & 0xFF) << 8
                    | (packetPayload[14] & 0xFF) << 16
                    | (packetPayload[15] & 0xFF) << 24;
            sessionIdMostRecentQ = (packetPayload[16] & 0xFF)
                    | (packetPayload[17] & 0xFF) << 8
                    | (packetPayload[18] & 0xFF) << 16
                    | (packetPayload[19] & 0xFF) << 24;

            // This is called with no null check, so a listener is required.
            bleDownloadCallbackInterface.onSessionCounted(this);
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }
    }

    /**
     * Decodes the second identity reply. Payload bytes from 4 onward are decrypted and checked
     * against a CRC16 stored in bytes 2 and 3. Only when the check passes does it extract the
     * short and long device ids and a 64-bit nonce.
     */
    public static class GetId2ResponseDataPacket {
        int deviceId_16, crc16_decrypted, crc16, deviceId_16_Get_Id;
        boolean deviceId_16_match = false, crcMatch;
        long deviceId_48, random_nonce;
        byte[] packetPayload;

        /**
         * Must be set through setEncryptionKey before parsePacketPayload, because the decrypt step
         * uses it.
         */
        int[] encryptionKey;

        ApexResponseListener apexResponsecallbackInterface;

        public GetId2ResponseDataPacket(ApexResponseListener apexResponsecallbackInterface) {
            this.apexResponsecallbackInterface = apexResponsecallbackInterface;
        }

        public int getCrc16() {
            return crc16;
        }

        public int getDeviceId_16() {
            return deviceId_16;
        }

        public long getDeviceId_48() {
            return deviceId_48;
        }

        public int[] getEncryptionKey() {
            return encryptionKey;
        }

        public long getRandom_nonce() {
            return random_nonce;
        }

        public boolean isCrcMatch() {
            return crcMatch;
        }

        public boolean isDeviceId_16_match() {
            return deviceId_16_match;
        }

        /**
         * Call setEncryptionKey, setDeviceId_16_Get_Id and setPacketPayload first. The payload
         * must hold at least 20 bytes so that the decrypted part reaches index 15.
         */
        public void parsePacketPayload() {
            Log.i("Packet_GET_ID_2", new String(Hex.encodeHex(packetPayload)));
            // Decryption works on a copy, so packetPayload itself stays as received. The CRC bytes
            // at 2 and 3 are read from that untouched array.
            byte[] decryptData = Arrays.copyOfRange(packetPayload, 4, packetPayload.length);

            // The return value is ignored, and decryptData is read afterwards as plaintext. The
            // CRC is then computed over the entire decrypted copy.
            Xxtea.decrypt(decryptData, encryptionKey);

            //GET CRC 16 found at packet payload [2,3] positions
            crc16 = (packetPayload[2] & 0xFF)
                    | (packetPayload[3] & 0xFF) << 8;

            // get the crc16_decrypted crc using specific decrypted data
            crc16_decrypted = Crc16.crc16(decryptData, decryptData.length);

            // On a mismatch, crcMatch stays false and the id and nonce fields keep their earlier
            // values, yet the listener is still called below.
            if (crc16 == crc16_decrypted) {
                crcMatch = true;

                // get the device id16 found at decrypt data[0,1] positions
                deviceId_16 = (decryptData[0] & 0xFF)
                        | (decryptData[1] & 0xFF) << 8;
                // The comparison is against the value given to setDeviceId_16_Get_Id. If that
                // setter was never called, the field is 0, so a match only happens when the
                // decrypted id is also 0.
                deviceId_16_match = (deviceId_16 == deviceId_16_Get_Id);

                // get the device id48 found at decrypt data[2,3,4,5,6,7] positions
                deviceId_48 = ((long) decryptData[2] & 0xFF)
                        | ((long) decryptData[3] & 0xFF) << 8
                        | ((long) decryptData[4] & 0xFF) << 16
                        | ((long) decryptData[5] & 0xFF) << 24
                        | ((long) decryptData[6] & 0xFF) << 32
                        | ((long) decryptData[7] & 0xFF) << 40;

                // get the random nonce id found at decrypt data[8...15] positions
                random_nonce = ((long) decryptData[8] & 0xFF)
                        | ((long) decryptData[9] & 0xFF) << 8
                        | ((long) decryptData[10] & 0xFF) << 16
                        | ((long) decryptData[11] & 0xFF) << 24
                        | ((long) decryptData[12] & 0xFF) << 32
                        | ((long) decryptData[13] & 0xFF) << 40
                        | ((long) decryptData[14] & 0xFF) << 48
                        | ((long) decryptData[15] & 0xFF) << 56;
            }

            // A null listener skips notification, so the result must then be read through the
            // getters.
            if (apexResponsecallbackInterface != null) {
                apexResponsecallbackInterface.onId2Received(this);
            }
        }

        /**
         * Supplies the 16-bit id that the decrypted id is compared with during parsing.
         */
        public void setDeviceId_16_Get_Id(int deviceId_16_Get_Id) {
            this.deviceId_16_Get_Id = deviceId_16_Get_Id;
        }

        public void setEncryptionKey(int[] encryptionKey) {
            this.encryptionKey = encryptionKey;
        }

        public void setPacketPayload(byte[] packetPayload) {
            this.packetPayload = packetPayload;
        }
    }

}
