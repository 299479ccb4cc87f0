/*
 * Checks that TintableImageView reads R.attr.tint either as a colour state list or as an inline
 * colour, applies it as a SRC_IN colour filter, and updates the filter when the drawable state
 * changes.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TintableImageViewTest {

	final Context context = RuntimeEnvironment.getApplication();

	static TintableImageView tinted(Context context, String tint) {
		return new TintableImageView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.tint, tint).build());
	}

	static PorterDuffColorFilter srcIn(int color) {
		// assertEquals relies on PorterDuffColorFilter comparing colour and mode, so a new filter
		// with the same values counts as equal.
		return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	@Test
	public void aColourListTintFollowsTheDrawableState() {
		ColorStateList list = context.getResources().getColorStateList(android.R.color.primary_text_dark, null);
		TintableImageView view = tinted(context, "@android:color/primary_text_dark");
		// The expected colour is taken from the same list for the view's current state, so the
		// test does not depend on the theme's actual values.
		int enabled = list.getColorForState(view.getDrawableState(), 0);
		assertEquals(srcIn(enabled), view.getColorFilter());
		view.setEnabled(false);
		int disabled = list.getColorForState(view.getDrawableState(), 0);
		// This guards the next check: if both states gave the same colour, it would pass even
		// without any refresh on state change.
		assertNotEquals(enabled, disabled);
		assertEquals(srcIn(disabled), view.getColorFilter());
	}

	@Test
	public void anInlineColourTints() {
		assertEquals(srcIn(0xFF00C853), tinted(context, "#FF00C853").getColorFilter());
	}
}
