/*
 * Builds one shared snapshot of the system display metrics on the first getInstance call and
 * derives text and millimetre units from it.
 */
package com.dallatec.collect;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸参数：密度、文字缩放密度与每毫米像素数。
 */
public final class ScreenMetrics {
    static ScreenMetrics instance;

    public final float density;
    public final float scaledDensity;
    public final float xdpi;

    private ScreenMetrics(DisplayMetrics metrics) {
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        // A non-positive xdpi falls back to 160 dpi times density, for example 320 at density 2.
        xdpi = metrics.xdpi > 0 ? metrics.xdpi : 160f * metrics.density;
    }

    public static synchronized ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics(Resources.getSystem().getDisplayMetrics());
        }
        return instance;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    /** 文字尺寸单位：4sp，三个单位为 12sp */
    public float getTextUnit() {
        return 4 * scaledDensity;
    }

    /** 一毫米的像素数 */
    public float getPixelsPerMm() {
        // There are 25.4 mm in an inch, so 320 dpi gives about 12.6 px per mm.
        return xdpi / 25.4f;
    }
}
