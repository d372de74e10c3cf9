/*
 * Maps each BlockType ordinal to a fixed case number, 1 to 7, so callers can switch on a plain
 * int; types not listed stay 0.
 */
package org.jaudiotagger.audio.flac;

import org.jaudiotagger.audio.flac.metadatablock.BlockType;

/**
 * Allows a switch statement to be done on the BlockType ENUM
 */
class BlockTypeAllIndexMap {
	/**
	 * Sized from values() so that every ordinal is a valid index.
	 */
	final static int[] indexByOrdinal = new int[BlockType.values().length];

	static {
		// A constant missing at run time throws NoSuchFieldError; catching it leaves that slot 0
		// while the other entries still load.
		try {
			indexByOrdinal[BlockType.STREAMINFO.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		try {
			indexByOrdinal[BlockType.VORBIS_COMMENT.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {}
		try {
			indexByOrdinal[BlockType.PADDING.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {}
		try {
			indexByOrdinal[BlockType.PICTURE.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {}
		try {
			indexByOrdinal[BlockType.APPLICATION.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {}
		try {
			indexByOrdinal[BlockType.SEEKTABLE.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {}
		try {
			indexByOrdinal[BlockType.CUESHEET.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {}
	}
}
