package app.com.yarun.kangxi.framework.component.ThreadPool;

/**
 * A prioritized task that can be run.
 *	定义任务队列实体，可根据优先级排序
 */
public abstract class ThreadTask implements Comparable<ThreadTask>,Runnable{

	private static final long serialVersionUID = 3307064726710802147L;
	private int priority;
    public static final int NORMAL_PRIORITY = 2;
    public static final int LOW_PRIORITY = 1;
    public static final int MAX_PRIORITY = 3;

    public ThreadTask(int priority) {
        this.priority = priority;
    }

    /**
     * Tasks built without a priority get NORMAL_PRIORITY.
     */
    public ThreadTask() {
        this.priority = NORMAL_PRIORITY;
    }

    /**
     * Used to compare this Task to other tasks.
     * @param other this is compared
     * @return negative int if this task should be completed first,
     * 0 if both are equal (same class and same priority)
     */
    @Override
    public int compareTo(ThreadTask other) {
        // A higher priority value sorts first, so MAX_PRIORITY (3) runs before NORMAL_PRIORITY (2)
        // and LOW_PRIORITY (1).
        if (this.priority > other.priority) {
            return -1;
        } else if (this.priority == other.priority) {
            // Returns 0 only when equals holds, that is, same class and same priority.
            if (this.equals(other)) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }
    
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ThreadTask other = (ThreadTask) obj;
        // Two distinct tasks of the same class and priority count as equal.
        if (this.priority != other.priority)
            return false;
        return true;
	}
    
    
}
