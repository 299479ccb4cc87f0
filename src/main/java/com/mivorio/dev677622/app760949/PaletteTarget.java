/*
 * Glide target that asks for the resource at its original size and hands the result, as a Palette,
 * to a PaletteCallback.
 */
package com.mivorio.dev677622.app760949;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

	private final int width;
	private final int height;

	/**
	 * Setting this to null stops delivery, because onResourceReady checks for null.
	 */
	PaletteCallback callback;

	public PaletteTarget(PaletteCallback callback) {
		this.callback = callback;
		// The palette is loaded from the source size.
		width = Target.SIZE_ORIGINAL;
		height = Target.SIZE_ORIGINAL;
	}

	@Override
	public void onLoadStarted(Drawable drawable) {
		super.onLoadStarted(drawable);
	}

	@Override
	public void getSize(SizeReadyCallback sizeReadyCallback) {
		// SIZE_ORIGINAL for both sides counts as valid. The callback is therefore told the size at
		// once, and the constructor's values never reach the exception.
		if (Util.isValidDimensions(width, height)) {
			sizeReadyCallback.onSizeReady(width, height);
		} else {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
					+ " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
					+ " or call override()");
		}
	}

	@Override
	public void onResourceReady(Object o, GlideAnimation transition) {
		// The cast assumes the load was set up to produce a Palette; any other type throws
		// ClassCastException.
		Palette palette = (Palette)o;
		if (callback != null) {
			callback.onPaletteReady(palette);
		}
	}

	@Override
	public void onLoadFailed(Exception e, Drawable drawable) {
		super.onLoadFailed(e, drawable);
	}
}
