package com.dallatec.device.command;

/**
 * One command sent to the device: the task that sends its frame runs when the request is made;
 * the request is done once the acknowledgement completes it.
 */
public final class CommandRequest implements PendingTask {
	final byte command;
	final long timeout;
	private volatile boolean done = false;
	private volatile boolean finished = false;

	public CommandRequest(Runnable task, byte command, long timeout) {
		this.command = command;
		this.timeout = timeout;
		task.run();
	}

	@Override
	public final void complete() {
		if (!finished) {
			done = true;
		}
	}

	public final boolean isDone() {
		return done;
	}

	public final boolean isSuccessful() {
		return done;
	}

	/** No completion counts after this. */
	public final void finish() {
		finished = true;
	}
}
