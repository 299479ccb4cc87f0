/*
 * Checks that SampledBitmapDecoder shrinks large images to fit a limit held in its static maxWidth
 * and maxHeight fields, and that MaxTextureSizeLinearLayout fills those fields from the first
 * hardware-accelerated canvas it draws on. The fields are static and shared across tests, so each
 * test resets them to 0 afterwards.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SampledBitmapDecoderTest {

	/** A canvas that reports hardware acceleration and a largest bitmap of size x size. */
	static Canvas hardwareCanvas(final int size) {
		// A plain Canvas reports no hardware acceleration, so the overrides let the layout treat
		// this one as a GPU canvas with a size x size texture limit.
		return new Canvas() {
			@Override public boolean isHardwareAccelerated() {
				return true;
			}

			@Override public int getMaximumBitmapWidth() {
				return size;
			}

			@Override public int getMaximumBitmapHeight() {
				return size;
			}
		};
	}

	static Bitmap decode3000x2000() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The pixels are all transparent; only the 3000x2000 dimensions matter to the sampling.
		Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return SampledBitmapDecoder.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
	}

	@After
	public void forgetTextureSize() {
		// 0 means no size has been recorded, which is the state the first assertion needs so that
		// the 1024 fallback applies.
		SampledBitmapDecoder.maxWidth = 0;
		SampledBitmapDecoder.maxHeight = 0;
	}

	@Test
	public void samplesWithin1024UntilTheFirstHardwareDrawRecordsTheTextureSize() {
		// With no recorded size the limit is 1024: halving gives 1500, which is still too wide,
		// and quartering gives 750x500, which fits.
		assertEquals(750, decode3000x2000().getWidth());

		MaxTextureSizeLinearLayout layout =
				new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		layout.onDraw(hardwareCanvas(500));
		// After its first draw the layout turns drawing off, so onDraw is not called for later
		// frames.
		assertTrue(layout.willNotDraw());
		assertEquals(500, SampledBitmapDecoder.maxHeight);
		// With a 500 limit, quartering gives 750x500, which is still too wide, and an eighth gives
		// 375x250.
		Bitmap sampled = decode3000x2000();
		assertEquals(375, sampled.getWidth());
		assertEquals(250, sampled.getHeight());
	}

	@Test
	public void aSoftwareDrawRecordsNothingAndStopsListening() {
		MaxTextureSizeLinearLayout layout =
				new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		layout.onDraw(new Canvas());
		assertTrue(layout.willNotDraw());
		// A software canvas leaves the fields at 0, and drawing is still switched off, so later
		// hardware draws are not seen either.
		assertEquals(0, SampledBitmapDecoder.maxWidth);
	}
}
