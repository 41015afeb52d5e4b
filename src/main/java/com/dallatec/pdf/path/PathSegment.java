package com.dallatec.pdf.path;

/**
 * 一行中的一段折线：points 为 x、y 交替的毫米坐标，x 从波形区左边算起，y 以该行中心为 0、向上为正。
 */
public final class PathSegment {
	public final int row;
	public final float[] points;

	public PathSegment(int row, float[] points) {
		this.row = row;
		this.points = points;
	}
}
