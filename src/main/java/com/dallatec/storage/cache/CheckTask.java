package com.dallatec.storage.cache;

/**
 * The background loop for ReaderManager. It marks itself busy while running and idle once it has
 * exited.
 */
final class CheckTask implements Runnable
{
    public final void run()
    {
        ReaderManager.threadIdle.set(false);
        while (true)
        {
            if (!ReaderManager.running.get())
            {
                break;
            }
            if (ReaderManager.fileCache.isEmpty() && ReaderManager.byteArrayCache.isEmpty())
            {
                // With both caches empty it clears running, so the next pass breaks out of the
                // loop.
                ReaderManager.stopThread();
            }
            else
            {
                ReaderManager.checkAll();

                try
                {
                    Thread.sleep(ReaderManager.sleepMillis);
                }
                catch (InterruptedException e)
                {
                    // An interrupt only cuts the sleep short; the loop carries on.
                    e.printStackTrace();
                }
            }
        }
        // Caches are cleared before threadIdle is set, so a new thread cannot start until the
        // clear is done. running is cleared again with them, under startThread's lock: an open that
        // came after the loop broke set it but found threadIdle false, so its next open starts a
        // new thread.
        synchronized (ReaderManager.class)
        {
            ReaderManager.clearAll();
            ReaderManager.threadIdle.set(true);
            ReaderManager.running.set(false);
        }
    }
}
