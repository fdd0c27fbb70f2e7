/*
 * A Runnable that keeps the ScheduledFuture of its scheduling, so the task can be cancelled later,
 * even from inside run.
 */
package app.util;

import java.util.concurrent.ScheduledFuture;

/**
 * A task for TaskScheduler, which hands it the future of its scheduling so it can be cancelled.
 */
public abstract class CancellableTask implements Runnable {

    private ScheduledFuture future;

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    /**
     * Stops later runs; mayInterrupt also interrupts a run in progress.
     */
    public void cancel(boolean mayInterrupt) {
        // setFuture must run first; until then future is null and cancel throws a
        // NullPointerException.
        future.cancel(mayInterrupt);
    }
}
