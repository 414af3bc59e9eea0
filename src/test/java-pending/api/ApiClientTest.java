package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.ui.login.act.LoginMainActivity;
import com.lzy.okgo.model.Progress;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ApiCallback;

/**
 * The envelope rules, through ApiClient and ApiCallback as the screens use them, against a local
 * server that the live.server setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static HttpServer server;
    /** Reply body by service name (or path for the rest). */
    private static final Map<String, String> replies = new HashMap<>();
    /** "METHOD path?query body" of each request, in order (form bodies decoded). */
    private static final List<String> requests = new ArrayList<>();

    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            String text = body.toString("UTF-8");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                text = URLDecoder.decode(text, "UTF-8");
            }
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + text);
            }
            String key = query != null && query.startsWith("service=") ? query.substring(8).split("&")[0] : path;
            String reply = replies.get(key);
            byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        // the setting is read when the app starts, so it is set before the test's App is created
        System.setProperty("live.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("live.server");
    }

    @Before
    public void clear() {
        replies.clear();
        synchronized (requests) {
            requests.clear();
        }
    }

    @Test
    public void successRepliesReachTheHooksOfTheirKind() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        assertEquals(base + "/api/public/", App.apiPublicUrl);

        // array info: login, as LoginNActivity reads it
        replies.put("User.login", "{\"ret\":200,\"msg\":\"\",\"data\":{\"code\":0,\"msg\":\"\",\"info\":[{\"id\":\"11\"}]}}");
        ApiClient.getInstance().login("tom@mail.example", "secret 1", this, new Recorder() {
            @Override
            public void onArraySuccess(JSONArray info) {
                super.onArraySuccess(info);
                events.add("array " + info);
            }
        });
        await(1);
        assertEquals("array [{\"id\":\"11\"}]", events.get(0));
        assertEquals("POST /api/public/?service=User.login account=tom@mail.example&password=secret 1", request(0));

        // object info: the data object, as ClassDetailActivity reads info.class
        replies.put("Class.getClassDetail", "{\"ret\":200,\"data\":{\"code\":0,\"info\":{\"class\":{\"id\":\"5\"}}}}");
        ApiClient.getInstance().getClassInfo("11", "5", "", this, new Recorder() {
            @Override
            public void onJsonResponse(JSONObject data) {
                super.onJsonResponse(data);
                events.add("object " + data.optJSONObject("info").optJSONObject("class").optString("id"));
            }
        });
        await(2);
        assertEquals("object 5", events.get(1));

        // raw body: barrage data from AppConfig's course host, which the setting also points here
        String barrage = "{\"ret\":200,\"data\":{\"code\":0,\"info\":{\"content\":[]}}}";
        replies.put("Live.getBarrageData", barrage);
        ApiClient.getInstance().getBarrageData("77", this, new Recorder() {
            @Override
            public void onRawSuccess(String body) {
                super.onRawSuccess(body);
                events.add("raw " + body);
            }
        });
        await(3);
        assertEquals("raw " + barrage, events.get(2));
        assertEquals("POST /open/api/book/barrageData?service=Live.getBarrageData resId=77", request(2));

        // info that is text: the whole body as a plain string, from a URL the server handed out
        String topics = "{\"ret\":200,\"data\":{\"code\":0,\"info\":\"{\\\"bookInfo\\\":{}}\"}}";
        replies.put("/book/12", topics);
        ApiClient.getInstance().getAudioTopics(base + "/book/12", this, new Recorder() {
            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                events.add("string " + body);
            }
        });
        await(4);
        assertEquals("string " + topics, events.get(3));
        assertEquals("GET /book/12 ", request(3));

        // a file goes as multipart, with upload progress
        replies.put("Live.uploadImage", "{\"ret\":200,\"data\":{\"code\":0,\"info\":[\"" + base + "/media/a.png\"]}}");
        File picture = File.createTempFile("live", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[20000]);
        }
        final float[] fraction = {0};
        ApiClient.getInstance().uploadImage(picture, this, new Recorder() {
            @Override
            public void onProgress(Progress progress) {
                super.onProgress(progress);
                fraction[0] = progress.fraction;
            }

            @Override
            public void onArrayResult(JSONArray info) {
                super.onArrayResult(info);
                events.add("uploaded " + info.optString(0));
            }
        });
        await(5);
        assertEquals("uploaded " + base + "/media/a.png", events.get(4));
        assertEquals(1.0f, fraction[0], 0.001f);
        assertTrue(request(4).startsWith("POST /api/public/?service=Live.uploadImage "));
        assertTrue(request(4).contains("name=\"file\""));
    }

    @Test
    public void serverErrorsCarryTheirCodeAndBothMessages() throws Exception {
        replies.put("User.updateInfo", "{\"ret\":200,\"data\":{\"code\":1114,\"msg\":\"昵称已存在\",\"msgEn\":\"Nickname exists\",\"info\":[]}}");
        ApiClient.getInstance().updateUserInfo("{\"user_nicename\":\"Tom\"}", "11", "t1", this, new Recorder() {
            @Override
            public void onFailure(int code, String msg, String msgEn) {
                events.add("error " + code + " " + msg + " " + msgEn);
                super.onFailure(code, msg, msgEn);
            }
        });
        await(2);
        assertEquals("error 1114 昵称已存在 Nickname exists", events.get(0));
        // the base passes the message in the app's language on to onMessage
        assertTrue(events.get(1).equals("message 昵称已存在") || events.get(1).equals("message Nickname exists"));
        assertEquals("POST /api/public/?service=User.updateInfo fields={\"user_nicename\":\"Tom\"}&uid=11&token=t1",
                request(0));

        // ret other than 200: 400 with the top message and no English one
        replies.put("Home.getConfig", "{\"ret\":500,\"msg\":\"server busy\",\"data\":{}}");
        ApiClient.getInstance().getConfig(this, new Recorder());
        await(4);
        assertEquals("error 400 server busy ", events.get(2));
    }

    @Test
    public void tokenExpiredLogsOutAndOpensTheLoginScreen() throws Exception {
        replies.put("User.getUserInfo", "{\"ret\":200,\"data\":{\"code\":700,\"msg\":\"登录过期\",\"msgEn\":\"Login expired\",\"info\":[]}}");
        ApiClient.getInstance().getUserInfo("11", "t1", this, new Recorder());
        App app = App.getInstance();
        Intent intent = null;
        for (int i = 0; i < 500 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(intent);
        assertEquals(LoginMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(AppConfig.TOKEN_EXPIRED_CODE, false));
        // no error hook runs for it
        assertTrue(events.isEmpty());
    }

    @Test
    public void aBodyThatIsNotJsonAndNoConnection() throws Exception {
        replies.put("Live.getCard", "<html>Bad gateway</html>");
        ApiClient.getInstance().getCards("9", this, new Recorder() {
            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                events.add("string " + body);
            }
        });
        await(1);
        assertEquals("string <html>Bad gateway</html>", events.get(0));

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiClient.getInstance().getTopics("http://127.0.0.1:" + closedPort + "/toc", this, new Recorder() {
            @Override
            public void onNetFailing(String msg) {
                super.onNetFailing(msg);
                events.add("no connection");
            }
        });
        await(2);
        assertEquals("no connection", events.get(1));
        assertEquals(2, events.size());
    }

    /**
     * Records the error, message and network hooks; successes are recorded by each test.
     */
    private class Recorder extends ApiCallback {
        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onError(int code, String msg, String msgEn) {
            if (code == 400) {
                events.add("error " + code + " " + msg + " " + msgEn);
            }
            super.onError(code, msg, msgEn);
        }

        @Override
        public void onMessage(String message) {
            events.add("message " + message);
        }
    }

    private String request(int index) {
        synchronized (requests) {
            return requests.get(index);
        }
    }

    /** Runs the main looper until count events have been recorded. */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("events: " + events, events.size() >= count);
    }
}
