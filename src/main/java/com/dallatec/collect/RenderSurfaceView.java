/*
 * Runs a background drawing loop tied to the surface lifecycle. surfaceCreated sets running,
 * starts a thread with the current name and then calls onRenderStart. The thread locks the canvas,
 * calls drawFrame, adds the optional frame-rate overlay and posts the result. surfaceDestroyed
 * clears running, waits briefly for the thread, then calls onRenderStop and then onRenderRelease.
 * The running flag is the only signal between the two threads.
 */
package com.dallatec.collect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * SurfaceView 绘制基类：表面建立后由绘制线程约每 20 毫秒调用一次 drawFrame，表面销毁时停止。
 */
public abstract class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volatile so the loop sees the change made by the thread that destroys the surface.
     */
    private volatile boolean running = false;
    private boolean showFps = false;
    private String name = "RenderSurfaceView";
    private Thread renderThread;
    private long frames = 0;
    private long fpsStart = 0;
    private float fps = 0;

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setShowFPS(boolean show) {
        showFps = show;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 按 MeasureSpec 得出尺寸，子类可改写 */
    protected int measureDimension(int defaultSize, int maxSize, int measureSpec) {
        // For example, a default of 300 under an AT_MOST 200 spec resolves to 200, and maxSize can
        // cap it further.
        return Math.min(View.resolveSize(defaultSize, measureSpec), maxSize);
    }

    public abstract void drawFrame(Canvas canvas);

    public abstract void onRenderStart();

    public abstract void onRenderStop();

    public abstract void onRenderPause();

    public abstract void onRenderResume();

    public abstract void onRenderRelease();

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        renderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                renderLoop();
            }
        }, name);
        renderThread.start();
        onRenderStart();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        Thread thread = renderThread;
        renderThread = null;
        // Skips the join when called on the drawing thread itself, which would otherwise wait for
        // its own end.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        onRenderStop();
        onRenderRelease();
    }

    private void renderLoop() {
        SurfaceHolder holder = getHolder();
        fpsStart = System.currentTimeMillis();
        while (running) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null when no surface is ready; the frame is skipped, but the
            // sleep still runs.
            if (canvas != null) {
                try {
                    drawFrame(canvas);
                    if (showFps) {
                        drawFps(canvas);
                    }
                } finally {
                    // Posted in finally so the canvas is released even if drawFrame throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void drawFps(Canvas canvas) {
        frames++;
        long now = System.currentTimeMillis();
        if (now - fpsStart >= 1000) {
            // The rate is measured over the elapsed span, for example 45 frames in 1100 ms gives
            // 40.9.
            fps = frames * 1000f / (now - fpsStart);
            frames = 0;
            fpsStart = now;
        }
        textPaint.setColor(Color.BLUE);
        textPaint.setTextSize(ScreenMetrics.getInstance().getTextUnit() * 3);
        // The baseline sits one text size plus 10 px down, so the top of the text is near 10 px.
        canvas.drawText(String.format("%.1f fps", fps), 10, textPaint.getTextSize() + 10, textPaint);
    }
}
