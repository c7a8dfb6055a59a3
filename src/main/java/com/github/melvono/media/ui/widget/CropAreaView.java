/*
 * Covers the view with a translucent mask and clears a rectangular window in it, so the crop area
 * shows through. setCropRectF gives the crop rectangle as fractions of the view's width and
 * height. onDraw scales it to pixels on every pass.
 */
package com.github.melvono.media.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.didikee.android.media.R;

/**
 * 图片裁剪框
 * 使用特定的Mode实现剪切图片
 *
 */

public class CropAreaView extends View {

    public RectF areaRect;
    /**
     * Holds fractions, not pixels. Nothing is drawn while it is null.
     */
    public RectF cropRect;
    public Paint maskPaint;
    public Paint clearPaint;
    public int maskColor;
    public int clearColor;
    public PorterDuffXfermode clearMode;

    public CropAreaView(Context context) {
        super(context);
        areaRect = new RectF();
        initPaints();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        areaRect = new RectF();
        initPaints();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        areaRect = new RectF();
        initPaints();
    }

    private void initPaints() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A software layer gives the view its own bitmap, so the CLEAR mode erases the mask
            // pixels to transparent within this view.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        clearColor = Color.TRANSPARENT;
        maskColor = ContextCompat.getColor(getContext(), R.color.black_translucent);//默认的颜色


        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(clearMode);
    }

    @RequiresApi(api = 21)
    public CropAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        areaRect = new RectF();
        initPaints();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Example: a 1000x800 view with fractions 0.1, 0.2, 0.9 and 0.8 gives a pixel window from
        // (100, 160) to (900, 640).
        areaRect.left = width * cropRect.left;
        areaRect.right = width * cropRect.right;
        areaRect.top = height * cropRect.top;
        areaRect.bottom = height * cropRect.bottom;

        maskPaint.setColor(maskColor);
        maskPaint.setStyle(Paint.Style.FILL);

        // The mask has to be painted first, because the clear rectangle drawn after it is what
        // cuts the window.
        canvas.drawPaint(maskPaint);

        clearPaint.setColor(clearColor);
        //Draw area
        canvas.drawRect(areaRect, clearPaint);
    }

    /**
     * 设置裁剪位置
     */
    public void setCropRectF(RectF rectF) {
        // The rectangle is kept by reference, so later changes to it show on the next redraw.
        // postInvalidate lets this be called off the UI thread.
        this.cropRect = rectF;
        postInvalidate();
    }



}
