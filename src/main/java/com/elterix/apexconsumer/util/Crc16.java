/*
 * Computes a 16-bit CRC over the first numberOfBytes bytes of buffer, one byte per step and
 * without a lookup table.
 */
package com.elterix.apexconsumer.util;

// CRC-16 with polynomial 0x1021 and initial value 0xFFFF
public class Crc16 {

    public static int crc16(final byte[] buffer, int numberOfBytes) {

        int crc = 0xFFFF;

        for (int i = 0; numberOfBytes > 0; numberOfBytes--, i++) {
            int x = ((crc >> 8) ^ (0xFF & buffer[i]));
            x = ((x ^ (x >> 4)) & 0xFF);
            // Masking to 16 bits keeps crc in range on every step. A count of zero returns 0xFFFF.
            crc = ((x ^ ((crc << 8) ^ (x << 12) ^ (x << 5))) & 0xFFFF);
        }

        return crc;
    }

}
