package com.ixmevo.easy.mp3.player.widgets;

/**
 * An adapter whose rows fall into titled sections; FastScroller shows the title while dragging.
 */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
