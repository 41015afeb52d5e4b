/*
 * Two static helpers: one turns any Drawable into a Bitmap, and the other formats the gap between
 * two millisecond timestamps as a relative Chinese label.
 */
package com.telvevio.uhcontrol.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 通用工具。
 */
public class CommonUtils {

    public static Bitmap drawableToBitamp(Drawable drawable) {
        // A BitmapDrawable already holds a bitmap, so that bitmap is returned directly without
        // drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic size is -1 for drawables that have none, and createBitmap throws for sizes
        // below 1, so both dimensions are clamped to at least 1 pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * time 距 now 多久：刚刚、N分钟前、N小时前、N天前。
     */
    public static String getCompareTime(long now, long time) {
        // Integer division truncates: a gap of 7,200,000 ms is 120 minutes and gives 2 hours,
        // while 119 minutes gives 1 hour. A time later than now gives a negative count, which
        // falls into the first branch.
        long minutes = (now - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }
}
