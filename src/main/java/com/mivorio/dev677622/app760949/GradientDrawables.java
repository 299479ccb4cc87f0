/*
 * Builds one vertical gradient drawable that fades from fully transparent at the top to the fixed
 * start color at the bottom. It keeps the drawable in an LRU cache of up to ten entries, so later
 * calls return the same instance.
 */
package com.mivorio.dev677622.app760949;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {
	private static final LruCache<Integer, Drawable> drawableCache = new LruCache<Integer, Drawable>(10);

	public static Drawable getGradientDrawable() {
		final int startColor = -452984832;
		Drawable drawable = drawableCache.get(-1526726204);
		if (drawable == null) {
			// There are twelve color stops, and each keeps the start color's red, green and blue
			// while only alpha changes.
			final int numColorStops = Math.max(12, 2);
			PaintDrawable paintDrawable = new PaintDrawable();
			paintDrawable.setShape(new RectShape());
			final int colors[] = new int[numColorStops];
			final int r = Color.red(startColor);
			final int g = Color.green(startColor);
			final int b = Color.blue(startColor);
			final int a = Color.alpha(startColor);
			// Alpha rises with the cube of the position, from transparent to the start color's alpha
			for (int idx = 0; idx < numColorStops; idx++) {
				// At stop 6 the position is 6/11, about 0.545, which cubed gives about 0.162 of
				// the start alpha. The last stop reaches full alpha.
				colors[idx] = Color.argb(
						(int) (Math.max(0.0F, Math.min(1.0F, (float) Math.pow(idx * 1.0F / (numColorStops - 1),
								3))) * a), r, g, b);
			}
			paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
				@Override
				public Shader resize(int width, int height) {
					// ShapeDrawable asks the factory again whenever its bounds change, so the
					// gradient always spans the current height.
					return new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP);
				}
			});
			drawableCache.put(-1526726204, paintDrawable);
			drawable = paintDrawable;
		}
		return drawable;
	}
}
