/*
 * Turns GestureDetector callbacks into changes to the view. Single-finger scrolls are added to the
 * view's pending scroll amounts, flings pass the horizontal velocity to the view's scroller, and
 * single taps hit-test the mark finder to start a previous- or next-mark jump on a background
 * thread. Scroll and fling changes happen under the view's drawLock, the lock drawFrame holds
 * while consuming them.
 */
package com.dallatec.waveform;

import android.view.MotionEvent;

final class GestureHandler2 implements android.view.GestureDetector.OnGestureListener 
{
	GestureHandler2(EcgView eCGView)
	{
		view = eCGView;
	}
	
	private final EcgView view;

	@Override
	public final boolean onDown(MotionEvent downEvent) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent,
			float velocityX, float velocityY) {
		synchronized (this.view.drawLock) {
			this.view.scroller.onScrollDelta(velocityX);
		}
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent motionEvent) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float velX, float velY) 
	{
		// Events with more than one pointer are consumed without scrolling.
		if(e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
        {
            return true;
        } else
        {
        	synchronized (view.drawLock) {
				// The compound assignment narrows the float sum back to int, dropping any fraction
				// on each call.
				view.pendingScrollX += velX;
				view.pendingScrollY += velY;
			}
            return true;
        }
	}

	@Override
	public final void onShowPress(MotionEvent motionEvent) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent motionEvent) {
		int returnvalue = 0;
        EcgView ecgview = view;
        if(ecgview.markFinder != null)
        {
            Thread thread;
            returnvalue = ecgview.markFinder.hitTest(motionEvent);
            switch(returnvalue)
            {
            // Case 1 falls through to default and breaks, so every path returns false.
            case 1: // '\001'
                if(ecgview.actionGate.isReady())
                {
                    ecgview.actionGate.begin("\u8DF3\u8F6C\u5230\u4E0A\u4E00\u4E2A\u6807\u8BB0");
                    thread = new Thread(new PrevMarkJumper(ecgview), "read previous mark ");
                    thread.start();
                }
                // fall through

            default:
                break;

            case 2: // '\002'
                if(ecgview.actionGate.isReady())
                {
                    ecgview.actionGate.begin("\u8DF3\u8F6C\u5230\u4E0B\u4E00\u4E2A\u6807\u8BB0");
                    thread = new Thread(new NextMarkJumper(ecgview), "read next mark ");
                    thread.start();
                }
                return false;
            }
        }
        return false;
	}
}
