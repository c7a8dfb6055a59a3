/*
 * Parses decimal strings into long or int values, falling back to a caller-supplied default for
 * null, empty or malformed text.
 */
package app.video.trim;

import android.support.annotation.Nullable;

import android.text.TextUtils;

public class ParseUtils {
    public static long parseLongOrDefault(@Nullable String text, long defaultValue){
        if (TextUtils.isEmpty(text)){
            return defaultValue;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int parseIntOrDefault(@Nullable String text, int defaultValue){
        if (TextUtils.isEmpty(text)){
            return defaultValue;
        }
        try {
            // Integer.valueOf returns a boxed value that is auto-unboxed to the int return type.
            return Integer.valueOf(text);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return defaultValue;
    }
}
