/*
 * Drives replay load runs. Each run sets ReaderManagerLocked's sleep, expiry and size values, then
 * for about five minutes picks a random file each second, opens it through EcgFiles and picks a
 * random start record. It then starts ten threads that each decode that one record through a
 * ReplayTask. runWithBytes supplies file contents loaded up front, runWithPaths supplies file
 * paths, and startDemos runs both at once, sharing random.
 */
package com.dallatec.file.test;

import com.dallatec.storage.CachedReader;
import com.dallatec.storage.EcgFiles;
import com.dallatec.storage.cache.ReaderManagerLocked;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

/**
 * 回放使用测试类
 */
public class ReplayDemo {

	/**
	 * Relative to the working directory; file names are appended directly, so the trailing slash
	 * is needed.
	 */
	static String basePath = "src/com/example/file/test/";
	public static Random random = new Random();
	
	private static int randomIndex( int range ) {
		return random.nextInt( range );
	}
	/**
	 * 最基本回放----通过bytes回放数据
	 * */
	public static void runWithBytes() { 
		// Set before any reader is opened in this run, so every open below happens under these
		// values.
		ReaderManagerLocked.setSleepMillis( 1000L );
		ReaderManagerLocked.setExpireMillis( 3000L );
		ReaderManagerLocked.setMaxSize( 3 );
		System.out.println( ReplayDemo.class.getSimpleName() + "--------------test--------------" ); 
		System.out.println( ReplayDemo.class.getSimpleName() + "--------------path:" + basePath ); 
		
		String[] tags = { "12-48-45_main.med", "17-10-37_main.med", "17-10-38_main.med", "17-10-39_main.med", "17-10-40_main.med", "17-10-41_main.med" };
		byte[][] bytess = new byte[tags.length][];
		for ( int i = 0; i < tags.length; i++ ) {
			try {
				String tag = tags[i];
				File f = new File( basePath + tag );
				FileInputStream fin = new FileInputStream( f );
				// available() is taken as the file size and read() is called once; the printed
				// count shows whether all bytes arrived.
				int length = fin.available();
				byte [] bytes = new byte[length];
				int count = fin.read( bytes );
				System.out.println( ReplayDemo.class.getSimpleName() + " available=" + length + ",get=" +count );
				fin.close();
				// A file that fails to load leaves its slot null, and later rounds pass that null
				// as the bytes.
				bytess[i] = bytes;
			} catch ( IOException e ) {
				e.printStackTrace();
			}
		}

		// Calls randomIndex 1000 times and discards the results, which only advances the generator
		// before timing starts.
		for ( int i = 0; i++ < 1000; randomIndex( tags.length ) ); 
		
		System.out.println( ReplayDemo.class.getSimpleName() + " start   ==============" ); 
		long time = System.currentTimeMillis();
		while ( true ) {
			// 300000 ms is five minutes; with the one-second sleep at the end of each round, that
			// gives roughly 300 rounds.
			if ( System.currentTimeMillis() - time > 300000L ) break;
			
			int id = randomIndex( tags.length );
			
			System.out.println( ReplayDemo.class.getSimpleName() + "  ==============id="+id ); 
			try  {
				String tag = tags[id];
				byte [] bytes = bytess[id]; 
				// The first call passes no bytes, and its reader is kept unless it is null; only a
				// null result leads to a second call with the file's bytes.
				CachedReader medfilereader = EcgFiles.openMedBytes( tag, null );
				if ( medfilereader == null )
					medfilereader = EcgFiles.openMedBytes( tag, bytes );
				
				byte[] data = medfilereader.getEcgSource().rawData;
				short max = medfilereader.recordCount;
				// nextInt needs a positive bound, so a recordCount of 0 throws
				// IllegalArgumentException, which none of the catches handle, and runWithBytes
				// ends.
				int start = randomIndex( max ); 
				int times = 10;
				// All ten tasks share the same tag, bytes and start record, each on its own thread
				// named by its index, so the same record is decoded ten times at once.
				for ( int j = 0; j < times; ++j ) {
					ReplayTask task = new ReplayTask();
					short startIndex = ( short ) start;
					task.dataId = j;
					task.tag = tag;
					task.data = bytes;
					task.start = startIndex;
					task.length = 1;
					System.out.println("Datasid="+j+":read--  tag="+tag+",start="+startIndex+",len=1");
					new Thread( new BytesDemoRunner( task ), String.valueOf( j ) ).start();
				}
			} catch ( UnknownFileException e ) { 
				e.printStackTrace();
			} catch ( UnsupportedVersionException e ) {
				e.printStackTrace();
			} catch ( IOException e ) {
				e.printStackTrace();
			} 
			
			// An interruption is printed and the loop goes on to the next round.
			try {
				Thread.sleep( 1000 );
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads a whole file under basePath with one read() sized by available(), and prints both
	 * counts.
	 */
	private static byte[] readFile( String name ) throws IOException {
		File f = new File( basePath + name );
		FileInputStream fin = new FileInputStream( f );
		int length = fin.available();
		byte [] bytes = new byte[length];
		int count = fin.read( bytes );
		System.out.println( ReplayDemo.class.getSimpleName() + " available=" + length + ",get=" +count );
		fin.close();
		return bytes;
	}
	
	/**
	 * 最基本回放----通过路径回放数据
	 * */
	public static void runWithPaths() { 
		ReaderManagerLocked.setSleepMillis( 1000L );
		ReaderManagerLocked.setExpireMillis( 3000L );
		ReaderManagerLocked.setMaxSize( 3 );
		System.out.println( ReplayDemo.class.getSimpleName() + "--------------test--------------" ); 
		System.out.println( ReplayDemo.class.getSimpleName() + "--------------path:" + basePath ); 
		
		String[] tags = { "12-48-45_main.med", "17-10-37_main.med", "17-10-38_main.med", "17-10-39_main.med", "17-10-40_main.med", "17-10-41_main.med" };
		for ( int i = 0; i++ < 1000; randomIndex( tags.length ) ); 
		
		System.out.println( ReplayDemo.class.getSimpleName() + " start   ==============" ); 
		long time = System.currentTimeMillis();
		while ( true ) {
			if ( System.currentTimeMillis() - time > 300000L ) break;
			
			int id = randomIndex( tags.length );
			
			System.out.println( ReplayDemo.class.getSimpleName() + "  ==============id="+id ); 
			try  {
				String tag = tags[id];
				// Same lookup-then-open pattern as the byte run, keyed by tag, with the full path
				// as the second argument.
				CachedReader medfilereader = EcgFiles.openMed( tag, null );
				if ( medfilereader == null )
					medfilereader = EcgFiles.openMed( tag, basePath + tag );
				
				byte[] data = medfilereader.getEcgSource().rawData;
				short max = medfilereader.recordCount;
				int start = randomIndex( max ); 
				int times = 10;
				for ( int j = 0; j < times; ++j ) {
					ReplayTask task = new ReplayTask();
					String path = basePath + tag;
					short startIndex = ( short ) start;
					task.dataId = j;
					task.tag = tag;
					// With data null and path set, fetchAndDeliver takes its path branch.
					task.data = null;
					task.path = path;
					task.start = startIndex;
					task.length = 1;
					System.out.println("Datasid="+j+":read--  tag="+tag+",start="+startIndex+",len=1");
					new Thread( new FileDemoRunner( task ), String.valueOf( j ) ).start();
				}
			} catch ( UnknownFileException e ) { 
				e.printStackTrace();
			} catch ( UnsupportedVersionException e ) {
				e.printStackTrace();
			} catch ( IOException e ) {
				e.printStackTrace();
			} 
			
			try {
				Thread.sleep( 1000 );
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Starts both runs on separate threads; each sets the same ReaderManagerLocked values, so the
	 * order they start in does not change those values.
	 */
	private static void startDemos() {
		new Thread( new FileDemoStarter() ).start();
		new Thread( new PathDemoStarter() ).start();
	}
}
