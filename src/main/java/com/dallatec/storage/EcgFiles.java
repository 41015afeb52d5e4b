/*
 * Turns the bytes held by a CachedReader into calls on caller-supplied sinks. Each encode method
 * rewinds the reader, reads all of it or a start-to-end range, and passes the bytes to writeBytes.
 * writeBytes builds a fresh EncodeWriter around a PacketDispatcher whose sinks are set from its
 * arguments. The open methods get a reader from ReaderManagerLocked and call prepare on it once
 * before returning it.
 */
package com.dallatec.storage;

import com.dallatec.storage.cache.ReaderManagerLocked;
import com.dallatec.file.codec.DataSink;
import com.dallatec.file.codec.EncodeWriter;
import com.dallatec.file.codec.Listener;
import com.dallatec.file.codec.PacketDispatcher;
import com.dallatec.file.codec.RecordListener;
import com.dallatec.file.codec.SampleSink;
import com.dallatec.file.codec.SettingsSink;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.IOException;

public final class EcgFiles
{

	/**
	 * Returns -1 for a null reader, otherwise the number of bytes read and dispatched. The rewind
	 * makes the read start from the beginning whatever earlier reads consumed.
	 */
	private static int encodeReader(CachedReader reader, SampleSink sampleSink,
		DataSink dataSink, SettingsSink settingsSink,
		RecordListener recordListener, Listener listener)
		throws IOException, UnknownFileException, UnsupportedVersionException
	{
		if (reader == null) {
			return -1;
		}
		reader.rewind();
		byte[] data = reader.readAll();
		writeBytes(data, sampleSink, dataSink, settingsSink, recordListener,
			listener);
		return data.length;
	}

	/**
	 * The single DumpListener fills all five sink slots, so it must implement every sink interface
	 * that writeBytes takes.
	 */
	private static int encodeHandler(CachedReader reader, DumpListener handler)
		throws IOException, UnknownFileException, UnsupportedVersionException
	{
		if (reader == null) {
			return -1;
		}
		reader.rewind();
		byte[] data = reader.readAll();
		writeBytes(data, handler, handler, handler, handler, handler);
		return data.length;
	}

	/**
	 * Unlike encodeReader there is no null check, so a null reader fails at rewind with a
	 * NullPointerException.
	 */
	private static int encodeRangeWith(CachedReader reader, short start, short end,
		SampleSink sampleSink, DataSink dataSink, SettingsSink settingsSink,
		RecordListener recordListener, Listener listener)
		throws IOException, UnknownFileException, UnsupportedVersionException
	{
		reader.rewind();
		byte[] data = reader.readRange(start, end);
		writeBytes(data, sampleSink, dataSink, settingsSink, recordListener,
			listener);
		return data.length;
	}

	/**
	 * The returned length is the size of the slice readRange produced, not the size of the whole
	 * file.
	 */
	public static int encodeRange(CachedReader reader, short start, short end,
		DumpListener handler)
		throws IOException, UnknownFileException, UnsupportedVersionException
	{
		reader.rewind();
		byte[] data = reader.readRange(start, end);
		writeBytes(data, handler, handler, handler, handler, handler);
		return data.length;
	}

	/**
	 * A null from the manager is returned as is, without prepare; a non-null reader is always
	 * prepared before the caller gets it.
	 */
	public static CachedReader openMed(String path, String key) throws UnknownFileException,
		UnsupportedVersionException, IOException
	{
		CachedReader reader = ReaderManagerLocked.openFile(path, key);
		if (reader == null) {
			return null;
		}
		reader.prepare();
		return reader;
	}

	public static CachedReader openMedBytes(String label, byte[] data)
		throws UnknownFileException, UnsupportedVersionException, IOException
	{
		CachedReader reader = ReaderManagerLocked.openByteArray(label, data);
		if (reader == null) {
			return null;
		}
		reader.prepare();
		return reader;
	}

	/**
	 * New dispatcher and encoder objects are made on each call, so no state carries over between
	 * calls. All sinks are assigned before encoder.write, the only call that feeds the data in.
	 */
	public static void writeBytes(byte[] data, SampleSink sampleSink,
		DataSink dataSink, SettingsSink settingsSink,
		RecordListener recordListener, Listener listener) throws IOException
	{
		PacketDispatcher dispatcher = new PacketDispatcher();
		EncodeWriter encoder = new EncodeWriter(dispatcher);
		dispatcher.settingsSink = settingsSink;
		dispatcher.recordListener = recordListener;
		dispatcher.waveListener = sampleSink;
		dispatcher.dataSink = dataSink;
		dispatcher.summaryListener = listener;
		encoder.write(data);
	}

}
