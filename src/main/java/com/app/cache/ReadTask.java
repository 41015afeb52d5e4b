/*
 * Runs readFile for the key mapped to this thread's name, then drops that mapping.
 */
package com.app.cache;

final class ReadTask implements Runnable{
			
			public final void run(){
				Thread thread = Thread.currentThread();
				PageCache.readFile((String)PageCache.pendingFiles.get(thread.getName()));
				PageCache.pendingFiles.remove(thread.getName());
			}  
}
