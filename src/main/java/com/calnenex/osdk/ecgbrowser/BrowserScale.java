package com.calnenex.osdk.ecgbrowser;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calnenex.osdk.ecgbrowser.grid.GridRenderer;

/**
 * The ECG paper both browsers draw on: millimetre grid (bold every 5 mm) and the scale from
 * samples (µV) to pixels: speed mm/s along, gain mm/mV up, at the screen's dots per inch.
 */
final class BrowserScale {
    float speed = 25f;
    float gain = 10f;
    int sample = 500;
    float dpi = 160f;
    final GridRenderer grid = new GridRenderer();
    final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    BrowserScale() {
        grid.colorMinor = Color.rgb(0xF4, 0xC7, 0xC7);
        grid.colorMajor = Color.rgb(0xE5, 0x8A, 0x8A);
        text.setColor(Color.DKGRAY);
        text.setTextSize(24f);
    }

    float pixelsPerMm() {
        return dpi / 25.4f;
    }

    /** Pixels from one sample to the next. */
    float step() {
        return speed * pixelsPerMm() / Math.max(sample, 1);
    }

    /** Pixels above the middle line for a value in µV. */
    float height(int microvolts) {
        return microvolts / 1000f * gain * pixelsPerMm();
    }

    void layout(int width, int height) {
        grid.width = width;
        grid.height = height;
        grid.top = 0;
        grid.bottom = height;
        grid.stepX = pixelsPerMm();
        grid.stepY = pixelsPerMm();
        grid.buildLines();
    }

    void drawLabels(Canvas canvas, boolean speedGain, boolean fps, float framesPerSecond) {
        float y = text.getTextSize();
        if (speedGain) {
            canvas.drawText(speed + "mm/s  " + gain + "mm/mV", 8f, y, text);
            y += text.getTextSize();
        }
        if (fps) {
            canvas.drawText(String.format(java.util.Locale.US, "%.0f fps", framesPerSecond), 8f, y, text);
        }
    }
}
