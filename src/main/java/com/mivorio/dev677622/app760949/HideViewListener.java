/*
 * Animation listener that sets a view to GONE once an animation ends. It holds the view only
 * weakly, so a view whose screen is finished can still be collected.
 */
package com.mivorio.dev677622.app760949;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideViewListener implements Animation.AnimationListener {
	final WeakReference<View> viewRef;
	final int visibility;

	public HideViewListener(View view) {
		viewRef = new WeakReference<View>(view);
		visibility = View.GONE;
	}

	@Override public void onAnimationStart(Animation animation) {

	}

	@Override public void onAnimationEnd(Animation animation) {
		// If the view has already been collected, nothing happens.
		View view = viewRef.get();
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	@Override public void onAnimationRepeat(Animation animation) {

	}
}
