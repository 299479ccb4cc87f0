/*
 * Checks the palette path through Glide: PaletteStreamDecoder turns either image bytes or a stored
 * palette into a Palette with eight targets, PaletteEncoder writes a palette that the same decoder
 * reads back, and PaletteTarget and GlideConfiguration connect this to Glide. Test images are
 * drawn in memory on a native-graphics Canvas and compressed to PNG, so only one photo asset is
 * read from disk.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

	/**
	 * Order matters here, because assertEquals on getTargets compares the lists element by
	 * element, so a decoded palette must carry its targets in this sequence.
	 */
	static final List<Target> TARGETS = Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND,
			PaletteTargets.THIRD, PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH,
			PaletteTargets.SEVENTH, PaletteTargets.EIGHTH);

	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * One decoder serves both kinds of input: the tests expect image bytes to be decoded as a
	 * bitmap and bytes written by PaletteEncoder to be read back as a stored palette.
	 */
	final PaletteStreamDecoder decoder =
			new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(context));

	/** A PNG of vertical stripes, one per colour. */
	static InputStream stripes(int... colors) {
		// Each colour gets one 16x16 cell, so three colours give a 48x16 bitmap; an empty argument
		// list gives width 0, which createBitmap rejects with an exception.
		Bitmap bitmap = Bitmap.createBitmap(16 * colors.length, 16, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			canvas.drawRect(16 * i, 0, 16 * (i + 1), 16, paint);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the decoder sees exactly these colours, which the black-swatch check
		// relies on; the quality argument is ignored for PNG.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	Palette decode(InputStream in) throws IOException {
		// The requested size is 64 by 64, and the cast assumes the decoded resource holds a
		// Palette.
		return (Palette) decoder.decode(in, 64, 64).get();
	}

	@Test
	public void imageBytesGiveAPaletteOfTheEightTargetsAndRetryWithoutFilters() throws Exception {
		Palette red = decode(context.getAssets().open(ShareTest.PHOTOS + "photo_red.jpg"));
		assertEquals(TARGETS, red.getTargets());
		// The photo asset must produce a swatch for SECOND.
		assertNotNull(red.getSwatchForTarget(PaletteTargets.SECOND));

		// Palette's default filter drops near-black colours, so an all-black image yields a black
		// first swatch only if the decoder retries without filters.
		Palette black = decode(stripes(Color.BLACK));
		assertEquals(TARGETS, black.getTargets());
		assertEquals(Color.BLACK, black.getSwatches().get(0).getRgb());
	}

	@Test
	public void aStoredPaletteReadsBackWithTheSameSwatchForEachTarget() throws Exception {
		Palette palette = decode(stripes(0xFFC62828, 0xFF2E7D32, 0xFF1565C0, 0xFFF9A825, 0xFF90A4AE));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<Palette>(palette), out));
		byte[] stored = out.toByteArray();
		// A stored palette must start with byte 0, while PNG and JPEG data start with a nonzero
		// byte.
		assertEquals(0, stored[0]);

		Palette read = decode(new ByteArrayInputStream(stored));
		// Swatch equality compares colour and population, so the read-back palette must match
		// swatch for swatch and in the same order.
		assertEquals(palette.getSwatches(), read.getSwatches());
		for (Target target : TARGETS) {
			assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
		}
		try {
			// These four bytes start like a stored palette but are too short, and decoding must
			// fail with IOException instead of returning a palette.
			decode(new ByteArrayInputStream(new byte[] {0, 1, 2, 3}));
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void paletteTargetHandsOnTheLoadAndGlideFindsTheConfiguration() throws Exception {
		final Palette[] delivered = new Palette[1];
		PaletteTarget target = new PaletteTarget(palette -> delivered[0] = palette);
		Palette palette = Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 1)));
		// A target with a null callback must accept a resource without throwing, and it must
		// deliver nothing to the other target's array.
		new PaletteTarget(null).onResourceReady(palette, null);
		assertNull(delivered[0]);
		target.onResourceReady(palette, null);
		assertSame(palette, delivered[0]);
		final int[] size = new int[2];
		// getSize must invoke the callback before it returns, or the size checks below would read
		// zeros.
		target.getSize((width, height) -> {
			size[0] = width;
			size[1] = height;
		});
		assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
		assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

		final DecodeFormat[] format = new DecodeFormat[1];
		// The subclass records the format that the module passes in, while the call still goes
		// through to the real builder.
		GlideBuilder builder = new GlideBuilder(context) {
			@Override public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
				format[0] = decodeFormat;
				return super.setDecodeFormat(decodeFormat);
			}
		};
		// ManifestParser reads the GlideModule entries from the manifest meta-data, and exactly
		// one must be declared: GlideConfiguration.
		List<GlideModule> modules = new ManifestParser(context).parse();
		assertEquals(1, modules.size());
		assertTrue(modules.get(0) instanceof GlideConfiguration);
		modules.get(0).applyOptions(context, builder);
		assertEquals(DecodeFormat.PREFER_ARGB_8888, format[0]);
	}
}
