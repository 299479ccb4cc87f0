/*
 * Does the same delivery as for an ImageView, but into a PhotoView. The drawable is set only while
 * the view still exists and its tag matches the expected tag, ignoring case.
 */
package com.mivorio.dev677622.app760949;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewDrawableCallback implements BitmapLoader.Callback {
	private final SoftReference<PhotoView> imageViewRef;
	private final String expectedTag;

	public PhotoViewDrawableCallback(PhotoView imageView, String expectedTag) {
		imageViewRef = new SoftReference<PhotoView>(imageView);
		this.expectedTag = expectedTag;
	}

	@Override
	public void onDrawableLoaded(BitmapDrawable drawable) {
		// A soft reference lets memory pressure reclaim the view, and in that case the drawable is
		// dropped.
		PhotoView imageView = imageViewRef.get();
		if (imageView != null) {
			Object tag = imageView.getTag();
			if (tag instanceof String) {
				String imageUrl = (String)tag;
				boolean sameTag = imageUrl.equalsIgnoreCase(expectedTag);
				if (sameTag) {
					imageView.setImageDrawable(drawable);
					imageView.setTag(null);
				}
			}
		}
	}
}
