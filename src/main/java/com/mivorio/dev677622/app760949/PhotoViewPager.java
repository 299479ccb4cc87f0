/*
 * A ViewPager that adds only the package-visible pendingState field, left untyped so users cast it
 * back.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo screen.
 */
public class PhotoViewPager extends ViewPager {

	/**
	 * State held for the page being settled; the screen drops it once a page is selected.
	 */
	Object pendingState;

	/**
	 * This is the constructor that layout inflation calls with the XML attributes.
	 */
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
