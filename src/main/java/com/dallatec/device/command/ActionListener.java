package com.dallatec.device.command;

/**
 * Connection events of a device controller.
 */
public interface ActionListener {
	void onConnected();

	void onStarted();

	void onDisconnected();
}
