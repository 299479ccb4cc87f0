/*
 * Turns a stream into a Palette by one of two routes, chosen by the first byte. Image bytes are
 * decoded to a bitmap and analyzed against the eight PaletteTargets. A leading 0 byte marks a
 * palette stored by PaletteEncoder; that byte is skipped and paletteDecoder reads the rest.
 */
package com.mivorio.dev677622.app760949;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder {
	private final ResourceDecoder<InputStream, Palette> paletteDecoder;
	private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

	public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
	                     ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
		// Peeking at the first byte needs mark and reset, so a stream without them is wrapped in a
		// buffered one.
		if (!source.markSupported()) {
			source = new BufferedInputStream(source);
		}

		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}

		// A leading 0 byte marks a palette written by PaletteEncoder; anything else is decoded as a bitmap
		source.mark(1);
		// An empty stream reads -1, which is not 0, so it takes the bitmap route.
		boolean isBitmap = source.read() != 0;
		source.reset();

		if (isBitmap) {
			Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
			try {
				Bitmap resized = bitmapResource.get();

				// The default targets are cleared, so the only targets selected for are the eight
				// from PaletteTargets.
				Palette palette = new Palette.Builder(resized)
						.clearTargets().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND)
						.addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH)
						.addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH).generate();
				if (palette.getSwatches().isEmpty()) {
					// Nothing found: build again with the builder's filters cleared
					Palette.Builder builder = new Palette.Builder(resized)
							.clearTargets().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND)
							.addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH)
							.addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
					builder.clearFilters();
					palette = builder.generate();
				}
				return new SimpleResource<Palette>(palette);
			} finally {
				// The bitmap resource is released whether building the palette succeeds or throws,
				// since nothing after this point uses it.
				bitmapResource.recycle();
			}
		} else {
			// The reset put the marker back, so it is read again here to step past it before
			// delegating.
			if (source.read() != 0) {
				throw new IOException("Cannot read palette magic.");
			}
			return paletteDecoder.decode(source, width, height);
		}
	}

	@Override
	public String getId() {
		return PaletteStreamDecoder.class.getSimpleName();
	}

	@Override
	public Resource decode(Object source, int width, int height) throws IOException {
		return decodePalette((InputStream) source, width, height);
	}
}
