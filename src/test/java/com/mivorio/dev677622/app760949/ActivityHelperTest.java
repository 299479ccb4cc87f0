/*
 * Robolectric tests of ActivityHelper that drive the real index and content screens.
 * StartApp.launch returns the launcher screen and Gallery133327_ContentTest.open builds the
 * content screen. The first test clicks About and home on the content screen; the second reads
 * screen indexes.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {

	@Test
	public void bothScreensOfferAboutAndHomeGoesUp() throws Exception {
		Gallery133327 index = (Gallery133327) StartApp.launch();
		// The index screen is checked only for having the About item in its inflated menu.
		assertNotNull(shadowOf(index).getOptionsMenu().findItem(R.id.about));
		Gallery133327_Content content = Gallery133327_ContentTest.open(new Intent()).get();
		shadowOf(content).clickMenuItem(R.id.about);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		// The title is the application label, expected to be "Gallery", and the message has
		// version name "1.0" formatted into about_version.
		assertEquals("Gallery", ((TextView) about.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
		assertEquals(content.getString(R.string.about_version, "1.0"),
				((TextView) about.findViewById(android.R.id.message)).getText().toString());
		// Checked before the click, so the home item is shown to be what finishes the screen.
		assertFalse(content.isFinishing());
		shadowOf(content).clickMenuItem(android.R.id.home);
		assertTrue(content.isFinishing());
	}

	@Test
	public void activityIndexIsThePositionInTheClassListOrMinusOne() throws Exception {
		assertEquals(0, ActivityHelper.getActivityIndex(StartApp.launch()));
		assertEquals(1, ActivityHelper.getActivityIndex(Gallery133327_ContentTest.open(new Intent()).get()));
		// The Application is not one of the listed screens, so its index is -1.
		assertEquals(-1, ActivityHelper.getActivityIndex(RuntimeEnvironment.getApplication()));
	}
}
