// RulerView stand-in (small working replacement of the ruler widget): a horizontal ruler the user drags or flings
// to pick a value between min and max in steps; the value under the centre mark is reported while it changes.
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Keeps the selection as a pixel offset from the min tick, with one step every 8 dp, and rounds
 * offset/gap to the nearest tick index. For example, min 0 and step 0.5 with an offset of 5 gaps
 * give index 5, which is 2.5. The listener fires only when that index changes, so a drag within
 * one tick reports nothing. Flings run through a Scroller clamped to the ruler's ends and then
 * snap to the nearest tick. Every tenth tick is drawn long and labelled, and setValue clamps the
 * selection without calling the listener.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    /** Ticks between two labelled long ticks. */
    private static final int LABEL_EVERY = 10;

    private float minValue = 0;
    private float maxValue = 100;
    private float step = 1;
    private int decimals;
    /** Distance in pixels from the min tick to the value under the centre mark. */
    private float offset;
    private int lastIndex = -1;
    private float lastX;

    private final float gap;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFling;
    private final int maxFling;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        gap = 8 * density;
        tickPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.rgb(0x2E, 0xB8, 0x72));
        markPaint.setStrokeWidth(3 * density);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    /** Shows the ruler from min to max in steps, with selected under the centre mark. Tells no listener. */
    public void setValue(float selected, float min, float max, float step) {
        this.minValue = min;
        this.maxValue = max;
        this.step = step;
        this.decimals = decimalsOf(step);
        scroller.forceFinished(true);
        float clamped = Math.max(min, Math.min(max, selected));
        lastIndex = Math.round((clamped - min) / step);
        offset = lastIndex * gap;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private static int decimalsOf(float step) {
        int d = 0;
        float s = step;
        while (d < 4 && Math.abs(s - Math.round(s)) > 1e-4f) {
            s *= 10;
            d++;
        }
        return d;
    }

    private int maxIndex() {
        return Math.round((maxValue - minValue) / step);
    }

    private float valueAt(int index) {
        double scale = Math.pow(10, decimals);
        return (float) (Math.round((minValue + index * step) * scale) / scale);
    }

    private String label(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
    }

    private void moveTo(float newOffset) {
        offset = Math.max(0, Math.min(maxIndex() * gap, newOffset));
        int index = Math.round(offset / gap);
        if (index != lastIndex) {
            lastIndex = index;
            if (listener != null) {
                listener.onValueChange(valueAt(index));
            }
        }
        invalidate();
    }

    private void snap() {
        moveTo(Math.round(offset / gap) * gap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(offset + lastX - event.getX());
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    scroller.fling(Math.round(offset), 0, -Math.round(velocity), 0, 0, Math.round(maxIndex() * gap),
                            0, 0);
                    invalidate();
                } else {
                    snap();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX());
            if (scroller.isFinished()) {
                snap();
            } else {
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        float height = getHeight();
        int first = Math.max(0, (int) Math.floor((offset - center) / gap));
        int last = Math.min(maxIndex(), (int) Math.ceil((offset + center) / gap));
        for (int i = first; i <= last; i++) {
            float x = center + i * gap - offset;
            boolean labelled = i % LABEL_EVERY == 0;
            float tick = labelled ? height * 0.45f : i % (LABEL_EVERY / 2) == 0 ? height * 0.32f : height * 0.22f;
            canvas.drawLine(x, 0, x, tick, tickPaint);
            if (labelled) {
                canvas.drawText(label(valueAt(i)), x, tick + textPaint.getTextSize() * 1.3f, textPaint);
            }
        }
        canvas.drawLine(center, 0, center, height * 0.6f, markPaint);
    }
}
