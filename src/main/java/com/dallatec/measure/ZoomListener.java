package com.dallatec.measure;

/**
 * Zoom steps reported by ZoomGestureDetector.
 */
public interface ZoomListener {
	void zoomInHorizontal( );

	void zoomOutHorizontal( );

	void zoomInVertical( );

	void zoomOutVertical( );

	void zoomInBoth( );

	void zoomOutBoth( );
}
