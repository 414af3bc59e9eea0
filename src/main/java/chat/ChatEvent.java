package chat;

import android.text.SpannableStringBuilder;

import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.UserBean;

import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the live room's chat socket. On the wire it is
 * {"retcode":"000000","retmsg":"OK","msg":[{"_method_":…,"action":…,"msgtype":…,"ct":…,"uid":…,
 * "uname":…,"level":…,"uhead":…,"touid":…,"touname":…, extras…}]}; the server relays it to the
 * room as it is, with another retcode when the sender may not post (409002).
 */
public class ChatEvent {
    private final JSONObject json;
    private final JSONObject msg;

    private ChatEvent(JSONObject json, JSONObject msg) {
        this.json = json;
        this.msg = msg;
    }

    /** A new message, filled by the setters and sent with {@link #send}. */
    public static ChatEvent builder() {
        JSONObject msg = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("retcode", "000000").put("retmsg", "OK").put("msg", new JSONArray().put(msg));
        } catch (JSONException ignored) {
        }
        return new ChatEvent(json, msg);
    }

    /** The same, for a message that is stored through the API instead of sent. */
    public static ChatEvent create() {
        return builder();
    }

    /** Reads a message as the socket or the API hands it back; other text gives an empty one. */
    public static ChatEvent parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            JSONArray list = json.optJSONArray("msg");
            JSONObject msg = list == null ? null : list.optJSONObject(0);
            return new ChatEvent(json, msg == null ? new JSONObject() : msg);
        } catch (JSONException e) {
            return new ChatEvent(new JSONObject(), new JSONObject());
        }
    }

    public ChatEvent put(String key, String value) {
        try {
            msg.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public ChatEvent setEvent(String method) {
        return put("_method_", method);
    }

    public ChatEvent setMethod(String method) {
        return setEvent(method);
    }

    public ChatEvent setCode(String action) {
        return put("action", action);
    }

    public ChatEvent setAction(String action) {
        return setCode(action);
    }

    public ChatEvent setChatType(String msgType) {
        return put("msgtype", msgType);
    }

    public ChatEvent setMsgType(String msgType) {
        return setChatType(msgType);
    }

    public ChatEvent setDescription(String content) {
        return put("ct", content);
    }

    public ChatEvent setContent(String content) {
        return setDescription(content);
    }

    public ChatEvent setUser(UserBean user) {
        return put("uid", user.getUid()).put("uname", user.getUser_nicename()).put("level", user.getLevel()).put("uhead", user.getAvatar());
    }

    public ChatEvent setTargetUser(UserBean user) {
        return put("touid", user.getUid()).put("touname", user.getUser_nicename());
    }

    public ChatEvent setConsole(ConsoleSocketBean bean) {
        return put("Type", bean.type).put("Position", bean.position).put("FollowTime", bean.followTime).put("SendBy", bean.sendBy);
    }

    public ChatEvent build() {
        return this;
    }

    public String toJsonString() {
        return json.toString();
    }

    /** Emits the message to the room and returns the text sent (the screens also store it through the API). */
    public String send(Socket socket) {
        String text = toJsonString();
        socket.emit(ChatServer.broadcastEvent, text);
        return text;
    }

    public String getErrorCode() {
        return json.optString("retcode");
    }

    public String getKind() {
        return msg.optString("msgtype");
    }

    public String getAtId() {
        return getKind();
    }

    public String getCode() {
        return msg.optString("action");
    }

    public String getEventNumber() {
        return getCode();
    }

    public String getEventType() {
        return getCode();
    }

    public String getContent() {
        return msg.optString("ct");
    }

    public String getUid() {
        return msg.optString("uid");
    }

    public String getUserId() {
        return getUid();
    }

    public String getNickname() {
        return msg.optString("uname");
    }

    public String getLevel() {
        return msg.optString("level");
    }

    public String getAvatar() {
        return msg.optString("uhead");
    }

    public String getToUid() {
        return msg.optString("touid");
    }

    public String getExtra(String key) {
        return msg.optString(key);
    }

    public String getExtra(String key, String defValue) {
        return msg.optString(key, defValue);
    }

    public int getExtraInt(String key, int defValue) {
        return msg.optInt(key, defValue);
    }

    public String getString(String key) {
        return getExtra(key);
    }

    public String getString(String key, String defValue) {
        return getExtra(key, defValue);
    }

    public int getInt(String key) {
        return msg.optInt(key);
    }

    public String getValueByKey(String key) {
        return getExtra(key);
    }

    /** The message as a chat line: "name : " and the text, from its sender. */
    public ChatBean getChatBean() {
        UserBean user = new UserBean();
        user.setUid(getUid());
        user.setUser_nicename(getNickname());
        user.setLevel(getLevel());
        user.setAvatar(getAvatar());
        ChatBean bean = new ChatBean();
        bean.setSimpleUserInfo(user);
        bean.setUserNick(new SpannableStringBuilder(getNickname() + " : "));
        bean.setSendChatMsg(new SpannableStringBuilder(getContent()));
        return bean;
    }
}
