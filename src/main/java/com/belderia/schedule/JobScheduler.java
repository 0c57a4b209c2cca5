package com.belderia.schedule;

import android.util.Log;

import com.belderia.schedule.config.JobConfig;
import com.belderia.schedule.config.JobStatus;
import com.belderia.schedule.job.AbstractJob;
import com.belderia.schedule.job.JobInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs jobs on a thread pool sized by its JobConfig. Waiting jobs start by priority, higher
 * first, then in the order they were queued; a delayed job joins the waiting jobs once its delay
 * has passed.
 */
public class JobScheduler {
    private static final String TAG = "JobScheduler";

    private final AtomicLong lastJobId = new AtomicLong();
    private final Map<Long, JobInfo> jobs = new ConcurrentSkipListMap<>();
    private final ThreadPoolExecutor pool;
    private final ScheduledExecutorService timer;

    public JobScheduler(JobConfig config) {
        AtomicInteger threadCount = new AtomicInteger();
        JobQueue queue = new JobQueue(config.loadFactor);
        pool = new ThreadPoolExecutor(config.minThreadCount, Math.max(config.minThreadCount, config.maxThreadCount),
                config.keepAliveSeconds, TimeUnit.SECONDS, queue,
                runnable -> daemon(runnable, TAG + "-" + threadCount.incrementAndGet()),
                (runnable, executor) -> queue.force(runnable));
        queue.pool = pool;
        timer = Executors.newSingleThreadScheduledExecutor(runnable -> daemon(runnable, TAG + "-timer"));
    }

    /**
     * The scheduler's threads never keep the process alive.
     */
    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Queues the job, after its delay if it has one, and returns its id: unique and increasing.
     */
    public long addJob(AbstractJob job) {
        long id = lastJobId.incrementAndGet();
        job.setJobId(id);
        JobInfo info = new JobInfo(job);
        jobs.put(id, info);
        JobRunner runner = new JobRunner(info);
        if (job.getDelayInMs() > 0) {
            timer.schedule(() -> pool.execute(runner), job.getDelayInMs(), TimeUnit.MILLISECONDS);
        } else {
            pool.execute(runner);
        }
        return id;
    }

    /**
     * Queues the job from the scheduler's own thread, so the caller does not wait for it.
     */
    public void addJobInBackground(AbstractJob job) {
        timer.execute(() -> addJob(job));
    }

    /**
     * Null for an id this scheduler never gave.
     */
    public JobStatus getJobStatus(long jobId) {
        JobInfo info = jobs.get(jobId);
        return info != null ? info.getStatus() : null;
    }

    /**
     * The jobs queued with this group, oldest first.
     */
    public List<JobInfo> getJobsByGroup(String groupName) {
        List<JobInfo> group = new ArrayList<>();
        for (JobInfo info : jobs.values()) {
            if (groupName != null && groupName.equals(info.getJob().getGroupId())) {
                group.add(info);
            }
        }
        return group;
    }

    /**
     * Keeps a job that has not started from running; a running or finished job is left alone.
     */
    public void cancelJob(long jobId) {
        JobInfo info = jobs.get(jobId);
        if (info != null && info.changeStatus(JobStatus.WAITING, JobStatus.CANCELLED)) {
            pool.remove(new JobRunner(info));
        }
    }

    private static final class JobRunner implements Runnable, Comparable<JobRunner> {
        private final JobInfo info;

        JobRunner(JobInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            if (!info.changeStatus(JobStatus.WAITING, JobStatus.RUNNING)) {
                return;
            }
            AbstractJob job = info.getJob();
            Thread thread = Thread.currentThread();
            String poolName = thread.getName();
            if (job.getJobTag() != null && !job.getJobTag().isEmpty()) {
                thread.setName(job.getJobTag());
            }
            try {
                job.run();
            } catch (Throwable e) {
                Log.e(TAG, "job " + job.getJobName() + " failed", e);
            } finally {
                thread.setName(poolName);
                info.changeStatus(JobStatus.RUNNING, JobStatus.FINISHED);
            }
        }

        @Override
        public int compareTo(JobRunner other) {
            int byPriority = Integer.compare(other.info.getJob().getPriority(), info.getJob().getPriority());
            return byPriority != 0 ? byPriority : Long.compare(info.getJob().getJobId(), other.info.getJob().getJobId());
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof JobRunner && ((JobRunner) other).info == info;
        }

        @Override
        public int hashCode() {
            return info.hashCode();
        }
    }

    /**
     * Refuses a job while loadFactor jobs already wait for each thread and the pool may still
     * grow, so that the pool adds a thread instead; once it is full, jobs wait here regardless.
     */
    private static final class JobQueue extends PriorityBlockingQueue<Runnable> {
        private final int loadFactor;
        ThreadPoolExecutor pool;

        JobQueue(int loadFactor) {
            this.loadFactor = loadFactor;
        }

        @Override
        public boolean offer(Runnable runnable) {
            if (pool.getPoolSize() < pool.getMaximumPoolSize() && size() >= loadFactor * pool.getPoolSize()) {
                return false;
            }
            return super.offer(runnable);
        }

        boolean force(Runnable runnable) {
            return super.offer(runnable);
        }
    }
}
