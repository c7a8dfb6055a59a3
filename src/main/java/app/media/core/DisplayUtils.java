package app.media.core;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Pair;

import app.ui.converter.BitmapScaler;

/**
 * Screen sizes and unit conversion.
 */
public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width first, height second, in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The largest rect of content's aspect that fits in container; null if either is empty.
     */
    public static RectF fitRect(RectF content, RectF container) {
        int[] size = BitmapScaler.fitSize((int) content.width(), (int) content.height(),
                (int) container.width(), (int) container.height());
        return size == null ? null : new RectF(0, 0, size[0], size[1]);
    }
}
