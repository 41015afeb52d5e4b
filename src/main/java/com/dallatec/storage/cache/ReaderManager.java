/*
 * Keeps one CachedReader per tag in two concurrent maps, one for readers loaded from files and one
 * for readers loaded from byte arrays. An open looks the tag up, creates and registers a reader
 * under the map's monitor when none exists, loads the data into it, and then makes sure the
 * CheckTask thread is running. That thread calls checkAll every sleepMillis and drops readers
 * whose refCount is zero or less and whose lastAccessTime is more than expireMillis old. It stops
 * itself once both maps are empty; running and threadIdle coordinate its start and exit with
 * CheckTask.
 */
package com.dallatec.storage.cache;

import com.dallatec.storage.CachedReader;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReaderManager
{
    static final ConcurrentHashMap fileCache = new ConcurrentHashMap();

    static final ConcurrentHashMap byteArrayCache = new ConcurrentHashMap();

    final class CheckThreadHolder
    {
        Thread thread = null;

        private CheckThreadHolder()
        {
        }
    }

    static final Runnable checkTask = new CheckTask();

    /**
     * Idle time in milliseconds after which an unreferenced reader expires; 30 * 1000 is 30
     * seconds.
     */
    public static long expireMillis = 30 * 1000;

    /**
     * The pause CheckTask takes between sweeps; it is read on every loop, so a change applies
     * after the current sleep.
     */
    public static long sleepMillis = 30 * 1000;

    public static long idleSeconds = 30;

    /**
     * False while a CheckTask is inside its run method; CheckTask sets it back to true only after
     * clearing both maps.
     */
    static AtomicBoolean threadIdle = new AtomicBoolean(true);

    /**
     * Set by the first open and cleared by stopThread; startThread checks it so that repeated
     * opens do not start another thread.
     */
    static AtomicBoolean running = new AtomicBoolean(false);

    private static CachedReader openFile(String openFile, String filename)
        throws UnknownFileException, UnsupportedVersionException, IOException
    {
        return openFileInternal(openFile, filename);
    }

    private static CachedReader openByteArray(String tag, byte[] data)
        throws UnknownFileException, UnsupportedVersionException, IOException
    {
        return openByteArrayInternal(tag, data);
    }

    static void checkAll()
    {
        System.out.println("ReaderManager  --  check  ");
        System.out.println("ReaderManager  fileDataMap--  size:" + fileCache.size());
        // Keys are gathered first, then each reader is fetched again and retested before removal,
        // since an open between the two passes may have reused it.
        if (!fileCache.isEmpty())
        {
            Set fileDataSet = fileCache.entrySet();
            LinkedList keyList = new LinkedList();
            for (Object object : fileDataSet)
            {
                Map.Entry<String, CachedReader> entry = (Map.Entry<String, CachedReader>)object;
                String key = entry.getKey();
                CachedReader reader = entry.getValue();
                if (isExpired(reader))
                {
                    keyList.add(key);
                }
            }
            for (String key : (LinkedList<String>)keyList)
            {
                CachedReader reader = (CachedReader)fileCache.get(key);
                if (reader != null)
                {
                    if (isExpired(reader))
                    {
                        fileCache.remove(key);
                        System.out.println("ReaderManager  check--  removefile tag:" + key);
                    }
                }
            }

        }

        // Byte-array readers are swept after file readers, with the same two-pass rule.
        checkByteArrays();

    }

    private static boolean isExpired(CachedReader dataFieldMap)
    {
        // Both conditions must hold. With expireMillis 30 000, a reader with refCount 0 last
        // accessed 31 000 ms ago is expired; the same reader at exactly 30 000 ms, or one with
        // refCount 1 at any age, is kept.
        return dataFieldMap.refCount.get() <= 0 && System.currentTimeMillis() - dataFieldMap.lastAccessTime > expireMillis;
    }

    private static CachedReader openFileInternal(String tag, String filename)
        throws UnknownFileException, UnsupportedVersionException, IOException
    {
        // A null tag returns null without touching the maps or starting the checker.
        if (tag == null)
        {
            return null;
        }
        System.out.println("ReaderManager  --  openFile  openFile=" + tag + ",filename=" + filename);
        // This lookup takes no lock; ConcurrentHashMap.get sees readers that are already
        // registered.
        CachedReader cachedReader = (CachedReader)fileCache.get(tag);
        if (cachedReader == null)
        {
            synchronized (fileCache)
            {
                // The tag is looked up again under the map's monitor, so two threads opening the
                // same new tag end up sharing one reader.
                cachedReader = (CachedReader)fileCache.get(tag);
                if (cachedReader == null)
                {
                    cachedReader = new CachedReader();
                    cachedReader.tag = tag;
                    fileCache.put(tag, cachedReader);
                    System.out.println("ReaderManager  --  openFile  put openFile=" + tag + ",filename=" + filename);
                }
            }
        }
        // loadFile runs on every open, for a new reader or a cached one, outside the map lock.
        cachedReader.loadFile(filename);
        // The thread is started only if loadFile returns normally.
        startThread();

        return cachedReader;
    }

    private static CachedReader openByteArrayInternal(String tag, byte[] data)
        throws UnknownFileException, UnsupportedVersionException, IOException
    {
        if (tag == null)
        {
            return null;
        }
        // start marks the time reported in the log line at the end.
        long start = System.currentTimeMillis();

        System.out.println("ReaderManager  --  openByteArray  tag=" + tag);
        CachedReader cachedReader = (CachedReader)byteArrayCache.get(tag);
        if (cachedReader == null)
        {
            synchronized (byteArrayCache)
            {
                cachedReader = (CachedReader)byteArrayCache.get(tag);
                if (cachedReader == null)
                {
                    cachedReader = new CachedReader();
                    cachedReader.tag = tag;
                    byteArrayCache.put(tag, cachedReader);
                    System.out.println("ReaderManager  --  openByteArray  put tag=" + tag);
                }
            }
        }
        // As with files, the bytes are loaded on every open, including for a reader already
        // cached.
        cachedReader.loadBytes(data);
        startThread();

        System.out
            .println("ReaderManager  --  openByteArray  count=" + cachedReader.refCount + ",time=" + (System.currentTimeMillis() - start));
        return cachedReader;
    }

    /**
     * Each map is cleared under the monitor that the open paths use to create readers, so a clear
     * never interleaves with a registration; CheckTask also calls this on exit.
     */
    public static void clearAll()
    {
        synchronized (fileCache)
        {
            fileCache.clear();
        }
        synchronized (byteArrayCache)
        {
            byteArrayCache.clear();
        }
    }

    /**
     * Only the flag is cleared; CheckTask sees it at the top of its next loop, leaves the loop and
     * clears both maps.
     */
    static void stopThread()
    {
        running.set(false);
        System.out.println("ReaderManager  --  stopThread  ");
    }

    private static synchronized void startThread()
    {

        // running is set before the idle check, so repeated opens start at most one thread while
        // threadIdle is false. The lock is the one CheckTask holds while it exits, so an open never
        // lands between its clear and threadIdle becoming true.
        if (running.get())
        {
            return;
        }
        else
        {
            running.set(true);
        }

        // If threadIdle is false, a CheckTask still inside its loop sees running true again and
        // carries on, so no second thread is needed.
        if (threadIdle.get())
        {
            System.out.println("ReaderManager  open--  checkThread  start");
            Thread checkThread = new Thread(checkTask, "check--");
            checkThread.start();

        }
    }

    /**
     * Applies the same two-pass expiry sweep as the file part of checkAll, here to byteArrayCache.
     */
    private static void checkByteArrays()
    {
        System.out.println("ReaderManager  checkByteArrays--  size:" + byteArrayCache.size());
        if (byteArrayCache.isEmpty())
        {
            return;
        }
        Set byteSet = byteArrayCache.entrySet();
        LinkedList keyList = new LinkedList();
        for (Object object : byteSet)
        {
            Map.Entry<String, CachedReader> entry = (Map.Entry<String, CachedReader>)object;
            String key = entry.getKey();
            CachedReader reader = entry.getValue();
            if (isExpired(reader))
            {
                keyList.add(key);
            }
        }
        for (String key : (LinkedList<String>)keyList)
        {
            CachedReader reader = (CachedReader)byteArrayCache.get(key);
            if (reader != null)
            {
                if (isExpired(reader))
                {
                    byteArrayCache.remove(key);

                    System.out.println("ReaderManager  check--  removebyte[] tag:" + key);
                }
            }
        }
    }

    /**
     * Applies the same two-pass sweep as the file part of checkAll, without the byte-array pass.
     */
    private static void checkFileMap()
    {
        System.out.println("ReaderManager  fileDataMap--  size:" + fileCache.size());
        if (fileCache.isEmpty())
        {
            return;
        }
        Set fileDataSet = fileCache.entrySet();
        LinkedList keyList = new LinkedList();
        for (Object object : fileDataSet)
        {
            Map.Entry<String, CachedReader> entry = (Map.Entry<String, CachedReader>)object;
            String key = entry.getKey();
            CachedReader reader = entry.getValue();
            if (isExpired(reader))
            {
                keyList.add(key);
            }
        }
        for (String key : (LinkedList<String>)keyList)
        {
            CachedReader reader = (CachedReader)fileCache.get(key);
            if (reader != null)
            {
                if (isExpired(reader))
                {
                    fileCache.remove(key);
                    System.out.println("ReaderManager  check--  removefile tag:" + key);
                }
            }
        }
    }
}
