package com.ixmevo.easy.mp3.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ShuffleGeneratorTest {

    @Test
    public void aPickIsNotRepeatedWhenMoreThanOneTrackIsQueued() {
        ShuffleGenerator shuffle = new ShuffleGenerator();
        // lastIndex starts at 0, so 0 is drawn again until another comes.
        int last = 0;
        for (int i = 0; i < 50; i++) {
            int next = shuffle.nextRandomIndex(2);
            assertNotEquals(last, next);
            last = next;
        }
        // With one track the only index is returned.
        assertEquals(0, new ShuffleGenerator().nextRandomIndex(1));
    }
}
