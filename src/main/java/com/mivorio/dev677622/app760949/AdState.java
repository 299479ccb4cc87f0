/*
 * Four distinct int codes, 0 to 3, that a subclass returns from getAdState and the tests pass in.
 */
package com.mivorio.dev677622.app760949;

/**
 * When InterstitialHelperBase runs its pending action: before the ad shows, as it shows, when it
 * finishes, or when it is dismissed.
 */
final class AdState {
	static final int BEFORE_SHOW = 0;
	static final int ON_SHOW = 1;
	static final int ON_FINISH = 2;
	static final int ON_DISMISS = 3;
}
