/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixmevo.easy.mp3.player.adapters;

class EmptyMarker {
	
}
