/*
 * Horizontal ProgressBar that draws itself as a reached bar, a percentage label and an unreached
 * bar along its vertical centre. Sizes and colours come from the HorizontalProgressBarWithNumber
 * attributes, with dp and sp defaults. onMeasure reserves height for the thicker bar or the text,
 * whichever is taller. onDraw places the label right after the reached part and clamps it at the
 * right edge.
 */
package app.com.yarun.kangxi.business.ui.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import app.com.yarun.kangxi.R;

/**
 * 水平进度条，进度处显示百分比：已完成段、百分比文字、未完成段
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    /**
     * Compared with the progress_text_visibility attribute: only 0, which is also the default,
     * turns the label on.
     */
    private static final int VISIBLE = 0;

    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mTextColor;
    protected int mTextSize;
    protected int mTextOffset;
    protected int mReachedBarHeight;
    protected int mReachedBarColor;
    protected int mUnReachedBarHeight;
    protected int mUnReachedBarColor;
    protected boolean mIfDrawText = true;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        mReachedBarHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, dp(2));
        mReachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, 0xFF1BB28C);
        mTextColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFF1BB28C);
        mTextOffset = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, dp(6));
        mTextSize = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, sp(10));
        mIfDrawText = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, VISIBLE) == VISIBLE;
        mUnReachedBarHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, dp(2));
        mUnReachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFE0E0E0);
        a.recycle();
        // Set once here because onMeasure and onDraw both measure text with this paint.
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers, whatever the measure mode. Height is padding plus
        // the larger of the two bar heights and the text height, then fitted to the height spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        int height = getPaddingTop() + getPaddingBottom() + Math.max(Math.max(mReachedBarHeight, mUnReachedBarHeight), textHeight);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.save();
        // The origin moves to the left padding on the vertical centre, so all bars are drawn at y
        // = 0.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);

        // A zero max gives a ratio of 0, and the percentage divides by at least 1, so neither
        // divides by zero. The percentage uses integer division: progress 33 of 200 gives 3300 /
        // 200 = 16, shown as 16%.
        float ratio = getMax() == 0 ? 0 : getProgress() * 1.0f / getMax();
        String text = getProgress() * 100 / Math.max(getMax(), 1) + "%";
        float textWidth = mIfDrawText ? mPaint.measureText(text) : 0;
        float reachedEnd = ratio * realWidth;
        boolean noUnreached = false;
        // Keeps the label inside the width. With realWidth 200, 95% and a 20 px label, 190 + 20 >
        // 200, so the label moves to start at 180 and the unreached bar is dropped.
        if (reachedEnd + textWidth > realWidth) {
            reachedEnd = realWidth - textWidth;
            noUnreached = true;
        }

        // Half the text offset separates the reached bar from the label, and the other half
        // separates the label from the unreached bar. With realWidth 200, 50%, offset 6 and a 20
        // px label, the reached bar runs 0 to 97, the label starts at 100, and the unreached bar
        // runs 123 to 200.
        float end = reachedEnd - (mIfDrawText ? mTextOffset / 2f : 0);
        if (end > 0) {
            mPaint.setColor(mReachedBarColor);
            mPaint.setStrokeWidth(mReachedBarHeight);
            canvas.drawLine(0, 0, end, 0, mPaint);
        }
        if (mIfDrawText) {
            mPaint.setColor(mTextColor);
            // Subtracting half of descent plus ascent, where ascent is negative, centres the
            // glyphs on the y = 0 axis.
            canvas.drawText(text, reachedEnd, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
        if (!noUnreached) {
            float start = reachedEnd + (mIfDrawText ? mTextOffset / 2f + textWidth : 0);
            mPaint.setColor(mUnReachedBarColor);
            mPaint.setStrokeWidth(mUnReachedBarHeight);
            canvas.drawLine(start, 0, realWidth, 0, mPaint);
        }
        canvas.restore();
    }

    private int dp(int value) {
        // The converted value is truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
