/*
 * Keeps one CachedReader per tag in two LruCache maps, one for file readers and one for byte-array
 * readers. Each map is guarded by its own ReentrantLock and capped at maxSize entries, past which
 * the least recently accessed entry is dropped. An open looks the tag up under the lock, builds a
 * missing reader outside it, then rechecks and inserts under the lock again, so a tag keeps a
 * single reader. The LockedCheckTask thread, started on open, calls checkFiles every sleepMillis;
 * each sweep iterates over copies taken under the lock and removes readers that have refCount zero
 * or less and have been idle longer than expireMillis. setMaxSize rebuilds both maps at the new
 * capacity.
 */
package com.dallatec.storage.cache;

import com.dallatec.storage.CachedReader;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ReaderManagerLocked
 * 
 */
public final class ReaderManagerLocked
{
    /**
     * 超时时间
     */
    private static long expireMillis = 30 * 1000;

    /**
     * sleepMillis
     */
    static long sleepMillis = 30 * 1000;

    /**
     * maxSize=30
     */
    private static int maxSize = 30;

    /**
     * AtomicBoolean
     */
    static AtomicBoolean threadIdle = new AtomicBoolean(true);

    /**
     * AtomicBoolean
     */
    static AtomicBoolean threadRunning = new AtomicBoolean(false);

    /**
     * checkTask
     */
    private static final Runnable checkTask = new LockedCheckTask();

    /**
     * 缓存实例
     */

    static LruCache byteArrayCache = new LruCache(maxSize);

    /**
     * ReentrantLock
     */
    private static ReentrantLock byteArrayLock = new ReentrantLock();

    /**
     * LruCache
     */
    static LruCache fileCache = new LruCache(maxSize);

    /**
     * fileLock
     */
    static ReentrantLock fileLock = new ReentrantLock();

    /**
     * open File
     * 
     * @param tag
     * @param filename
     * @return
     * @throws UnknownFileException
     * @throws UnsupportedVersionException
     * @throws IOException
     */
    public static CachedReader openFile(String tag, String filename)
        throws UnknownFileException, UnsupportedVersionException, IOException
    {
        // Returns null for a null tag, and for an uncached tag with a null filename.
        return openFileInternal(tag, filename);
    }

    /**
     * open ByteArray
     * 
     * @param tag
     * @param data
     * @return
     * @throws UnknownFileException
     * @throws UnsupportedVersionException
     * @throws IOException
     */
    public static CachedReader openByteArray(String tag, byte[] data)
        throws UnknownFileException, UnsupportedVersionException, IOException
    {
        // Returns null for a null tag, and for an uncached tag with null data; otherwise the
        // returned reader has had acquire called on it.
        return openByteArrayInternal(tag, data);
    }

    /**
     * 清除所有的缓存
     * 
     */
    public static void clearAll()
    {
        // Any exception from clear is swallowed, and the lock is still released in finally.
        try
        {
            ReaderManagerLocked.fileLock.lock();
            // The two caches are cleared one after the other, each under its own lock, so there is
            // a moment when the file cache is empty while byte-array readers remain;
            // LockedCheckTask calls this on exit under the class lock.
            ReaderManagerLocked.fileCache.clear();
        }
        catch (Exception e)
        {

        }
        finally
        {
            ReaderManagerLocked.fileLock.unlock();
        }

        try
        {
            ReaderManagerLocked.byteArrayLock.lock();
            ReaderManagerLocked.byteArrayCache.clear();
        }
        catch (Exception e)
        {

        }
        finally
        {
            ReaderManagerLocked.byteArrayLock.unlock();
        }

    }

    /**
     * 设置最大值
     * 
     * @param maxSize
     */
    public static void setMaxSize(int maxSize)
    {
        // Nothing happens when the size is unchanged; otherwise maxSize is updated first, because
        // the copy methods size their new caches from it.
        if (ReaderManagerLocked.maxSize != maxSize)
        {
            ReaderManagerLocked.maxSize = maxSize;

            if (maxSize != ReaderManagerLocked.byteArrayCache.capacity)
            {
                try
                {
                    ReaderManagerLocked.byteArrayLock.lock();
                    // The copy takes byteArrayLock again, which a ReentrantLock allows in the same
                    // thread, and holding it keeps writers out between the copy and the swap.
                    // Shrinking keeps the most recently accessed entries: copying 25 entries into
                    // a cache of 10 inserts them from least to most recent, each insert past 10
                    // evicts the eldest, and the last 10 remain.
                    ReaderManagerLocked.byteArrayCache = copyByteArrayCache();
                }
                finally
                {
                    ReaderManagerLocked.byteArrayLock.unlock();
                }
            }
            // The comparison is with the updated maxSize, so the file cache is rebuilt whenever
            // its capacity differs from the new value.
            if (ReaderManagerLocked.maxSize != ReaderManagerLocked.fileCache.capacity)
            {
                try
                {
                    ReaderManagerLocked.fileLock.lock();
                    ReaderManagerLocked.fileCache = copyFileCache();
                }
                finally
                {
                    ReaderManagerLocked.fileLock.unlock();
                }
            }
        }
    }

