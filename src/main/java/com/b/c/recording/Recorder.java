/*
 * Drives recording from a packet source: it reads packets in time order from a circular index and
 * feeds them into per-channel encoders, which it writes into the RecordSession's current chunk.
 * start creates one encoder for each channel present in the SDK config. process and processPackets
 * pull packets until a quota of ECG packets is met or the data runs out. handlePacket dispatches
 * each packet by its type, and a new-file packet starts or rolls the session. After every
 * sampleRate ECG packets, all channels are drained into the chunk and the session is flushed. stop
 * closes the test log writer and the current chunk, then notifies the listener.
 */
package com.b.c.recording;

import com.ecgsdk.analysis.model.EcgAnalysis;
import com.ecgsdk.core.RecordUtils;
import com.ecgsdk.core.SdkConfig;
import com.ecgsdk.data.ChannelInfo;
import com.dallatec.storage.SessionInfo;
import com.ecgsdk.data.channel.AccAnalysisChannel;
import com.ecgsdk.data.channel.AccChannel;
import com.ecgsdk.data.channel.EcgAnalysisChannel;
import com.ecgsdk.data.channel.EcgChannel;
import com.ecgsdk.data.channel.TemperatureChannel;
import com.calnenex.config.Settings;
import com.calnenex.storage.ChunkWriter;
import com.dallatec.util.file.BufferedFileWriter;

import java.io.IOException;
import java.util.HashMap;

import test.com.TestLogger;

public class Recorder extends BaseRecorder {
	
	/**处理结果回调接口*/
	RecordSession session = new RecordSession();
	
	/**各通道的文件类*/
	private EcgChannel ecgChannel;			// ecg
	private AccChannel accChannel;			// acc
	private TemperatureChannel temperatureChannel;			// temp
	private EcgAnalysisChannel ecgAnalysisChannel;	// ecg analyz
	private AccAnalysisChannel accAnalysisChannel;	// acc analyz	
	
	/**采样率*/
	private int sampleRate	= 200;
	
	/**已记录的行数*/
	private int packetCount	= 0;
	
	/**
	 * Counts every Recorder built in this process and is used only to name each instance, e.g. the
	 * third one is named Recorder:3.
	 */
	public static long instanceCount = 0;
	
	public Recorder(){
		instanceCount++;
		name = Recorder.class.getSimpleName() + ":" + instanceCount;
		mode = 1;
	}
	
	private HashMap channelInfos;

	/**运动状态*/
	private short activity 		= 0;
	
	/**
	 * Synchronized, and a no-op once started. It rereads the sample rate on each start, and a
	 * channel encoder is created only when the config has an info entry for that channel.
	 */
	@Override
	public final synchronized void start() {
		Recorder.class.getSimpleName();
		new StringBuilder("start--").append(instanceCount);
		if(started)
			return;
		// 初始化各通道的文件类
		ready = true;
		SdkConfig conf = SdkConfig.getInstance();
		
		// 每次开始前读取配置的采样率
		sampleRate = conf.sampleRate;
		
		channelInfos = RecordUtils.getChannelInfos(conf);
		ChannelInfo info = (ChannelInfo) channelInfos.get("KEY_TYPE_INFO_ECG");
		if(info != null) {
			// The ECG encoder uses that channel's own rate, while the sampleRate field sets how
			// many ECG packets go into one write.
			ecgChannel = new EcgChannel(info.sampleRate);
		}
		info = (ChannelInfo) channelInfos.get("KEY_TYPE_INFO_ECG_ANALYSIS");
		if(info != null) {
			ecgAnalysisChannel = new EcgAnalysisChannel();
		}
		info = (ChannelInfo) channelInfos.get("KEY_TYPE_INFO_ACCELERATE");
		if(info != null) {
			accChannel = new AccChannel();
		}
		info = (ChannelInfo) channelInfos.get("KEY_TYPE_INFO_ACCELERATE_ANALYSIS");
		if(info != null) {
			accAnalysisChannel = new AccAnalysisChannel();
		}
		info = (ChannelInfo) channelInfos.get("KEY_TYPE_INFO_TEMPERATURE");
		if (info != null) {
			temperatureChannel = new TemperatureChannel();
		}
		
		packetCount = 0;
		super.start();
	}
	
	/**
	 * Sets the field on the session directly, since the session's own setter is private.
	 */
	public final void setListener(RecordListener listener) {
		session.listener = listener;
	}
	
