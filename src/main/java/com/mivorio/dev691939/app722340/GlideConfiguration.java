package com.mivorio.dev691939.app722340;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Hands DecodeFormat.PREFER_ARGB_8888, four bytes per pixel, to the builder.
 */
public class GlideConfiguration implements a {
    @Override
    public final void a(f_2 builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