    /**
     * 设置间隔值
     * 
     * @param millis
     */
    public static void setSleepMillis(long millis)
    {
        // LockedCheckTask reads sleepMillis before each pause, so the new interval starts after
        // the current sleep ends.
        ReaderManagerLocked.sleepMillis = millis;
    }

    /**
     * 是否到期
     * 
     * @param r
     * @return
     */
    private static boolean isExpired(CachedReader r)
    {
        // With expireMillis 30 000, a reader with refCount 0 last accessed 45 000 ms ago is
        // expired; a reader with refCount 2 is kept whatever its age, since its time is not
        // checked.
        return r.refCount.get() <= 0 ? System.currentTimeMillis() - r.lastAccessTime > ReaderManagerLocked.expireMillis: false;
    }

    /**
     * 读取缓存文件
     * 
     * @param openFile
     * @param filename
     * @return
     * @throws UnknownFileException
     * @throws IOException
     * @throws UnsupportedVersionException
     */
    private static CachedReader openFileInternal(String openFile, String filename)
        throws UnknownFileException, UnsupportedVersionException, IOException
    {

        // A null tag returns null before any lock is taken or any thread is started.
        if (openFile == null)
        {
            return null;
        }
        CachedReader cachedReader = null;
        try
        {
            // Even a lookup takes the lock, because get in an access-ordered LinkedHashMap moves
            // the entry to the most recent end and so changes the map's structure.
            ReaderManagerLocked.fileLock.lock();

            cachedReader = (CachedReader)ReaderManagerLocked.fileCache.get(openFile);
        }
        catch (Exception e)
        {
        }
        finally
        {
            ReaderManagerLocked.fileLock.unlock();
        }

        // A missing tag with a null filename creates nothing, and the method returns null.
        if (cachedReader == null && filename != null)
        {
            // The reader is built outside the lock and then published only if no other thread has
            // registered the tag in the meantime.
            cachedReader = new CachedReader();
            cachedReader.tag = openFile;

            try
            {
                ReaderManagerLocked.fileLock.lock();
                CachedReader existing = (CachedReader)ReaderManagerLocked.fileCache.get(openFile);
                if (existing != null)
                {
                    // If another thread registered the tag first, the new reader is discarded and
                    // the registered one is used.
                    cachedReader = existing;
                }
                else
                {
                    // Inserting past maxSize evicts the least recently accessed file reader,
                    // whatever its refCount.
                    ReaderManagerLocked.fileCache.put(openFile, cachedReader);
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                ReaderManagerLocked.fileLock.unlock();
            }
            // This line is logged whether the reader was inserted or an existing one was found.
            System.out.println("ReaderManager  --  openFile  put openFile=" + openFile + ",filename=" + filename);

        }

        if (cachedReader != null)
        {
            // loadFile runs outside the lock on every open, for new and cached readers alike, with
            // filename as passed.
            cachedReader.loadFile(filename);
        }

        // The checker is started even when no reader is returned, as long as the tag was non-null.
        startThread();

        return cachedReader;
    }

    /**
     * 读取字节数组
     * 
     * @param tag
     * @param data
     * @return
     * @throws UnknownFileException
     * @throws IOException
     * @throws UnsupportedVersionException
     */
    private static CachedReader openByteArrayInternal(String tag, byte[] data)
        throws UnknownFileException, UnsupportedVersionException, IOException
    {
        if (tag == null)
        {
            return null;
        }
        CachedReader cachedReader = null;
        System.currentTimeMillis();

        try
        {
            ReaderManagerLocked.byteArrayLock.lock();
            // The lookup is done under the lock for the same reason as in openFileInternal: get
            // reorders the access-ordered cache.
            cachedReader = (CachedReader)ReaderManagerLocked.byteArrayCache.get(tag);
        }
        catch (Exception e)
        {
        }
        finally
        {
            ReaderManagerLocked.byteArrayLock.unlock();
        }
        if (cachedReader == null && data != null)
        {
            cachedReader = new CachedReader();
            cachedReader.tag = tag;
            // A new reader is loaded before it is published, so other threads never see it without
            // its bytes; if another thread wins the race, this loaded reader is dropped.
            cachedReader.loadBytes(data);
            try
            {
                ReaderManagerLocked.byteArrayLock.lock();
                CachedReader existing = (CachedReader)ReaderManagerLocked.byteArrayCache.get(tag);
                if (existing != null)
                {
                    cachedReader = existing;
                }
                else
                {
                    // Inserting past maxSize evicts the least recently accessed byte-array reader,
                    // whatever its refCount.
                    ReaderManagerLocked.byteArrayCache.put(tag, cachedReader);
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                ReaderManagerLocked.byteArrayLock.unlock();
            }

            System.out.println("ReaderManager  --  openByteArray  put tag=" + tag);
        }

        if (cachedReader != null)
        {
            // acquire runs on whichever reader is returned, cached or new; the file path makes no
            // such call.
            cachedReader.acquire();
        }

        // As in openFileInternal, the checker starts even when the result is null.
        startThread();

        return cachedReader;
    }

    /**
     * 设置闲置时间
     * 
     * @param millis
     */

    public static void setExpireMillis(long millis)
    {
        // The new value also applies to readers already cached, from the next sweep onward.
        ReaderManagerLocked.expireMillis = millis;
    }

    /**
     * 停止检查线程
     * 
     */
    static void stopThread()
    {
        // LockedCheckTask calls this when both caches are empty; only the flag is cleared, and the
        // task leaves its loop and clears the caches at the next check.
        ReaderManagerLocked.threadRunning.set(false);
        System.out.println("ReaderManager  --  stopThread  ");
    }

    /**
     * 存储器中的文件
     * 
     */
    static void checkFiles()
    {
        System.out.println("ReaderManager  --  check  ");
        // The sweep iterates a copy, so it holds fileLock only while copying; iterating the live
        // access-ordered cache while opens call get could throw ConcurrentModificationException.
        LruCache newCheckCache = copyFileCache();
        System.out.println("ReaderManager  fileDataMap--  size:" + newCheckCache.size());
        if (!newCheckCache.isEmpty())
        {
            Set fileDataSet = newCheckCache.entrySet();
            LinkedList keyList = new LinkedList();
            for (Object object : fileDataSet)
            {
                Map.Entry entry = (Map.Entry)object;
                String key = (String)entry.getKey();
                CachedReader reader = (CachedReader)entry.getValue();
                if (ReaderManagerLocked.isExpired(reader))
                {
                    keyList.add(key);
                }
            }
            for (String key : (LinkedList<String>)keyList)
            {
                CachedReader reader = null;

                try
                {
                    ReaderManagerLocked.fileLock.lock();
                    // Each candidate is looked up again in the live cache, since it may have been
                    // evicted or reopened after the copy was taken.
                    reader = (CachedReader)ReaderManagerLocked.fileCache.get(key);
                }
                catch (Exception e)
                {
                }
                finally
                {
                    ReaderManagerLocked.fileLock.unlock();
                }

                if (reader != null)
                {
                    // The candidate is retested against its current values, so a reader whose
                    // refCount has risen since the copy is kept.
                    if (ReaderManagerLocked.isExpired(reader))
                    {
                        try
                        {
                            ReaderManagerLocked.fileLock.lock();

                            ReaderManagerLocked.fileCache.remove(key);
                        }
                        catch (Exception e)
                        {
                        }
                        finally
                        {
                            ReaderManagerLocked.fileLock.unlock();
                        }
                        System.out.println("ReaderManager  check--  removefile tag:" + key);
                    }
                }
            }
        }
        // Byte-array readers are swept after file readers, with the same steps.
        checkByteArrays();
    }

    /**
     * getSleepMillis
     * 
     * @return
     */
    private static long getSleepMillis()
    {
        return sleepMillis;
    }

    /**
     * 获得最大缓存
     * 
     * @return
     */
    private static long getMaxSize()
    {
        return maxSize;
    }

    /**
     * getExpireMillis
     * 
     * @return
     */
    private static long getExpireMillis()
    {
        return expireMillis;
    }

    /**
     * sum
     * 
     * @return
     */
    private static long sumByteArraySizes()
    {
        // Totals getByteSize over a snapshot of the byte-array cache and returns 0 when it is
        // empty.
        LruCache newCheckCache = copyByteArrayCache();

        System.out.println("ReaderManager  checkByteArrays--  size:" + newCheckCache.size());

        long bytes = 0l;
        if (newCheckCache.isEmpty())
        {
            return 0;
        }

        Set byteSet = newCheckCache.entrySet();
        for (Object object : byteSet)
        {
            Map.Entry entry = (Map.Entry)object;
            CachedReader reader = (CachedReader)entry.getValue();
            bytes = bytes + reader.getByteSize();
        }
        System.out.println("ReaderManager  checkByteArrays--  mapSize:" + newCheckCache.size() + ",bytes=" + bytes);
        return bytes;

    }

    /**
     * 检查文件缓存后检查字节数组缓存
     * 
     */
    private static void checkAll()
    {
        // Performs the same sweep as checkFiles: copy the cache, collect expired keys, recheck and
        // remove each under fileLock, then sweep byte arrays.
        System.out.println("ReaderManager  --  check  ");
        LruCache newCheckCache = copyFileCache();
        System.out.println("ReaderManager  fileDataMap--  size:" + newCheckCache.size());
        if (!newCheckCache.isEmpty())
        {
            Set fileDataSet = newCheckCache.entrySet();
            LinkedList keyList = new LinkedList();
            for (Object object : fileDataSet)
            {
                Map.Entry entry = (Map.Entry)object;
                String key = (String)entry.getKey();
                CachedReader reader = (CachedReader)entry.getValue();
                if (ReaderManagerLocked.isExpired(reader))
                {
                    keyList.add(key);
                }
            }
            for (String key : (LinkedList<String>)keyList)
            {
                CachedReader reader = null;

                try
                {
                    ReaderManagerLocked.fileLock.lock();
                    reader = (CachedReader)ReaderManagerLocked.fileCache.get(key);
                }
                catch (Exception e)
                {
                }
                finally
                {
                    ReaderManagerLocked.fileLock.unlock();
                }

                if (reader != null)
                {
                    if (ReaderManagerLocked.isExpired(reader))
                    {
                        try
                        {
                            ReaderManagerLocked.fileLock.lock();

                            ReaderManagerLocked.fileCache.remove(key);
                        }
                        catch (Exception e)
                        {
                        }
                        finally
                        {
                            ReaderManagerLocked.fileLock.unlock();
                        }
                        System.out.println("ReaderManager  check--  removefile tag:" + key);
                    }
                }
            }
        }
        checkByteArrays();
    }

    /**
     * start Thread
     * 
     */
    private static synchronized void startThread()
    {
        // The first call sets threadRunning; later calls return at once while it stays true. The
        // lock is the one LockedCheckTask holds while it exits.
        if (!ReaderManagerLocked.threadRunning.compareAndSet(false, true))
        {
            return;
        }
        else
        {
            ReaderManagerLocked.threadRunning.set(true);
        }

        // A new thread starts only after the last LockedCheckTask has cleared the caches and set
        // threadIdle; a task still inside its loop sees threadRunning true again and continues.
        if (ReaderManagerLocked.threadIdle.get())
        {
            new Thread(checkTask, "check--").start();
        }
    }

    /**
     * checkByteArrays
     * 
     */
    static void checkByteArrays()
    {
        // Follows the same copy, collect and recheck steps as checkFiles, under byteArrayLock.
        LruCache newCheckCache = copyByteArrayCache();
        System.out.println("ReaderManager  checkByteArrays--  size:" + newCheckCache.size());
        if (newCheckCache.isEmpty())
        {
            return;
        }
        Set byteSet = newCheckCache.entrySet();
        LinkedList keyList = new LinkedList();
        for (Object object : byteSet)
        {
            Map.Entry entry = (Map.Entry)object;
            String key = (String)entry.getKey();
            CachedReader reader = (CachedReader)entry.getValue();
            if (ReaderManagerLocked.isExpired(reader))
            {
                keyList.add(key);
            }
        }
        for (String key : (LinkedList<String>)keyList)
        {
            CachedReader reader = null;
            try
            {
                ReaderManagerLocked.byteArrayLock.lock();
                reader = (CachedReader)ReaderManagerLocked.byteArrayCache.get(key);
            }
            catch (Exception e)
            {
            }
            finally
            {
                ReaderManagerLocked.byteArrayLock.unlock();
            }
            if (reader != null)
            {
                if (ReaderManagerLocked.isExpired(reader))
                {
                    try
                    {
                        ReaderManagerLocked.byteArrayLock.lock();

                        ReaderManagerLocked.byteArrayCache.remove(key);
                    }
                    catch (Exception e)
                    {
                    }
                    finally
                    {
                        ReaderManagerLocked.byteArrayLock.unlock();
                    }

                    System.out.println("ReaderManager  check--  removebyte[] tag:" + key);
                }
            }
        }
    }

    /**
     * pruneFiles
     * 
     */
    @SuppressWarnings("unused")
    private static void pruneFiles()
    {
        // Performs the same file sweep as checkFiles, without the byte-array pass.
        LruCache newCheckCache = copyFileCache();
        System.out.println("ReaderManager  fileDataMap--  size:" + newCheckCache.size());
        if (newCheckCache.isEmpty())
        {
            return;
        }

        Set fileDataSet = newCheckCache.entrySet();

        LinkedList keyList = new LinkedList();
        for (Object object : fileDataSet)
        {
            Map.Entry entry = (Map.Entry)object;
            String key = (String)entry.getKey();
            CachedReader reader = (CachedReader)entry.getValue();
            if (ReaderManagerLocked.isExpired(reader))
            {
                keyList.add(key);
            }
        }
        for (String key : (LinkedList<String>)keyList)
        {
            CachedReader reader = null;

            try
            {
                ReaderManagerLocked.fileLock.lock();
                reader = (CachedReader)ReaderManagerLocked.fileCache.get(key);
            }
            catch (Exception e)
            {
            }
            finally
            {
                ReaderManagerLocked.fileLock.unlock();
            }
            if (reader != null)
            {
                if (ReaderManagerLocked.isExpired(reader))
                {
                    try
                    {
                        ReaderManagerLocked.fileLock.lock();

                        ReaderManagerLocked.fileCache.remove(key);
                    }
                    catch (Exception e)
                    {
                    }
                    finally
                    {
                        ReaderManagerLocked.fileLock.unlock();
                    }
                    System.out.println("ReaderManager  check--  removefile tag:" + key);
                }
            }
        }
    }

    /**
     * 停止线程
     * 
     */
    private static void stopThreadUnused()
    {
        // Clears threadRunning just as stopThread does.
        ReaderManagerLocked.threadRunning.set(false);
        System.out.println("ReaderManager  --  stopThread  ");
    }

    /**
     * resizeByteArrayCache
     * 
     */

    private static void resizeByteArrayCache()
    {
        // Rebuilds byteArrayCache at maxSize only when its capacity differs.
        if (ReaderManagerLocked.maxSize == ReaderManagerLocked.byteArrayCache.capacity)
        {
            return;
        }
        ReaderManagerLocked.byteArrayCache = copyByteArrayCache();

    }

    /**
     * getByteArrayCache
     * 
     * @return
     */
    @SuppressWarnings("unused")
    private static LruCache getByteArrayCache()
    {
        // Returns the live cache rather than a copy, so any get on it reorders the live map.
        return ReaderManagerLocked.byteArrayCache;
    }

    /**
     * 复制字节数组缓存
     * 
     * @return
     */
    private static LruCache copyByteArrayCache()
    {
        // The copy has capacity maxSize, and putAll inserts entries from least to most recently
        // accessed, so the copy keeps the recency order, minus the oldest entries when maxSize is
        // smaller than the source.
        LruCache newByteArrayCache = new LruCache(ReaderManagerLocked.maxSize);
        try
        {
            ReaderManagerLocked.byteArrayLock.lock();
            // An exception during the copy is swallowed, and whatever was copied so far is
            // returned.
            newByteArrayCache.putAll(ReaderManagerLocked.byteArrayCache);
        }
        catch (Exception e)
        {
        }
        finally
        {
            ReaderManagerLocked.byteArrayLock.unlock();
        }
        return newByteArrayCache;
    }

    /**
     * resizeFileCache
     * 
     */
    private static void resizeFileCache()
    {
        if (ReaderManagerLocked.maxSize == ReaderManagerLocked.fileCache.capacity)
        {
            return;
        }
        // Rebuilds fileCache at maxSize only when its capacity differs.
        ReaderManagerLocked.fileCache = copyFileCache();

    }

    /**
     * getFileCache
     * 
     * @return
     */
    @SuppressWarnings("unused")
    private static LruCache getFileCache()
    {
        // Returns the live file cache rather than a copy.
        return ReaderManagerLocked.fileCache;
    }

    /**
     * copyFileCache
     * 
     * @return
     */
    static LruCache copyFileCache()
    {

        // Works like copyByteArrayCache but for the file cache; the sweeps use it so they can
        // iterate without holding fileLock.
        LruCache newFileCache = new LruCache(ReaderManagerLocked.maxSize);
        try
        {
            ReaderManagerLocked.fileLock.lock();
            newFileCache.putAll(ReaderManagerLocked.fileCache);
        }
        catch (Exception e)
        {
        }
        finally
        {
            ReaderManagerLocked.fileLock.unlock();
        }

        return newFileCache;
    }

    /**
     * CheckThreadHolder
     * 
     */
    final class CheckThreadHolder
    {
        Thread thread = null;

        private CheckThreadHolder()
        {
        }
    }
}
