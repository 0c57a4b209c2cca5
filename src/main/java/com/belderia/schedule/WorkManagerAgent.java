package com.belderia.schedule;

import android.text.TextUtils;

import com.belderia.schedule.config.JobConfig;
import com.belderia.schedule.config.JobStatus;
import com.belderia.schedule.job.AbstractJob;
import com.belderia.schedule.job.BaseAsyncJob;
import com.belderia.schedule.job.JobInfo;

import java.util.List;

public class WorkManagerAgent {
    public static final String TAG = "WorkManagerAgent";
    /**
     * Returned by enqueue for a null job, so callers cannot tell it from a real job id.
     */
    private static final long DEFAULT_JOB_ID = 1;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static volatile JobScheduler scheduler;

    private WorkManagerAgent() {
    }

    /**
     * Fills an empty job name with the simple class name before queueing; anonymous classes get
     * "".
     */
    public static long enqueue(AbstractJob job) {
        if (scheduler == null) {
            initScheduler();
        }
        if (job != null) {
            String jobName = !TextUtils.isEmpty(job.getJobName()) ? job.getJobName() :
                    job.getClass() != null ? job.getClass().getSimpleName() : "";
            job.setJobName(jobName);
            return scheduler.addJob(job);
        }
        return DEFAULT_JOB_ID;
    }

    public static void dispatch(AbstractJob job) {
        if (scheduler == null) {
            initScheduler();
        }
        if (job != null) {
            String jobName = !TextUtils.isEmpty(job.getJobName()) ? job.getJobName() :
                    job.getClass() != null ? job.getClass().getSimpleName() : "";
            job.setJobName(jobName);
            scheduler.addJobInBackground(job);
        }
    }

    /**
     * Null until enqueue, dispatch or initScheduler has created the scheduler.
     */
    public static JobStatus getJobStatus(long jobId) {
        if (scheduler == null) {
            return null;
        }
        return scheduler.getJobStatus(jobId);
    }

    public static List<JobInfo> getJobsByGroup(String groupName) {
        if (scheduler == null) {
            return null;
        }
        return scheduler.getJobsByGroup(groupName);
    }

    public static void initScheduler() {
        // Worked example for 4 cores: 4 core threads, at most 9. The config is built on every
        // call, even when the scheduler already exists.
        JobConfig config = new JobConfig.Builder()
                .minThreadCount(CPU_COUNT)
                .maxThreadCount(2 * CPU_COUNT + 1)
                .loadFactor(3)
                .keepAliveSeconds(120)
                .build();
        // Double-checked locking on the volatile field ensures only one scheduler is created
        // across threads.
        if (scheduler == null) {
            synchronized (WorkManagerAgent.class) {
                if (scheduler == null) {
                    scheduler = new JobScheduler(config);
                }
            }
        }
    }

    /**
     * Create an extended Job from Runnable
     *
     * @param runnable           Runnable to execute
     * @param priority           Job priority, e.g., if priority is between [1, 10000], it will be treated as a valid priority
     * @param delayTime          Delay time (milliseconds)
     * @param groupId            Job group
     * @param thread             Thread identifier
     * @return Job with extended functionality, can be used to cancel the tasks
     */
    public static BaseAsyncJob createAsyncJob(final Runnable runnable, int priority, long delayTime, String groupId, String thread) {
        if (runnable == null) {
            return null;
        }
        BaseAsyncJob asyncJob = new BaseAsyncJob<Object, Object>(Object.class) {
            @Override
            public Object onRun(Object... objects) throws Throwable {
                if (runnable != null) {
                    runnable.run();
                }
                return null;
            }
        };

        asyncJob.setPostResult(false);
        // The thread name is also used as the job name, so a null thread gives a null name.
        asyncJob.setJobName(thread);
        if (delayTime > 0) {
            asyncJob.delayInMs(delayTime);
        }
        if (!TextUtils.isEmpty(groupId)) {
            asyncJob.groupId(groupId);
        }
        if (!TextUtils.isEmpty(thread)) {
            asyncJob.jobTag(thread);
        }
        // Priorities outside 1 to 10000, except Integer.MAX_VALUE, are ignored and the job keeps
        // its default priority.
        boolean isPriorityValid = (priority >= 1 && priority <= 10000) || priority == Integer.MAX_VALUE;
        if (isPriorityValid) {
            asyncJob.priority(priority);
        }
        asyncJob.execute();
        return asyncJob;
    }

    /**
     * Asynchronously execute a Runnable with a custom thread name
     * @param runnable   Runnable to execute
     * @param thread     Thread identifier (name can be repeated)
     */
    public static BaseAsyncJob runDelayed(Runnable runnable, long delayTime, String thread) {
        if (runnable != null) {
            return createAsyncJob(runnable, 1, delayTime, "", thread);
        }
        return null;
    }

    /**
     * Asynchronously execute a Runnable with a custom thread name
     * @param runnable   Runnable to execute
     * @param priority   Job priority, e.g., if priority is between [1, 10000], it will be treated as a valid priority
     * @param thread     Thread identifier (name can be repeated)
     */
    public static BaseAsyncJob runWithPriority(Runnable runnable, int priority, String thread) {
        if (runnable != null) {
            return createAsyncJob(runnable, priority, 0, "", thread);
        }
        return null;
    }

    /**
     * Asynchronously execute a Runnable with a custom thread name
     * @param runnable Runnable to run
     * @param thread   Custom thread name
     */
    public static BaseAsyncJob runAsync(final Runnable runnable, String thread) {
        if (runnable != null) {
            return createAsyncJob(runnable, 1, 0, "", thread);
        }
        return null;

    }

    /**
     * Asynchronously execute a Runnable with a custom group name
     * @param runnable  Runnable to run
     * @param groupId   Custom group name (name can be repeated)
     */
    public static BaseAsyncJob runAsyncWithTag(Runnable runnable, String groupId) {
        // isDigitsOnly on a null group throws, and an empty group counts as digits-only, so it
        // returns null; all-digit names are refused.
        if (runnable != null && !TextUtils.isDigitsOnly(groupId)) {
            return createAsyncJob(runnable, 1, 0, groupId, groupId);
        }
        return null;
    }

    /**
     * Cancel asynchronous tasks
     * @param jobId id of the job to cancel
     */
    public static void cancelJob(long jobId) {
        // A no-op before the scheduler exists.
        if (scheduler != null) {
            scheduler.cancelJob(jobId);
        }
    }
}
