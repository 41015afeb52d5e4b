/*
 * Stress-reads one ECG file from many threads at once and checks that every thread decodes the
 * same data. A launcher puts a file key in pendingFiles under each new thread's name and starts a
 * ReadTask, which calls readFile with that key. readFile opens the file through EcgFiles, reading
 * bytes from basePath only when the first open returns null. It then decodes 30 ranges into a
 * fresh DumpBuffers and hands the first column buffer to compareData. lastData holds the first
 * result and is shared by all later comparisons.
 */
package com.app.cache;

import com.dallatec.storage.CachedReader;
import com.dallatec.storage.EcgFiles;
import com.dallatec.storage.EcgSource;
import com.dallatec.storage.cache.ReaderManagerLocked;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class PageCache {
	/**
	 * Maps a thread name to a file key. An entry must be in place before its thread starts,
	 * because ReadTask finds its key only by its own thread name.
	 */
	public static ConcurrentMap pendingFiles = new ConcurrentHashMap();

	static String basePath = "src/com/example/file/testj2se/";
	public static Random random = new Random();
	private static int nextRandom(int max){
		return random.nextInt(max);
	}	

 
	private static void runThreadTest(){
		// Sets ReaderManagerLocked limits, including a maximum size of 10, before 200 threads all
		// read the same key.
		ReaderManagerLocked.setSleepMillis(10000 * 20);

		int count = 200;
		ReaderManagerLocked.setExpireMillis(10000 * 1000);
		ReaderManagerLocked.setMaxSize(10);
		Thread[] threads = new Thread[count];
		
		for(int thread_count =0 ; thread_count < count; thread_count++){
			threads[thread_count] = new Thread(new ReadTask());
			String threadName = "testThread"+thread_count +"__@_12-48-45_main.med";
			threads[thread_count].setName(threadName);
			pendingFiles.put(threadName, "12-48-45_main.med");
			threads[thread_count].setDaemon(true);
			threads[thread_count].start();
		}
		
		try {
			// All threads are daemons, so the JVM would not wait for them; this 100,000 ms sleep
			// keeps the process alive while they run.
			Thread.sleep(10000 *10);
		} catch (Exception e) {
		}
	}
	
	 public static String lastData ;
	 
	/**
	 * Starts 200 readers of the given key like runThreadTest, but leaves the ReaderManagerLocked
	 * settings alone and returns without waiting.
	 */
	private static void spawnThreads(String mmdd){
		 
		int count = 200;
		
		Thread[] threads = new Thread[count];
		
		for(int thread_count =0 ; thread_count < count; thread_count++){
			threads[thread_count] = new Thread(new ReadTask());
			String threadName = "testThread"+thread_count +"__@_"+mmdd;
			threads[thread_count].setName(threadName);
			pendingFiles.put(threadName, mmdd);
			threads[thread_count].setDaemon(true);
			threads[thread_count].start(); 
		}
		
	}
	
	public static void readFile(String key){
		try{
			// The first call passes no bytes; only if it returns null are the file's bytes read
			// from disk and a second call made with them.
			CachedReader reader =  EcgFiles.openMedBytes(key, (byte[]) null);
			
			if (reader == null) { 
				
				byte[] data = readBytes(key);
				reader = EcgFiles.openMedBytes(key, data);  
			 
			}  
			EcgSource fh = reader.getEcgSource();
			if (fh == null) {
				System.out.println("read fileHeader failed");
			} else {
				byte[] sourceBytes = fh.rawData;
			}
				  
			Thread thread = Thread.currentThread();
			 
			int readCount = 30;
			StringBuffer resultbuff = new StringBuffer();
			resultbuff.append(thread.getName()); 

			Random rd = new Random();
			
			int dotCount, totalDot = 0,readfail_count = 0;
			
			DumpBuffers dump = new DumpBuffers();
			for(int i=0;i < readCount ; i++){ 
				
				// Pass i sends i and 1 as shorts into the same DumpBuffers, so the buffers grow
				// over all 30 passes. A negative count is logged as a failure and left out of
				// totalDot.
				dotCount = EcgFiles.encodeRange(reader, (short)(i), (short)1, dump.listener);
				
				if(dotCount < 0){
					resultbuff.append("   第"+readfail_count+"次读文件   dotCount="+dotCount+"   totalDot="+totalDot);
					readfail_count++;
				}else{ 
					totalDot += dotCount;
				}
				
				// random pause below one millisecond
				try {
					// Negating and taking the remainder keeps f in 0..999999, the nanosecond range
					// that sleep accepts. Integer.MIN_VALUE stays negative after negation, and the
					// exception sleep then throws is caught below.
					int f = rd.nextInt();
					if(f < 0){
						f = -f;
					}
					f = f % 1000000 ;
					Thread.sleep(0,f); 
				} catch (Exception e) {
					System.out.println("thread sleep exception");
				} 
			}
			
			StringBuffer buff = (StringBuffer) dump.columnBuffers.get(0);
			
			compareData(thread.getName(),buff.toString());
			System.out.println(resultbuff.toString());
			
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Synchronized so that only one thread sets lastData; the first caller's string becomes the
	 * reference and is not compared with anything.
	 */
	private synchronized static void compareData(String threadName, String str) {
		if(lastData == null){
			lastData = str;
			return;
		}
		 
		if(lastData.equals(str)){
			System.out.println("thread "+threadName+" 's data is equals ----data.len="+lastData.length()+" and str.len="+str.length());
		}else{  
			System.out.println("thread "+threadName+" 's data is not equals ----data.len="+lastData.length()+" and str.len="+str.length());
		}
	}
	
	private static byte[] readBytes(String mmdd) throws IOException{
		File file = new File(basePath + mmdd);
		FileInputStream in = null;
		
		in = new FileInputStream(file);
		
		// available() sets the buffer size and one read fills it; the log prints both counts, so a
		// short read shows up.
		int len = in.available();
		
		byte[] bytes = new byte[len];
		
		int str = in.read(bytes);
		System.out.println(PageCache.class.getSimpleName()+" available="+len+",get="+str);
		in.close();
		return bytes;
	}
}
