package com.mivorio.dev677622.app760949;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a stream that holds either a stored palette, marked by a leading 0 byte, or image data
 * from which a palette is generated.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
	private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
	private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

	public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
	                     com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
		// The first byte is peeked with mark/reset, so the stream must support marking. It is
		// wrapped when it does not.
		if (!source.markSupported()) {
			source = new BufferedInputStream(source);
		}

		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}

		// A leading 0 byte marks a palette written by PaletteEncoder; anything else is decoded as a bitmap
		source.mark(1);
		boolean isBitmap = source.read() == 0 ? false : true;
		source.reset();

		if (isBitmap) {
			// The bitmap is decoded at the requested width and height, so the palette reflects the
			// resized image.
			com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
			try {
				Bitmap resized = bitmapResource.a();

				android.support.v7.d.b palette = new android.support.v7.d.b.a(resized)
						.a().a(PaletteTargets.FIRST).a(PaletteTargets.SECOND)
						.a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH).a(PaletteTargets.FIFTH)
						.a(PaletteTargets.SIXTH).a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH).b();
				if (Collections.unmodifiableList(palette.a).isEmpty()) {
					// Nothing found: build again with the builder's list cleared
					android.support.v7.d.b.a builder = new android.support.v7.d.b.a(resized)
							.a().a(PaletteTargets.FIRST).a(PaletteTargets.SECOND)
							.a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH).a(PaletteTargets.FIFTH)
							.a(PaletteTargets.SIXTH).a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH);
					builder.a.clear();
					palette = builder.b();
				}
				return new c_2<android.support.v7.d.b>(palette);
			} finally {
				// The bitmap resource is released in every case, including when palette generation
				// throws.
				bitmapResource.c();
			}
		} else {
			// Consumes the 0 marker byte so the palette decoder starts right after it.
			if (source.read() != 0) {
				throw new IOException("Cannot read palette magic.");
			}
			return paletteDecoder.a(source, width, height);
		}
	}

	@Override
	public String a() {
		return PaletteStreamDecoder.class.getSimpleName();
	}

	@Override
	public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
		return decodePalette((InputStream) source, width, height);
	}
}
