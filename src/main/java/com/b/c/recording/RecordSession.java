/*
 * Records one session as a series of chunk files, one chunk per hour offset from the session
 * start. startSession either creates the session state and opens the first chunk, or, if a session
 * is already running, closes the current chunk and opens the next hour's chunk. writeData routes
 * channel bytes into the current ChunkWriter, and flush advances per-chunk and per-session
 * counters. closeChunk appends the chunk's metadata to info.chunks, closes its files and reports
 * it; stopSession then reports the whole session and clears it. The fields info, writer,
 * recording, hourOffset and flushCount are shared by all these calls, and Recorder also reads and
 * sets them directly.
 */
package com.b.c.recording;

import com.ecgsdk.core.RecordUtils;
import com.ecgsdk.core.SdkConfig;
import com.ecgsdk.data.ChannelInfo;
import com.dallatec.storage.SessionInfo;
import com.calnenex.config.Settings;
import com.calnenex.storage.ChunkWriter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

public class RecordSession implements RecordEvents.SessionHandler {

	/** data info */
	SessionInfo info;

	/** listener */
	RecordListener listener;

	/** for flush info */
	int flushCount = 0;

	/** current chunk hour offset, start from 0 */
	int hourOffset = 0;

	/** data writer of current chunk */
	ChunkWriter writer = null;

	/** status */
	boolean recording = false;

	private void setListener(RecordListener listener) {
		this.listener = listener;
	}

	private static void ensureDirectory(String dirPath) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	private boolean isRecording() {
		return recording;
	}

	/**
	 * Requires info to be set. Resets the per-chunk flush counter, makes sure the session
	 * directory exists and opens a new ChunkWriter for the chosen channels. It then reports the
	 * chunk through onRecord(ChunkInfo).
	 */
	private void startRecord() throws IllegalArgumentException, IOException {
		flushCount = 0;

		// Each chunk starts a whole number of hours after the session, e.g. hourOffset 2 adds
		// 7,200,000 ms. The product is long arithmetic.
		long mTimeBase = info.startTime + hourOffset * 60L * 60 * 1000;
		RecordUtils.formatTime(mTimeBase, "%Y-%m-%d");
		// Every chunk of a session is written into the same info.directory.
		String dirPath = info.directory + "/";

		// prepare dir for data chunk
		ensureDirectory(dirPath);

		// prepare filename
		String fileNameBase = RecordUtils.formatTime(mTimeBase, "%H-%M-%S") + "-"
				+ UUID.randomUUID().toString();

		// leads
		HashMap leadstmp = RecordUtils.getChannelInfos(SdkConfig.getInstance());
		ChannelInfo mInfoAcc = (ChannelInfo) leadstmp.get("KEY_TYPE_INFO_ACCELERATE");
		ChannelInfo mInfoAccAnalysis = (ChannelInfo) leadstmp
				.get("KEY_TYPE_INFO_ACCELERATE_ANALYSIS");
		ChannelInfo mInfoEcg = (ChannelInfo) leadstmp.get("KEY_TYPE_INFO_ECG");
		ChannelInfo mInfoEcgAnalysis = (ChannelInfo) leadstmp
				.get("KEY_TYPE_INFO_ECG_ANALYSIS");
		ChannelInfo mInfoTemperature = (ChannelInfo) leadstmp
				.get("KEY_TYPE_INFO_TEMPERATURE");

		// Channels are added in a fixed order (ECG, ECG analysis, temperature, acceleration,
		// acceleration analysis), and any channel the config lacks is skipped.
		LinkedList<ChannelInfo> leadLists = new LinkedList<ChannelInfo>();

		if (mInfoEcg != null) {
			leadLists.add(mInfoEcg);
		}
		if (mInfoEcgAnalysis != null) {
			leadLists.add(mInfoEcgAnalysis);
		}
		if (mInfoTemperature != null) {
			leadLists.add(mInfoTemperature);
		}
		// Raw acceleration also needs Settings.accEnabled, while acceleration analysis does not.
		if (mInfoAcc != null && Settings.accEnabled) {
			leadLists.add(mInfoAcc);
		}
		if (mInfoAccAnalysis != null) {
			leadLists.add(mInfoAccAnalysis);
		}

		// chunk file
		writer = new ChunkWriter();
		writer.open(
				mTimeBase, dirPath, fileNameBase,
				Settings.getInstance().timestamp, getFactoryId(),
				(byte) 1,
				leadLists, Settings.getInstance().userId);

		// Built after open so that the writer's startTime and fileName are already filled in.
		ChunkInfo chunk = buildMeta();

		if (listener != null) {
			listener.onRecord(chunk);
		}

	}

	/**
	 * The old chunk is closed and reported before hourOffset grows, so the next chunk's base time
	 * is exactly one hour later than the previous one.
	 */
	private void restartRecord() throws IOException {
		closeChunk();
		hourOffset++;
		startRecord();
	}

	private static String getDeviceId() {
		return Settings.getInstance().deviceId;
	}

	/**
	 * Copies the id into a fixed 12-byte array, one char per byte using only the low 8 bits; a
	 * shorter id leaves zero bytes at the end. A null or empty setting falls back to a built-in
	 * id.
	 */
	private static byte[] getFactoryId() throws IllegalArgumentException {
		byte[] ret = new byte[12];
		String mFid = Settings.getInstance().factoryId;

		if (mFid == null || mFid.equals("")) {
			mFid = "A07130601001";
		}

		if (mFid == null || mFid.equals("")) {
			throw new IllegalArgumentException("no factoryid!");
		}

		char[] idChars = mFid.toCharArray();
		for (int i = 0; i < idChars.length; i++) {
			ret[i] = (byte) idChars[i];
		}

		return ret;
	}

