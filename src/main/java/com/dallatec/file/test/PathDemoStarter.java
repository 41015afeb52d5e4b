/*
 * Runnable whose run starts the path-based replay, ReplayDemo.runWithPaths.
 */
package com.dallatec.file.test;

final class PathDemoStarter implements Runnable {
	@Override
	public final void run() {
		ReplayDemo.runWithPaths();
	}
}
