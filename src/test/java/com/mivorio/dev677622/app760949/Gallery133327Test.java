/*
 * Launches the index screen under native graphics, so that decoded bitmaps hold real pixels. It
 * then waits for each thumbnail's background load and compares it with a direct decode of the same
 * asset.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery133327Test {

	/** Idles the main looper until the view holds a drawable, as BitmapLoader hands it over. */
	static void awaitDrawable(ImageView view) throws InterruptedException {
		// Tries up to 500 times at 10 ms each, about five seconds in all; the sleep lets the
		// worker decode, and idle runs the callback it posted.
		for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void launcherShowsTheIndexWithEachThumbnailDecoded() throws Exception {
		Activity activity = StartApp.launch();
		assertTrue(activity instanceof Gallery133327);
		assertEquals(activity.getString(R.string.Gallery133327_activity_title), activity.getTitle());
		String[] files = activity.getResources().getStringArray(R.array.Gallery133327_photo_index_files);
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		// Expects one laid-out child per file, which holds only while every cell fits on screen.
		assertEquals(files.length, grid.getChildCount());
		for (int i = 0; i < files.length; i++) {
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			awaitDrawable(thumbnail);
			Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			Bitmap asset = BitmapFactory.decodeStream(
					activity.getAssets().open("Gallery133327/gallery_760949_677622_133327/" + files[i]));
			// Only the top-left pixel is compared, since the shown bitmap may be sampled down from
			// the asset.
			assertEquals(asset.getPixel(0, 0), shown.getPixel(0, 0));
			// A cleared tag shows that the callback accepted the drawable for this view.
			assertNull(thumbnail.getTag());
		}
	}
}
