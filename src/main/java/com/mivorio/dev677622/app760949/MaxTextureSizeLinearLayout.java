/*
 * A LinearLayout that, on its first draw, records the maximum bitmap size of the hardware canvas
 * into SampledBitmapDecoder's static limits and then stops drawing itself.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout with no background skips onDraw, so drawing is switched on here to make
        // sure the size probe runs.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a hardware-accelerated canvas on API 14 or later reports these limits; otherwise
        // the static values are left unchanged.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated() )
        {
            // Record the largest bitmap size the hardware canvas supports
            SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
            SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
        }

        // Don't need to hear about draw calls any more
        setWillNotDraw( true );
    }
}
