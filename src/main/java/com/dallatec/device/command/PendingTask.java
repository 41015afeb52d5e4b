package com.dallatec.device.command;

/**
 * A command waiting for the device's acknowledgement (message 31 with 0).
 */
public interface PendingTask {
	void complete();
}
