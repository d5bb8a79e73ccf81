/*
 * Runs tasks on a thread pool whose core and maximum sizes are equal, with a queue bounded at 100
 * tasks. The CPU pool size is derived once from the number of cpuN directories in sysfs, or from
 * the runtime's processor count when that gives nothing. Before each task, the worker takes the
 * pause lock and waits on a condition while the paused flag is set.
 */
package concurrent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class AdaptivePoolExecutor extends ThreadPoolExecutor {

    /**
     * Computed once at class load and shared by every pool made by newCpuPool.
     */
    private static final int poolSize = computeCpuBasedPoolSize();

    private boolean paused;
    private ReentrantLock pauseLock = new ReentrantLock();
    private Condition unpaused  = pauseLock.newCondition();

    private AdaptivePoolExecutor(int corePoolSize, int maxPoolSize) {
        // With every thread busy and 100 tasks queued, further submissions go to the default
        // rejection handler, which throws.
        super(
                corePoolSize,
                maxPoolSize,
                0L,
                TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(100));
    }

    @SuppressFBWarnings("DMI_HARDCODED_ABSOLUTE_FILENAME")
    private static int computeCpuBasedPoolSize() {
        // Only whole names such as cpu0 or cpu12 match, so entries like cpufreq are not counted.
        int cores = countMatchingCpuDirs("/sys/devices/system/cpu/", "cpu[0-9]+");
        if (cores <= 0) {
            cores = Runtime.getRuntime().availableProcessors();
        }
        // For example, 4 cores gives 2 * 4 + 1 = 9 threads; 1 is used only if neither count is
        // positive.
        return cores > 0 ? 2 * cores + 1 : 1;
    }

    // Counts the entries of dirPath whose names match regex; 0 if the directory can't be read.
    private static int countMatchingCpuDirs(String dirPath, String regex) {
        final Pattern r = Pattern.compile(regex);
        int count = 0;
        try {
            File[] fileList = new File(dirPath).listFiles(
                    new FileFilter() {
                        @Override
                        public boolean accept(File f) {
                            return r.matcher(f.getName()).matches();
                        }
                    });
            // listFiles returns null when the path is not a readable directory, and the count then
            // stays 0.
            if (fileList != null) {
                count = fileList.length;
            }
        } catch (SecurityException ex) {
            // Not allowed to read the directory: the count stays 0.
        }
        return count;
    }

    public static AdaptivePoolExecutor newCpuPool() {
        return new AdaptivePoolExecutor(poolSize, poolSize);
    }

    public static AdaptivePoolExecutor newSingleThreadPool() {
        return new AdaptivePoolExecutor(1, 1);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        pauseLock.lock();
        try {
            // Looping rechecks the flag after every wake, including spurious ones.
            while (paused) {
                unpaused.await();
            }
        } catch (InterruptedException ie) {
            // Restores the interrupt status; the task then runs without waiting further.
            t.interrupt();
        } finally {
            pauseLock.unlock();
        }
    }
}
