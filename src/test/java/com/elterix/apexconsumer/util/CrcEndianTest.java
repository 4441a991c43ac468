/*
 * Checks Crc16.crc16 against the standard CCITT-FALSE check value and against its length argument,
 * and checks that EndianUtils.swapEndian reverses the byte order of an int.
 */
package com.elterix.apexconsumer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * The checksum and byte-order helpers of the pod's protocol.
 */
public class CrcEndianTest {

    @Test
    public void crc16IsCcittFalseOverTheGivenLength() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        // 0x29B1 is the published CRC-16/CCITT-FALSE check value for "123456789".
        assertEquals(0x29B1, Crc16.crc16(check, check.length));
        // only the first n bytes count; none leaves the initial value
        assertEquals(Crc16.crc16(check, 4), Crc16.crc16("1234".getBytes(StandardCharsets.US_ASCII), 4));
        assertEquals(0xFFFF, Crc16.crc16(check, 0));
    }

    @Test
    public void swapEndianReversesTheFourBytes() {
        assertEquals(0x78563412, EndianUtils.swapEndian(0x12345678));
        // The high byte moves to the lowest position.
        assertEquals(0x000000FF, EndianUtils.swapEndian(0xFF000000));
        // Swapping twice gives back the input.
        assertEquals(0x12345678, EndianUtils.swapEndian(EndianUtils.swapEndian(0x12345678)));
    }
}
