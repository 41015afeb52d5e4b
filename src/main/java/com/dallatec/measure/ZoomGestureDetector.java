/*
 * Converts touch events into zoom calls on a ZoomListener. A two-finger move is classified by the
 * slope of each finger's own travel: both near horizontal zooms horizontally, both near vertical
 * zooms vertically, both diagonal zooms both axes, and whether the finger spread grew or shrank
 * picks in or out. A single press inside bounds zooms out in the left third and in within the
 * middle third. The last-seen coordinates persist between calls as the reference for the next
 * move.
 */
package com.dallatec.measure;

import android.graphics.RectF;
import android.view.MotionEvent;

public final class ZoomGestureDetector {
	public ZoomListener listener;

	private float lastX0 = -1f , lastY0 = -1f;
	private float lastX1 = -1f , lastY1 = -1f;
	private RectF bounds = new RectF( );
	long lastGestureTime = 0l;
	boolean enabled = true;

	final static int GESTURE_NONE = -1 , GESTURE_DOWN = 0 ,
			GESTURE_MOVE = 1 , GESTURE_POINTER = 2 , GESTURE_UP_ALT = 3 ,
			ACTION_NONE = -1 , ACTION_CANCEL = -2 , ACTION_RESET = -3;
	final static long DOUBLE_TAP_WINDOW_MS = 300 , LONG_WINDOW_MS = 900;

	private static boolean isUp( int event )
	{
		return ( event == GESTURE_MOVE );
	}

	private static boolean isCancel( int event )
	{
		return ( event == GESTURE_NONE );
	}

	private void setListener( ZoomListener listener )
	{
		this.listener = listener;
	}

	public final boolean onTouchEvent( MotionEvent event )
	{
		int action = event.getActionMasked( );

		// Moves are handled only once a press has set the primary coordinates; they start at -1.
		if( action == MotionEvent.ACTION_MOVE && ( lastX0 >= 0 || lastY0 >= 0 ) )
		{
			float x0 = event.getX( 0 ) , y0 = event.getY( 0 );

			// 处理两点触摸事件。
			if( event.getPointerCount( ) > 1 
					&& ( lastX1 >= 0 || lastY1 >= 0 ) 
					&& enabled )
			{
				float x1 = event.getX( 1 ) , y1 = event.getY( 1 );

				// 两个手指的当前触点之间的距离。
				float x = Math.abs( x0 - x1 ) , y = Math.abs( y0 - y1 );

				// 两个手指的上一个触点之间的距离。
				float lastX = Math.abs( lastX0 - lastX1 ) , lastY = Math.abs( lastY0 - lastY1 );

				// Slope of each finger's travel since the last event; 0.577 and 1.732 are the
				// tangents of 30 and 60 degrees. No horizontal travel divides by zero, giving
				// infinity, or NaN with no travel at all, which fails every comparison below.
				float degree0 = Math.abs( y0 - lastY0 ) / Math.abs( x0 - lastX0 ) , degree1 = Math.abs( y1 - lastY1 ) / Math.abs( x1 - lastX1 );

				// 记录当前坐标。
				lastX0 = x0;
				lastY0 = y0;
				lastX1 = x1;
				lastY1 = y1;

				// After a zoom fires, further zooms are suppressed for 300 ms while coordinates
				// keep updating.
				if( ( System.currentTimeMillis( ) - lastGestureTime ) < DOUBLE_TAP_WINDOW_MS )
					return false;

				// 两点均近似水平移动时，水平缩放。
				if( degree0 <= 0.577 && degree1 <= 0.577 )
				{
					float d = x / lastX;

					// d is the current spread over the spread at the last event; only a change
					// under about 10% per event counts, e.g. 105 / 100 zooms in while 120 / 100 is
					// ignored.
					if( d > 0.909 && d < 1.1 )
					{
						if( d > 1 )
						{
							listener.zoomInHorizontal( );
							
							lastGestureTime = System.currentTimeMillis( );
							return true;
						}
						else if( d < 1 )
						{
							listener.zoomOutHorizontal( );
							
							lastGestureTime = System.currentTimeMillis( );
							return true;
						}
					}
				}

				if( degree0 >= 1.732 && degree1 >= 1.732 )
				{
					float d = y / lastY;	

					if( d > 0.909 && d < 1.1 )
					{
						if( d > 1 )
						{
							listener.zoomInVertical( );
							
							lastGestureTime = System.currentTimeMillis( );
							return true;
						}
						else if( d < 1 )
						{
							listener.zoomOutVertical( );
							
							lastGestureTime = System.currentTimeMillis( );
							return true;
						}
					}
				}

				if( ( degree0 > 0.577 && degree0 < 1.732 ) && ( degree1 > 0.577 && degree1 < 1.732 ) )
				{
					// For diagonal travel the first finger's slope picks the axis whose spread is
					// compared.
					float d = 1;
					
					// 是否按照X运动
					if( degree0 <= 1 )
						d = x / lastX;
					else
						d = y / lastY;

					if( d > 0.909 && d < 1.1 )
					{
						if( d > 1 )
						{
							listener.zoomInBoth( );
							
							lastGestureTime = System.currentTimeMillis( );
							return true;
						}
						else if( d < 1 )
						{
							listener.zoomOutBoth( );
							
							lastGestureTime = System.currentTimeMillis( );
							return true;
						}
					}
				}

				// 记录当前坐标。
				lastX1 = x1;
				lastY1 = y1;
			}
			else if( event.getPointerCount( ) > 1 )
			{
				// A newly added second finger only has its position recorded, giving the next move
				// a reference.
				lastX1 = event.getX( 1 );
				lastY1 = event.getY( 1 );
			}

			// 记录当前坐标。
			lastX0 = x0;
			lastY0 = y0;

		}
		else if( action == MotionEvent.ACTION_DOWN )
		{
			lastX0 = event.getX( 0 );
			lastY0 = event.getY( 0 );

			if( enabled && bounds.contains( lastX0 , lastY0 ) )
			{
				// A press in the right third is consumed without a zoom call.
				if( lastX0 < ( bounds.left + bounds.width( ) / 3.0f ) )
					listener.zoomOutBoth( );
				else if( lastX0 < ( bounds.left + ( bounds.width( ) * 2.0f / 3.0f ) ) )
					listener.zoomInBoth( );

				return true;
			}

		}
		else if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP )
		{
			// Lifting sets all stored points to 0; only a secondary finger lifting marks the
			// primary as -1, which stops move handling until the next press.
			lastX0 = 0;
			lastY0 = 0;
			lastX1 = 0;
			lastY1 = 0;

			if( action == MotionEvent.ACTION_POINTER_UP )
			{
				lastX0 = -1;
				lastY0 = -1;
			}
		}

		return false;
	};

}
