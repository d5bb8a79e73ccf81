/*
 * Exposes one process-wide TaskExecutor that forwards disk-IO work, main-thread checks and
 * main-thread posts to a delegate, which starts as a DefaultTaskExecutor. Two static Executor
 * adapters let callers submit through the plain Executor interface, and each call looks up the
 * singleton first, so it reaches whatever delegate is current.
 */
package arch.core.executor;

import androidx.annotation.NonNull;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public class ArchTaskExecutor extends TaskExecutor {

    @NonNull
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };

    @NonNull
    private static final Executor ioExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };

    @NonNull
    private TaskExecutor defaultTaskExecutor = new DefaultTaskExecutor();

    @NonNull
    private TaskExecutor taskExecutor = defaultTaskExecutor;

    /**
     * Volatile so the unlocked read in getInstance never sees a partly built object.
     */
    private static volatile ArchTaskExecutor instance;

    private ArchTaskExecutor() {
    }

    @NonNull
    public static Executor getIoExecutor() {
        return ioExecutor;
    }

    @NonNull
    public static ArchTaskExecutor getInstance() {
        // Fast path: once created, the instance is returned without taking the lock.
        if (instance != null) {
            return instance;
        }
        synchronized (ArchTaskExecutor.class) {
            // Checked again under the lock, because another thread may have created the instance
            // between the first check and taking the lock.
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
            return instance;
        }
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        taskExecutor.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return taskExecutor.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        taskExecutor.postToMainThread(runnable);
    }


}
