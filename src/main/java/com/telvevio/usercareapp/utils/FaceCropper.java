/*
 * Cuts rectangles out of an image held as one int per pixel, stored row after row with the row
 * width passed in. adjustRect clamps each rectangle to the image before any copy.
 */
package com.telvevio.usercareapp.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.baidu.idl.facesdk.FaceInfo;

public class FaceCropper {

    public static Bitmap getFace(int[] src, FaceInfo info, int srcWidth) {
        int[] rectPoints = new int[8];
        info.getRectPoints(rectPoints);
        int x0 = rectPoints[2];
        int y0 = rectPoints[3];
        int x1 = rectPoints[6];
        int y1 = rectPoints[7];
        // The box is 1.5 times the x spread and twice the y spread of the two points and is
        // centred on the face centre; its height is then cut to four fifths with the top kept.
        // Points (100,100) and (200,200) with centre (150,150) give the rectangle (75,50,225,210).
        int w = (x1 - x0) * 3 / 2;
        int h = (y1 - y0) * 2;
        int x = (int) (info.mCenter_x - w / 2);
        int y = (int) (info.mCenter_y - h / 2);
        h = h * 4 / 5;

        int left = Math.max(x, 0);
        int top = Math.max(y, 0);

        Rect rect = new Rect(left, top, left + w, top + h);

        adjustRect(src, srcWidth, rect);

        // The offset top*width+left and the stride srcWidth make the bitmap read only the clamped
        // rectangle.
        return Bitmap.createBitmap(src, srcWidth * rect.top + rect.left, srcWidth, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
    }

    public static int[] crop(int[] src, int width, Rect rect) {
        adjustRect(src, width, rect);
        int[] target = new int[rect.width() * rect.height()];
        for (int i = rect.top; i < rect.bottom; i++) {
            int srcPos = i * width;
            try {
                System.arraycopy(src, rect.left + srcPos, target, rect.width() * (i - rect.top), rect.width());
            } catch (Exception e) {
                e.printStackTrace();
                // If a row copy fails, the whole source array is returned instead of a partial
                // crop.
                return src;
            }
        }
        return target;
    }

    public static void adjustRect(int[] src, int width, Rect rect) {
        rect.left = Math.max(rect.left, 0);
        rect.top = Math.max(rect.top, 0);
        rect.right = Math.min(rect.right, width);
        // The row count comes from the array length, so width must be nonzero.
        int height = src.length / width;
        rect.bottom = Math.min(rect.bottom, height);
        // sort swaps edges where needed so that left ≤ right and top ≤ bottom.
        rect.sort();
    }
}
