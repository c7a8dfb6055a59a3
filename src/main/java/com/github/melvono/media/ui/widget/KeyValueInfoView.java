/*
 * Lays out a key and a value, plus an optional subtitle, as one horizontal row of text views.
 * Sizes, colors, weights and padding are set up front. setContent rebuilds the row from them on
 * each call, so changes made through setFontSize or setWeight show only at the next setContent.
 */
package com.github.melvono.media.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didikee.android.media.R;
import app.media.core.DisplayUtils;

/**
 * 用于展示key value 键值型的文字，如区域的宽高信息
 * 可设置字体大小，占比等
 * 结合其他的可使用自定排版
 */

public class KeyValueInfoView extends LinearLayout {
    public CharSequence title;
    public CharSequence value;
    public CharSequence subtitle;
    public float titleSize;
    public float valueSize;
    public int titleColor;
    public int valueColor;
    public int padding;
    public int minHeight;
    /**
     * Index 0 weights the title and index 1 the value.
     */
    public int[] weights = new int[2]; //数据权重

    public KeyValueInfoView(Context context) {
        super(context);
        initViews();
    }

    public KeyValueInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KeyValueInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = 21)
    public KeyValueInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * 初始化一些数据
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        Context context = getContext();
        // Each text view gets at least 28dp of height and a padding unit of 4dp.
        minHeight = DisplayUtils.dpToPx(context, 28.0F);
        padding = DisplayUtils.dpToPx(context, 4.0F);

        // These values go to TextView.setTextSize(float), so they are scaled pixels.
        titleSize = 16;
        valueSize = 14;

        titleColor = ContextCompat.getColor(context, R.color.text);
        valueColor = ContextCompat.getColor(context, R.color.textSecond);

        setWeight(1, 4);//默认权重为1:4
    }

    public void setFontSize(float titleSize, float valueSize) {
        this.titleSize = titleSize;
        this.valueSize = valueSize;
    }

    /**
     * 设置权重
     */
    public void setWeight(int titleWeight, int valueWeight) {
        weights[0] = titleWeight;
        weights[1] = valueWeight;
    }

    public void setTitleAndValue(CharSequence title, CharSequence value) {
        setContent(title, value, "");
    }

    public void setContent(CharSequence title, CharSequence value,
                           CharSequence subtitle) {
        this.title = title;
        this.value = value;
        this.subtitle = subtitle;

        // Old children are removed so that repeated calls replace the row instead of adding to it.
        this.removeAllViews();

        TextView titleView = createTextView(this.title, titleSize, titleColor, Gravity.CENTER);
        TextView valueView = createTextView(this.value, valueSize, valueColor, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextView subTitleView = null;

        // A null or empty subtitle adds no third view. setTitleAndValue always passes an empty
        // one.
        if (!TextUtils.isEmpty(subtitle)) {
            subTitleView = createTextView(this.subtitle, titleSize, titleColor, Gravity.CENTER);
        }

        // Title and value have zero width plus weights, so they share whatever space the subtitle
        // leaves. With the default 1:4 and no subtitle, a 500px row gives them 100 and 400.
        LayoutParams rowParams = createRowParams(0, LayoutParams.WRAP_CONTENT, weights[0], Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        this.addView(titleView, rowParams);
        if (subTitleView != null) {
            // The subtitle sits between title and value at its natural width, using the title's
            // size and color.
            this.addView(subTitleView, createRowParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        this.addView(valueView, createRowParams(0, LayoutParams.WRAP_CONTENT, weights[1], Gravity.CENTER));
    }

    private LinearLayout.LayoutParams createRowParams(int width, int height, int weight, int gravity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, weight);
        params.gravity = gravity;
        return params;
    }

    private TextView createTextView( @NonNull CharSequence text, float textSize, int textColor, int gravity) {
        Context context = getContext();
        TextView textView = new AppCompatTextView(context);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setGravity(gravity);
        textView.setMinHeight(minHeight);
        // Padding is 2 units left, 1 top, 1 right and 2 bottom, which is 8, 4, 4 and 8dp by
        // default.
        textView.setPadding(padding * 2, padding, padding, padding * 2);
        // No extra spacing is added, and lines are 1.3 times their normal height.
        textView.setLineSpacing(0, 1.3f);

        return textView;
    }




}
