/*
 * An access-ordered LinkedHashMap capped at capacity entries, whose overridden methods each run
 * under one ReentrantLock; methods not overridden here take no lock. Once a put makes the size
 * exceed capacity, the least recently accessed entry is removed. Exceptions inside the locked
 * methods are swallowed, and methods that return a value return null instead.
 */
package com.dallatec.storage.cache;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class SyncLruCache extends LinkedHashMap
{
    private int capacity = 20;

    private ReentrantLock lock = new ReentrantLock();

    private SyncLruCache(int capacity)
    {
        // The true flag orders entries by access, so get counts as use and changes the order,
        // which is why it also holds the lock.
        super(capacity, 0.75f, true);
        this.capacity = capacity;
    }

    private int getCapacity()
    {
        return capacity;
    }

    protected final boolean removeEldestEntry(Map.Entry eldest)
    {
        // With capacity 20, putting a 21st distinct key evicts the entry touched longest ago;
        // putting an existing key again leaves the size at 20 and evicts nothing.
        return size() > capacity;
    }

    public final void clear()
    {
        try
        {
            lock.lock();
            super.clear();
        }
        catch (Exception e)
        {
        }
        finally
        {
            lock.unlock();
        }
    }

    public final Set entrySet()
    {
        try
        {
            lock.lock();
            // The view is copied under the lock, so the returned set is a snapshot.
            return new LinkedHashSet(super.entrySet());
        }
        catch (Exception e)
        {
            // If copying fails, callers get null rather than an empty set.
            return null;
        }
        finally
        {
            lock.unlock();
        }
    }

    public final Object get(Object key)
    {
        try
        {
            lock.lock();
            // A null result can mean no entry, a null value or a swallowed exception.
            return super.get(key);
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            lock.unlock();
        }
    }

    public final Object put(Object key, Object value)
    {
        try
        {
            lock.lock();
            return super.put(key, value);
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            lock.unlock();
        }
    }

    public final void putAll(Map t)
    {
        try
        {
            lock.lock();
            super.putAll(t);
        }
        catch (Exception e)
        {
        }
        finally
        {
            lock.unlock();
        }
    }

    public final Object remove(Object key)
    {
        try
        {
            lock.lock();
            return super.remove(key);
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            lock.unlock();
        }
    }

}
