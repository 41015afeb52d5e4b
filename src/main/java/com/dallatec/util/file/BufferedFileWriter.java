/*
 * Appends text to a file through an in-memory buffer that is flushed in batches. The constructor
 * creates the file with a UTF-8 byte-order mark if it is missing and opens it for appending. Line
 * appends flush every maxLines lines, and field appends flush once the buffer reaches 10 KB of
 * characters. close flushes what is left and drops the file, buffer and writer references. Buffer
 * changes and flushes are done while holding lock.
 */
package com.dallatec.util.file;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;


public final class BufferedFileWriter {

	public static final String LINE_SEPARATOR = "\r\n";

	// Written once at the start of a newly created file
	static final byte[] UTF8_BOM = new byte[] { (byte) 0xef, (byte) 0xbb,
			(byte) 0xbf };

	long maxLines = 10;
	int bufferedCount = 0;
	public File file = null;
	public FileWriter writer = null;
	public Object lock = new Object();
	public long lineCount = 0;
	public StringBuffer buffer;
	String filePath;

	String tag;

	/**
	 * If opening fails, writer stays null and every later flush returns without writing, so
	 * appended text stays in memory only.
	 */
	public BufferedFileWriter(String fileName) {
		synchronized (lock) {
			file = new File(fileName);
			try {
				if (!file.exists()) {
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(UTF8_BOM);
					fos.close();
				}
				writer = new FileWriter(file, true);
				this.filePath = fileName;
			} catch (IOException e) {
				Log.e("FileToWrite", "create file failed.file name:" + fileName);
				e.printStackTrace();
			}
		}

	}

	/**
	 * maxLines must not be 0, since appendLine takes lineCount % maxLines.
	 */
	private void setMaxLines(long maxLines) {
		this.maxLines = maxLines;
	}

	/**
	 * Returns true when the directory already exists or mkdirs creates it, and false only when
	 * creation fails.
	 */
	private static boolean ensureDirectory(String directory) {
		File file = new File(directory);
		if (!file.exists()) {
			if (file.mkdirs()) {
				return true;
			} else {
				return false;
			}

		}
		return true;
	}

	private String getFilePath() {
		return filePath;
	}

	private void appendLine(String line) {
		synchronized (lock) {
			if (buffer == null) {
				buffer = new StringBuffer();
			}
			buffer.append(line);
			buffer.append(LINE_SEPARATOR);
			lineCount++;
			// With the default maxLines of 10, the buffer is written after the 10th, 20th, and
			// each later tenth line.
			if (lineCount % maxLines == 0) {
				flushBuffer();
			}
		}
	}

	private String getTag() {
		return tag;
	}

	private void appendTrackedLine(String line) {
		synchronized (lock) {
			if (buffer == null) {
				buffer = new StringBuffer();
			}
			buffer.append(line);
			buffer.append(LINE_SEPARATOR);
			lineCount++;
			if (lineCount % maxLines == 0) {
				flushBuffer();
			}
		}
	}

	private File getFile() {
		return file;
	}


	/**
	 * Fields are comma-terminated and counted in bufferedCount, not lineCount, so they never
	 * trigger the line-based flush.
	 */
	private void appendField(String value) {
		synchronized (lock) {
			if (buffer == null) {
				buffer = new StringBuffer();
			}
			buffer.append(value);
			buffer.append(',');
			bufferedCount++;
			if (buffer.length() >= 10 * 1024) {
				flushBuffer();
			}

		}
	}

	private long getLineCount() {
		return lineCount;
	}

	private void incrementLineCount() {
		lineCount++;
	}

	private void flushSynchronized() {
		synchronized (lock) {
			flushBuffer();
		}
	}

	/**
	 * Does not take lock itself; the callers in this class hold it. The buffer is cleared only
	 * after a successful write, so text that failed to write is retried on the next flush.
	 */
	public void flushBuffer() {
		if (buffer == null || writer == null) {
			return;
		}
		try {
			writer.write(buffer.toString());
			writer.flush();
			buffer = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private FileWriter getWriter() {
		return writer;
	}

	private boolean isClosed() {
		return (file == null && buffer == null && writer == null);
	}

	private static int defaultCount() {
		return 0;
	}

	private static void doNothing() {
	}

	/**
	 * After close, writer is null, so later appends only fill the buffer and nothing reaches disk.
	 */
	public final void close() {
		synchronized (lock) {
			if (buffer != null) {
				flushBuffer();
			}
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("lastLineNum:");
				sb.append(lineCount);
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lineCount = 0;
			file = null;
			buffer = null;
			writer = null;
		}
	}

}
