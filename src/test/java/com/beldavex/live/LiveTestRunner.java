package com.beldavex.live;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.ReplacementServers;

/**
 * Robolectric with the replacement servers (stubs/server) running on this machine: started once per
 * JVM outside the sandbox, and the app pointed at them through live.server before it starts.
 */
public class LiveTestRunner extends RobolectricTestRunner {

    public LiveTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        servers();
    }

    public static synchronized ReplacementServers servers() {
        if (System.getProperty("live.server") == null) {
            try {
                ReplacementServers s = ReplacementServers.start(Integer.getInteger("live.server.port", 0), Integer.getInteger("live.chat.port", 0));
                System.setProperty("live.server", s.httpUrl());
                System.out.println("servers at " + s.httpUrl() + " and " + s.chatUrl());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return ReplacementServers.running();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquireClass(LiveTestRunner.class.getName())
                .build();
    }
}
