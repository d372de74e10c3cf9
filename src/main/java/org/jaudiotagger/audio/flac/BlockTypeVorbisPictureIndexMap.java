package org.jaudiotagger.audio.flac;

import org.jaudiotagger.audio.flac.metadatablock.BlockType;

/**
 * Allows a switch statement to be done on the BlockType ENUM
 */
class BlockTypeVorbisPictureIndexMap {
	/**
	 * Sized from the enum's current constant count, so each ordinal has a slot; unmapped constants
	 * stay 0, which a switch treats as no case.
	 */
	final static int[] indexByOrdinal = new int[BlockType.values().length];

	static {
		// NoSuchFieldError is ignored so a constant missing from BlockType leaves its slot at 0.
		try {
			indexByOrdinal[BlockType.VORBIS_COMMENT.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		try {
			indexByOrdinal[BlockType.PICTURE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {}
	}
}
