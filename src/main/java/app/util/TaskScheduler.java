/*
 * Schedules CancellableTask jobs on one static pool of 15 threads and passes each task its
 * ScheduledFuture through setFuture. The repeating forms start at once or after a given delay.
 */
package app.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class TaskScheduler
{

    public static void runDelayed(CancellableTask task, long delayMillis)
    {
        task.setFuture(executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS));
    }

    public static void runRepeating(CancellableTask task, long periodMillis)
    {
        // At a fixed rate, a run that overruns delays the next run instead of overlapping it.
        task.setFuture(executor.scheduleAtFixedRate(task, 0L, periodMillis, TimeUnit.MILLISECONDS));
    }

    public static void runPeriodic(CancellableTask task, long initialDelayMillis, long periodMillis)
    {
        task.setFuture(executor.scheduleAtFixedRate(task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS));
    }

    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(15);

}
