package api;

import com.beldavex.live.App;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Points the app's server hosts at a replacement server when one is set at start.
 * <p>
 * The setting is the Java system property {@code live.server} or, when that is not set, the
 * environment variable {@code LIVE_SERVER}, e.g. {@code http://127.0.0.1:8080}. When it is set,
 * every URL on a host of the app's own (a host ending in ".example": www. and
 * test.liveschool.example, course.lessons.example, www.lessons.example, the upload hosts, …) keeps
 * its path and query and gets that server instead of its scheme and host. Without it every URL
 * stays as the code has it.
 */
public class LocalServer {

    private static String server;

    /**
     * Reads the setting and rewrites App's server URLs. App runs it when it sets them.
     */
    public static void apply() {
        server = read();
        for (Field field : App.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == String.class) {
                try {
                    field.setAccessible(true);
                    String value = (String) field.get(null);
                    if (value != null) {
                        field.set(null, rewrite(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The URL with the replacement server in place of an app host, or the URL as it is.
     */
    public static String rewrite(String url) {
        if (server == null) {
            server = read();
        }
        if (server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String host = url.substring(start + 3, end).toLowerCase();
        int port = host.indexOf(':');
        if (port >= 0) {
            host = host.substring(0, port);
        }
        if (!host.endsWith(".example")) {
            return url;
        }
        return server + url.substring(end);
    }

    private static String read() {
        String value = System.getProperty("live.server");
        if (value == null || value.trim().isEmpty()) {
            value = System.getenv("LIVE_SERVER");
        }
        if (value == null) {
            return "";
        }
        value = value.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
}
