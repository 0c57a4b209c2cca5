package com.belderia.schedule.job;

/**
 * A unit of work for the JobScheduler, with what the scheduler needs to place it: a name, a
 * delay, a group, the name of the thread it runs on, and a priority (higher starts first).
 */
public abstract class AbstractJob {
    public static final int DEFAULT_PRIORITY = 1;

    private String jobName;
    private long jobId;
    private long delayInMs;
    private String groupId;
    private String jobTag;
    private int priority = DEFAULT_PRIORITY;

    /**
     * The work itself, run once on a scheduler thread.
     */
    public abstract void run() throws Throwable;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * The id the scheduler gave the job when it was queued, for its status or to cancel it.
     */
    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public long getDelayInMs() {
        return delayInMs;
    }

    public void delayInMs(long delayInMs) {
        this.delayInMs = delayInMs;
    }

    public String getGroupId() {
        return groupId;
    }

    public void groupId(String groupId) {
        this.groupId = groupId;
    }

    public String getJobTag() {
        return jobTag;
    }

    public void jobTag(String jobTag) {
        this.jobTag = jobTag;
    }

    public int getPriority() {
        return priority;
    }

    public void priority(int priority) {
        this.priority = priority;
    }
}
