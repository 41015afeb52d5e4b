/*
 * Holds one recording's details: the start time doubles as the session id, plus the folder, a
 * duration, device details and the chunk list. The constructor sets only the start time, the id
 * and the directory; every other field keeps its default until something sets it.
 */
package com.dallatec.storage;

import com.b.c.recording.ChunkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次记录：开始时间（也是会话 id）、存放目录、时长（刷新次数，秒）、设备信息与各分段。
 */
public final class SessionInfo {
    public long sessionId;
    public long recordId;
    public long userId;
    public long startTime;
    public int duration;
    public String directory;
    public long timestamp;
    public boolean hasDevice;
    public String deviceName;
    public String deviceVersion;
    public String displayName;
    public final List<ChunkInfo> chunks = new ArrayList<ChunkInfo>();
    public int sizeKb;

    public SessionInfo(long startTime, String directory) {
        this.startTime = startTime;
        // sessionId starts equal to startTime, but the two are separate fields, so changing one
        // later leaves the other as it was.
        this.sessionId = startTime;
        this.directory = directory;
    }
}
