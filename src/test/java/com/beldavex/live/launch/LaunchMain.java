package com.beldavex.live.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.ReplacementServers;

/**
 * The start command's entry point: starts the replacement servers (stubs/server) on this machine,
 * points the app at them (live.server), runs AppLauncher under Robolectric, then exits (Robolectric
 * leaves a non-daemon thread).
 */
public class LaunchMain {
    public static void main(String[] args) throws Exception {
        ReplacementServers servers = ReplacementServers.start(Integer.getInteger("live.server.port", 0), Integer.getInteger("live.chat.port", 0));
        System.setProperty("live.server", servers.httpUrl());
        System.out.println("launch: servers at " + servers.httpUrl() + " and " + servers.chatUrl());
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
