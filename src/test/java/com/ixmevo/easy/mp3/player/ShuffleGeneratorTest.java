package com.ixmevo.easy.mp3.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ShuffleGeneratorTest {

    @Test
    public void aPickThatIsNotRecentIsNotRepeatedWhenMoreThanOneTrackIsQueued() {
        for (int i = 0; i < 50; i++) {
            // lastIndex starts at 0 and nothing is recent yet, so 0 is drawn again until another comes.
            assertNotEquals(0, new ShuffleGenerator().nextRandomIndex(2));
        }
        // With one track the only index is returned.
        assertEquals(0, new ShuffleGenerator().nextRandomIndex(1));
    }
}
