package com.mivorio.dev677622.app760949;

/**
 * Stand-in for the ad service's configuration: the placements that screens name.
 */
final class AdConfig {
	enum AdPlacement {
		Photo
	}
}
