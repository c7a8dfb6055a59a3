/*
 * Finds the largest size with the source's aspect ratio that fits inside the expected box. The
 * result is returned as {width, height}, or null when any dimension is zero or negative.
 */
package app.ui.converter;

import android.support.annotation.Nullable;

public class BitmapScaler {
    @Nullable
    public static int[] fitSize(int srcWidth, int srcHeight, int expectWidth, int expectHeight) {
        if (srcWidth > 0 && srcHeight > 0 && expectWidth > 0 && expectHeight > 0) {
            if (srcWidth == expectWidth && srcHeight == expectHeight) {
                return new int[]{srcWidth, srcHeight};
            } else {
                // x*1.0/a；y*1.0/b计算X、Y变成a和b的几倍，找到最大的倍数，将X,Y同步放大或缩小相同的倍数，使用缩放后的XY适配目标控件
                float scaleSmall = Math.max(srcWidth * 1.0f / expectWidth, srcHeight * 1.0f / expectHeight);
                // Example: 1920x1080 into 640x640 gives scale max(3.0, 1.6875) = 3.0, so 640x360.
                // The int cast drops any fractional pixels.
                return new int[]{(int) (srcWidth / scaleSmall), (int) (srcHeight / scaleSmall)};
            }
        } else {
            return null;
        }
    }
}
