package com.b.c.recording;

import java.io.IOException;

/**
 * Base of the writers that drain an event queue: dispatch attaches the queue at its current write
 * position, start runs process about every 100 ms on a thread of its own until stop.
 */
public abstract class BaseRecorder {
	public String name = "BaseRecorder";
	public int mode = 0;
	protected volatile boolean started = false;
	protected final Packet packet = new Packet();
	protected PacketSource source;
	protected int readIndex = 0;
	protected final Cursor cursor = new Cursor();
	private Thread thread;

	public void dispatch(EventQueue queue) {
		source = queue;
		synchronized (queue) {
			readIndex = queue.position();
			cursor.lastTime = queue.sequence();
		}
	}

	public void start() {
		if (started || source == null) {
			return;
		}
		started = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (started) {
					process();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, name);
		thread.start();
	}

	public void stop() {
		started = false;
		Thread t = thread;
		thread = null;
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	protected void reset() throws IOException {
		readIndex = 0;
		cursor.lastTime = 0;
	}

	public abstract void process();

	/** Sequence number of the last event read. */
	public static final class Cursor {
		public long lastTime;
	}
}
