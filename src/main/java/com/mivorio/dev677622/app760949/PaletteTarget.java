package com.mivorio.dev677622.app760949;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {

	private final int width;
	private final int height;

	PaletteCallback callback;

	public PaletteTarget(PaletteCallback callback) {
		this.callback = callback;
		// The palette is loaded from the source size.
		width = com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
		height = com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
	}

	@Override
	public void onLoadStarted(Drawable drawable) {
		super.onLoadStarted(drawable);
	}

	@Override
	public void getSize(com.bumptech.glide.request.target.SizeReadyCallback sizeReadyCallback) {
		if (com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
			sizeReadyCallback.onSizeReady(width, height);
		} else {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
					+ " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
					+ " or call override()");
		}
	}

	@Override
	public void onResourceReady(Object o, com.bumptech.glide.request.animation.GlideAnimation transition) {
		android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette)o;
		// With no callback the palette is dropped.
		if (callback != null) {
			callback.onPaletteReady(palette);
		}
	}

	@Override
	public void onLoadFailed(Exception e, Drawable drawable) {
		super.onLoadFailed(e, drawable);
	}
}
