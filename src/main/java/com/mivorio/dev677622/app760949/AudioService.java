/*
 * Holds only the PlaybackState enum, which broadcasts carry by its name().
 */
package com.mivorio.dev677622.app760949;

/**
 * The playback states that the audio service broadcasts.
 */
final class AudioService {
	enum PlaybackState {
		Paused
	}
}
