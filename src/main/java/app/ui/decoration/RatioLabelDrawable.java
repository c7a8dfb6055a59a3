/*
 * Draws an aspect-ratio badge. When either ratio part is positive, it draws a rounded outline
 * scaled to that ratio and centered in the bounds, with the text "w:h" centered inside. Otherwise
 * it writes the word FREE centered in the full bounds. The paints and the label rectangle are
 * built once in the constructor and reused on every draw.
 */
package app.ui.decoration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class RatioLabelDrawable extends Drawable {

    public int ratioWidth;
    public int ratioHeight;
    public int strokeColor;
    public int textColor;
    public float cornerRadius;

    public Paint strokePaint;
    public TextPaint textPaint;
    public RectF labelRect;

    public RatioLabelDrawable(int ratioWidth, int ratioHeight, int strokeColor, int textColor, float cornerRadius, float textSize) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.strokeColor = strokeColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is taken from cornerRadius, so the outline thickness equals the corner
        // radius passed in.
        strokePaint.setStrokeWidth(cornerRadius);
        strokePaint.setColor(strokeColor);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        labelRect = new RectF();
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        float logicalWidth;
        float logicalHeight;
        float labelWidth;
        float labelHeight;
        String label;
        // The outline's longer side is three quarters of the smaller bounds dimension.
        final float baseSide = Math.min(width, height) * 0.75f;
        if (ratioWidth > 0 || ratioHeight > 0) {
            label = ratioWidth + ":" + ratioHeight;
            logicalWidth = ratioWidth;
            logicalHeight = ratioHeight;
            // Example: bounds 200x100 with ratio 16:9 gives baseSide 75, labelWidth 75 and
            // labelHeight 42.19. The rectangle is then offset 62.5 from the left and 28.9 from the
            // top to center it.
            labelWidth = baseSide * (logicalWidth / Math.max(logicalWidth, logicalHeight));
            labelHeight = baseSide * (logicalHeight / Math.max(logicalWidth, logicalHeight));
            labelRect.set(0, 0, labelWidth, labelHeight);
            labelRect.offset(bounds.left + (width - labelWidth) / 2, bounds.top + (height - labelHeight) / 2);
            canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, strokePaint);
        } else {
            label = "FREE";
            // FREE uses the whole bounds as its label rectangle, and no outline is drawn.
            labelRect.set(bounds);
        }
        // Shift the baseline so the text is vertically centered in the label rect
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Font top is negative and bottom positive. Half the text height minus bottom is the
        // distance from the center down to the baseline; with top -40 and bottom 10 this is 25 -
        // 10 = 15.
        final float textBaseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        final float textBaseY = labelRect.centerY() + textBaseLine;
        canvas.drawText(label, labelRect.centerX(), textBaseY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only strokes and text are painted, leaving the rest of
        // the bounds transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
