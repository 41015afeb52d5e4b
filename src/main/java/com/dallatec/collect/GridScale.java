package com.dallatec.collect;

/**
 * Subclasses set the scale fields, and all three stay 0 until then.
 */
public abstract class GridScale {

    protected float zoom;
    protected float xScale;
    protected float yScale;

    // 除以 X 轴缩放比例
    private float divideByXScale(float value) {
        // Float division by a zero scale gives Infinity or NaN rather than an exception.
        return value / this.xScale;
    }



    private static float divide(float a, float b) {
        return a / b;
    }

    private float divideByYScale(float value) {
        return value / this.yScale;
    }

    private static float multiplyValues(float a, float b) {
        return a * b;
    }

    /**
     * 乘以 Y 轴缩放比例
     *
     * @param value 输入值
     * @return 乘以 yScale 后的结果
     */
    private float multiplyByYScale(float value) {
        return value * this.yScale;
    }

    /**
     * 静态乘法方法
     *
     * @param a 第一个参数
     * @param b 第二个参数
     * @return 它们的乘积
     */
    private static float multiplyPair(float a, float b) {
        return a * b;
    }

    private float multiplyByXScale(float value) {
        return value * this.xScale;
    }

    /**
     * 获取缩放级别
     */
    public final float getZoom() {
        return this.zoom;
    }

    /**
     * 获取 X 轴缩放因子
     */
    public final float getXScale() {
        return this.xScale;
    }

    /**
     * 获取 Y 轴缩放因子
     */
    public final float getYScale() {
        return this.yScale;
    }


}
