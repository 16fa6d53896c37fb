/*
 * Converts a size in density-independent pixels to physical pixels using the context's display
 * metrics, so 10dp at density 2.0 gives 20px.
 */
package com.elmelix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionHelper {
    public static float getDimension(Context ctx, float base) {
        Resources r = ctx.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, base, r.getDisplayMetrics());
        return px;
    }
}
