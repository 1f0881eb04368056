package au.com.lannelio.application;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's thread pools: disk work in order on one thread, background work and network calls on
 * their own pools.
 */
public class AppExecutors {
    public final Executor diskIO = Executors.newSingleThreadExecutor();
    public final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(3);
    public final Executor background = backgroundExecutor;
    public final ExecutorService network = Executors.newFixedThreadPool(4);
}
