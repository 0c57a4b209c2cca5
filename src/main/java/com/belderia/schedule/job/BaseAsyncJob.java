package com.belderia.schedule.job;

import com.belderia.schedule.WorkManagerAgent;

/**
 * A job whose work is onRun, handed to the scheduler by execute.
 */
public abstract class BaseAsyncJob<Params, Result> extends AbstractJob {
    private boolean postResult;

    /**
     * The result type names what onRun returns.
     */
    public BaseAsyncJob(Class<Result> resultType) {
    }

    @SuppressWarnings("unchecked")
    public abstract Result onRun(Params... params) throws Throwable;

    @Override
    public void run() throws Throwable {
        onRun();
    }

    /**
     * Whether the result should be handed back; the jobs made here hand back nothing.
     */
    public void setPostResult(boolean postResult) {
        this.postResult = postResult;
    }

    public void execute() {
        WorkManagerAgent.enqueue(this);
    }
}
