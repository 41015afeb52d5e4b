/*
 * Holds one replay request: a tag, a start record, a record count, and either a path or bytes.
 * fetchAndDeliver gets a reader through EcgFiles, and encodeRange reports that range to a
 * NullListener.
 */
package com.dallatec.file.test;

import com.dallatec.storage.CachedReader;
import com.dallatec.storage.DumpListener;
import com.dallatec.storage.EcgFiles;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.IOException;

/**
 * 回放的任务：获取数据--》拆分数据到记录信息--》返回信息 
 */
public final class ReplayTask {
	int dataId = 0;
	String tag;
	byte[] data;
	String path;
	short start;
	short length;
	DumpListener listener = new NullListener( this );
	
	public final void fetchAndDeliver() { 
		try  {
			CachedReader medfilereader = null;
			// path is checked first, so a task with both path and data set opens by path; with
			// neither set, encodeRange receives a null reader.
			if ( path != null ) {
				// Only a null result from this first call leads to opening with path.
				medfilereader = EcgFiles.openMed( tag, null );
				if ( medfilereader == null )
					medfilereader = EcgFiles.openMed( tag, path );
			}
			else if ( data != null ) {
				medfilereader = EcgFiles.openMedBytes( tag, null );
				if ( medfilereader == null )
					medfilereader = EcgFiles.openMedBytes( tag, data );
			}
			EcgFiles.encodeRange( medfilereader, start, length, listener );
		}
		catch ( UnknownFileException e ) { 
			e.printStackTrace();
		}
		catch ( UnsupportedVersionException e ) {
			e.printStackTrace();
		}
		catch ( IOException e ) {
			e.printStackTrace();
		} 
	}
	
	private void startFromPath( int sid, String tag, String path, short start ) throws UnknownFileException, UnsupportedVersionException, IOException {
		this.dataId = sid;
		this.tag = tag;
		this.data = null;
		this.path = path;
		this.start = start;
		this.length = 1;
		System.out.println("Datasid="+sid+":read--  tag="+tag+",start="+start+",len=1");
		new Thread( new FileDemoRunner( this ), String.valueOf( sid ) ).start();
	}
	
	/**
	 * Leaves path untouched, so a path set earlier still takes priority over these bytes in
	 * fetchAndDeliver.
	 */
	private void startFromBytes( int sid, String tag, byte[] bytes, short start ) throws UnknownFileException, UnsupportedVersionException, IOException {
		this.dataId = sid;
		this.tag = tag;
		this.data = bytes;
		this.start = start;
		this.length = 1;
		System.out.println("Datasid="+sid+":read--  tag="+tag+",start="+start+",len=1");
		new Thread( new BytesDemoRunner( this ), String.valueOf( sid ) ).start();
	}	
}
