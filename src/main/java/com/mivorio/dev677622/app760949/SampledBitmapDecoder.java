/*
 * Decodes a bitmap in two passes. The first pass reads only the image size; the second decodes at
 * a power-of-two sample size that keeps both sides within 1024 pixels, or within maxWidth and
 * maxHeight when those are smaller.
 */
package com.mivorio.dev677622.app760949;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {
	static int maxWidth;
	static int maxHeight;

	private static int calculateSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;

		final int maxAllowedWidth = maxWidth > 0 ? maxWidth : 1024;
		final int maxAllowedHeight = maxHeight > 0 ? maxHeight : 1024;
		if (targetWidth > maxAllowedWidth) {
			targetWidth = maxAllowedWidth;
		}
		if (targetHeight > maxAllowedHeight) {
			targetHeight = maxAllowedHeight;
		}
		int inSampleSize = 1;
		// Example: a 3000 by 2000 image tries 1, then 2 (1500 wide, still too big), then 4 (750 by
		// 500), and returns 4.
		while (height / inSampleSize > targetHeight || width / inSampleSize > targetWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampled(final InputStream is) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);
		options.inSampleSize = calculateSampleSize(options, 1024, 1024);
		options.inJustDecodeBounds = false;
		try {
			// The caller must have marked the stream at its start, since reset rewinds there for
			// the second pass.
			is.reset();
		} catch (IOException ignore) {
		}
		return BitmapFactory.decodeStream(is, null, options);
	}
}
