/*
 * Bottom panel that shows and hides itself, optionally by sliding vertically across its own
 * height. setPanelVisible tracks the requested state in shown and ignores repeated requests.
 * Showing pins the panel to the bottom of a RelativeLayout parent and slides it up. Hiding slides
 * it down with a fade and sets GONE only when the animation ends.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

	private int duration = 300;
	private boolean shown = false;
	private Animation fadeAnimation = null;

	public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // Duration in milliseconds comes from the duration attribute and defaults to 300.
        duration = ta.getInt(R.styleable.SlidingPanel_duration, 300);
        ta.recycle();
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	public final void setPanelVisible(boolean visible, boolean slide) {
		if (visible != shown) {
            final Rect rect = new Rect();
            // This is measured before anything changes: if no part of the panel is on screen,
            // hiding skips the animation.
            boolean visiblePart = getLocalVisibleRect(rect);
			Animation animation = null;
			AnimationSet animationSet = new AnimationSet(true);
			// The new state is recorded before any animation starts, so a call made while an
			// animation runs is compared against the new state.
			shown = visible;
			if (shown) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
						.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				setLayoutParams(layoutParams);
				setVisibility(View.VISIBLE);
				if (slide) {
					// For a 120 pixel tall panel, the slide starts 120 pixels below its place and
					// ends at 0, over duration milliseconds.
					animation = new TranslateAnimation(0, 0, getHeight(), 0);
				}
			} else {
				if (slide && visiblePart) {
					animation = new TranslateAnimation(0, 0, 0, getHeight());
					animation.setAnimationListener(hideAnimationListener);
					// Every hide reuses the fade instance loaded in the constructor.
					animationSet.addAnimation(fadeAnimation);
				} else {
					setVisibility(View.GONE);
				}
			}
			if (slide && animation != null) {
				animationSet.addAnimation(animation);
				animationSet.setDuration(duration);
				// The set was created to share its interpolator, so the slide and the fade both
				// accelerate the same way.
				animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
				startAnimation(animationSet);
			}
		}
	}

	Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
		@Override public void onAnimationStart(Animation animation) {
		}

		@Override public void onAnimationEnd(Animation animation) {
			setVisibility(View.GONE);
		}

		@Override public void onAnimationRepeat(Animation animation) {
		}
	};

	/**
	 * writeToParcel and the Parcel constructor must keep the same order: the parent state first,
	 * then savedValue.
	 */
	static class SavedState extends BaseSavedState {
		int savedValue;

		private SavedState(Parcel source) {
			super(source);
			savedValue = source.readInt();
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(savedValue);
		}

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}

			@Override public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
