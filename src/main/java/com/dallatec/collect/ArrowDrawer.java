/*
 * Draws filled triangular markers on an Android Canvas inside a given bounding box. Each public or
 * private entry point forwards to drawArrowWithDirection with a direction constant and a color.
 * That method picks three vertices from the box, fills the closed triangle with the caller's
 * Paint, and then restores only the Paint's color. buildArrowPath computes the same vertices but
 * returns the Path instead of drawing it.
 */
package com.dallatec.collect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ArrowDrawer
{
	static final int DIR_UP = 0;

	static final int DIR_RIGHT = 1;

	static final int DIR_DOWN = 2;

	static final int DIR_LEFT = 3;

	/**
	 * The vertices follow the code, not the names. DIR_LEFT puts the base on the top edge and the
	 * apex at bottom-centre, and DIR_RIGHT puts the base on the bottom edge and the apex at
	 * top-centre. DIR_UP has its apex at left-middle and DIR_DOWN at right-middle. An unknown dir
	 * leaves all three vertices at (0,0), which gives an empty triangle.
	 */
	private static Path buildArrowPath(float left, float top, float right, float bottom, int dir)
	{
		Path result = new Path();
		result.setFillType(Path.FillType.WINDING);

		float a_x = 0;
		float a_y = 0;
		float b_x = 0;
		float b_y = 0;
		float c_x = 0;
		float c_y = 0;
		switch (dir)
		{

			case DIR_LEFT:
			{
				a_x = left;
				a_y = top;
				b_x = right;
				b_y = top;
				c_x = left + (right - left) / 2;
				c_y = bottom;
				break;
			}
			case DIR_RIGHT: {
				a_x = left;
				a_y = bottom;
				b_x = right;
				b_y = bottom;
				c_x = left + (right - left) / 2;
				c_y = top;
				break;
			}
			case DIR_UP:
			{
				a_x = left;
				a_y = top + (bottom - top) / 2;
				b_x = right;
				b_y = top;
				c_x = right;
				c_y = bottom;
				break;
			}
			case DIR_DOWN:
			{
				a_x = left;
				a_y = top;
				b_x = right;
				b_y = top + (bottom - top) / 2;
				c_x = left;
				c_y = bottom;
				break;
			}

		}
		result.moveTo(a_x, a_y);
		result.lineTo(b_x, b_y);
		result.lineTo(c_x, c_y);
		result.close();

		return result;
	}


	public static void drawArrow(Canvas cav, float left, float top, float right, float bottom, Paint paint)
	{
		// With box (0,0,20,10), this fills the triangle (0,10),(20,10),(10,0) in red.
		drawArrowWithDirection(cav, DIR_RIGHT, left, top, right, bottom, Color.RED, paint);
	}

	/**
	 * Repeats buildArrowPath's vertex table, so changing a shape in one method leaves the other
	 * unchanged. Afterwards the Paint keeps the FILL style; only its color is put back.
	 */
	public static void drawArrowWithDirection(Canvas cav, int dir, float left, float top, float right, float bottom, int color, Paint paint)
	{
		int originalColor = paint.getColor();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		path.setFillType(Path.FillType.WINDING);
		float a_x = 0;
		float a_y = 0;
		float b_x = 0;
		float b_y = 0;
		float c_x = 0;
		float c_y = 0;
		switch (dir)
		{

			case DIR_LEFT:
			{
				a_x = left;
				a_y = top;
				b_x = right;
				b_y = top;
				c_x = left + (right - left) / 2;
				c_y = bottom;
				break;
			}
			case DIR_RIGHT:
			{
				a_x = left;
				a_y = bottom;
				b_x = right;
				b_y = bottom;
				c_x = left + (right - left) / 2;
				c_y = top;
				break;
			}
			case DIR_UP:
			{
				a_x = left;
				a_y = top + (bottom - top) / 2;
				b_x = right;
				b_y = top;
				c_x = right;
				c_y = bottom;
				break;
			}
			case DIR_DOWN:
			{

				a_x = left;
				a_y = top;
				b_x = right;
				b_y = top + (bottom - top) / 2;
				c_x = left;
				c_y = bottom;
				break;
			}

		}
		path.moveTo(a_x, a_y);
		path.lineTo(b_x, b_y);
		path.lineTo(c_x, c_y);
		path.close();
		cav.drawPath(path, paint);
		// Restoring the saved color lets callers reuse the same Paint for later drawing without
		// inheriting red or white.
		paint.setColor(originalColor);
	}

	public static void drawArrowLeft(Canvas cav, float left, float top, float right, float bottom, Paint paint)
	{
		drawArrowWithDirection(cav, DIR_LEFT, left, top, right, bottom, Color.RED, paint);
	}

	/**
	 * The up and down variants draw in white, while the left and right ones draw in red.
	 */
	private static void drawArrowUp(Canvas cav, float left, float top, float right, float bottom, Paint paint)
	{
		drawArrowWithDirection(cav, DIR_UP, left, top, right, bottom, Color.WHITE, paint);
	}

	private static void drawArrowDown(Canvas cav, float left, float top, float right, float bottom, Paint paint)
	{
		drawArrowWithDirection(cav, DIR_DOWN, left, top, right, bottom, Color.WHITE, paint);
	}

}
