/*
 * Joins a live room on the chat server as an extra socket.io client and keeps every string the
 * room sends it, so a test can check what reached the room. The constructor registers the "conn"
 * and "broadcastingListen" handlers before it connects, so no early reply is missed. It then emits
 * its own "conn" with uid, token, room number and stream. saw() scans what was recorded, and
 * close() ends the connection.
 */
package com.beldavex.live.ui.live;

import com.beldavex.live.bean.UserBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

/** A second member of a live room on the chat server: records what the room is sent. */
final class RoomWatcher implements AutoCloseable {
    /**
     * Written from the socket's event thread while the test thread reads it, so a copy-on-write
     * list lets saw() iterate without locking.
     */
    final List<String> received = new CopyOnWriteArrayList<>();
    volatile String connReply;
    private final Socket socket;

    RoomWatcher(String chatUrl, UserBean user, String stream, String roomnum) throws Exception {
        IO.Options options = new IO.Options();
        // Gives each watcher its own connection rather than a shared one, so it counts as a
        // separate member of the room.
        options.forceNew = true;
        socket = IO.socket(chatUrl, options);
        socket.on("conn", args -> connReply = String.valueOf(args[0]));
        socket.on("broadcastingListen", args -> {
            JSONArray list = (JSONArray) args[0];
            for (int i = 0; i < list.length(); i++) {
                // Each element of a broadcast array becomes one entry, so a message holding two
                // items adds two strings.
                received.add(list.optString(i));
            }
        });
        socket.connect();
        socket.emit("conn", new JSONObject().put("uid", user.getUid()).put("token", user.getToken())
                .put("roomnum", roomnum).put("stream", stream));
    }

    /** Whether the room was sent a message holding all the given pieces (e.g. "\"action\":\"96\""). */
    boolean saw(String... pieces) {
        for (String m : received) {
            boolean all = true;
            for (String p : pieces) {
                all &= m.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        socket.disconnect();
        socket.close();
    }
}
