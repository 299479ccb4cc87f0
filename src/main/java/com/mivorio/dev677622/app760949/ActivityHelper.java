/*
 * Maps an activity context to its position in the activity_000_classes string array, and sends
 * toolbar menu selections to MenuActions.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
	static int getActivityIndex(Context context) {
		int index = -1;
		String[] activityClasses = context.getResources().getStringArray(R.array.activity_000_classes);
		String contextName = context.getClass().getName();
		String prefix = context.getPackageName() + ".";
		// Each entry is a class name relative to the app package, so the prefix plus the entry
		// must equal the context's full class name. The first match wins, and -1 means that no
		// entry matched.
		for (int i = 0, idxEnd = activityClasses.length; i < idxEnd; i++) {
			if (contextName.equals(prefix + activityClasses[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	static boolean handleMenuItem(AppCompatActivity activity, MenuItem menuItem) {
		boolean handled;
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				handled = MenuActions.handleHome(activity);
				break;
			case R.id.about:
				handled = MenuActions.handleAbout(activity);
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}
}
