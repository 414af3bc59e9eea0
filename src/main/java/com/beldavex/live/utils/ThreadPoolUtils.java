/*
 * Hands background jobs to one lazily created, process-wide cached thread pool, which starts
 * threads as needed and reuses idle ones.
 */
package com.beldavex.live.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for short background jobs.
 */
public class ThreadPoolUtils {
    private static ThreadPoolUtils instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * synchronized so concurrent first calls still create one instance.
     */
    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
