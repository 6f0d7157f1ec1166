/*
 * Stateless dp-to-pixel helper.
 */
package app.common;

import android.content.Context;

/**
 * Converts dp to pixels with the screen density, rounded to the nearest pixel.
 */
public class DimensionUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
