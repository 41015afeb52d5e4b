/*
 * Applies connection events to a ControlCenter on the handler's thread. Messages 6 and 5 notify
 * the action listener and then reset both state bytes and all timestamps. Message 4 notifies it
 * and records the start time used by getUptime.
 */
package com.dallatec.device2;

import android.os.Handler;
import android.os.Message;

final class ControlCenterHandler extends Handler {
	final ControlCenter controller;

	ControlCenterHandler(ControlCenter controlCenter) {
		this.controller = controlCenter;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default :
		// Ids 1, 2 and 3, and any unknown id, change no state.
		case 1 :
			break;
		case 2 : {
			if (this.controller.actionListener == null) return;
			break;
		}

		case 3 : {
			if (this.controller.actionListener == null) return;
			break;
		}

		case 6 : {
			if (this.controller.actionListener != null) {
				this.controller.actionListener.onConnected();
			}

			this.controller.commandState = -1;
			this.controller.protocolState = -1;
			this.controller.lastCheckTime = 0L;
			this.controller.lastActivityTime = 0L;
			this.controller.startTime = 0L;
			break;
		}

		case 4 : {
			if (this.controller.actionListener != null) {
				this.controller.actionListener.onStarted();
			}

			this.controller.startTime = System.currentTimeMillis();
			break;
		}

		case 5 : {
			if (this.controller.actionListener != null) {
				this.controller.actionListener.onDisconnected();
			}

			this.controller.commandState = -1;
			this.controller.protocolState = -1;
			this.controller.lastCheckTime = 0L;
			this.controller.lastActivityTime = 0L;
			this.controller.startTime = 0L;
			break;
		}
		}

	}
}
