package com.belderia.schedule.job;

import com.belderia.schedule.config.JobStatus;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The scheduler's record of one queued job.
 */
public class JobInfo {
    private final AbstractJob job;
    private final AtomicReference<JobStatus> status = new AtomicReference<>(JobStatus.WAITING);

    public JobInfo(AbstractJob job) {
        this.job = job;
    }

    public AbstractJob getJob() {
        return job;
    }

    public JobStatus getStatus() {
        return status.get();
    }

    /**
     * Moves the job on only from the expected status, so a cancel and a start cannot both win.
     */
    public boolean changeStatus(JobStatus expected, JobStatus next) {
        return status.compareAndSet(expected, next);
    }
}
