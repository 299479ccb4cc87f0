/*
 * ImageView that tints its image from a tint attribute holding either a color or a color state
 * list. It reapplies the tint whenever the view's drawable state changes.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

	private ColorStateList tintList;
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(context, attrs, defStyle);
	}

	private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
		// A missing color resource ends loading without a tint instead of failing construction.
		try {
			if (context != null) {
				TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
				// A resource reference is loaded through AppCompatResources; otherwise the
				// attribute is read as an inline color.
				int tintColorsRes = a.getResourceId(R.styleable.TintableImageView_tint, 0);
				if (tintColorsRes != 0) {
					tintList = AppCompatResources.getColorStateList(context, tintColorsRes);
				} else {
					tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
				}
				a.recycle();
				applyTint();
			}
		} catch (Resources.NotFoundException e) {
		}
	}

	private void applyTint() {
		if (tintList != null) {
			// SRC_IN replaces the image's colors with the state's color while keeping the image's
			// alpha. A state with no match gives color 0, which is fully transparent.
			setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Only a stateful list can change color with state, so other lists skip the work.
		if (tintList != null && tintList.isStateful()) {
			applyTint();
		}
	}
}
