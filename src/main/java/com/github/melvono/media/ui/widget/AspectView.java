/*
 * Draws a centered rounded rectangle with the shape of a width:height ratio and labels it with
 * that ratio. With no ratio set, it draws only a centered placeholder string. setData supplies the
 * ratio, colors, corner radius and text size. None of the setters redraw, so callers follow them
 * with refresh. onDraw works out the rectangle again from the current view size on every pass.
 */
package com.github.melvono.media.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.didikee.android.media.R;
import app.media.core.DisplayUtils;

/**
 * 填写裁剪框的长宽，显示出框和内容，而后以一个正常点的长宽比展示出来
 * 长宽比文本大小需要使用代码设置
 *
 */

public class AspectView extends View {
    public static final String TAG = "AspectView";
    public int emptyTextRes;
    public int borderColor;
    public float strokeWidth;
    public int textColor;
    public float textSize;
    public Paint borderPaint;
    public TextPaint textPaint;
    /**
     * When both values are 0 or less, onDraw draws the placeholder text instead of a rectangle.
     */
    public int ratioWidth = 0;
    public int ratioHeight = 0;
    public RectF rect;
    public float cornerRadius;

    public AspectView(Context context) {
        super(context);
        initPaints();
    }

    public AspectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AspectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Paint
     */
    private void initPaints() {
        Context context = getContext();
        emptyTextRes  = R.string.free;
        borderColor = Color.WHITE;
        textColor = Color.WHITE;
        strokeWidth = DisplayUtils.dpToPx(context, 2.0F);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(borderColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(textColor);
        // textSize still holds its default of 0 here. The size actually used comes from setData.
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rect = new RectF();
    }

    @RequiresApi(api = 21)
    public AspectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        String text;
        // Only one side needs to be positive. For 4:0, maxSize is 4 and rHeight is 0, so it draws
        // a flat rectangle labeled "4:0".
        boolean dataLegal = ratioWidth > 0 || ratioHeight > 0;
        // The longer side of the rectangle fills 75% of the view's shorter edge.
        float allRectLength = Math.min(width, height) * 0.75f;
        if (dataLegal) {
            text = ratioWidth + ":" + ratioHeight;
            float maxSize = Math.max(ratioWidth, ratioHeight);
            // Example: a 400x300 view with ratio 16:9 gets a side budget of 225. The rectangle is
            // 225 by 126.5625, offset by 87.5 and about 86.7 to center it.
            float rWidth = (ratioWidth / maxSize) * allRectLength;
            float rHeight = (ratioHeight / maxSize) * allRectLength;
            rect.set(0, 0, rWidth, rHeight);
            rect.offset((width - rWidth) / 2f, (height - rHeight) / 2f);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        } else {
            text = getContext().getString(emptyTextRes);
            // No border is drawn here. The rectangle only serves to center the text in the whole
            // view.
            rect.set(0, 0, width, height);
        }

        Paint.FontMetrics metrics = textPaint.getFontMetrics();

        float v = metrics.bottom - metrics.top;
        // Shifts the baseline so the text's full top-to-bottom height is centered on the
        // rectangle's middle.
        float dy = (v) / 2 - metrics.bottom;
        float baseLine = rect.centerY() + dy;
        canvas.drawText(text, rect.centerX(), baseLine, textPaint);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        this.borderPaint.setColor(borderColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.textPaint.setColor(textColor);
    }

    /**
     * The textSize argument goes only to the text paint. The textSize field keeps its old value.
     */
    public void setData(int ratioWidth, int ratioHeight, int borderColor, int textColor, float cornerRadius, float textSize) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        this.borderPaint.setColor(borderColor);
        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize(textSize);
    }
}
