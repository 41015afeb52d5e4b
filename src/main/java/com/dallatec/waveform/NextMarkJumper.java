/*
 * Runs on its own thread and moves the view to the frame count of the next mark.
 */
package com.dallatec.waveform;

import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

/**
 *@类功能：  下一个标记点, 实现了runnable 接口
 */

final class NextMarkJumper implements Runnable {

	final EcgView view;

	NextMarkJumper(EcgView waveView) {
		this.view = waveView;
	}

	public final void run() {
		long offset = this.view.markFinder.nextMark.ecgCount;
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
