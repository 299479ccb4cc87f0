/*
 * Checks SlidingPanel's show and hide: an animated hide plays an AnimationSet with a fade and one
 * other animation for the duration styled through R.attr.duration, or 300 ms without it, and the
 * panel turns GONE only when that animation ends. Hiding a panel that is already gone, or one that
 * was never laid out, starts no animation.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {

	/** A shown panel with one line of text, laid out at the bottom of a screen. */
	static SlidingPanel shownPanel(AttributeSet attrs) {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RelativeLayout root = new RelativeLayout(activity);
		activity.setContentView(root);
		SlidingPanel panel = new SlidingPanel(activity, attrs);
		TextView text = new TextView(activity);
		text.setText("Caption");
		panel.addView(text);
		root.addView(panel);
		// The panel is shown without animation, and idling the main looper then runs layout and
		// any posted work before a test starts.
		panel.setPanelVisible(true, false);
		shadowOf(Looper.getMainLooper()).idle();
		return panel;
	}

	@Test
	public void hidingSlidesAndFadesForTheStyledDurationThenGoesGone() {
		SlidingPanel panel = shownPanel(Robolectric.buildAttributeSet().addAttribute(R.attr.duration, "500").build());
		assertEquals(View.VISIBLE, panel.getVisibility());
		panel.setPanelVisible(false, true);
		AnimationSet slide = (AnimationSet) panel.getAnimation();
		assertEquals(500, slide.getDuration());
		assertEquals(2, slide.getAnimations().size());
		// The fade must be the first of the two animations.
		assertEquals(AlphaAnimation.class, slide.getAnimations().get(0).getClass());
		assertEquals(View.VISIBLE, panel.getVisibility());
		// 600 ms is past the 500 ms duration, so the animation's end runs and sets GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, panel.getVisibility());

		// Clearing the finished animation makes the null check below show whether a new one was
		// started.
		panel.clearAnimation();
		// The panel is already gone, so hiding it again must not animate.
		panel.setPanelVisible(false, true);
		assertNull(panel.getAnimation());
		panel.setPanelVisible(true, true);
		// Showing again animates with the same styled duration.
		assertEquals(500, panel.getAnimation().getDuration());
	}

	@Test
	public void withoutAttributesTheSlideTakes300AndAnUnseenPanelHidesAtOnce() {
		SlidingPanel panel = shownPanel(null);
		panel.setPanelVisible(false, true);
		assertEquals(300, panel.getAnimation().getDuration());

		// This panel is never attached or measured, so it has zero height; an animated hide must
		// go GONE at once without starting an animation.
		SlidingPanel unseen = new SlidingPanel(panel.getContext(), null);
		unseen.setPanelVisible(true, false);
		unseen.setPanelVisible(false, true);
		assertEquals(View.GONE, unseen.getVisibility());
		assertNull(unseen.getAnimation());
	}
}
