/*
 * Builds a .MED data file from an EcgSource. createFile writes the source header and a zero-short
 * placeholder. In mode 1 it also reserves a run of zero ints and opens a separate .index file.
 * writeData appends bytes, and writeIndexEntry records the current data position and counts
 * blocks. finishFile writes the count over the placeholder, appends the index contents and deletes
 * the index file. writeIndexedFile performs the same merge for a pair of files already on disk.
 * The synchronized methods share dataFile, indexFile and blockCount.
 */
package com.dallatec.storage;

import com.dallatec.storage.error.MissingIndexException;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

public final class MedRecordFile
{

	final static int INDEX_FLAG = 0x80000000;
	String label;
	/**
	 * Starts at -1, so the first writeIndexEntry brings it to 0; for example, three calls leave 2.
	 * Being a short, it wraps after 32767.
	 */
	short blockCount = -1;
	long dataLength;
	EcgSource source;
	BinaryFileWriter dataFile;
	BinaryFileWriter indexFile;
	/**
	 * This is a raw set of boxed Byte values, which is why isKnownByte looks up
	 * Byte.valueOf(value).
	 */
	HashSet knownBytes = new HashSet();

	private MedRecordFile(EcgSource source)
	{
		this.source = source;
		collectSourceBytes();
	}

	private void collectSourceBytes()
	{
		// The source's frameHeads must be non-null, or the constructor throws.
		byte[] sourceBytes = this.source.frameHeads;
		for (int i = 0; i < sourceBytes.length; i++)
			this.knownBytes.add(sourceBytes[i]);
	}

	private void setLabel(String label)
	{
		this.label = label;
	}

	private synchronized void writeIndexEntry(boolean flagged)
		throws IOException
	{
		if (this.indexFile != null) {
			// The position is cast to int and the high bit is then used as the flag, so only
			// positions below 2^31 stay distinct from flagged ones.
			int position = (int)this.dataFile.getPosition();
			// Flagged entries carry the high bit
			if (flagged)
				position |= -2147483648;
			this.indexFile.writeInt(position);
		}
		// The count goes up even when there is no index file, so other modes still count blocks.
		this.blockCount = (short)(1 + this.blockCount);
	}

	private synchronized void writeData(byte[] data)
		throws IOException
	{
		this.dataFile.writeBytes(data);
	}

	private boolean isKnownByte(byte value)
	{
		return this.knownBytes.contains(Byte.valueOf(value));
	}

	private String getFilePath()
	{
		return this.dataFile.file.getAbsolutePath();
	}

	private synchronized void createFile(String name)
		throws IOException
	{
		System.out.println("createFile  --name=" + name);

		this.dataFile = new BinaryFileWriter();
		this.dataFile.name = (this.label + " main ");

		boolean created = this.dataFile.createFile(name + ".MED");
		System.out.println("createFile  --createok=" + created);
		this.dataFile.open();
		byte[] header = this.source.toBytes();
		this.dataFile.writeBytes(header);
		// dataLength marks where the zero short below sits, so finishFile can seek back and
		// overwrite it with the block count.
		this.dataLength = header.length;
		this.dataFile.writeZeroShort();

		switch (this.source.mode) {

		case 1:

			// Only mode 1 reserves these zero ints and opens an index file; in other modes
			// indexFile stays null.
			for (int i = 0; i < 3600L; i++)
				this.dataFile.writeZeroInt();
			this.indexFile = new BinaryFileWriter();
			this.indexFile.name = (this.label + " index ");

			this.indexFile.createFile(name + ".index");
			this.indexFile.open();

			break;
		}
		this.dataFile.flush();
	}

	private synchronized void flushData()
		throws IOException
	{
		this.dataFile.flush();
	}

	// Writes the entry count and the contents of the separate .index file into the .MED file, then deletes the .index file
	private static void writeIndexedFile(String path)
		throws UnknownFileException, UnsupportedVersionException, IOException,
		MissingIndexException
	{
		File medFile = new File(path);
		if (!medFile.exists())
			throw new MissingIndexException(medFile);
		// The text after the last dot is swapped, so "rec.MED" becomes "rec.index". A path with no
		// dot makes lastIndexOf return -1, and subSequence then throws.
		String indexPath = path.subSequence(0, path.lastIndexOf('.'))
			+ ".index";
		File idxFile = new File(indexPath);
		if (!idxFile.exists())
			throw new MissingIndexException(idxFile);
		CachedReader reader = new CachedReader();
		reader.open(path);
		int offset = reader.frameCountOffset;
		reader.prepare();
		// Each entry takes 4 bytes, so a 40-byte index gives 10 entries; the result is cast to
		// short.
		short entryCount = (short)(idxFile.length() / 4L);
		BinaryFileWriter medWriter = new BinaryFileWriter();
		medWriter.openFile(medFile);
		// The count is written at frameCountOffset, and the index bytes follow directly from that
		// position onward.
		medWriter.seek(offset);
		medWriter.writeShort(entryCount);
		BinaryFileWriter indexWriter = new BinaryFileWriter();
		indexWriter.openFile(idxFile);
		long total = indexWriter.size();
		long copied = 0L;
		// Copies in 1024-byte chunks, writing only the bytes each read returned, and stops early
		// if read reports end of file.
		while (copied < total) {
			byte[] buffer = new byte[1024];
			int count = indexWriter.read(buffer);
			if (count == -1)
				break;
			copied += count;
			medWriter.writeBytesLength(buffer, count);
			medWriter.flush();
		}
		indexWriter.close();
		indexWriter.delete();
		medWriter.close();
	}

	// Writes the block count and appends the temporary index file to the data file
	private synchronized void finishFile()
		throws IOException
	{
		// The data file is reopened so the block count can be written over the placeholder at
		// dataLength, with the index bytes following it.
		this.dataFile.close();
		this.dataFile.open();
		this.dataFile.seek(this.dataLength);
		this.dataFile.writeShort(this.blockCount);
		if (this.indexFile != null) {
			this.indexFile.close();
			this.indexFile.open();
			this.indexFile.seek(0L);
			long total = this.indexFile.size();
			long copied = 0L;
			while (copied < total) {
				byte[] buffer = new byte[1024];
				int count = this.indexFile.read(buffer);
				if (count == -1)
					break;
				copied += count;
				this.dataFile.writeBytesLength(buffer, count);
				this.dataFile.flush();
			}
			this.indexFile.close();
			this.indexFile.delete();
			// Clearing the field means later writeIndexEntry calls only count and no longer write.
			this.indexFile = null;
		}
		this.dataFile.close();
	}

	private long getFileLength()
	{
		return this.dataFile.file.length();
	}

	private synchronized void closeFiles()
		throws IOException
	{
		// Deletes both files instead of finishing them, so nothing written so far is kept.
		this.dataFile.delete();
		if (this.indexFile != null)
			this.indexFile.delete();
	}

}
