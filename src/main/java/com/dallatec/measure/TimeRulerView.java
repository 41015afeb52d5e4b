/*
 * Draws a ruler of five draggable vertical markers across a rectangle and labels the four gaps
 * between neighbouring markers in milliseconds. A press picks the nearest marker and sets a 100 px
 * wide hit rectangle around it; move events inside that rectangle drag the marker between its
 * neighbours and refresh intervalValues through updateIntervals. draw paints the lines, the gray
 * outline of the selected marker and the labels, in that order, with one shared Paint whose
 * settings carry over between steps.
 */
package com.dallatec.measure;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dallatec.waveform.DisplaySettings;

public final class TimeRulerView {
	DisplaySettings settings;

	public Rect bounds;
	public Marker[] markers;
	/**
	 * intervalValues[i] is the time between markers i and i + 1, so it has one entry fewer than
	 * markers.
	 */
	public int[] intervalValues;

	public Rect hitRect;
	public Paint paint = new Paint( );

	final static int MARKER_SLOT_0 = 0 , MARKER_SLOT_1 = 1 ,
			MARKER_SLOT_2 = 2 , MARKER_SLOT_3 = 3 , MARKER_SLOT_4 = 4 ,
			MARKER_COUNT = 5 , COLOR_BLACK = Color.BLACK;

	public int selectedIndex = -1;

	final static int RULER_HEIGHT = 380;

	public final static int DEFAULT_SCALE = 100;

	final static String UNIT_MS = "ms";

	public TimeRulerView( DisplaySettings settings ,Rect bounds )
	{
		this.bounds = bounds;
		this.hitRect = new Rect( );
		this.settings = settings;
		markers = new Marker[ MARKER_COUNT ];

		paint.setColor( COLOR_BLACK );
		paint.setStyle( Style.STROKE );
		paint.setStrokeWidth( 2 );

		// Even spread with MARKER_COUNT + 1 gaps: a rectangle 600 px wide from 0 gives step 100
		// and markers at 100 through 500.
		int start = bounds.left , step = bounds.width( ) / ( MARKER_COUNT + 1 );

		for( int i = 0; i < markers.length; i++ )
		{
			markers[ i ] = new Marker( );
			markers[ i ].position = start + ( i + 1 ) * step;
		}

		intervalValues = new int[ MARKER_COUNT - 1 ];

		updateIntervals( );
	}

	private int getNearestIndex( int x )
	{

		// A touch farther than the width from every marker yields -1 and leaves the selection
		// unchanged.
		int delta = bounds.width( );
		int index = -1;

		// 距离相同时取靠后的标记线。
		for( int i = 0; i < markers.length; i++ )
		{
			int d = Math.abs( x - markers[ i ].position );
			if( d <= delta )
			{
				delta = d;
				index = i;
			}
		}
		return index;
	}

	private void selectNearestMarker( int x )
	{
		int index = getNearestIndex( x );

		if( index != -1 )
		{
			selectedIndex = index;
			hitRect.set( markers[ selectedIndex ].position - 50 , bounds.top ,
					markers[ selectedIndex ].position + 50 , bounds.bottom );
		}

		updateIntervals( );
	}

	public final boolean isMarkerSelected( )
	{
		return ( selectedIndex >= MARKER_SLOT_0 && selectedIndex < MARKER_COUNT );
	}

	public final boolean contains( int x , int y )
	{
		if( hitRect == null )
			return false;

		return hitRect.contains( x , y );
	}

