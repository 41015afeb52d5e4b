package app.com.yarun.kangxi.framework.component.ThreadPool;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Priority queue that refuses new elements once it holds
 * initialCapacity elements.
 */
public class TaskQueue<Runnable> extends PriorityBlockingQueue<Runnable> {

    /**
     * Runnable here is the class's type parameter, not java.lang.Runnable.
     */
    private static final long serialVersionUID = 5822298538545376529L;
	private int initialCapacity;
	
    /**
     * 
     * @param initialCapacity
     *                the starting size of the queue, and also the number
     *                of elements at which further inserts are refused
     */
    public TaskQueue(int initialCapacity) {
        super(initialCapacity);
        this.initialCapacity = initialCapacity;
    }
    

	@Override
	public synchronized boolean offer(Runnable e) {
		// PriorityBlockingQueue never fills on its own, so this size check is the only cap; with
		// initialCapacity 10 and 10 queued, the insert returns false.
		if (this.size() < initialCapacity) {
			return super.offer(e);	
		}
		return false;
	}

	@Override
	public boolean add(Runnable object) {
		if (this.size() < initialCapacity) {
			return super.add(object);
		}
		return false;
	}


	@Override
	public boolean offer(Runnable object, long milliseconds, TimeUnit unit) {
		// Refuses at once when at capacity rather than waiting for the timeout.
		if (this.size() < initialCapacity) {
			return super.offer(object, milliseconds, unit);
		}
		return false;
	}
    
}
