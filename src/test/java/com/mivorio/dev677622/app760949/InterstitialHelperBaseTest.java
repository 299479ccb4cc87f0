/*
 * Tests when InterstitialHelperBase runs its pending action and how its receiver handles a Paused
 * broadcast. The Interstitial subclass pins the ad state and readiness, and counts each run of the
 * action. The receiver test sets the static fields directly, so it depends on their values and not
 * on instance state.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

	/** An interstitial whose ad state and readiness the test sets. */
	static final class Interstitial extends InterstitialHelperBase {
		final int adState;
		final boolean canShowNow;
		int runs;

		Interstitial(int adState, boolean canShowNow) {
			this.adState = adState;
			this.canShowNow = canShowNow;
		}

		boolean show() {
			// The action just counts its runs.
			return showAd(() -> runs++);
		}

		@Override protected boolean canShowFor(Activity activity) {
			return true;
		}

		@Override protected boolean canShowNow() {
			return canShowNow;
		}

		@Override protected int getAdState() {
			return adState;
		}

		@Override protected boolean isLoaded() {
			return true;
		}

		@Override protected void loadAd() {
		}
	}

	@Test
	public void thePendingActionRunsOnceWhereTheAdStateSays() {
		// BEFORE_SHOW and ON_SHOW run the action during showAd; later finish calls must not run it
		// again.
		for (int state : new int[] {AdState.BEFORE_SHOW, AdState.ON_SHOW}) {
			Interstitial ad = new Interstitial(state, true);
			assertTrue(ad.show());
			assertEquals(1, ad.runs);
			ad.finishWithCallback();
			ad.finishOnDismiss();
			assertEquals(1, ad.runs);
		}

		Interstitial onFinish = new Interstitial(AdState.ON_FINISH, true);
		onFinish.show();
		// Dismissing does not run an ON_FINISH action.
		onFinish.finishOnDismiss();
		assertEquals(0, onFinish.runs);
		onFinish.finishWithCallback();
		// The second finish call does not run the action a second time.
		onFinish.finishWithCallback();
		assertEquals(1, onFinish.runs);

		Interstitial onDismiss = new Interstitial(AdState.ON_DISMISS, true);
		onDismiss.show();
		assertEquals(0, onDismiss.runs);
		onDismiss.finishOnDismiss();
		assertEquals(1, onDismiss.runs);

		Interstitial notReady = new Interstitial(AdState.ON_DISMISS, false);
		// When the ad cannot show now, showAd returns false and runs the action at once.
		assertFalse(notReady.show());
		assertEquals(1, notReady.runs);
	}

	@Test
	public void aPausedBroadcastIsTakenOnlyWhileAudioIsPending() {
		// The intent carries Paused by its enum name.
		Intent paused = new Intent("").putExtra("", AudioService.PlaybackState.Paused.name());
		AudioItem kept = new AudioItem();
		InterstitialHelperBase.currentAudioItem = kept;
		InterstitialHelperBase.audioPending = false;
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		// With no audio pending, the receiver leaves the current item in place.
		assertSame(kept, InterstitialHelperBase.currentAudioItem);

		InterstitialHelperBase.audioPending = true;
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		// With audio pending, the receiver takes the broadcast and clears the flag.
		assertFalse(InterstitialHelperBase.audioPending);
	}
}
