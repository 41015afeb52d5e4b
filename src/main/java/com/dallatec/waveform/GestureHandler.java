package com.dallatec.waveform;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureHandler implements GestureDetector.OnGestureListener {

	final EcgView view;

	GestureHandler(EcgView waveView) {
		this.view = waveView;
	}

	public final boolean onDown(MotionEvent motionEvent) {
		return false;
	}

	public final boolean onFling(MotionEvent motionEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
		// Fling goes through drawLock, the same lock onScroll holds while changing pendingScrollX
		// and pendingScrollY.
		synchronized (this.view.drawLock) {
			this.view.scroller.onScrollDelta(velocityX);
		}
		return false;
	}

	public final void onLongPress(MotionEvent motionEvent) {
	}

	public final boolean onScroll(MotionEvent motionEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
		// Moves with more than one pointer are consumed without dragging, so a pinch does not also
		// scroll the wave.
		if (motionEvent.getPointerCount() > 1 || currentEvent.getPointerCount() > 1) {
			return true;
		}
		synchronized (this.view.drawLock) {
			this.view.pendingScrollX = (int) (((float) this.view.pendingScrollX) + distanceX);
			this.view.pendingScrollY = (int) (((float) this.view.pendingScrollY) + distanceY);
		}
		return true;
	}

	public final void onShowPress(MotionEvent motionEvent) {
	}

	public final boolean onSingleTapUp(MotionEvent motionEvent) {
		Thread thread;
		if (this.view.markFinder != null) {
			switch (this.view.markFinder.hitTest(motionEvent)) {
			case 1:
				// actionGate lets only one mark jump run at a time; a tap while one is running is
				// ignored. Hit 1 jumps back, hit 2 jumps forward.
				if (this.view.actionGate.isReady()) {
					this.view.actionGate.begin("跳转到上一个标记");
					thread = new Thread(new PrevMarkJumper(this.view), "read previous mark ");
				} else {
					return false;
				}
				break;
			case 2:
				if (this.view.actionGate.isReady()) {
					this.view.actionGate.begin("跳转到下一个标记");
					thread = new Thread(new NextMarkJumper(this.view), "read next mark ");
				} else {
					return false;
				}
				break;
			default:
				return false;
			}
			thread.start();
		}
		return false;
	}
}
