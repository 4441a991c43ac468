/*
 * Encrypts and decrypts data in place with the XXTEA block cipher, treating the whole input as one
 * block of 32-bit words. The byte-array methods wrap the array little-endian and pass it through
 * the ByteBuffer methods, which view it as ints for encryptInts and decryptInts. The caller's
 * array is modified and returned. Keys must hold exactly four ints, and a block of fewer than two
 * words is returned unchanged.
 */
package com.elterix.apexconsumer.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class Xxtea {

    public static IntBuffer encryptInts(IntBuffer v, IntBuffer k) {
        int n = v.limit();
        int z, y, sum = 0, e, DELTA = 0x9e3779b9;
        int p, q;

        if (k.limit() != 4) throw new IllegalArgumentException("XXTEA needs a 128-bits key");

        if (v.limit() < 2) return v;

        {
            z = v.get(n - 1);
            // Fewer words get more rounds: 2 words give 6 + 26 = 32 rounds, and 16 words give 6 +
            // 3 = 9.
            q = 6 + 52 / n;

            do {
                sum += DELTA;
                // Each round adds DELTA to sum and mixes every word with its neighbours, choosing
                // a key word by (p & 3) ^ e. The last word wraps around to word 0 as its right
                // neighbour.
                e = (sum >>> 2) & 3;

                for (p = 0; p < n - 1; p++) {
                    y = v.get(p + 1);
                    v.put(p, z = v.get(p) + (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (k.get((p & 3) ^ e) ^ z)));
                }

                y = v.get(0);
                v.put(p, z = v.get(p) + (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (k.get((p & 3) ^ e) ^ z)));
            } while (--q > 0);

            // Resets the position so the returned buffer reads from the first word.
            v.position(0);
        }

        return v;
    }

    public static ByteBuffer encryptBuffer(ByteBuffer buffer, IntBuffer key) {
        // asIntBuffer views the remaining bytes as ints in the buffer's byte order, four bytes per
        // int. Leftover bytes beyond a multiple of four are left as they were.
        encryptInts(buffer.asIntBuffer(), key);
        return buffer;
    }

    public static byte[] encrypt(byte[] bytes, int[] key) {
        encryptBuffer(
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN),
                IntBuffer.wrap(key)
        );
        return bytes;
    }

    /**
     * Decrypt integer buffer with XXTEA.
     *
     * @param v the buffer to be decrypted in-situ
     * @param k 128 bits key
     * @return the decrypted buffer
     * @throws IllegalArgumentException if not 128 bits key
     */
    public static IntBuffer decryptInts(IntBuffer v, IntBuffer k) {
        int n = v.limit();
        int z, sum, e, y, p, q;

        if (k.limit() != 4) throw new IllegalArgumentException("XXTEA needs a 128-bits key");

        if (v.limit() < 2) return v;

        {
            y = v.get(0);
            q = 6 + 52 / n;
            // sum starts at q times DELTA, where -1640531527 is DELTA's signed int value. Each
            // round then subtracts DELTA, so sum returns to 0 after exactly q rounds.
            sum = (-1640531527) * (q + 0);

            do {
                e = (sum >>> 2) & 3;
                // Words are undone from last to first, the reverse of encryption. Word 0 is
                // handled last, with the last word as its left neighbour and p left at 0 for the
                // key index.
                for (p = n - 1; p > 0; p--) {
                    z = v.get(p - 1);
                    y = v.get(p) - (((y ^ sum) + (z ^ k.get((p & 3) ^ e))) ^ ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)));
                    v.put(p, y);
                }

                z = v.get(n - 1);
                y = v.get(0) - (((y ^ sum) + (z ^ k.get((p & 3) ^ e))) ^ ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)));
                v.put(0, y);
                sum += 1640531527;
            } while (sum != 0);
            v.position(0);
        }

        return v;
    }

    public static ByteBuffer decryptBuffer(ByteBuffer buffer, IntBuffer key) {
        decryptInts(buffer.asIntBuffer(), key);
        return buffer;
    }

    /**
     * Decrypts the specified array using the given key.
     *
     * @param bytes the array to be decrypted
     * @param key   128 bits key
     * @return the same array
     * @throws IllegalArgumentException if not 128 bits key
     */

    public static byte[] decrypt(byte[] bytes, int[] key) {
        decryptBuffer(
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN),
                IntBuffer.wrap(key)
        );
        return bytes;
    }

}
