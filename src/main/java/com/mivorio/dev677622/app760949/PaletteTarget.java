package com.mivorio.dev677622.app760949;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.f.b.a {

	private final int width;
	private final int height;

	PaletteCallback callback;

	public PaletteTarget(PaletteCallback callback) {
		this.callback = callback;
		// Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the palette is loaded from the
		// source size.
		width = Integer.MIN_VALUE;
		height = Integer.MIN_VALUE;
	}

	@Override
	public void a(Drawable drawable) {
		super.a(drawable);
	}

	@Override
	public void a(com.bumptech.glide.f.b.g sizeReadyCallback) {
		if (com.bumptech.glide.h.h.a(width, height)) {
			sizeReadyCallback.a(width, height);
		} else {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
					+ " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
					+ " or call override()");
		}
	}

	@Override
	public void a(Object o, com.bumptech.glide.f.a.c transition) {
		android.support.v7.d.b palette = (android.support.v7.d.b)o;
		// With no callback the palette is dropped.
		if (callback != null) {
			callback.onPaletteReady(palette);
		}
	}

	@Override
	public void a(Exception e, Drawable drawable) {
		super.a(e, drawable);
	}
}
