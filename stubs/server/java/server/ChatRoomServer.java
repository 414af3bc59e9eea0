// Stand-in for the app's live-room chat server (the socket.io server at the "chatserver" URL the
// live endpoints hand out): a working replacement on netty-socketio, which speaks the protocol of
// socket.io-client 1.0.0. "conn" {uid, token, roomnum, stream} joins the teacher's room (roomnum =
// the teacher's uid); "broadcast" messages (ChatEvent JSON text) are relayed to the room in
// "broadcastingListen" arrays of strings; joins, leaves, mutes, kicks, console messages, the same
// account connecting twice and "stopplay" at the end of the live are handled here.
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static server.Json.obj;
import static server.Json.str;

final class ChatRoomServer {

    /** What the server knows of one connection after its "conn". */
    private static final class Member {
        final String uid;
        final String room;
        final String stream;

        Member(String uid, String room, String stream) {
            this.uid = uid;
            this.room = room;
            this.stream = stream;
        }
    }

    private final Store store;
    private final SocketIOServer server;
    private final Map<UUID, Member> members = new ConcurrentHashMap<>();

    ChatRoomServer(Store store, int port) {
        this.store = store;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("conn", Map.class, (client, data, ack) -> onConn(client, data));
        server.addEventListener("broadcast", String.class, (client, data, ack) -> onBroadcast(client, data));
        server.addDisconnectListener(this::onDisconnect);
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop();
    }

    int port() {
        return server.getConfiguration().getPort();
    }

    private static String text(Map<?, ?> data, String key) {
        Object v = data == null ? null : data.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private void onConn(SocketIOClient client, Map<?, ?> data) {
        String uid = text(data, "uid");
        String room = text(data, "roomnum");
        JsonObject user = store.userOrNull(uid);
        if (!store.tokenValid(uid, text(data, "token")) || !store.join(room, user)) {
            client.sendEvent("conn", Collections.singletonList("fail"));
            return;
        }
        // the same account connected before: the older connection is told and dropped
        for (Map.Entry<UUID, Member> e : members.entrySet()) {
            if (e.getValue().uid.equals(uid) && !e.getKey().equals(client.getSessionId())) {
                SocketIOClient older = server.getClient(e.getKey());
                members.remove(e.getKey());
                if (older != null) {
                    older.sendEvent("broadcastingListen", Collections.singletonList(
                            event("SendMsg", "4", "0", user, "logged in elsewhere", null).toString()));
                    older.disconnect();
                }
            }
        }
        Member old = members.put(client.getSessionId(), new Member(uid, room, text(data, "stream")));
        if (old != null && !old.room.equals(room)) {
            client.leaveRoom(old.room);
        }
        client.joinRoom(room);
        client.sendEvent("conn", Collections.singletonList(""));
        if (!isOwner(uid, room)) {
            relay(room, event("enter", "0", "0", user, store.pub(user).toString(), null).toString());
        }
    }

    private void onBroadcast(SocketIOClient client, String text) {
        Member m = members.get(client.getSessionId());
        if (m == null || text == null) {
            return;
        }
        JsonObject json;
        JsonObject msg;
        try {
            json = Json.parse(text).getAsJsonObject();
            msg = json.getAsJsonArray("msg").get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!str(msg, "uid").isEmpty() && !m.uid.equals(str(msg, "uid"))) {
            // messages go out only in their sender's own name (course pushes carry no name)
            return;
        }
        String method = str(msg, "_method_");
        String action = str(msg, "action");
        String type = str(msg, "msgtype");
        boolean owner = isOwner(m.uid, m.room);
        if (("SendMsg".equals(method) || "SendBarrage".equals(method)) && store.mutedOf(m.room).contains(m.uid)) {
            json.addProperty("retcode", "409002");
            json.addProperty("retmsg", "banned from posting");
            client.sendEvent("broadcastingListen", Collections.singletonList(json.toString()));
            return;
        }
        if ("4".equals(type) || "push_course".equals(method) || "push_console".equals(method) || "18".equals(action) || "19".equals(action)) {
            if (!owner) {
                return;
            }
        }
        if ("SendGift".equals(method)) {
            // the gift's price comes off the sender's coins: without enough, the room is not sent it
            JsonObject gift = store.sendGift(m.uid, str(msg, "ct"));
            if (gift == null) {
                return;
            }
            msg.addProperty("ct", gift.toString());
            text = json.toString();
        }
        String target = str(msg, "touid");
        if ("4".equals(type) && "1".equals(action)) {
            store.mutedOf(m.room).add(target);
        }
        relay(m.room, text);
        if ("4".equals(type) && "2".equals(action)) {
            for (Map.Entry<UUID, Member> e : members.entrySet()) {
                if (e.getValue().uid.equals(target) && e.getValue().room.equals(m.room)) {
                    SocketIOClient kicked = server.getClient(e.getKey());
                    if (kicked != null) {
                        kicked.disconnect();
                    }
                }
            }
        }
        JsonObject live = store.liveOf(m.room);
        if (live != null && ("push_course".equals(method) || "SendMsg".equals(method) || "SendGift".equals(method))) {
            long begin = Long.parseLong(str(live, "show_begin").isEmpty() ? "0" : str(live, "show_begin"));
            long offset = begin > 0 ? Math.max(0, Store.now() - begin) : 0;
            store.recordEvent(m.room, str(live, "showid"), method, text, offset, m.uid);
        }
    }

    private void onDisconnect(SocketIOClient client) {
        Member m = members.remove(client.getSessionId());
        if (m == null) {
            return;
        }
        for (Member other : members.values()) {
            if (other.uid.equals(m.uid) && other.room.equals(m.room)) {
                return;
            }
        }
        store.leave(m.room, m.uid);
        JsonObject user = store.userOrNull(m.uid);
        if (user != null && !isOwner(m.uid, m.room)) {
            relay(m.room, event("leave", "1", "0", user, store.pub(user).toString(), null).toString());
        }
    }

    /** The teacher of the room or the teacher's console. */
    private boolean isOwner(String uid, String room) {
        return uid.equals(room) || room.equals(str(store.userOrNull(uid), "console_of"));
    }

    /** The live of room ended: everybody in it gets "stopplay". */
    void stopPlay(String room) {
        server.getRoomOperations(room).sendEvent("broadcastingListen", Collections.singletonList("stopplay"));
    }

    private void relay(String room, String text) {
        server.getRoomOperations(room).sendEvent("broadcastingListen", Collections.singletonList(text));
    }

    /** A server-made message in the format of the app's ChatEvent. */
    private JsonObject event(String method, String action, String msgType, JsonObject user, String content, JsonObject extras) {
        JsonObject msg = obj("_method_", method, "action", action, "msgtype", msgType, "ct", content,
                "uid", str(user, "id"), "uname", str(user, "user_nicename"), "level", str(user, "level"),
                "uhead", store.abs(str(user, "avatar")), "touid", str(user, "id"), "touname", str(user, "user_nicename"));
        if (extras != null) {
            for (String k : extras.keySet()) {
                msg.add(k, extras.get(k));
            }
        }
        JsonArray list = new JsonArray();
        list.add(msg);
        return obj("retcode", "000000", "retmsg", "OK", "msg", list);
    }
}
