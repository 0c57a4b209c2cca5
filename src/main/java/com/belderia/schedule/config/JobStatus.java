package com.belderia.schedule.config;

/**
 * Where a job stands in the scheduler.
 */
public enum JobStatus {
    WAITING,
    RUNNING,
    FINISHED,
    CANCELLED
}
