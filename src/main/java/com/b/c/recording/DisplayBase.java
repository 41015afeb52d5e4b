package com.b.c.recording;

import java.io.IOException;

/**
 * Base of the readers that replay an event queue: dispatch attaches the queue at its current
 * write position, start runs advance about every 10 ms on a thread of its own until stop.
 */
public abstract class DisplayBase {
	public String name = "DisplayBase";
	public int capacity;
	protected EventSource mainBuffer;
	protected final EventRing events = new EventRing();
	protected int index;
	protected final EventQueue.Clock lastRead = new EventQueue.Clock();
	protected long baseTime;
	private volatile boolean running = false;
	private Thread thread;

	public void dispatch(EventQueue queue) {
		mainBuffer = queue;
		synchronized (queue) {
			index = queue.position();
			lastRead.timestamp = queue.sequence();
			baseTime = queue.clock().timestamp;
		}
	}

	public void start() {
		if (running || mainBuffer == null) {
			return;
		}
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (running) {
					advance();
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, name);
		thread.start();
	}

	public void stop() {
		running = false;
		Thread t = thread;
		thread = null;
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		try {
			reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void reset() throws IOException {
		index = 0;
		lastRead.timestamp = 0;
		baseTime = 0;
	}

	public abstract void advance();
}
