/*
 * Exercises the static WorkManagerAgent helpers, and a JobScheduler built directly, under
 * Robolectric. Each test uses latches so the test thread blocks until background jobs report back.
 * Jobs record what they observe into thread-safe lists, which the test thread compares afterwards.
 * Status is polled through settled, which allows for the gap between a job's body returning and
 * its status turning FINISHED. The scheduler tests limit the pool to one or two threads and park
 * blocker jobs on a release latch, so later jobs queue and their start order or WAITING status can
 * be seen before the latch opens.
 */
package com.belderia.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.belderia.schedule.config.JobConfig;
import com.belderia.schedule.config.JobStatus;
import com.belderia.schedule.job.AbstractJob;
import com.belderia.schedule.job.BaseAsyncJob;
import com.belderia.schedule.job.JobInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.LongFunction;

@RunWith(RobolectricTestRunner.class)
public class WorkManagerAgentTest {

    /**
     * Fails the test instead of hanging when the latch is not counted down within five seconds;
     * every wait on background work goes through here or through settled.
     */
    private static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /** Blocks a job's thread until the latch opens. */
    private static void waitFor(CountDownLatch release) {
        try {
            // Waits with no time limit, so a caller must count release down later or this job's
            // worker thread stays blocked.
            release.await();
        } catch (InterruptedException e) {
            // Rethrown unchecked because Runnable.run cannot declare InterruptedException.
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the job has finished, or gives up after five seconds. */
    private static JobStatus settled(LongFunction<JobStatus> statusOf, long jobId) throws InterruptedException {
        // 500 polls of 10 ms give the five-second limit; the loop stops at the first FINISHED
        // reading.
        for (int i = 0; i < 500 && statusOf.apply(jobId) != JobStatus.FINISHED; i++) {
            Thread.sleep(10);
        }
        // Reads once more instead of failing, so a job that times out returns its last status and
        // the caller's assertEquals shows it.
        return statusOf.apply(jobId);
    }

    /**
     * Wraps a Runnable in an anonymous AbstractJob so the scheduler tests can give each job a
     * priority without declaring a subclass.
     */
    private static AbstractJob job(Runnable work, int priority) {
        AbstractJob job = new AbstractJob() {
            @Override
            public void run() {
                work.run();
            }
        };
        job.priority(priority);
        return job;
    }

    @Test
    public void runAsyncRunsTheRunnableOffTheMainThreadUnderItsName() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        List<Object> seen = new CopyOnWriteArrayList<>();
        // The latch is counted down only after both observations are added, so after the await the
        // list holds exactly two entries.
        BaseAsyncJob job = WorkManagerAgent.runAsync(() -> {
            seen.add(Looper.getMainLooper().isCurrentThread());
            seen.add(Thread.currentThread().getName());
            done.countDown();
        }, "loadLevelData");
        await(done);
        assertEquals(List.of(false, "loadLevelData"), seen);
        // Polled rather than read once, since done fires inside the body before the job itself has
        // completed.
        assertEquals(JobStatus.FINISHED, settled(WorkManagerAgent::getJobStatus, job.getJobId()));
        assertNull(WorkManagerAgent.runAsync(null, "x"));
    }

    @Test
    public void delayedJobStartsNoSoonerThanItsDelayAndCanBeCancelledBeforeIt() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        long start = System.nanoTime();
        long[] startedAfter = new long[1];
        // startedAfter is an array so the lambda can write into it; start is taken before
        // scheduling, so any scheduling overhead only makes the measured delay larger.
        BaseAsyncJob delayed = WorkManagerAgent.runDelayed(() -> {
            startedAfter[0] = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            done.countDown();
        }, 300, "delayed");
        List<String> ran = new CopyOnWriteArrayList<>();
        BaseAsyncJob cancelled = WorkManagerAgent.runDelayed(() -> ran.add("ran"), 100, "cancelled");
        // Read straight after scheduling, while the 300 ms delay is still running, so the job must
        // still be WAITING.
        assertEquals(JobStatus.WAITING, WorkManagerAgent.getJobStatus(delayed.getJobId()));
        // Cancelled well inside its 100 ms delay; afterwards the test expects CANCELLED and an
        // empty ran list.
        WorkManagerAgent.cancelJob(cancelled.getJobId());

        // By the time the 300 ms job has run, the cancelled job's 100 ms delay has long passed, so
        // an empty list means it never ran.
        await(done);
        assertTrue(startedAfter[0] >= 300);
        assertEquals(JobStatus.CANCELLED, WorkManagerAgent.getJobStatus(cancelled.getJobId()));
        assertTrue(ran.isEmpty());
    }

