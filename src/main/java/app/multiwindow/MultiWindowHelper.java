/*
 * Lazily created singleton with an enabled switch and an SDK-level check for multi-window
 * features. It can bring one of the app's own tasks to the front, preferring a task whose root
 * activity's class name contains "MainActivity" and otherwise using the second task. It can also
 * report whether an activity is currently in multi-window mode.
 */
package app.multiwindow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class MultiWindowHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile MultiWindowHelper instance;

    private static final String TAG = "MultiWindowHelper";

    private boolean enabled = true;

    public static MultiWindowHelper getInstance() {
        if (instance == null) {
            synchronized (MultiWindowHelper.class) {
                if (instance == null) {
                    instance = new MultiWindowHelper();
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bringMainActivityToFront(Context context) {
        if (context == null) return;

        // isSupported requires SDK above M, which is API 24 or later, where getAppTasks and
        // moveTaskToFront are present.
        if (!isSupported()) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            int taskId = -1;

            //默认使用第二个任务的id
            if (appTasks != null
                    && appTasks.size() >= 2) {
                ActivityManager.RecentTaskInfo taskInfo = appTasks.get(1).getTaskInfo();
                if (taskInfo.id != -1) {
                    taskId = taskInfo.id;
                }
            } else if (appTasks == null || appTasks.size() == 0) {
                return;
            }

            //优先使用MainActivity所在的任务
            for (ActivityManager.AppTask appTask : appTasks) {
                ActivityManager.RecentTaskInfo recentTaskInfo = appTask.getTaskInfo();
                ComponentName baseActivity = recentTaskInfo.baseActivity;
                String className = baseActivity.getClassName();
                if (className.contains("MainActivity")) {
                    taskId = recentTaskInfo.id;
                    break;
                }
            }
            // Only a positive id is moved, so no match and no second task means no change;
            // MOVE_TASK_WITH_HOME puts the home screen behind the moved task.
            if (taskId > 0) {
                am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isInMultiWindow(Activity activity) {
        if (activity == null) return false;

        // isInMultiWindowMode exists only from API 24, hence the SDK check before it runs.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && enabled
                && activity.isInMultiWindowMode();
    }

    public boolean isSupported() {
        return enabled && Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }
}