	public void onTouch( MotionEvent event )
	{
		int x = (int)event.getX( );
		int y = (int)event.getY( );

		// Touches outside the ruler are ignored entirely, keeping the current selection.
		if( !bounds.contains( x , y ) )
			return;

		int left = 0 , right = 0;

		switch( event.getAction( ) )
		{
			case MotionEvent.ACTION_DOWN:
				if( !contains( x , y ) )
					selectNearestMarker( x );
				break;

			case MotionEvent.ACTION_MOVE:
				if( contains( x , y ) && isMarkerSelected( ) )
				{
					// Slot 0 travels from 50 px inside the left edge to marker 1, slot 4 from
					// marker 3 to 50 px past the right edge, and inner slots between their
					// neighbours, so a marker can reach but not pass a neighbour.
					left = ( selectedIndex > MARKER_SLOT_0 && selectedIndex < ( MARKER_COUNT - 1 ) ) ? markers[ selectedIndex - 1 ].position
							: ( ( selectedIndex == MARKER_SLOT_0 ) ? bounds.left
									+ 50
									: ( ( selectedIndex == ( MARKER_COUNT - 1 ) ) ? markers[ selectedIndex - 1 ].position
											: 0 ) );
					right = ( selectedIndex > MARKER_SLOT_0 && selectedIndex < ( MARKER_COUNT - 1 ) ) ? markers[ selectedIndex + 1 ].position
							: ( ( selectedIndex == MARKER_SLOT_0 ) ? markers[ selectedIndex + 1 ].position
									: ( ( selectedIndex == ( MARKER_COUNT - 1 ) ) ? bounds.right + 50
											: 0 ) );

					if( x >= left && x <= right )
					{
						markers[ selectedIndex ].position = x;
						hitRect.set( markers[ selectedIndex ].position - 50 ,
								bounds.top ,
								markers[ selectedIndex ].position + 50 ,
								bounds.bottom );

						updateIntervals( );
					}
				}
				break;

		}
	}

	/**
	 * Same limits as the MOVE branch of onTouch, without the hit rectangle check.
	 */
	private void dragMarker( int x )
	{
		if( isMarkerSelected( ) )
		{
			int realLeftSelection = 0 , realRightSelection = 0;
			if( selectedIndex > MARKER_SLOT_0 && selectedIndex < 4 )
			{
				realLeftSelection = markers[ selectedIndex - 1 ].position;
				realRightSelection = markers[ selectedIndex + 1 ].position;
			}
			else if( selectedIndex == MARKER_SLOT_0 )
			{
				realLeftSelection = bounds.left + 50;
				realRightSelection = markers[ selectedIndex + 1 ].position;
			}
			else if( selectedIndex == MARKER_COUNT - 1 )
			{
				realLeftSelection = markers[ selectedIndex - 1 ].position;
				realRightSelection = bounds.right + 50;
			}

			if( x >= realLeftSelection && x <= realRightSelection )
			{
				markers[ selectedIndex ].position = x;

				hitRect.set( markers[ selectedIndex ].position - 50 ,
						bounds.top , markers[ selectedIndex ].position + 50 ,
						bounds.bottom );

				updateIntervals( );
			}

		}
	}

	public final void updateIntervals( )
	{
		for( int i = 0; i < intervalValues.length; i++ )
		{
			intervalValues[ i ] = Marker.distanceMs( markers[ i ] ,
					markers[ i + 1 ] , settings );
		}
	}

	/**
	 * Sets no color, so the lines take whatever the shared paint holds: black from the constructor
	 * on the first frame and from drawLabels afterwards.
	 */
	private void drawMarkers( Canvas canvas )
	{

		int bottom = bounds.bottom , top = bounds.top , x;

		for( int i = 0; i < markers.length; i++ )
		{
			x = markers[ i ].position;
			canvas.drawLine( x , top , x , bottom , paint );
		}

	}

	private void clearSelection( )
	{
		hitRect = null;
		selectedIndex = -1;
	}

	private void drawSelection( Canvas canvas )
	{
		if( isMarkerSelected( ) )
		{
			paint.setColor( Color.GRAY );
			canvas.drawRect( hitRect , paint );
		}

	}

	private void drawLabels( Canvas canvas )
	{
		// Each interval label gets its own row; with a 400 px tall rectangle deltaY is 100 and
		// label i sits at top + 70 + 100·i.
		final int deltaY = bounds.height( ) / 4;

		paint.setTextSize( 20 );
		paint.setTextAlign( Align.CENTER );
		int distanceX = 0 , y = 0;
		paint.setColor( Color.BLACK );
		for( int i = 0; i < intervalValues.length; i++ )
		{
			// Each label is centred midway between its two markers: markers at 100 and 300 put it
			// at 200.
			distanceX = markers[ i ].position
					+ ( markers[ i + 1 ].position - markers[ i ].position ) / 2;
			y = bounds.top + i * deltaY + 20 + ( deltaY / 2 );

			canvas.drawText( intervalValues[ i ] + UNIT_MS , distanceX , y ,
					paint );

		}

	}

	/**
	 * The selection outline is drawn over the lines, and the labels last so they sit on top.
	 */
	public void draw( Canvas canvas )
	{
		drawMarkers( canvas );

		drawSelection( canvas );

		drawLabels( canvas );
	}

}
