// Baidu face SDK stand-in (face detection engine, not rebuilt): a detected face box (centre and side, in pixels,
// upright).
package com.baidu.idl.facesdk;

public class FaceInfo {
    public int mCenter_x;
    public int mCenter_y;
    public int mWidth;

    public FaceInfo(int centerX, int centerY, int width) {
        mCenter_x = centerX;
        mCenter_y = centerY;
        mWidth = width;
    }

    /**
     * The box's corners as x,y pairs: bottom-left, top-left, top-right, bottom-right (so 2,3 is the top-left
     * corner and 6,7 the bottom-right one).
     */
    public void getRectPoints(int[] points) {
        int half = mWidth / 2;
        int left = mCenter_x - half;
        int top = mCenter_y - half;
        int right = left + mWidth;
        int bottom = top + mWidth;
        int[] corners = {left, bottom, left, top, right, top, right, bottom};
        System.arraycopy(corners, 0, points, 0, corners.length);
    }
}
