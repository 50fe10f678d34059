package com.garrolia.dkw.util;

import android.content.Context;

/**
 * Rounds the corners of a loaded image, as the mall's transformation does; the radius is given in dp.
 */
public class GlideRoundTransform extends com.example.market.utils.GlideRoundTransform {

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
