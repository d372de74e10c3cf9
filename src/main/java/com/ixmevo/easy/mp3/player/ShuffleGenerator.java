package com.ixmevo.easy.mp3.player;

import java.util.LinkedList;
import java.util.Random;
import java.util.TreeSet;

/**
 * Picks random queue indices. A draw is repeated while it equals the last pick and length exceeds
 * 1.
 */
final class ShuffleGenerator {
    private final LinkedList<Integer> history = new LinkedList<>();
    private final TreeSet<Integer> recent = new TreeSet<>();
    private final Random random = new Random();
    private int lastIndex;

    public ShuffleGenerator() {
    }

    // Forgets the oldest picks once the history has grown large
    private void trimHistory() {
        // At 1000 entries the 500 oldest picks leave both history and recent.
        if (!history.isEmpty() && history.size() >= 1000) {
            for (int i = 0; i < 500; i++) {
                recent.remove(history.removeFirst());
            }
        }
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
        history.add(lastIndex);
        recent.add(lastIndex);
        trimHistory();
        return next;
    }
}
