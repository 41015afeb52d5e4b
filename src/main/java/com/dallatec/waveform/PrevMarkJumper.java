/*
 * Runs on its own thread and moves the view to the frame count of the previous mark.
 */
package com.dallatec.waveform;

import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

/**
 * 跳转到上一个标记点
 */
final class PrevMarkJumper implements Runnable {

	final EcgView view;

	PrevMarkJumper(EcgView waveView) {
		this.view = waveView;
	}

	public final void run() {
		long offset = this.view.markFinder.previousMark.ecgCount;
		try {
			this.view.setOffsetPackageNum(offset);
		} catch (UnknownFileException e) {
			e.printStackTrace();
		} catch (UnsupportedVersionException e) {
			e.printStackTrace();
		}
		// Clearing busy lets actionGate accept the next tap, even after a caught exception.
		this.view.actionGate.busy = false;
	}
}
