// Stand-in for the living-detection SDK (a camera device, not rebuilt): its background executor.
package com.esandinfo.livingdetection.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final AppExecutors instance = new AppExecutors();
    private final Executor networkIO = Executors.newCachedThreadPool();

    public static AppExecutors getInstance() {
        return instance;
    }

    public Executor networkIO() {
        return networkIO;
    }
}
