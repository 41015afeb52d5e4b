package com.b.c.recording;

import java.util.ArrayList;
import java.util.List;

/**
 * One chunk of a recording: its start time, session, flush count, file name, size in bytes and
 * files (data file, then the log file or null).
 */
public final class ChunkInfo {
	public long startTime;
	public long sessionId;
	public int flushCount;
	public String fileName;
	public long size;
	public final List<String> files = new ArrayList<String>();
}
