/*
 * Callbacks for recording progress: start, each new chunk or session, and each chunk or session
 * end.
 */
package com.b.c.recording;

import com.dallatec.storage.SessionInfo;

public interface RecordListener {

	void onStarted();
	
	void onRecord(ChunkInfo record);
	
	void onRecord(SessionInfo info);
	
	void onRecordEnd(SessionInfo record);
	
	void onChunkEnd(ChunkInfo record);
}
