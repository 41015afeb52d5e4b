/*
 * Turns a stream of scroll deltas into continuous per-frame scrolling through ScrollCallback.
 * onScrollDelta runs a small state machine: a direction change restarts it, the first delta moves
 * it from idle to starting, the next same-direction delta makes it active, and a gap of more than
 * a second drops it back to idle. While active, each onFrame call scrolls by the callback's speed
 * times the seconds since the last frame, negated when moving right.
 */
package com.dallatec.measure;

import android.util.Log;

public final class ScrollController {
	public static final int DIRECTION_NONE = 0 , DIRECTION_LEFT = 1 ,
			DIRECTION_RIGHT = 2 , DIRECTION_UP = 3 , DIRECTION_DOWN = 4;
	final static int STATE_IDLE = 0 , STATE_STARTING = 1 , STATE_ACTIVE = 2;
	final static int SPEED_STEP = 10 , MS_PER_SECOND = 1000;

	private int state = STATE_IDLE;
	private long lastTimeMs = 0L;
	private int direction = DIRECTION_NONE;
	long lastFrameMs = 0L;
	private ScrollCallback callback;

	public interface ScrollCallback {
		void onScrollStart( );

		void scrollBy( float value );

		void onScrollStop( );

		void onScrollPause( );

		float getSpeed( );
	}

	public ScrollController( ScrollCallback callback )
	{
		this.callback = callback;
	}

	private synchronized void setDirection( int value )
	{
		direction = value;
	}

	private boolean isScrolling( )
	{
		return ( STATE_ACTIVE == state );
	}

	private void restart( )
	{
		reset( );
	}

	private void setStateActive( )
	{
		if( state != STATE_ACTIVE )
		{
			state = STATE_ACTIVE;
		}
	}

	private void setStateIdle( )
	{
		if( state != STATE_IDLE )
		{
			state = STATE_IDLE;
		}
	}

	/**
	 * 按距上一帧的时间推算滚动距离并回调。
	 */
	public final void onFrame( )
	{
		if( !isScrolling( ) )
			return;

		// Example: speed 100 and 50 ms since the last frame give 100 × 1.3 × 0.05 = 6.5, sent as
		// -6.5 when moving right; the first frame after a reset scrolls 0 because it only records
		// the time.
		float adjustedSpeed = callback.getSpeed( ) * 1.3f;
		long currentTime = System.currentTimeMillis( );

		if( lastFrameMs == 0 )
			lastFrameMs = currentTime;

		float delta = ( currentTime - lastFrameMs ) / 1000.0f;

		adjustedSpeed = adjustedSpeed * delta;

		lastFrameMs = currentTime;

		switch( direction )
		{
			case DIRECTION_NONE:
				break;
			case DIRECTION_RIGHT:
				adjustedSpeed *= -1;
				break;
			case DIRECTION_LEFT:
			case DIRECTION_UP:
			case DIRECTION_DOWN:
			default:
				break;
		}

		callback.scrollBy( adjustedSpeed );

	}

	public final void onScrollDelta( float value )
	{
		int currentDirection = 0;

		// A zero delta counts as rightward.
		if( value < 0 )
		{
			currentDirection = DIRECTION_LEFT;
		}
		else
		{
			currentDirection = DIRECTION_RIGHT;
		}

		long timestamp = System.currentTimeMillis( );
		// With no earlier delta the interval is exactly one second, which is not a timeout because
		// the test is strictly greater.
		long interval = lastTimeMs == 0 ? MS_PER_SECOND : ( timestamp - lastTimeMs );
		boolean timeout = interval > MS_PER_SECOND;
		boolean directionChanged = currentDirection != direction;

		setDirection( currentDirection );
		lastTimeMs = timestamp;

		// reset zeroes lastTimeMs again, so after a direction change the next delta is also timed
		// as a first one.
		if( directionChanged )
			reset( );

		if( timeout )
		{
			reset( );
			return;
		}

		switch( state )
		{
			case STATE_IDLE:
				state = STATE_STARTING;
				return;

			case STATE_STARTING:
				setStateActive( );
				return;

			case STATE_ACTIVE:
				setStateActive( );
				return;

			default:
				Log.e( getClass( ).getSimpleName( ) , "scrollXspeed 参数错误="
						+ state );
				reset( );
				return;
		}

	}

	/**
	 * Starts active scrolling at once, skipping the two-delta warm-up; values other than LEFT and
	 * RIGHT are ignored.
	 */
	public final void onScrollEvent( int event )
	{
		switch( event )
		{
			case DIRECTION_LEFT:
			case DIRECTION_RIGHT:
				setStateActive( );
				setDirection( event );
				break;

			default:
				break;
		}
	}

	public final void reset( )
	{
		if( state != STATE_IDLE )
		{
			state = STATE_IDLE;
		}

		lastTimeMs = 0L;
		lastFrameMs = 0L;

	}

}
