package com.beldavex.live;

import com.google.gson.JsonObject;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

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

    /** The replacement server forgets its recordings of a lesson, for a test that needs it untaught (another test in this JVM may have taught it). */
    @SuppressWarnings("unchecked")
    public static void forgetReplays(String classId, String topicId) {
        Object store = ReflectionHelpers.getField(ReflectionHelpers.getField(servers(), "api"), "store");
        synchronized (store) {
            ((List<JsonObject>) ReflectionHelpers.getField(store, "records")).removeIf(r ->
                    classId.equals(r.get("classid").getAsString()) && topicId.equals(r.get("topic_id").getAsString()));
        }
    }

    /** Each test ends once the app's HTTP requests came back and their replies ran, so none lands in the next test. */
    @Override
    protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
        return new HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement methodInvoker(FrameworkMethod method, Object test) {
                Statement body = super.methodInvoker(method, test);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        body.evaluate();
                        settle(bootstrappedTestClass.getClassLoader());
                    }
                };
            }
        };
    }

    /** Waits (at most 5 s) for the app's HTTP calls in flight (chat sockets aside), running the main looper meanwhile. */
    private static void settle(ClassLoader app) throws Exception {
        Class<?> okGo = Class.forName("com.lzy.okgo.OkGo", true, app);
        Object dispatcher = okGo.getMethod("getOkHttpClient").invoke(okGo.getMethod("getInstance").invoke(null));
        dispatcher = dispatcher.getClass().getMethod("dispatcher").invoke(dispatcher);
        Class<?> looper = Class.forName("android.os.Looper", true, app);
        Object mainLooper = Class.forName("org.robolectric.Shadows", true, app).getMethod("shadowOf", looper)
                .invoke(null, looper.getMethod("getMainLooper").invoke(null));
        long end = System.currentTimeMillis() + 5000;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < end) {
            mainLooper.getClass().getMethod("idle").invoke(mainLooper);
            busy = false;
            for (Object call : (java.util.List<?>) dispatcher.getClass().getMethod("runningCalls").invoke(dispatcher)) {
                Object request = Class.forName("okhttp3.Call", true, app).getMethod("request").invoke(call);
                busy |= request.getClass().getMethod("header", String.class).invoke(request, "Upgrade") == null;
            }
            Thread.sleep(10);
        }
        mainLooper.getClass().getMethod("idle").invoke(mainLooper);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquireClass(LiveTestRunner.class.getName())
                .build();
    }
}