	/**
	 * Restores the defaults that start and handlePacket rely on; sampleRate goes back to 200 and
	 * all channel encoders are dropped.
	 */
	@Override
	protected final void reset() throws IOException {
		super.reset();
		ready = true;
		channelInfos = null;
		ecgChannel = null;
		accChannel = null;
		temperatureChannel = null;
		ecgAnalysisChannel = null;
		accAnalysisChannel = null;
		sampleRate = 200;
		packetCount = 0;
		activity = 0;
	}
	
	@Override
	public final synchronized void stop() {
		super.stop();
		Recorder.class.getSimpleName();
		new StringBuilder("stop--").append(instanceCount);
		TestLogger logger = TestLogger.getInstance();
		// The shared test log writer is flushed, closed and cleared under its own lock so that
		// other writers do not use it halfway through. A close failure is printed, and the fields
		// are still reset.
		if (logger.logWriter != null) {
			BufferedFileWriter logWriter = logger.logWriter;
			if (logWriter.buffer != null) {
				logWriter.flushBuffer();
			}
			synchronized (logWriter.lock) {
				try {
					new StringBuilder("lastLineNum:").append(logWriter.lineCount).append(",Encoding")
							.append(logWriter.writer.getEncoding());
					logWriter.writer.flush();
					logWriter.writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				logWriter.lineCount = 0;
				logWriter.file = null;
				logWriter.buffer = null;
				logWriter.writer = null;
			}
		}
		
		// Performs the same steps as stopSession, but the IOException is printed here instead of
		// being thrown.
		try {
			session.closeChunk();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (session.listener != null) {
			session.listener.onRecordEnd(session.info);
		}
		session.recording = false;
		session.info = null;
	}
	
	@Override
	public final void process() {
		// The quota counts only ECG packets, so other packet types do not use it up.
		int amount = sampleRate;
		int read = 0;
		
		while (read < amount) {
			try {
				packet.reset();
				long startTime = source.readSample(readIndex, packet);
				// An empty slot, or a slot whose time is earlier than the last packet handled,
				// means no new data has arrived yet. For example, with lastTime 5000, a slot
				// stamped 3000 ends this call.
				if(packet.isEmpty() || startTime < cursor.lastTime) {
					return;
				}
				if(handlePacket(packet)) {
					read++;
				}
				cursor.lastTime = startTime;
				readIndex++;
				// ecg循环缓存队列的头坐标重定位
				if(readIndex >= source.getCount()) {
					readIndex = 0;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	private void write(int channel_num, byte[] data) throws IOException {
		// Null data from an empty encoder is skipped, and nothing is written unless the session is
		// recording.
		if(data == null) {
			return;
		}
		if(session.recording) {
			ChunkWriter writer = session.writer;
			// 写入数据
			if(writer.dataFile.accepts((byte)channel_num)) {
				writer.dataFile.write(data);
			}
			
			// 写入日志
			if(writer.logEnabled && writer.logFile.accepts((byte)channel_num)) {
				writer.logFile.write(data);
			}
		}
	}
	
	/**丢弃各通道缓存的数据*/
	private void discardChannelData() {
		if(ecgChannel != null) {
			ecgChannel.takeBytes();
		}
		if(accChannel != null) {
			accChannel.takeBytes();
		}
		if(temperatureChannel != null) {
			temperatureChannel.takeBytes();
		}
		if(ecgAnalysisChannel != null) {
			ecgAnalysisChannel.takeBytes();
		}
		if(accAnalysisChannel != null) {
			accAnalysisChannel.takeBytes();
		}
	}
	/**
	 * stop has to run before reset, because reset clears the encoders that stop's chunk closing
	 * does not need.
	 */
	private void stopAndReset() throws IOException {
		stop();
		reset();
	}
	/**写入各通道的数据并刷新会话*/
	private void writeChannels() throws IOException {
		byte[] bytes;
		if(ecgChannel != null) {
			bytes = ecgChannel.takeBytes();
			write(ecgChannel.channel, bytes);
		}
		
		if(accChannel != null) {
			bytes = accChannel.takeBytes();
			write(accChannel.channel, bytes);
		}
		
		if(temperatureChannel != null) {
			bytes = temperatureChannel.takeBytes();
			write(temperatureChannel.channel, bytes);
		}
		
		if(ecgAnalysisChannel != null) {
			bytes = ecgAnalysisChannel.takeBytes();
			write(ecgAnalysisChannel.channel, bytes);
		}
		
		
		if(accAnalysisChannel != null) {
			bytes = accAnalysisChannel.takeBytes();
			write(accAnalysisChannel.channel, bytes);
		}
		
		// Each flush adds 1 to the session duration, so duration counts completed batches of
		// sampleRate ECG packets.
		flushSession();
		
	}
	private void flushSession() throws IOException {
		session.flush();
	}
	/**读取并处理数据包，直到处理了count个心电包或没有新数据，返回处理的心电包数*/
	private int processPackets(int count) throws IOException {
		// Works like process, but returns how many ECG packets were handled, which may be fewer
		// than count when the data runs out.
		int handled = 0;
		while (handled < count) {
			packet.reset();
			long startTime = source.readSample(readIndex, packet);
			if(packet.isEmpty()) {
				return handled;
			}
			if(startTime < cursor.lastTime) {
				return handled;
			}
			if(handlePacket(packet)) {
				handled++;
			}
			cursor.lastTime = startTime;
			readIndex++;
			if(readIndex >= source.getCount()) {
				readIndex = 0;
			}
		}
		return handled;
	}
	/**处理一个数据包，记录中收到心电包时返回true*/
	private boolean handlePacket(Packet current) throws IOException {
		// While recording, every packet type is handled; when not recording, only a new-file
		// packet has any effect.
		int dataType = current.type;
		if(session.recording) {
			if(current.isNewFile()) {
				// Buffered bytes are dropped so that data from before the new chunk is not written
				// into it.
				discardChannelData();
				SessionInfo info = (SessionInfo) current.data;
				// This goes to the next hourly chunk, because the session is already recording.
				session.startSession(info);
				TestLogger.getInstance();
				session.writer.getDataFilePath();
				TestLogger.markNewFile();
				return false;
			}
			// Types 0, 1 and 2 are counted as ECG packets even when there is no ECG encoder.
			if(dataType == 0 || dataType == 1 || dataType == 2) {
				if(ecgChannel != null && current.data instanceof short[]) {
					short[] samples = (short[])current.data;
					short[] data = new short[samples.length];
					for(int i=0; i<data.length; i++) {
						// Each sample is shifted up by 2048, e.g. -100 is stored as 1948.
						data[i] = (short)(samples[i] + 2048);
					}
					ecgChannel.add(data);
					
					// 样本数增长
					packetCount++;
					if(packetCount >= sampleRate) {
						writeChannels();
						
						// 样本数清零
						packetCount = 0;
					}
				}
				return true;
			} else if(dataType == 21) {
				// Types 21, 22, 23 and 25 are accepted only when the matching encoder exists and
				// the payload has the expected Java type; otherwise they are silently dropped.
				if(temperatureChannel != null && current.data instanceof Short) {
					Short value = (Short)current.data;
					temperatureChannel.add(value.shortValue());
				}
			} else if(dataType == 22) {
				// Only the first three values are used as the three axes, and they are stored only
				// when acceleration is enabled in the settings.
				if(accChannel != null && Settings.accEnabled && current.data instanceof short[]) {
					short[] acc = (short[])current.data;
					accChannel.add(acc[0], acc[1], acc[2]);
				}
			} else if(dataType == 23) {
				if(ecgAnalysisChannel != null && current.data instanceof EcgAnalysis) {
					// The analysis takes the activity from the latest type-250 packet and is
					// written right away, not saved for the next batch.
					EcgAnalysis analysis = (EcgAnalysis)current.data;
					
					// 同步活动状态
					analysis.summary.activity = activity;
					
					ecgAnalysisChannel.add(analysis.summary);
					TestLogger.getInstance();
					TestLogger.markAnalysis();
					
					byte[] bytes = ecgAnalysisChannel.takeBytes();
					write(ecgAnalysisChannel.channel, bytes);
				}
			} else if(dataType == 25) {
				if(accAnalysisChannel != null && current.data instanceof double[]) {
					double[] values = (double[])current.data;
					// The five values are truncated to int before they are encoded.
					accAnalysisChannel.add((int)values[0], (int)values[1], (int)values[2], (int)values[3], (int)values[4]);
					write(accAnalysisChannel.channel, accAnalysisChannel.takeBytes());
				}
			} else if(dataType == 250) {
				// Only updates the activity that later ECG analysis packets will carry.
				activity = (short) ((int[])current.data)[0];
			} else if(dataType == -16777214) {
				session.requestFlush();
			}
			return false;
		}
		// When idle, a new-file packet starts a fresh session, because startSession takes its
		// not-recording path; all other packets are ignored.
		if(current.isNewFile()) {
			new StringBuilder("dataCallBack---createfile    tdata.packageNum=").append(current.packageNum);
			discardChannelData();
			SessionInfo info = (SessionInfo) current.data;
			session.startSession(info);
			TestLogger.getInstance();
			session.writer.getDataFilePath();
			TestLogger.markNewFile();
		}
		return false;
	}
	boolean ready = true;
	Header header = null;
}
