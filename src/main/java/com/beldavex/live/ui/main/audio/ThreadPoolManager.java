/*
 * Lazily creates one shared manager holding two executors. Each executor is built on its first
 * request and reused after that: a fixed pool sized to the processor count, and a cached pool.
 */
package com.beldavex.live.ui.main.audio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    /**
     * Read once when the singleton is built. On an 8-core device the fixed pool has 8 threads.
     */
    private final int cpuCount = Runtime.getRuntime().availableProcessors();
    private ExecutorService fixedPool;
    private ExecutorService cachedPool;

    private ThreadPoolManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public  ExecutorService getFixedThreadPool() {

        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(cpuCount);
        }
        return fixedPool;
    }

    public  ExecutorService getCachedThreadPool() {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }
        return cachedPool;
    }
}
