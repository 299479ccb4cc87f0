/*
 * Unit tests of the small view helpers, run under native graphics so that drawn bitmaps hold real
 * pixels. Each helper is exercised on bare views made from the application context, without a
 * screen. The draw helper renders a drawable into a new bitmap so its pixels can be read.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

	final Context context = RuntimeEnvironment.getApplication();

	static Bitmap draw(Drawable drawable, int width, int height) {
		// ARGB_8888 keeps alpha, which the gradient test reads.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void paddingDecorationSpacesCellsAndGridBy2dp() {
		RecyclerView grid = new RecyclerView(context);
		Rect offsets = new Rect();
		new PaddingItemDecoration(context).getItemOffsets(offsets, new View(context), grid, new RecyclerView.State());
		assertEquals(new Rect(4, 4, 4, 4), offsets);
		assertEquals(4, grid.getPaddingBottom());
		// Padding is not clipped, so cells scroll through the padded edge.
		assertFalse(grid.getClipToPadding());
	}

	@Test
	public void gradientIsSharedAndDarkensTowardsTheBottom() {
		Drawable gradient = GradientDrawables.getGradientDrawable();
		// The same instance comes back on every call.
		assertSame(gradient, GradientDrawables.getGradientDrawable());
		Bitmap drawn = draw(gradient, 1, 100);
		// The top row is fully transparent.
		assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
		// The bottom row's alpha is 0xE5, give or take 8.
		assertEquals(0xE5, Color.alpha(drawn.getPixel(0, 99)), 8);
	}

	@Test
	public void menuIconTakesTheTint() {
		MenuItem item = new PopupMenu(context, new View(context)).getMenu().add("Share")
				.setIcon(R.drawable.ic_share_black_24dp);
		MenuIconTinter.tintIcon(item, Color.RED);
		// The centre pixel, 12,12, of a 24 by 24 drawing must take the tint colour.
		assertEquals(Color.RED, draw(item.getIcon(), 24, 24).getPixel(12, 12));
		// A null item is ignored without an exception.
		MenuIconTinter.tintIcon(null, Color.RED);
	}

	@Test
	public void hideListenerSetsTheViewGoneWhenTheAnimationEnds() {
		View view = new View(context);
		// A null animation is accepted; only the end event matters.
		new HideViewListener(view).onAnimationEnd(null);
		assertEquals(View.GONE, view.getVisibility());
	}

	@Test
	public void drawableCallbacksFillOnlyAViewStillTaggedForTheirPath() {
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		ImageView image = new ImageView(context);
		PhotoView photo = new PhotoView(context, Robolectric.buildAttributeSet().build());
		// The tags name a different file, so neither callback may fill its view.
		image.setTag("Photos/other.jpg");
		photo.setTag("Photos/other.jpg");
		new ImageViewDrawableCallback(image, "photos/red.jpg").onDrawableLoaded(drawable);
		new PhotoViewDrawableCallback(photo, "photos/red.jpg").onDrawableLoaded(drawable);
		assertNull(image.getDrawable());
		assertNull(photo.getDrawable());

		// Paths that differ only in case count as a match, so both views are filled and their tags
		// cleared.
		image.setTag("Photos/RED.jpg");
		photo.setTag("Photos/RED.jpg");
		new ImageViewDrawableCallback(image, "photos/red.jpg").onDrawableLoaded(drawable);
		new PhotoViewDrawableCallback(photo, "photos/red.jpg").onDrawableLoaded(drawable);
		assertSame(drawable, image.getDrawable());
		assertSame(drawable, photo.getDrawable());
		assertNull(image.getTag());
		assertNull(photo.getTag());
	}
}
