/*
 * Keeps a process-wide list of open activities plus the name of the last one reported as current,
 * and can finish every tracked activity except named ones. Activities add and remove themselves.
 * The list is guarded by the instance lock, while currentActivityName and isDealTokenInvalid are
 * plain fields.
 */
package app.com.yarun.kangxi.business.ui.basic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运动模块界面管理：记录打开的界面与最后恢复的界面，可一并关闭
 */
public class MyActivityManager {

    private static MyActivityManager sInstance;

    private final List<Activity> activities = new ArrayList<>();

    private String currentActivityName;

    /** 正在处理登录失效/被踢下线，期间同类消息不再处理 */
    public boolean isDealTokenInvalid;

    private MyActivityManager() {
    }

    /**
     * Lazy creation is synchronised, so concurrent first calls still get one instance.
     */
    public static synchronized MyActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new MyActivityManager();
        }
        return sInstance;
    }

    public synchronized void AddActivity(Activity activity) {
        // Duplicates are ignored, so adding the same activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setCurrentActivityName(String name) {
        currentActivityName = name;
    }

    public boolean isCurrentActity(String name) {
        // A null name never matches, even before any current name has been set.
        return name != null && name.equals(currentActivityName);
    }

    /**
     * 关闭所有记录的界面，类名为 notIncludeActity 的除外（null 则全部关闭）
     */
    public void finishAllActivity(String notIncludeActity) {
        finishActivitys(notIncludeActity == null ? new String[0] : new String[]{notIncludeActity});
    }

    /**
     * 关闭所有记录的界面，类名在 notIncludeActitys 中的除外
     */
    public void finishActivitys(String[] notIncludeActitys) {
        // Matching is by fully qualified class name, since getClass().getName() is compared. A
        // null array keeps nothing.
        List<String> keep = notIncludeActitys == null ? new ArrayList<String>() : Arrays.asList(notIncludeActitys);
        List<Activity> copy;
        synchronized (this) {
            // A snapshot taken under the lock is iterated, so add and remove calls during the loop
            // cannot disturb it. finish runs outside the lock and skips activities that are
            // already finishing.
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (!keep.contains(activity.getClass().getName()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
