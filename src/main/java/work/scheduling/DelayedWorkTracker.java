/*
 * Delays handing a WorkSpec to a Scheduler by posting a runnable on a RunnableScheduler, keeping
 * at most one pending runnable per work id in a map. Scheduling an id again cancels its earlier
 * runnable, and cancel removes the runnable and cancels it.
 */
package work.scheduling;

import androidx.annotation.NonNull;
import androidx.work.impl.Scheduler;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import androidx.work.impl.model.WorkSpec;

public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final Scheduler workManager;
    private final RunnableScheduler scheduler;
    private final Clock clock;

    private final Map<String, Runnable> runnables;

    public DelayedWorkTracker(
            @NonNull Scheduler workManager,
            @NonNull RunnableScheduler scheduler,
            @NonNull Clock clock) {
        this.workManager = workManager;
        this.scheduler = scheduler;
        this.clock = clock;
        this.runnables = new HashMap<>();
    }

    public void schedule(@NonNull final WorkSpec workSpec, long delay) {
        // Removing and cancelling any earlier runnable leaves only the latest call for this id
        // pending.
        Runnable previous = runnables.remove(workSpec.id);
        if (previous != null) {
            scheduler.cancel(previous);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, "Scheduling work " + workSpec.id);
                workManager.schedule(workSpec);

            }
        };

        runnables.put(workSpec.id, runnable);
        long now = clock.currentTimeMillis();
        // The delay argument is treated as an absolute clock time: with delay 5000 and now 2000,
        // the runnable waits 3000 ms, and a time already past gives a negative wait.
        long delay2 = delay - now;
        scheduler.scheduleWithDelay(delay2, runnable);
    }

    public void cancel(@NonNull String workSpecId) {
        // An unknown or already cancelled id is a no-op.
        Runnable runnable = runnables.remove(workSpecId);
        if (runnable != null) {
            scheduler.cancel(runnable);
        }
    }
}
