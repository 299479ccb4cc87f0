/*
 * Gives every RecyclerView item a 2dp margin on each side and pads the list by the same amount.
 * Gaps between items and gaps at the edges both come to 4dp.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {

	private int spacing;

	public PaddingItemDecoration(Context context) {
		spacing = DimensionUtils.dpToPx(context, 2.0F);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Padding is set only when it differs, because setPadding requests a new layout. Turning
		// clipToPadding off lets items scroll through the padded border.
		if (parent.getPaddingLeft() != spacing) {
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}
		outRect.top = spacing;
		outRect.bottom = spacing;
		outRect.left = spacing;
		outRect.right = spacing;
	}
}
