/*
 * Clears the busy flag on the view's action gate when run.
 */
package com.dallatec.waveform;

final class ResetFlagRunnable implements java.lang.Runnable {
	private final EcgView view;

	ResetFlagRunnable(EcgView ecgView) {
		this.view = ecgView;
	}

	@Override
	public final void run() {
		this.view.actionGate.busy = false;
	}
}
