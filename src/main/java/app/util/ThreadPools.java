/*
 * Creates two shared executors lazily, one whose threads run at minimum priority and one at normal
 * priority, and sends execute calls to the normal one. Both use double-checked locking on the
 * class, with volatile fields so another thread never sees a half-built pool. Each pool starts
 * with no threads, makes a new one whenever no idle thread is free, and lets idle threads end
 * after 60 seconds.
 */
package app.util;

import ads.core.AppUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Manage the thread pool.
 */
public class ThreadPools {

    public static volatile ExecutorService lowPriorityExecutor;
    public static volatile ExecutorService normalExecutor;

    public static ExecutorService getLowPriorityExecutor() {
        if (lowPriorityExecutor == null) {
            synchronized (ThreadPools.class) {
                if (lowPriorityExecutor == null) {
                    // A SynchronousQueue holds no tasks, so with an unbounded maximum each submit
                    // is either handed to an idle thread or starts a new one; tasks never wait in
                    // a queue and the thread count has no cap.
                    lowPriorityExecutor = new ThreadPoolExecutor(
                            0, Integer.MAX_VALUE,
                            60L, TimeUnit.SECONDS,
                            new SynchronousQueue<>(), new LowPriorityThreadFactory());
                }
            }
        }
        return lowPriorityExecutor;
    }

    public static ExecutorService getNormalExecutor() {
        if (normalExecutor == null) {
            synchronized (ThreadPools.class) {
                if (normalExecutor == null) {
                    normalExecutor = new ThreadPoolExecutor(
                            0, Integer.MAX_VALUE,
                            60L, TimeUnit.SECONDS,
                            new SynchronousQueue<>(), new NormalPriorityThreadFactory());
                }
            }
        }
        return normalExecutor;
    }

    /**
     * execute, unlike submit, lets a task's exception reach the thread's uncaught handler.
     */
    public static void execute(Runnable runnable){
        getNormalExecutor().execute(runnable);
    }

    public static class LowPriorityThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setPriority(Thread.MIN_PRIORITY);

            // With a handler set on the thread itself, the default uncaught handler is not
            // consulted for these threads; the error is only logged with the thread name and
            // message.
            thread.setUncaughtExceptionHandler((t, e) -> {
                AppUtils.logError("ThreadPools", t.getName() + " Error !" + e.getMessage());
            });

            return thread;
        }
    }

    public static class NormalPriorityThreadFactory implements ThreadFactory{

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setPriority(Thread.NORM_PRIORITY);
            thread.setUncaughtExceptionHandler((t, e)->{
                AppUtils.logError("ThreadPools", t.getName() + " Error !" + e.getMessage());
            });

            return thread;
        }
    }
}
