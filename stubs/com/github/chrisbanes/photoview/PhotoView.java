package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView), which no reachable registry
 * serves: a plain ImageView that shows the photo, without pinch zoom.
 */
public class PhotoView extends ImageView {
	/**
	 * Only this constructor exists; PhotoView also takes a context alone.
	 */
	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
