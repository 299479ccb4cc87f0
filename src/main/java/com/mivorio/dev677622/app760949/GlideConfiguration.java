package com.mivorio.dev677622.app760949;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // ARGB_8888 costs 4 bytes per pixel and keeps full colour and alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
