// Stand-in for the app's servers: starts the replacement HTTP API (ApiServer) and chat server
// (ChatRoomServer) on this machine with the data of stubs/server/data.json. main() starts both and
// prints where; start(httpPort, chatPort) does the same in-process for tests and the launcher
// (port 0 = any free port). The app is pointed at it with -Dlive.server=http://127.0.0.1:PORT.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ReplacementServers {

    private static ReplacementServers running;

    private final ApiServer api;
    private final ChatRoomServer chat;

    private ReplacementServers(ApiServer api, ChatRoomServer chat) {
        this.api = api;
        this.chat = chat;
    }

    /**
     * Ports from the system properties live.server.port (default 8080) and live.chat.port
     * (default 8081); the data file from live.server.data (default stubs/server/data.json).
     */
    public static void main(String[] args) throws Exception {
        int httpPort = Integer.getInteger("live.server.port", 8080);
        int chatPort = Integer.getInteger("live.chat.port", 8081);
        ReplacementServers servers = start(httpPort, chatPort);
        System.out.println("HTTP API:    " + servers.httpUrl() + "  (start the app with -Dlive.server=" + servers.httpUrl() + ")");
        System.out.println("Chat server: " + servers.chatUrl());
        System.out.println("Verification codes and payments are written to this log. Ctrl-C stops both.");
        Thread.currentThread().join();
    }

    /** Starts both servers (a port of 0 takes a free one); the last started is stopped first. */
    public static synchronized ReplacementServers start(int httpPort, int chatPort) throws IOException {
        if (running != null) {
            running.stop();
        }
        File dataFile = new File(System.getProperty("live.server.data", "stubs/server/data.json"));
        JsonObject data = Json.parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        File media = Files.createTempDirectory("live-server-media").toFile();
        drawMedia(Json.GSON.toJson(data), media);
        String key = System.getProperty("live.server.payKey");
        byte[] payKey = new byte[32];
        if (key != null && !key.isEmpty()) {
            payKey = key.getBytes(StandardCharsets.UTF_8);
        } else {
            new SecureRandom().nextBytes(payKey);
        }
        Store store = new Store(data);
        ApiServer api = new ApiServer(store, httpPort, media, payKey);
        store.api = api;
        if (chatPort == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                chatPort = probe.getLocalPort();
            }
        }
        ChatRoomServer chat = new ChatRoomServer(store, chatPort);
        chat.start();
        api.chat = chat;
        api.chatUrl = "http://127.0.0.1:" + chatPort;
        api.start();
        ApiServer.LOG.info("replacement servers: HTTP " + api.base + ", chat " + api.chatUrl);
        running = new ReplacementServers(api, chat);
        return running;
    }

    /** The servers last started, or null. */
    public static synchronized ReplacementServers running() {
        return running;
    }

    public String httpUrl() {
        return api.base;
    }

    public String chatUrl() {
        return api.chatUrl;
    }

    public synchronized void stop() {
        chat.stop();
        api.stop();
        if (running == this) {
            running = null;
        }
    }

    /** The last verification code sent to account (there is no SMS or mail here). */
    public String lastCode(String account) {
        return api.store.lastCode(account);
    }

    /** Marks an order paid, as the payment provider's notification does; false when it cannot be. */
    public boolean markOrderPaid(String orderDesc) {
        return api.store.markPaid(orderDesc, null);
    }

    /** Sets one value of the config the app fetches (Home.getConfig); the Runnable puts the old value back. */
    public Runnable changeConfig(String name, String value) {
        JsonObject config = Json.child(api.store.data, "config");
        JsonElement before = config.get(name);
        config.addProperty(name, value);
        return () -> config.add(name, before);
    }

    /** Draws the .png and synthesises the .wav files that the data names under /media/. */
    private static void drawMedia(String dataText, File media) throws IOException {
        Matcher m = Pattern.compile("/media/([A-Za-z0-9_/.-]+\\.(png|wav))").matcher(dataText);
        while (m.find()) {
            File file = new File(media, m.group(1));
            if (file.exists()) {
                continue;
            }
            file.getParentFile().mkdirs();
            int hash = m.group(1).hashCode();
            if (m.group(2).equals("png")) {
                BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(0x404040 | (hash & 0xBFBFBF)));
                g.fillRect(0, 0, 128, 128);
                g.setColor(Color.WHITE);
                g.fillOval(32, 32, 64, 64);
                g.dispose();
                ImageIO.write(image, "png", file);
            } else {
                Files.write(file.toPath(), tone(220 + Math.abs(hash % 440), 0.6));
            }
        }
    }

    /** A 16-bit mono 16 kHz WAV of a sine tone. */
    private static byte[] tone(int frequency, double seconds) {
        int rate = 16000;
        int samples = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * 8000));
        }
        return b.array();
    }
}
