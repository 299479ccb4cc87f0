/*
 * Tests of the photo pager screen: opening it on a chosen page, swiping through every page,
 * toggling captions, and using the long-press menu. The static helpers are shared with other
 * tests. They build the screen, fetch a page's view, jump to a page, and swipe it like a finger,
 * and each one idles the main looper so posted work has run before assertions.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Gallery133327_ContentTest {

	/**
	 * setup takes the screen through create, start, resume and visible; idling afterwards runs any
	 * work that was posted during setup.
	 */
	static ActivityController<Gallery133327_Content> open(Intent intent) {
		ActivityController<Gallery133327_Content> controller =
				Robolectric.buildActivity(Gallery133327_Content.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static View page(Gallery133327_Content content, int position) {
		// getView is null for a page whose view has not been created yet.
		return ((PhotoViewerFragment) content.pagerAdapter.instantiateItem(content.viewPager, position)).getView();
	}

	static int captionVisibility(Gallery133327_Content content, int position) {
		return page(content, position).findViewById(R.id.caption_panel).getVisibility();
	}

	static void showPage(Gallery133327_Content content, int position) {
		// false jumps straight to the page without a smooth scroll.
		content.viewPager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the pager from right to left, as a finger does, and lets it settle. */
	static void swipeLeft(View pager) {
		// The finger goes down at x 300, then makes 14 moves from 280 to 20 in steps of 20, timed
		// start+20 to start+280, and lifts at 20 at start+300. That is a 280 px leftward drag, far
		// enough to page.
		long start = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int x = 280; x >= 20; x -= 20) {
			pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, 20, 200, 0));
		// One second lets the settling scroll finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void tappingAThumbnailOpensThePagerOnThatPhoto() throws Exception {
		Gallery133327 index = (Gallery133327) StartApp.launch();
		((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(2).performClick();
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery133327_Content.class.getName(), started.getComponent().getClassName());
		// The clicked position, 2, travels in the index_position extra.
		assertEquals(2, started.getIntExtra("index_position", -1));
		assertEquals(2, open(started).get().viewPager.getCurrentItem());
		// With no extra, the screen opens on page 0.
		assertEquals(0, open(new Intent()).get().viewPager.getCurrentItem());
	}

	@Test
	public void swipingShowsEachPhotoWithItsTitleAndCaption() throws Exception {
		Gallery133327_Content content = open(new Intent()).get();
		Resources res = content.getResources();
		String[] titles = res.getStringArray(R.array.Gallery133327_photo_titles);
		String[] captions = res.getStringArray(R.array.Gallery133327_photo_captions);
		assertEquals(res.getStringArray(R.array.Gallery133327_photo_files).length, content.pagerAdapter.getCount());
		for (int i = 0; i < titles.length; i++) {
			// Each swipe is expected to advance by exactly one page.
			assertEquals(i, content.viewPager.getCurrentItem());
			View page = page(content, i);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.title)).getText().toString());
			assertEquals(captions[i], ((TextView) page.findViewById(R.id.caption)).getText().toString());
			ImageView photo = (ImageView) page.findViewById(R.id.photo);
			Gallery133327Test.awaitDrawable(photo);
			assertNotNull(photo.getDrawable());
			swipeLeft(content.viewPager);
		}
		// The swipe on the last page moves nowhere, so the pager stays on the last page.
		assertEquals(titles.length - 1, content.viewPager.getCurrentItem());
	}

	@Test
	public void captionsToggleSlidesTheCurrentPageAndKeepsTheStateForNewPagesAndRecreation() {
		ActivityController<Gallery133327_Content> controller = open(new Intent());
		Gallery133327_Content content = controller.get();
		showPage(content, 1);
		// With page 1 current, pages 0 to 2 have views, because the pager keeps one page built on
		// each side.
		for (int i = 0; i <= 2; i++) {
			assertEquals(View.VISIBLE, captionVisibility(content, i));
		}

		shadowOf(content).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, captionVisibility(content, 1));
		// The current page is still visible but animating, while its neighbours are hidden at
		// once.
		assertNotNull(page(content, 1).findViewById(R.id.caption_panel).getAnimation());
		assertEquals(View.GONE, captionVisibility(content, 0));
		assertEquals(View.GONE, captionVisibility(content, 2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Once the animation ends, the current page's panel is gone as well.
		assertEquals(View.GONE, captionVisibility(content, 1));

		showPage(content, 2);
		// Page 3 is first built after the toggle and starts with captions hidden.
		assertEquals(View.GONE, captionVisibility(content, 3));
		showPage(content, 1);

		// Recreation saves and restores the state: the screen is still on page 1 with captions
		// off.
		content = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, content.viewPager.getCurrentItem());
		for (int i = 0; i <= 2; i++) {
			assertEquals(View.GONE, captionVisibility(content, i));
		}
		shadowOf(content).clickMenuItem(R.id.captions);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A second toggle after recreation shows the captions again on all built pages.
		for (int i = 0; i <= 2; i++) {
			assertEquals(View.VISIBLE, captionVisibility(content, i));
		}
	}

	@Test
	public void longPressOnThePhotoOpensTheContextMenuWhoseItemsAreHandled() {
		Gallery133327_Content content = open(new Intent()).get();
		page(content, 0).findViewById(R.id.photo).performLongClick();
		ListView items = ShareTest.contextMenu();
		// Two items are expected, with Share second.
		assertEquals(2, items.getAdapter().getCount());
		assertEquals(content.getString(R.string.photo_context_menu_share), items.getAdapter().getItem(1).toString());
		ShareTest.clickContextItem(1);
		Intent chooser = shadowOf(content).getNextStartedActivity();
		// Choosing Share starts a chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
	}
}
