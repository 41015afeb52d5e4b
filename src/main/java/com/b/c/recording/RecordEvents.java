package com.b.c.recording;

import com.dallatec.storage.SessionInfo;

import java.io.IOException;

/**
 * Event types of a recording.
 */
public final class RecordEvents {
	/**
	 * What a recording session does with the recorder's data.
	 */
	public interface SessionHandler {
		void startSession(SessionInfo sessionInfo) throws IllegalArgumentException, IOException;

		void stopSession() throws IOException;

		void writeData(int channel, byte[] data) throws IOException;

		void requestFlush();

		void flush() throws IOException;
	}
}