    @Test
    public void statusFollowsAJobFromRunningToFinished() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        BaseAsyncJob job = WorkManagerAgent.runAsync(() -> {
            started.countDown();
            waitFor(release);
        }, "blocking");
        // Only after started fires is the body known to be running, so RUNNING can be asserted
        // without a race.
        await(started);
        assertEquals(JobStatus.RUNNING, WorkManagerAgent.getJobStatus(job.getJobId()));
        // Cancelling a job that is already running does not change how it ends: once released, it
        // is expected to reach FINISHED.
        WorkManagerAgent.cancelJob(job.getJobId());
        release.countDown();
        assertEquals(JobStatus.FINISHED, settled(WorkManagerAgent::getJobStatus, job.getJobId()));
        assertNull(WorkManagerAgent.getJobStatus(-5));
    }

    @Test
    public void groupsListTheirJobsAndDigitOnlyOrEmptyNamesAreRefused() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        // Both jobs count down the same latch of two, so the await covers both of them.
        BaseAsyncJob first = WorkManagerAgent.runAsyncWithTag(done::countDown, "levels");
        BaseAsyncJob second = WorkManagerAgent.runAsyncWithTag(done::countDown, "levels");
        await(done);
        List<JobInfo> group = WorkManagerAgent.getJobsByGroup("levels");
        // The group list keeps the order in which jobs were added: first is at index 0 and second
        // at index 1.
        assertEquals(List.of(first, second), List.of(group.get(0).getJob(), group.get(1).getJob()));
        assertTrue(WorkManagerAgent.getJobsByGroup("other").isEmpty());

        // A group name made only of digits, or an empty one, is refused with null instead of being
        // scheduled.
        assertNull(WorkManagerAgent.runAsyncWithTag(() -> { }, "123"));
        assertNull(WorkManagerAgent.runAsyncWithTag(() -> { }, ""));
    }

    @Test
    public void prioritiesOutsideTheValidRangeKeepTheDefault() {
        // Per these assertions, 0 and 10001 are replaced by the default, while 10000 is kept as
        // given.
        assertEquals(AbstractJob.DEFAULT_PRIORITY, WorkManagerAgent.runWithPriority(() -> { }, 0, "p").getPriority());
        assertEquals(AbstractJob.DEFAULT_PRIORITY, WorkManagerAgent.runWithPriority(() -> { }, 10001, "p").getPriority());
        assertEquals(10000, WorkManagerAgent.runWithPriority(() -> { }, 10000, "p").getPriority());
        assertEquals(Integer.MAX_VALUE, WorkManagerAgent.runWithPriority(() -> { }, Integer.MAX_VALUE, "p").getPriority());
    }

    @Test
    public void enqueueNamesAndNumbersJobsAndDispatchQueuesInTheBackground() throws Exception {
        assertEquals(1, WorkManagerAgent.enqueue(null));
        CountDownLatch done = new CountDownLatch(2);
        AbstractJob named = new NamedJob(done);
        long firstId = WorkManagerAgent.enqueue(named);
        // The test expects enqueue to have named the job after its class, NamedJob.
        assertEquals("NamedJob", named.getJobName());
        // Ids grow with each enqueue.
        assertTrue(WorkManagerAgent.enqueue(new NamedJob(done)) > firstId);
        CountDownLatch dispatched = new CountDownLatch(1);
        // dispatch returns nothing here, so the test can see completion only through the job's own
        // latch.
        WorkManagerAgent.dispatch(new NamedJob(dispatched));
        await(done);
        await(dispatched);
    }

    /**
     * A job whose only work is to count its latch down; the enqueue test also checks its class
     * name.
     */
    static class NamedJob extends AbstractJob {
        private final CountDownLatch done;

        NamedJob(CountDownLatch done) {
            this.done = done;
        }

        @Override
        public void run() {
            done.countDown();
        }
    }

    @Test
    public void waitingJobsStartByPriorityThenInOrder() throws Exception {
        // With a single thread only one job runs at a time, so the order of the rest depends on
        // the queue alone.
        JobScheduler scheduler = new JobScheduler(new JobConfig.Builder().minThreadCount(1).maxThreadCount(1).build());
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(4);
        List<String> order = new CopyOnWriteArrayList<>();
        // Holds the only thread until release opens, so all four jobs below are queued before any
        // of them can start.
        scheduler.addJob(job(() -> waitFor(release), 1));
        // Each entry is name:priority. Higher priority starts first and equal priorities keep the
        // order they were added, so the expected order is high, high2, mid, low.
        for (String name : new String[] {"low:1", "high:10", "mid:5", "high2:10"}) {
            scheduler.addJob(job(() -> {
                order.add(name.split(":")[0]);
                done.countDown();
            }, Integer.parseInt(name.split(":")[1])));
        }
        release.countDown();
        await(done);
        assertEquals(List.of("high", "high2", "mid", "low"), order);
    }

    @Test
    public void poolGrowsWhenTooManyJobsWaitPerThreadUpToItsMaximum() throws Exception {
        // loadFactor 1 on one thread means the pool adds a thread once more than one job waits for
        // each thread, up to the maximum of two.
        JobScheduler scheduler = new JobScheduler(
                new JobConfig.Builder().minThreadCount(1).maxThreadCount(2).loadFactor(1).keepAliveSeconds(1).build());
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch blocked = new CountDownLatch(2);
        CountDownLatch grown = new CountDownLatch(1);
        Runnable blocker = () -> {
            blocked.countDown();
            waitFor(release);
        };
        // The first blocker takes the single thread and the second waits in the queue.
        scheduler.addJob(job(blocker, 1));
        scheduler.addJob(job(blocker, 1));
        // one job already waits for the one thread, so this one gets a thread of its own
        scheduler.addJob(job(grown::countDown, 1));
        await(grown);
        // Both blockers running means both threads are held: the added thread picks up the queued
        // blocker after finishing the grown job.
        await(blocked);
        // The pool is at its maximum of two and both threads are blocked, so this job has no
        // thread and stays queued.
        long waiting = scheduler.addJob(job(() -> { }, 1));
        // Gives the job time to start if it wrongly could, before it is asserted to be still
        // WAITING.
        Thread.sleep(100);
        assertEquals(JobStatus.WAITING, scheduler.getJobStatus(waiting));
        // Opening the latch frees both threads, so the queued job can run.
        release.countDown();
        assertEquals(JobStatus.FINISHED, settled(scheduler::getJobStatus, waiting));
    }
}
