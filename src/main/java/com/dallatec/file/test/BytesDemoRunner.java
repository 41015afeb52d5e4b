/*
 * Runs one ReplayTask's fetchAndDeliver on the thread that executes this runnable.
 */
package com.dallatec.file.test;

final class BytesDemoRunner implements Runnable { 
	final ReplayTask task;
	BytesDemoRunner( ReplayTask task ) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.fetchAndDeliver();
	}
}
