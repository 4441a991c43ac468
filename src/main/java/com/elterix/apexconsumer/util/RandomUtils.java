/*
 * Picks a random int from min inclusive up to maxiumupper exclusive.
 */
package com.elterix.apexconsumer.util;

import java.util.Random;

public class RandomUtils {

    public static int randomInt(int min, int maxiumupper) {
        int in = new Random().nextInt(maxiumupper -min) + min;
        return in;
    }
}
