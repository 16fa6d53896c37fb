package com.elmelix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Blurs a bitmap drawable with a box blur over a scaled-down copy.
 */
public class FastBlur {

    private static final int RADIUS = 4;
    private static final int SCALE = 4;

    /**
     * The drawable blurred, or the drawable itself when it holds no bitmap.
     */
    public static Drawable blur(Context context, BitmapDrawable drawable) {
        Bitmap source = drawable.getBitmap();
        if (source == null) {
            return drawable;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / SCALE),
                Math.max(1, source.getHeight() / SCALE), true);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int px = Math.min(w - 1, Math.max(0, x + dx));
                        int py = Math.min(h - 1, Math.max(0, y + dy));
                        int c = pixels[py * w + px];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        return new BitmapDrawable(context.getResources(), blurred);
    }
}
