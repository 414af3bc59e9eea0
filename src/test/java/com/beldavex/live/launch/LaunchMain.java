package com.beldavex.live.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's entry point: runs AppLauncher (whose runner starts the replacement servers and
 * points the app at them), then exits (Robolectric leaves a non-daemon thread).
 */
public class LaunchMain {
    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
