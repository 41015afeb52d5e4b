/*
 * Holds one vertical measurement line's x pixel position and turns the pixel gap between two lines
 * into milliseconds using the display's msPerPixel.
 */
package com.dallatec.measure;

import com.dallatec.waveform.DisplaySettings;

public final class Marker {
	public int position;

	private int getPosition( )
	{
		return position;
	}

	private static int distance( Marker a , Marker b )
	{
		return Math.abs( a.position - b.position );
	}

	static int distanceMs( Marker a , Marker b , DisplaySettings settings )
	{
		return (int)Math.round( Math.abs( a.position - b.position )
				* settings.msPerPixel );
	}

	private void setPosition( int value )
	{
		position = value;
	}

	private void moveBy( int delta )
	{
		position += delta;
	}

}
