package com.dallatec.storage.cache;

/**
 * The background loop for ReaderManagerLocked. Each pass handles files through checkFiles, then
 * byte arrays.
 */
final class LockedCheckTask implements Runnable
{
    public final void run()
    {
        ReaderManagerLocked.threadIdle.set(false);
        while (true)
        {
            if (!ReaderManagerLocked.threadRunning.get())
            {
                break;
            }
            if (ReaderManagerLocked.fileCache.isEmpty() && ReaderManagerLocked.byteArrayCache.isEmpty())
            {
                // With both caches empty it clears threadRunning, so the next pass exits the loop.
                ReaderManagerLocked.stopThread();
            }
            else
            {
                ReaderManagerLocked.checkFiles();

                try
                {
                    Thread.sleep(ReaderManagerLocked.sleepMillis);
                }
                catch (InterruptedException e)
                {
                    // An interrupt only ends the sleep early; the loop keeps running.
                    e.printStackTrace();
                }
            }
        }
        // Caches are cleared before threadIdle returns to true. threadRunning is cleared again with
        // them, under startThread's lock: an open that came after the loop broke set it but found
        // threadIdle false, so its next open starts a new thread.
        synchronized (ReaderManagerLocked.class)
        {
            ReaderManagerLocked.clearAll();
            ReaderManagerLocked.threadIdle.set(true);
            ReaderManagerLocked.threadRunning.set(false);
        }
    }
}
