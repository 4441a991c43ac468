/*
 * Each constant is built once by frame and stays one shared array for the app's lifetime. A sender
 * writes into it and sends it, and the bytes it writes remain there for the next use of the same
 * command. Only the opcode byte is set here; every other byte starts at 0.
 */
package com.elterix.apexconsumer.constraints;

/**
 * The pod's 20-byte command frames. ApexBleConnection takes a frame, fills in its fields in place
 * and writes it to the pod: [2-3] the CRC-16 of [4-19] (little-endian; the device id in GET_ID_2),
 * [4-19] the command's fields.
 *
 * The opcode in [0] is this app's protocol constant, one value per command, as listed below; [1]
 * is 0, except in FILE_PUT, where the sender puts the payload length - 1. A pod tells the commands
 * apart by [0].
 */
public class CommandTemplates {

    public static final byte[] GET_ID = frame(0x01);
    public static final byte[] GET_ID_2 = frame(0x02);
    public static final byte[] SET_KEY = frame(0x03);
    public static final byte[] ENTER_DOWNLOAD_MODE = frame(0x04);
    public static final byte[] SESSION_COUNT = frame(0x05);
    public static final byte[] SESSION_ENUM = frame(0x06);
    public static final byte[] SESSION_OBJECT_SELECT = frame(0x07);
    public static final byte[] SESSION_OBJECT_BLOCK_TRANSFER = frame(0x08);
    public static final byte[] DELETE_SESSION = frame(0x09);
    public static final byte[] FACTORY_RESET = frame(0x0A);
    public static final byte[] FILE_RESET = frame(0x0B);
    public static final byte[] FILE_PUT = frame(0x0C);
    public static final byte[] FILE_DONE = frame(0x0D);
    public static final byte[] GET_FIRMWARE_VERSIONS = frame(0x0E);
    public static final byte[] HEART_RATE_CFG = frame(0x0F);
    public static final byte[] SELECT_STRONGEST_HEART_RATE = frame(0x10);
    public static final byte[] TOGGLE_BLE = frame(0x11);
    public static final byte[] SHUTDOWN = frame(0x12);

    /**
     * Allocates 20 zero bytes and sets only [0]; the cast keeps the low 8 bits, and every opcode
     * passed here fits in them.
     */
    private static byte[] frame(int opcode) {
        byte[] frame = new byte[20];
        frame[0] = (byte) opcode;
        return frame;
    }
}
