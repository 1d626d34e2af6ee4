/*
 * Supplies random indices from a single, lazily created, shared Random.
 */
package com.selvadex.android.talkingpaul.action;

import java.util.Random;

public class RandomUtil {

    private static Random random;

    public static int nextIndex(int bound) {
        if (random == null) {
            random = new Random();
        }
        // bound must be positive, or nextInt throws IllegalArgumentException.
        return random.nextInt(bound);
    }
}
