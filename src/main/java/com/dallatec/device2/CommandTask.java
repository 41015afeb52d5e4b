/*
 * Runs one queued command for a ControlCenter. It copies its two bytes into the controller's
 * commandState and protocolState, then passes the payload frame to onRawPacket.
 */
package com.dallatec.device2;

final class CommandTask implements Runnable {
	private final byte state;
	private final byte command;
	private final byte[] payload;
	final ControlCenter controller;

	CommandTask(ControlCenter controlCenter, byte state, byte command, byte[] payload) {
		this.controller = controlCenter;
		this.state = state;
		this.command = command;
		this.payload = payload;
	}

	@Override
	public final void run() {
        this.controller.commandState = this.state;
        this.controller.protocolState = this.command;
		this.controller.onRawPacket(this.payload);
	}
}