	private static long getTimestamp() {
		return Settings.getInstance().timestamp;
	}

	private static byte[] getUserId() {
		return Settings.getInstance().userId;
	}

	/**
	 * Does nothing unless a writer exists and recording is on. Otherwise it performs the same info
	 * update as updateStatus and then closes the data file and, if enabled, the log file.
	 */
	private void saveChunk() throws IOException {
		if (writer == null) {
			return;
		}

		if (!recording) {
			return;
		}

		SdkConfig conf = SdkConfig.getInstance();

		// update info
		info.timestamp = Settings.getInstance().timestamp;
		info.hasDevice = (conf.device != null) ? true : false;
		info.deviceName = conf.deviceName;
		info.deviceVersion = conf.deviceVersion;
		info.displayName = conf.deviceName;
		long bytes = writer.getSize();
		ChunkInfo meta = buildMeta();
		info.chunks.add(meta);
		// Truncates to whole kilobytes, e.g. 1500 bytes gives 1.4648 KB, times 100 is 146, divided
		// by 100 is 1.46, and the int cast gives 1.
		info.sizeKb = (int) ((int) (bytes / 1024F * 100F) / 100F);

		ChunkWriter current = writer;

		current.finish();
		current.dataFile.close();
		if (current.logEnabled) {
			current.logFile.close();
		}
	}

	/**
	 * Needs a non-null writer. It refreshes the device fields of info from the SDK config and
	 * appends the current chunk's metadata to info.chunks.
	 */
	private void updateStatus() {

		SdkConfig conf = SdkConfig.getInstance();

		// update info
		info.timestamp = Settings.getInstance().timestamp;
		info.hasDevice = (conf.device != null) ? true : false;
		info.deviceName = conf.deviceName;
		info.deviceVersion = conf.deviceVersion;
		info.displayName = conf.deviceName;
		long bytes = writer.getSize();
		ChunkInfo meta = buildMeta();
		info.chunks.add(meta);
		info.sizeKb = (int) ((int) (bytes / 1024F * 100F) / 100F);
	}

	/**
	 * Returns null when there is no writer or no session. The files list always holds two entries:
	 * the data file path, then the log file path, or null when there is no log file.
	 */
	private ChunkInfo buildMeta() {

		if (writer != null && info != null) {

			ChunkInfo record = new ChunkInfo();

			record.startTime = writer.startTime;
			record.sessionId = info.sessionId;
			record.flushCount = flushCount;
			record.fileName = writer.fileName;
			record.size = writer.getSize();
			record.files.add(writer.getDataFilePath());
			record.files
					.add(writer.logFile != null ? writer.logFile.output.file
							.getAbsolutePath() : null);

			return record;
		}

		return null;
	}

	@Override
	public final void startSession(SessionInfo sessionInfo)
			throws IllegalArgumentException, IOException {

		// While already recording, the passed sessionInfo is ignored and the session just moves on
		// to its next hourly chunk.
		if (isRecording()) {
			restartRecord();
		} else {

			recording = true;

			hourOffset = 0;
			flushCount = 0;

			long startTime = System.currentTimeMillis();

			// A supplied SessionInfo is reused, but its startTime is overwritten with the current
			// time and its duration is reset to 0.
			info = (sessionInfo != null) ? sessionInfo : new SessionInfo(
					startTime, getDeviceId());
			info.duration = 0;
			info.startTime = startTime;

			// set current chunk info
			startRecord();

			// The listener receives the first chunk through startRecord before it receives the
			// session itself.
			if (listener != null) {
				listener.onRecord(info);
			}
		}

	}

	@Override
	public final void stopSession() throws IOException {
		// The final chunk is closed and reported before onRecordEnd, and info is cleared only
		// afterwards so the listener can still read it.
		closeChunk();

		// callback method
		if (listener != null) {
			listener.onRecordEnd(info);
		}

		recording = false;
		info = null;
	}

	/** closes the current chunk and reports it to the listener */
	final void closeChunk() throws IOException {
		// writer not closed yet
		if (writer != null && recording) {
			// update info
			updateStatus();
			// close writer
			writer.finish();
			// The writer field is kept after closing, so buildMeta below can still describe the
			// chunk that was just closed.
			writer.dataFile.close();
			if (writer.logEnabled) {
				writer.logFile.close();
			}
		}

		// Also runs when nothing is recording; the listener then gets metadata of the last writer,
		// or null if there was never one.
		ChunkInfo chunk = buildMeta();

		if (listener != null) {
			listener.onChunkEnd(chunk);
		}
	}

	@Override
	public final void writeData(int channel_num, byte[] data) throws IOException {
		if (!recording) {
			return;
		}

		// Each of the data and log files decides through accepts whether it stores this channel;
		// the channel number is narrowed to a byte.
		ChunkWriter current = writer;

		if (current.dataFile.accepts((byte) channel_num)) {
			current.dataFile.write(data);
		}

		// 写入日志
		if (current.logEnabled && current.logFile.accepts((byte) channel_num)) {
			current.logFile.write(data);
		}
	}

	@Override
	public final void requestFlush() {
		// only mark the request on the writer
		if (!recording) {
			return;
		}
		// Only sets a flag on the writer; the actual flushing is done by flush.
		writer.flushRequested = true;
	}

	@Override
	public final void flush() throws IOException {
		if (!recording) {
			return;
		}

		// flushCount is recorded in each later chunk's metadata and restarts at 0 with every
		// chunk. info.duration keeps growing across all chunks of the session.
		writer.flush();

		RecordSession.class.getSimpleName();
		new StringBuilder("flush --- mRecord.duration=").append(info.duration);
		flushCount++;

		// increase duration after a flush
		info.duration++;
	}
}
