/*
 * Indicator bubble for a VerticalRangeSeekBar that can draw its label turned to run along the bar.
 * The constructor reads the text orientation style attribute and keeps the bar as a
 * VerticalRangeSeekBar. drawIndicator passes horizontal text to BaseIndicator and vertical text to
 * drawVerticalIndicator. drawVerticalIndicator sizes the bubble with the text's width and height
 * swapped and draws an arrow when there is no bitmap. It then shifts the bubble to stay over the
 * track and rotates the canvas around the text center depending on the bar's orientation.
 */
package widget.indicator;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.jaygoo.widget.R;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;

public class VerticalIndicator extends BaseIndicator{

    /**
     * 1 draws the text rotated; 0, or any value other than 1, draws it through the base class
     * unrotated.
     */
    public int textOrientation;
    public VerticalRangeSeekBar verticalSeekBar;

    public VerticalIndicator(RangeSeekBar seekBar, AttributeSet attrs, boolean isRangeMode) {
        super(seekBar, attrs, isRangeMode);
        loadStyleAttributes(attrs);
        // Callers must pass a VerticalRangeSeekBar, or this cast throws. drawVerticalIndicator
        // reads the bar's orientation from this field.
        verticalSeekBar = (VerticalRangeSeekBar) seekBar;
    }

    private void loadStyleAttributes(AttributeSet attrs) {
        // Errors are printed and swallowed. If reading fails before textOrientation is assigned,
        // it stays 0 and text is drawn horizontally. Otherwise the style default is 1.
        try {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalRangeSeekBar);
            textOrientation = a.getInt(R.styleable.VerticalRangeSeekBar_rsb_indicator_text_orientation, 1);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getTextOrientation(){
        return textOrientation;//0:横向，1：纵向
    }

    @Override
    public void drawIndicator(Canvas canvas, Paint paint, String text) {
        // A null label draws nothing on either path.
        if (text == null) return;
        if (textOrientation == 1){
            drawVerticalIndicator(canvas, paint, text);
        }else {
            super.drawIndicator(canvas, paint, text);
        }

    }

    public void setTextOrientation(int textOrientation){
        this.textOrientation = textOrientation;
    }

    public void drawVerticalIndicator(Canvas canvas, Paint paint, String text) {
        paint.setTextSize(getIndicatorTextSize());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getIndicatorBackgroundColor());

        paint.getTextBounds(text, 0, text.length(), indicatorTextRect);
        // Width comes from the text height and height from the text width because the text is
        // turned 90 degrees. The configured indicator width and height act only as minimums.
        // Example: text bounds 40x12 with all paddings 4 give a 20x48 box.
        int width = getIndicatorPaddingLeft() + getIndicatorPaddingRight() + indicatorTextRect.height();
        if (getIndicatorWidth() > width) {
            width = getIndicatorWidth();
        }
        int height = getIndicatorPaddingTop() + getIndicatorPaddingBottom() + indicatorTextRect.width();
        if (getIndicatorHeight() > height) {
            height = getIndicatorHeight();
        }
        // The box is centered on x = thumbWidth/2 and placed above anchorY by its own height, the
        // thumb height and the margin.
        indicatorRect.left = thumbWidth / 2 - width / 2;
        indicatorRect.top = anchorY - height - thumbHeight - getIndicatorMargin();
        indicatorRect.right = indicatorRect.left + width;
        indicatorRect.bottom = indicatorRect.top + height;

        if (indicatorBitmap == null) {
            // Without a bitmap, a triangle is drawn with its tip at the box bottom and its base
            // arrowSize higher, reaching arrowSize to each side of the thumb center. The box is
            // then raised by arrowSize so the arrow sits below it.
            int mDrawX = thumbWidth / 2;
            int bottom = indicatorRect.bottom;
            int left = mDrawX - getIndicatorArrowSize();
            int top = bottom - getIndicatorArrowSize();
            int right = mDrawX + getIndicatorArrowSize();
            indicatorArrowPath.reset();
            indicatorArrowPath.moveTo(mDrawX, bottom);
            indicatorArrowPath.lineTo(left, top);
            indicatorArrowPath.lineTo(right, top);
            indicatorArrowPath.close();
            canvas.drawPath(indicatorArrowPath, paint);

            //Rect also needs offset arrow height
            indicatorRect.bottom -= getIndicatorArrowSize();
            indicatorRect.top -= getIndicatorArrowSize();
        }

        // One dp in pixels, added as slack to both edge checks.
        final int x = DrawUtils.dpToPx(getContext(), 1.0F);
        // offsetLeft is how far the box's left half would reach past the track start at the
        // current percent; offsetRight does the same for the track end. Example: box width 60,
        // percent 0, progressLeft 20, 1dp = 3px gives 30 - 0 - 20 + 3 = 13, so the box moves right
        // 13px. offsetLeft is checked first and wins if both are positive.
        final int offsetLeft = indicatorRect.width() / 2 - (int) (rangeSeekBar.getProgressWidth() * currPercent) - rangeSeekBar.getProgressLeft() + x;
        final int offsetRight = indicatorRect.width() / 2 - (int) (rangeSeekBar.getProgressWidth() * (1 - currPercent)) - rangeSeekBar.getProgressPaddingRight() + x;
        if (offsetLeft > 0) {
            indicatorRect.left += offsetLeft;
            indicatorRect.right += offsetLeft;
        } else if (offsetRight > 0) {
            indicatorRect.left -= offsetRight;
            indicatorRect.right -= offsetRight;
        }

        // A set bitmap replaces the background shape. Otherwise a radius above 0 draws a rounded
        // rectangle. Both use the background color set at the top.
        if (indicatorBitmap != null) {
            DrawUtils.drawBitmap(canvas, paint, indicatorBitmap, indicatorRect);
        } else {
            if (getIndicatorRadius() > 0) {
                canvas.drawRoundRect(new RectF(indicatorRect), getIndicatorRadius(), getIndicatorRadius(), paint);
            } else {
                canvas.drawRect(indicatorRect, paint);
            }
        }

        // textX and textY center the text bounds in the box, then shift by the padding
        // differences. textY is a baseline measured up from the box bottom.
        int textX = indicatorRect.left + (indicatorRect.width() - indicatorTextRect.width()) / 2 + getIndicatorPaddingLeft() - getIndicatorPaddingRight();
        int textY = indicatorRect.bottom - (indicatorRect.height() - indicatorTextRect.height()) / 2 + getIndicatorPaddingTop() - getIndicatorPaddingBottom();
        paint.setColor(getIndicatorTextColor());
        int angle = 0;
        // The pivot is the center of the unrotated text bounds, so the label turns in place.
        float centerTextX = textX + indicatorTextRect.width() / 2f;
        float centerTextY = textY - indicatorTextRect.height() / 2f;
        if (textOrientation == 1){

            // Bar orientation 1 turns the text 90 degrees clockwise and 2 turns it 90 degrees
            // counterclockwise. Any other orientation leaves the text unrotated even in vertical
            // mode.
            if (verticalSeekBar.getOrientation() == 1){
                angle = 90;
            }else if (verticalSeekBar.getOrientation() == 2){
                angle = -90;
            }
        }

        if (angle != 0){
            canvas.rotate(angle, centerTextX, centerTextY);//rotate screen
        }

        canvas.drawText(text, textX, textY, paint);

        // Rotating back by the same angle around the same pivot returns the canvas to its prior
        // state for later drawing.
        if (angle != 0){
            canvas.rotate(-angle, centerTextX, centerTextY);//restore screen
        }

    }
}
