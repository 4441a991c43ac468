package com.elterix.apexconsumer.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EndianUtils {

    // Reverses the byte order of the given int.
    public static int swapEndian(int i) {
        // Only the first four of the eight bytes are used. Example: 0x12345678 becomes 0x78563412.
        ByteBuffer bb = ByteBuffer.allocate(Long.BYTES);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(i);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getInt(0);
    }

}
