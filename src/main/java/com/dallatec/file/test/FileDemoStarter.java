/*
 * Runnable whose run starts the byte-based replay, ReplayDemo.runWithBytes.
 */
package com.dallatec.file.test;

final class FileDemoStarter implements Runnable { 
	@Override
	public final void run() {
		ReplayDemo.runWithBytes();
	}
}
