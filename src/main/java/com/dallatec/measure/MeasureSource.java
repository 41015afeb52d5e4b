/*
 * Supplies the measure views with per-channel samples, channel count, strip width and vertical
 * offset.
 */
package com.dallatec.measure;

public interface MeasureSource {
	public int getmOffsetLeft( );

	public int getmOffsetY( );

	public short getSample( int channel , int index );

	public int getMeasureChannelsNum( );

	public int getMeasureSingleChannelWidth( );
}
