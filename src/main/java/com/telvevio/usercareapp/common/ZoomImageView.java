/*
 * Keeps every transform in one Matrix. fitCenter rebuilds it from the bitmap and view sizes and
 * records baseScale, and the pinch gesture and one-finger drags post changes onto it. After each
 * change keepInside corrects the position. fitCenter runs on setImage and on every size change, so
 * a resize discards any zoom.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片控件；图片先按控件大小居中完整显示
 */
public class ZoomImageView extends ImageView {

    /**
     * The zoom limit is a multiple of baseScale, so a fitted picture can grow to four times its
     * fitted size but never shrink below it.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float baseScale = 1f;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = currentScale() * factor;
                // Clamps the step so the result lands exactly on a limit. With baseScale 0.5,
                // current scale 1.8 and factor 1.2, the product 2.16 passes 0.5 × 4 = 2, so the
                // factor becomes 2 / 1.8 ≈ 1.11.
                if (scale < baseScale) {
                    factor = baseScale / currentScale();
                } else if (scale > baseScale * MAX_SCALE) {
                    factor = baseScale * MAX_SCALE / currentScale();
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    /**
     * 显示图片，并恢复为完整居中显示
     */
    public void setImage(Bitmap bm) {
        bitmap = bm;
        setImageBitmap(bm);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    private void fitCenter() {
        matrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio makes the whole bitmap fit. A 2000×1000 bitmap in a 1080×1920 view
            // gets min(0.54, 1.92) = 0.54, becomes 1080×540, and moves down by (1920 − 540) / 2 =
            // 690.
            baseScale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            matrix.postScale(baseScale, baseScale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * baseScale) / 2,
                    (getHeight() - bitmap.getHeight() * baseScale) / 2);
        }
        setImageMatrix(matrix);
    }

    private float currentScale() {
        // Only uniform scales and translations are ever posted, so the x scale entry is the zoom.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 图片比控件小的方向居中，比控件大的方向不露出空白 */
    private void keepInside() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Works per axis. A picture no larger than the view is centred; a larger one is pulled
        // back when an edge leaves a gap, so a left edge at 30 gives dx = −30.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger while no scale gesture is running. The last point is
                // updated either way, so the next single-finger move does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continues from the finger that stays down: if pointer 0 lifted, pointer 1 is
                // used, otherwise pointer 0.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }
}
