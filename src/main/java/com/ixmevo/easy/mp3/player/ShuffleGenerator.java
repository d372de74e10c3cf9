package com.ixmevo.easy.mp3.player;

import java.util.Random;

/**
 * Picks random queue indices. A draw is repeated while it equals the last pick and length exceeds
 * 1.
 */
final class ShuffleGenerator {
    private final Random random = new Random();
    private int lastIndex;

    public ShuffleGenerator() {
    }

    /**
     * length must be positive, or Random.nextInt throws.
     */
    public int nextRandomIndex(int length) {
        int next;
        do {
            next = random.nextInt(length);
        } while (next == lastIndex && length > 1);
        lastIndex = next;
        return next;
    }
}
