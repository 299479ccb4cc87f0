/*
 * Tints a menu item's icon in place. A null item, or an item without an icon, is left unchanged.
 */
package com.mivorio.dev677622.app760949;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
	public static void tintIcon(MenuItem menuItem, int color) {
		if (menuItem != null) {
			Drawable drawable = menuItem.getIcon();
			if (drawable != null) {
				drawable = DrawableCompat.wrap(drawable);
				// mutate keeps the tint off other drawables that share the same state.
				DrawableCompat.setTint(drawable.mutate(), color);
				menuItem.setIcon(drawable);
			}
		}
	}
}
