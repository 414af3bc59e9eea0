/*
 * Keeps one Socket.IO connection for a live room and translates between its messages and a
 * ChatListener. The constructor only builds the socket. connect opens it, sends a "conn" join
 * payload, registers the listeners, and sends the same payload again on each "reconnect". Each
 * "broadcastingListen" delivery is an array of strings: ChatEvent.parse turns each into an event,
 * which is switched on kind and code into a styled ChatBean line, a bean or plain field strings
 * for the listener. The send and push methods build a ChatEvent from an event name, code, chat
 * type and extras and send it on the same socket. After disconnect the socket is null, so connect
 * and every sender return at once; userCount is static and shared by all instances.
 */
package chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.SendGiftBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.CenteredImageSpan;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatServer {
    private static final String logTag = "ChatServer";
    /**
     * These are the kinds the broadcast switch compares with event.getKind(). The senders use the
     * same strings as chat types: "1" carries gifts, barrages and every push_course and
     * push_console message, "2" room chat, and "4" the moderation and notice sends.
     */
    private static final String giftType = "1";
    private static final String userType = "0";
    private static final String chatType = "2";
    private static final String systemType = "4";

    /**
     * Chat type for the startGame family. The broadcast switch has no case for "15", so incoming
     * events of this kind produce no callback.
     */
    private static final String gameType = "15";

    public static final String broadcastEvent = "broadcast";
    /**
     * Null when the constructor could not parse the host, and again after disconnect. Every sender
     * checks it first, so in both states sending does nothing.
     */
    private Socket socket;
    /**
     * Indexed by the "heart" extra in handleChat, which accepts only 1 to 4, so index 0 is never
     * drawn there. sendHeart sends index + 1: index 0 shows hearts[1], and index 3 shows
     * hearts[4].
     */
    public static final int[] hearts = {
            R.drawable.plane_heart_cyan,
            R.drawable.plane_heart_pink,
            R.drawable.plane_heart_red,
            R.drawable.plane_heart_yellow,
            R.drawable.plane_heart_cyan};

    /**
     * One Gson instance, reused to map event content JSON onto UserBean and SendGiftBean.
     */
    private Gson gson;
    /**
     * Receives every callback. The Emitter listeners call it directly, on whatever thread the
     * socket delivers its events.
     */
    private ChatListener listener;
    /**
     * Used only by handleChat, to load the heart drawables.
     */
    private Context context;

    /**
     * Builds the socket but does not connect it. If liveHost is not a valid URI, the exception is
     * printed and swallowed and socket stays null. The object is still built, and connect and
     * every send then quietly do nothing.
     */
    public ChatServer(ChatListener listener, Context context, String liveHost) throws URISyntaxException {
        this.listener = listener;
        this.context = context;
        this.gson = new Gson();
        try {
            IO.Options options = new IO.Options();
            // forceNew gives this socket its own Manager instead of sharing one with other sockets
            // for the same host.
            options.forceNew = true;
            options.reconnection = true;
            // 2000 ms is the base delay between automatic reconnection attempts. Each successful
            // reconnect fires the "reconnect" listener that connect registers.
            options.reconnectionDelay = 2000L;
            socket = IO.socket(liveHost, options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the disconnect reason, args[0], to the listener as text. The socket itself is left
     * alone, so automatic reconnection can go ahead.
     */
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            AppLogger.logDebug(logTag, args[0] + "");
            listener.onDisconnect(args[0].toString());
        }
    };

    /**
     * On any socket error the listener gets onConnectError and then, in the same call,
     * onConnectRecover. Nothing here waits for the connection to actually come back before
     * reporting recovery.
     */
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override    //socket连接发生Error执行
        public void call(Object... args) {
            listener.onConnectError();
            AppLogger.logDebug(logTag, "socket连接Error" + args[0]);
            listener.onConnectRecover();
        }
    };

    /**
     * A running count of joins minus leaves, taken from userType events with codes 0 and 1.
     * Because it is static, every ChatServer in the process adds to the same value. Nothing in
     * this class resets it and it has no floor, so a leave without a matching join takes it below
     * zero.
     */
    public static int userCount = 0;
    /** Viewers in the room as the viewer screen last read it from the server. */
    public static int onlineCount = 0;

    /**
     * Handles one "broadcastingListen" delivery. args[0] is cast to a JSONArray of message
     * strings, and each string becomes a ChatEvent that is dispatched first by kind, then by code.
     */
    private Emitter.Listener broadcastListener = new Emitter.Listener() {
        @Override    //广播监听返回
        public void call(Object... args) {
            try {
                JSONArray jsonArray = (JSONArray) args[0];
                AppLogger.logDebug(logTag, "" + jsonArray.toString());

                // Elements are handled in order. A JSONException raised while handling any of them
                // is caught outside the loop, so later elements of the same array are dropped.
                // Example: in ["a", "bad", "c"], if "bad" throws, "c" is never handled.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The bare string "stopplay" is not parsed. It reports onPlayState(1), the
                    // same state that code 19 reports, and returns. For ["x", "stopplay", "y"],
                    // "x" is dispatched and "y" is not.
                    if (jsonArray.getString(i).equals("stopplay")) {
                        listener.onPlayState(1);
                        return;
                    }
                    // The kind picks the case below and the code picks the handler inside it.
                    // Kinds without a case leave the switch with no callback.
                    ChatEvent event = ChatEvent.parse(jsonArray.getString(i));
                    String code = event.getCode();
                    switch (event.getKind()) {
                        case chatType:
                            // The chat kind handles only code 0; any other code of this kind is
                            // ignored.
                            if ("0".equals(code)) {
                                handleChat(event);
                            }
                            break;
                        // The gift kind carries many unrelated actions. The checks are separate
                        // ifs rather than else-ifs, but each tests a different code, so at most
                        // one handler runs per event. Codes 18 and 19 are the ones startLive and
                        // stopLive send, and 82 to 99 are the codes of the push methods below.
                        case giftType://///礼物类型
                            if ("0".equals(code)) {
                                handleGift(event);
                            }

                            // Code 7 is the code sendBarrage uses; code 0, above, is the one
                            // sendGift uses.
                            if ("7".equals(code)) {
                                handleBarrage(event);
                            }

                            // Code 18 reports play state 0 and code 19 reports state 1.
                            if ("18".equals(code)) {
                                listener.onPlayState(0);
                            }

                            if ("19".equals(code)) {
                                listener.onPlayState(1);
                            }
                            //用于清屏
                            if ("82".equals(code)) {
                                clearChat();
                            }
                            if ("83".equals(code)) {
                                handlePicture(event);
                            }
                            if ("84".equals(code)) {
                                handleTextOverlay(event);
                            }
                            if ("85".equals(code)) {
                                handleAction(event);
                            }
                            if ("87".equals(code)) {
                                handleLiveUrl(event);
                            }
                            if ("88".equals(code)) {
                                AppLogger.logObject("onJumpDetailWeb", "call:onJumpDetailWeb ");
                                handleJumpDetail(event);
                            }
                            if ("89".equals(code)) {
                                AppLogger.logObject("onReturnLive", "call:onReturnLive ");
                                handleReturnLive(event);
                            }
                            if ("90".equals(code)) {
                                handleLock(event);
                            }
                            if ("91".equals(code)) {
                                handleJumpTopics(event);
                            }
                            if ("92".equals(code)) {
                                handlePosition(event);
                            }
                            if ("93".equals(code)) {
                                handleHybrid(event);
                            }
                            if ("94".equals(code)) {//实时点赞次数
                                handleClick(event);
                            }
                            if ("95".equals(code)) {
                                handleClass(event);
                            }
                            if ("96".equals(code)) {//开始上课
                                handleClassId(event);
                            }
                            if ("97".equals(code)) {//控制台样式处理
                                handleConsole(event);
                            }
                            if ("98".equals(code)) {//是否开启群发弹幕
                                handleOpenState(event);
                            }
                            if ("99".equals(code)) {//开启群发弹幕
                                handleTopic(event);
                            }
                            break;
                        // For the user kind, codes 0 and 1 change userCount before the listener
                        // hears of the join or leave. Codes 2 to 4 only forward the event, and
                        // code 5 goes to handleNotice.
                        case userType://////用户类型
                            if ("0".equals(code)) {
                                userCount++;
                                AppLogger.logDebug(logTag, "LIVE_USER_NUMS加：" + userCount);
                                // The content is user JSON, passed through UiUtils.replaceIdKey
                                // before Gson maps it onto UserBean. The final true marks a join;
                                // the false in the next branch marks a leave.
                                listener.onUserChanged(event, gson.fromJson(UiUtils.replaceIdKey(event.getContent()), UserBean.class), true);
                            } else if ("1".equals(code)) {
                                userCount--;
                                AppLogger.logDebug(logTag, "LIVE_USER_NUMS减：" + userCount);
                                listener.onUserChanged(event, gson.fromJson(UiUtils.replaceIdKey(event.getContent()), UserBean.class), false);
                            } else if ("2".equals(code)) {
                                listener.onUserFlagSet(event);
                            } else if ("3".equals(code)) {
                                listener.onUserFlagUnset(event);
                            } else if ("4".equals(code)) {
                                listener.onUserMuted(event);
                            } else if ("5".equals(code)) {
                                handleNotice(event);
                            }
                            break;
                        // System messages are handled whatever their code.
                        case systemType://////系统消息
                            handleSystemMessage(event);
                            break;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Notice状态
     */
    private void handleNotice(ChatEvent event) {
        // Forwards the raw "type" and "time" extras; no parsing or default is applied here.
        String broadcastingState = event.getExtra("type");
        String time = event.getExtra("time");
        listener.onNotice(broadcastingState, time);
    }

    /**
     * 获取到当前开始群发弹幕是否开启
     */
    private void handleOpenState(ChatEvent event) {
        // "IsOpen" is the key pushOpen writes for code 98; its value reaches onOpenState
        // unchanged.
        String openState = event.getExtra("IsOpen");
        listener.onOpenState(openState);
    }

    /**
     * 开启群发弹幕
     */
    private void handleTopic(ChatEvent event) {
        // Reads the four extras that sendOpenBarrage puts for code 99. The listener takes TopicCN
        // before TopicEN, while sendOpenBarrage takes TopicEN first. Values travel by key name, so
        // the different parameter positions do not swap them.
        String Type = event.getExtra("Type");
        String TopicCN = event.getExtra("TopicCN");
        String TopicEN = event.getExtra("TopicEN");
        String TopicCount = event.getExtra("TopicCount");
        listener.onTopic(Type, TopicCN, TopicEN, TopicCount);
    }

    /**
     * Builds a fresh ConsoleSocketBean from the Type, Position, FollowTime and SendBy extras of a
     * code 97 event; code 97 is what pushConsole sends.
     */
    private void handleConsole(ChatEvent event) {
        ConsoleSocketBean consoleSocketBean = new ConsoleSocketBean();
        consoleSocketBean.type = event.getExtra("Type");
        consoleSocketBean.position = event.getExtra("Position");
        consoleSocketBean.followTime = event.getExtra("FollowTime");
        consoleSocketBean.sendBy = event.getExtra("SendBy");
        listener.onConsole(consoleSocketBean);
    }

    /**
     * Builds a type 13 ChatBean. The localized sys_msg label in maincolor fills the nick slot, and
     * the event content in message_color fills the message slot.
     */
    private void handleSystemMessage(ChatEvent event) throws JSONException {
        SpannableStringBuilder chat = new SpannableStringBuilder(event.getContent());
        SpannableStringBuilder strSysMsg = new SpannableStringBuilder(UiUtils.getStringById(R.string.sys_msg));
        strSysMsg.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.maincolor)), 0, strSysMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_color)), 0, chat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ChatBean message = new ChatBean();
        message.setType(13);
        message.setSendChatMsg(chat);
        message.setUserNick(strSysMsg);
        listener.onSystemMessage(event, message);
    }

    /**
     * 聊天中的弹幕消息
     */
    private void handleBarrage(ChatEvent event) throws JSONException {
        // Unlike in handleChat, the content here is itself a JSON object, and its "content" field
        // holds the text. The message stays plain text and is reported to onChat with 1, while
        // plain chat uses 2.
        String content = event.getContent();
        ChatBean message = new ChatBean();
        UserBean simpleUserInfo = new UserBean();
        simpleUserInfo.setUid(event.getUid());
        simpleUserInfo.setLevel(event.getLevel());
        simpleUserInfo.setUser_nicename(event.getNickname());
        simpleUserInfo.setAvatar(event.getAvatar());
        message.setSimpleUserInfo(simpleUserInfo);

        // Content that is not a JSON object, or that lacks "content", throws JSONException, which
        // aborts the rest of the broadcast batch.
        JSONObject jsonContent = new JSONObject(content);
        String con = jsonContent.getString("content");
        message.setContent(con);
        listener.onChat(event, 1, message);
    }

    /**
     * 礼物处理
     */
    private void handleGift(ChatEvent event) throws JSONException {
        // The sender's uid, level, nickname and avatar come from the event, not from the gift
        // JSON. They are copied onto the SendGiftBean after Gson builds it.
        ChatBean message = new ChatBean();
        UserBean simpleUserInfo = new UserBean();
        simpleUserInfo.setUid(event.getUid());
        simpleUserInfo.setLevel(event.getLevel());
        simpleUserInfo.setUser_nicename(event.getNickname());
        simpleUserInfo.setAvatar(event.getAvatar());
        message.setSimpleUserInfo(simpleUserInfo);
        SendGiftBean model = gson.fromJson(event.getContent(), SendGiftBean.class);
        model.setAvatar(simpleUserInfo.getAvatar());
        // "evensend" is the extra that sendGift fills from sendNumber; "" is passed as its
        // default.
        model.setEvensend(event.getExtra("evensend", ""));
        model.setNicename(simpleUserInfo.getUser_nicename());
        String chatTmp = "";
        chatTmp += simpleUserInfo.getUser_nicename() + " : ";
        // The line text is the localized gift_send string with the gift name appended directly,
        // and the whole text is in maincolor. For giftname "Rose" it is the gift_send text
        // followed immediately by "Rose", with no separator added here.
        SpannableStringBuilder chat = new SpannableStringBuilder(UiUtils.getStringById(R.string.gift_send) + model.getGiftname());
        SpannableStringBuilder buffer = new SpannableStringBuilder(chatTmp);
        // The nick buffer is "name : ". Its first character gets the transparent color and the
        // rest the name color, the same layout handleChat uses.
        buffer.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_chat_namecolor)), 1, buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buffer.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.transparent)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.maincolor)), 0, chat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSendChatMsg(chat);
        message.setUserNick(buffer);
        listener.onGift(model, message);
    }

    /**
     * Builds one room chat line: a nick buffer and a message span. The message is recolored when
     * the sender is the current user, and a heart image is appended when the event carries a heart
     * index in range.
     */
    private void handleChat(ChatEvent event) throws JSONException {
        ChatBean message = new ChatBean();
        UserBean simpleUserInfo = new UserBean();
        simpleUserInfo.setUid(event.getUid());
        simpleUserInfo.setLevel(event.getLevel());
        simpleUserInfo.setUser_nicename(event.getNickname());
        simpleUserInfo.setAvatar(event.getAvatar());
        message.setSimpleUserInfo(simpleUserInfo);

        String chatTmp = "";
        // With nickname "Amy" the buffer is "Amy : ", six characters. Index 0 gets the transparent
        // span and indices 1 to 5 the name color, so the "A" does not show. A null nickname
        // becomes the text "null : ".
        chatTmp += simpleUserInfo.getUser_nicename() + " : ";
        SpannableStringBuilder chat = new SpannableStringBuilder(event.getContent());
        SpannableStringBuilder buffer = new SpannableStringBuilder(chatTmp);
        buffer.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.message_chat_namecolor)), 1, buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buffer.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.transparent)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // event.getUserId() is turned into a string so it can be compared with App's uid string.
        // "0" is excluded first, so a zero id never counts as the current user.
        final String userId = String.valueOf(event.getUserId());
        if (!userId.equals("0")) {
            if (userId.equals(App.getInstance().getUid())) {
                // The current user's own messages are painted rgb(232,109,130) across the whole
                // text.
                chat.setSpan(new ForegroundColorSpan(Color.rgb(232, 109, 130)), 0, chat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // sendHeart puts index + 1 in this extra; 0 is the default when the extra is absent.
        int heartIndex = event.getExtraInt("heart", 0);
        // Only values 1 to hearts.length - 1 (1 to 4) draw a heart. A value of 0, a negative
        // value, or 5 or more leaves the text unchanged.
        if (heartIndex > 0 && heartIndex < hearts.length) {
            // A trailing space is appended so the image span has one character to cover. The span
            // sits on just that last character.
            chat.append(" ");
            Drawable drawable = context.getResources().getDrawable(hearts[heartIndex]);
            // The drawable is bounded to a 20 dp square converted to pixels, so every heart is
            // drawn at the same size whatever the resource's own size.
            drawable.setBounds(0, 0, (int) AppUtils.dpToPx(20.0F), (int) AppUtils.dpToPx(20.0F));
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            chat.setSpan(span, chat.length() - 1, chat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        message.setSendChatMsg(chat);
        message.setUserNick(buffer);
        // 2 tells onChat that this is a plain chat line; handleBarrage reports 1.
        listener.onChat(event, 2, message);
    }

    /**
     * 清屏
     */
    private void clearChat() {
        // Code 82, which closeGroupBarrage sends, carries no fields the listener needs, so only
        // onClear is called.
        listener.onClear();
    }

    /**
     * 实时展示的动态条
     */
    private void handlePicture(ChatEvent event) {
        // Code 83 uses the same keys that pushLivePic writes. IsHide stays a string, and what it
        // means is left to the listener.
        String LivePicUrl = event.getExtra("LivePicUrl");
        String IsHide = event.getExtra("IsHide");
        listener.onLivePic(LivePicUrl, IsHide);
    }

    /**
     * 实时展示的文字
     */
    private void handleTextOverlay(ChatEvent event) {
        // These keys must match pushText's exactly, including the "BoderColor" and "BoderStyle"
        // spellings. A key renamed on only one side reaches the listener as whatever getExtra
        // returns for an absent key.
        String Text = event.getExtra("Text");
        String TextSize = event.getExtra("TextSize");
        String TextFace = event.getExtra("TextFace");
        String BoderColor = event.getExtra("BoderColor");
        String BoderStyle = event.getExtra("BoderStyle");
        String PopGravity = event.getExtra("PopGravity");
        String IsHide = event.getExtra("IsHide");
        listener.onTextOverlay(Text, TextSize, TextFace, BoderColor, BoderStyle, PopGravity, IsHide);
    }

    /**
     * 实时展示的开始发布作业或主题讨论
     */
    private void handleAction(ChatEvent event) {
        // Mirrors the nine extras that pushBarrageList puts for code 85, passed on in the same
        // order. This handler reads "HybirdData", while handleHybrid reads "HyBridData"; each
        // spelling matches its own sender.
        String Action = event.getExtra("Action");
        String ResId = event.getExtra("ResId");
        String UrlId = event.getExtra("UrlId");
        String DataType = event.getExtra("DataType");
        String Pager = event.getExtra("Pager");
        String IsHide = event.getExtra("IsHide");
        String ExercisesCount = event.getExtra("ExercisesCount");
        String HybirdData = event.getExtra("HybirdData");
        String CardSelect = event.getExtra("CardSelect");
        listener.onAction(Action, ResId, UrlId, DataType, Pager, IsHide, ExercisesCount, HybirdData, CardSelect);
    }

    /**
     * 实时展示的跳转过去
     */
    private void handleLiveUrl(ChatEvent event) {
        // Code 87, from pushJumpWeb, carries only LiveUrl.
        String LiveUrl = event.getExtra("LiveUrl");
        listener.onLiveUrl(LiveUrl);
    }
    /**
     * 实时展示的跳转过去
     */
    private void handleJumpDetail(ChatEvent event) {
        // Code 88 comes from pushJumpDetail. The eight extras reach onJumpDetail in the order
        // pushJumpDetail takes them, with the url parameter stored under "Url".
        String CourseID = event.getExtra("CourseID");
        String DetailsId = event.getExtra("DetailsId");
        String DetailTitle = event.getExtra("DetailTitle");
        String DetailTitleEn = event.getExtra("DetailTitleEn");
        String Url = event.getExtra("Url");
        String CurrSelectPosition = event.getExtra("CurrSelectPosition");
        String TopicNameCN = event.getExtra("TopicNameCN");
        String TopicNameEN = event.getExtra("TopicNameEN");
        listener.onJumpDetail(CourseID, DetailsId, DetailTitle, DetailTitleEn, Url, CurrSelectPosition, TopicNameCN, TopicNameEN);
    }

    /**
     * Code 89 comes from pushReturnLive and carries only CourseID.
     */
    private void handleReturnLive(ChatEvent event) {
        String CourseID = event.getExtra("CourseID");
        listener.onReturnLive(CourseID);
    }

    /**
     * Code 90 comes from pushLock; IsLock is forwarded as the raw string.
     */
    private void handleLock(ChatEvent event) {
        String IsLock = event.getExtra("IsLock");
        listener.onLock(IsLock);
    }

    /**
     * 实时展示的主题讨论内容
     */
    private void handleJumpTopics(ChatEvent event) {
        // Code 91: the ten extras of pushJumpTopics, forwarded in the same order as that method's
        // parameters.
        String DetailTitle = event.getExtra("DetailTitle");
        String DetailTitleEn = event.getExtra("DetailTitleEn");
        String JumpDetailUrl = event.getExtra("JumpDetailUrl");
        String CurrSelectPosition = event.getExtra("CurrSelectPosition");
        String DetailsId = event.getExtra("DetailsId");
        String JumpTopicsUrl = event.getExtra("JumpTopicsUrl");
        String TopicNameCN = event.getExtra("TopicNameCN");
        String TopicNameEN = event.getExtra("TopicNameEN");
        String CourseTitleEn = event.getExtra("CourseTitleEn");
        String CourseTitleCn = event.getExtra("CourseTitleCn");
        listener.onJumpTopics(DetailTitle, DetailTitleEn, JumpDetailUrl, CurrSelectPosition, DetailsId, JumpTopicsUrl, TopicNameCN, TopicNameEN, CourseTitleEn, CourseTitleCn);
    }

    /**
     * 实时展示的音乐是否做动画
     */
    private void handlePosition(ChatEvent event) {
        // Code 92: pushMusicAnimation turns an int into a decimal string for Position, so it
        // arrives here as text.
        String Position = event.getExtra("Position");
        String IsAnima = event.getExtra("IsAnima");
        String Source = event.getExtra("Source");
        listener.onPosition(Position, IsAnima, Source);
    }

    /**
     * 实时展示的混合主题，开始列表
     */
    private void handleHybrid(ChatEvent event) {
        // Code 93: the same fields as code 91 with HyBridData in front, in pushHybrid's parameter
        // order.
        String HyBridData = event.getExtra("HyBridData");
        String DetailTitle = event.getExtra("DetailTitle");
        String DetailTitleEn = event.getExtra("DetailTitleEn");
        String JumpDetailUrl = event.getExtra("JumpDetailUrl");
        String CurrSelectPosition = event.getExtra("CurrSelectPosition");
        String DetailsId = event.getExtra("DetailsId");
        String JumpTopicsUrl = event.getExtra("JumpTopicsUrl");
        String TopicNameCN = event.getExtra("TopicNameCN");
        String TopicNameEN = event.getExtra("TopicNameEN");
        String CourseTitleEn = event.getExtra("CourseTitleEn");
        String CourseTitleCn = event.getExtra("CourseTitleCn");
        listener.onHybrid(HyBridData, DetailTitle, DetailTitleEn, JumpDetailUrl, CurrSelectPosition, DetailsId, JumpTopicsUrl, TopicNameCN, TopicNameEN, CourseTitleEn, CourseTitleCn);
    }

    /**
     * 实时展示的学生点赞动画
     */
    private void handleClick(ChatEvent event) {
        // Code 94 comes from pushClick; both values are forwarded as strings.
        String FollowTime = event.getExtra("FollowTime");
        String ClickCount = event.getExtra("ClickCount");
        listener.onClick(FollowTime, ClickCount);
    }

    /**
     * Code 95 is sent by pushClassStart. The listener gets ResId first, then ClassCn and ClassEn,
     * in pushClassStart's parameter order.
     */
    private void handleClass(ChatEvent event) {
        String ClassCn = event.getExtra("ClassCn");
        String ClassEn = event.getExtra("ClassEn");
        String ResId = event.getExtra("ResId");
        listener.onClass(ResId, ClassCn, ClassEn);
    }

    /**
     * 实时展示的开始上课
     */
    private void handleClassId(ChatEvent event) {
        // Code 96 is sent by pushClass, not by pushClassStart.
        String ClassID = event.getExtra("ClassID");
        listener.onClassId(ClassID);
    }

    /**
     * Answers the "conn" join. Each element of args[0] reports onConnectedState(true) if it is the
     * empty string, and false otherwise. The listener is called once per element, so for ["", "x"]
     * it hears true and then false.
     */
    private Emitter.Listener connectedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONArray arraySta = (JSONArray) args[0];
            for (int i = 0; i < arraySta.length(); i++) {
                try {
                    if (arraySta.getString(i).equals("")) {
                        listener.onConnectedState(true);
                    } else {
                        listener.onConnectedState(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    public void startConnection(final UserBean user, String stream, String roomnum) {
        connect(user, stream, roomnum);
    }

    /**
     * Opens the socket, sends the join payload and registers the listeners. Listeners are added
     * with on, which adds to any already registered rather than replacing them. Calling connect
     * twice on one socket would therefore run each handler twice per event, so call it once per
     * ChatServer.
     */
    public void connect(final UserBean bean, String stream, String roomnum) {
        if (socket == null)
            return;
        try {
            // connect() starts the connection in the background and returns, and the "conn" emit
            // below is issued straight after it.
            socket.connect();
            JSONObject jsonObjectSta = new JSONObject();
            // The join payload is uid, token, roomnum and stream; the reconnect listener below
            // rebuilds the same four fields.
            jsonObjectSta.put("uid", bean.getUid());
            jsonObjectSta.put("token", bean.getToken());
            jsonObjectSta.put("roomnum", roomnum);
            jsonObjectSta.put("stream", stream);
            socket.emit("conn", new Object[]{jsonObjectSta});
            // the token is left out of the log
            AppLogger.logDebug(logTag, "conn uid=" + bean.getUid() + " roomnum=" + roomnum + " stream=" + stream);
            // Server replies to "conn" go to connectedListener, and room traffic arrives on
            // "broadcastingListen".
            socket.on("conn", connectedListener);
            socket.on("broadcastingListen", broadcastListener);
            socket.on("disconnect", disconnectListener);
            socket.on("error", errorListener);
            // After each automatic reconnect, the room is joined again with the same fields. bean
            // is read at that moment, so if the token on the same UserBean object changed since
            // connect, the new token is sent.
            socket.on("reconnect", new Emitter.Listener() {
                public void call(Object... args) {
                    AppLogger.logDebug(logTag, "");
                    try {
                        JSONObject jsonObjectSta = new JSONObject();
                        jsonObjectSta.put("uid", bean.getUid());
                        jsonObjectSta.put("token", bean.getToken());
                        jsonObjectSta.put("roomnum", roomnum);
                        jsonObjectSta.put("stream", stream);
                        socket.emit("conn", new Object[]{jsonObjectSta});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 开始直播
    public void startLive() {
        if (socket == null)
            return;
        // Code 18 on chat type "1" is what the broadcast handler turns into onPlayState(0). Unlike
        // the push methods, this returns nothing.
        ChatEvent.builder().setEvent("StartEndLive")
                .setCode("18")
                .setChatType("1")
                .setDescription("")
                .build()
                .send(socket);
    }

    // 停止直播
    public void stopLive() {
        if (socket == null)
            return;
        // Code 19 on chat type "1"; the broadcast handler reports it as onPlayState(1), the same
        // state as the bare "stopplay" string.
        ChatEvent.builder().setEvent("stopLive")
                .setCode("19")
                .setChatType("1")
                .setDescription("")
                .build()
                .send(socket);
    }

    // 送礼
    public void sendGift(String giftName, UserBean user, String sendNumber) {
        if (socket == null)
            return;
        // Code 0 on chat type "1" is the pair the broadcast handler routes to handleGift. The gift
        // name travels as the description, and sendNumber goes in the "evensend" extra that
        // handleGift reads.
        ChatEvent.builder().setEvent("SendGift")
                .setCode("0")
                .setChatType("1")
                .setUser(user)
                .put("uhead", user.getAvatar_thumb())
                .setDescription(giftName)
                .put("evensend", sendNumber)
                .build()
                .send(socket);
    }

    /**
     * 发射弹幕
     */
    public void sendBarrage(String DANMU_SEND, UserBean UserBean) {
        if (socket == null)
            return;
        // Code 7 on chat type "1" is the pair the broadcast handler routes to handleBarrage.
        ChatEvent.builder().setEvent("SendBarrage")
                .setCode("7")
                .setChatType("1")
                .setUser(UserBean)
                .put("uhead", UserBean.getAvatar_thumb())//用户的图像
                .setDescription(DANMU_SEND)
                .build()
                .send(socket);
    }

    // 禁言
    public void shutUpUser(UserBean operator, UserBean targetUser) {
        if (socket == null)
            return;
        // Chat type "4" with code 1. The target's nickname is the description, and a null nickname
        // is sent as the text "null" because of the + "" concatenation.
        ChatEvent.builder().setEvent("ShutUpUser")
                .setCode("1")
                .setChatType("4")
                .setUser(operator)
                .setTargetUser(targetUser)
                .setDescription(targetUser.getUser_nicename() + "")
                .build()
                .send(socket);
    }

    //关闭群发弹幕
    public String closeGroupBarrage() {
        if (socket != null) {
           // Every push method uses event "push_course", except pushConsole, which uses
           // "push_console". All use chat type "1" and differ only in code and extras. Each
           // returns the String produced by send, or "" when there is no socket. Code 82 here is
           // the one the broadcast handler answers with onClear.
           return ChatEvent.builder().setEvent("push_course")
                    .setCode("82")
                    .setChatType("1")
                    .setDescription("关闭群发的弹框")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    //推送展示的图片
    public String pushLivePic(String livePicUrl, String isHide) {
        if (socket != null) {
           // Code 83, read back by handlePicture under the same two keys.
           return ChatEvent.builder().setEvent("push_course")
                    .setCode("83")
                    .setChatType("1")
                    .put("LivePicUrl", livePicUrl)//直播的图片地址
                    .put("IsHide", isHide)//是否需要隐藏掉
                    .setDescription("")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    //推送展示的文字
    public String pushText(String text, String textSize, String textFace, String boderColor, String boderStyle, String popGravity, String isHide) {
        if (socket != null) {
            // Code 84. handleTextOverlay reads each of these keys under the same spelling.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("84")
                    .setChatType("1")
                    .put("Text", text)//直播的文字
                    .put("TextSize", textSize)//字体的大小
                    .put("TextFace", textFace)
                    .put("BoderColor", boderColor)//字体颜色
                    .put("BoderStyle", boderStyle)//字体B或I或U
                    .put("PopGravity", popGravity)//字体的位置为左中右
                    .put("IsHide", isHide)//字体是否隐藏
                    .setDescription("")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    //推送展示的列表
    public String pushBarrageList(String action, String resId, String urlId, String dataType, String pager, String isHide, String exercisesCount, String hybirdData, String cardSelect) {
        if (socket != null) {
            // Code 85, read back by handleAction. Its "HybirdData" key is spelled differently from
            // pushHybrid's "HyBridData", and each matches its own handler.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("85")
                    .setChatType("1")
                    .put("Action", action)//直播的动作，如开始做题，开始讲评等 PreviewPaper开始做答，
                    .put("ResId", resId)//弹框的资源ID，如果是普通的作答题，则是QuestionsId
                    .put("UrlId", urlId)//直播的混合主题id或者系统的测验id
                    .put("DataType", dataType)//直播的datatype，如果是主题，就是直播中的datatype，如果是作答题，则是作答题中的Questions的datatype
                    .put("Pager", pager)
                    .put("IsHide", isHide)//直播的展示要隐藏
                    .put("ExercisesCount", exercisesCount)//题目的数量，讲评题时会用到
                    .put("HybirdData", hybirdData)//混合题的json
                    .put("CardSelect", cardSelect)
                    .setDescription("群发弹幕列表")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushJumpWeb(String liveUrl) {
        if (socket != null) {
            // Code 87, read by handleLiveUrl.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("87")
                    .setChatType("1")
                    .put("LiveUrl", liveUrl)
                    .setDescription("群发跳转网页")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushJumpDetail(String CourseID, String DetailsId, String DetailTitle, String DetailTitleEn, String url, String CurrSelectPosition,                                String TopicNameCN, String TopicNameEN) {
        if (socket != null) {
            // Code 88, read by handleJumpDetail, which finds the url parameter under the key
            // "Url".
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("88")
                    .setChatType("1")
                    .put("CourseID", CourseID)
                    .put("DetailsId", DetailsId)
                    .put("DetailTitle", DetailTitle)
                    .put("DetailTitleEn", DetailTitleEn)
                    .put("Url", url)
                    .put("CurrSelectPosition",CurrSelectPosition)
                    .put("TopicNameCN",TopicNameCN)
                    .put("TopicNameEN",TopicNameEN)
                    .setDescription("一起跳转课程")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushReturnLive(String courseID) {
        if (socket != null) {
            // Code 89, handled by handleReturnLive.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("89")
                    .setChatType("1")
                    .put("CourseID", courseID)
                    .setDescription("一起返回直播间")
                    .build()
                    .send(socket);
        } else
            return "";
    }
    public String pushLock(String IsLock) {
        if (socket != null) {
            // Code 90, handled by handleLock.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("90")
                    .setChatType("1")
                    .put("IsLock", IsLock)
                    .setDescription("锁定学生不让结束同步")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushJumpTopics(String DetailTitle, String DetailTitleEn, String JumpDetailUrl, String CurrSelectPosition, String DetailsId, String JumpTopicsUrl, String TopicNameCN, String TopicNameEN, String CourseTitleEn, String CourseTitleCn) {
        if (socket != null) {
            // Code 91, handled by handleJumpTopics with these same ten keys.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("91")
                    .setChatType("1")
                    .put("DetailTitle", DetailTitle)
                    .put("DetailTitleEn", DetailTitleEn)
                    .put("JumpDetailUrl", JumpDetailUrl)
                    .put("CurrSelectPosition", CurrSelectPosition)
                    .put("DetailsId", DetailsId)
                    .put("JumpTopicsUrl", JumpTopicsUrl)
                    .put("TopicNameCN", TopicNameCN)
                    .put("TopicNameEN", TopicNameEN)
                    .put("CourseTitleEn", CourseTitleEn)
                    .put("CourseTitleCn", CourseTitleCn)
                    .setDescription("")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushMusicAnimation(int Position, String IsAnima, String Source) {
        if (socket != null) {
            // Code 92. Position is converted to its decimal string, so 3 becomes "3", because
            // handlePosition reads every extra as a string.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("92")
                    .setChatType("1")
                    .put("Position", String.valueOf(Position))
                    .put("IsAnima", IsAnima)
                    .put("Source", Source)
                    .setDescription("播放音乐是否做动画")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushHybrid(String HyBridData, String DetailTitle, String DetailTitleEn, String JumpDetailUrl, String currSelectPosition, String detailsId, String jumpTopicsUrl, String topicNameCN, String topicNameEN, String courseTitleEn, String courseTitleCn) {
        if (socket != null) {
            // Code 93, handled by handleHybrid. It uses the same keys as pushJumpTopics plus
            // HyBridData.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("93")
                    .setChatType("1")
                    .put("HyBridData", HyBridData)
                    .put("DetailTitle", DetailTitle)
                    .put("DetailTitleEn", DetailTitleEn)
                    .put("JumpDetailUrl", JumpDetailUrl)
                    .put("CurrSelectPosition", currSelectPosition)
                    .put("DetailsId", detailsId)
                    .put("JumpTopicsUrl", jumpTopicsUrl)
                    .put("TopicNameCN", topicNameCN)
                    .put("TopicNameEN", topicNameEN)
                    .put("CourseTitleEn", courseTitleEn)
                    .put("CourseTitleCn", courseTitleCn)
                    .setDescription("")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushClick(String FollowTime, String ClickCount) {
        if (socket != null) {
            // Code 94, handled by handleClick.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("94")
                    .setChatType("1")
                    .put("FollowTime", FollowTime)
                    .put("ClickCount", ClickCount)
                    .setDescription("")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushClass(String ClassID) {
        if (socket != null) {
            // pushClass sends code 96, which handleClassId reads. pushClassStart, below, sends
            // code 95, which handleClass reads.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("96")
                    .setChatType("1")
                    .put("ClassID", ClassID)
                    .setDescription("")
                    .build()
                    .send(socket);
        } else
            return "";
    }
    public String pushClassStart(String ResId,String ClassCn,String ClassEn) {
        if (socket != null) {
            // Code 95, handled by handleClass, which reads ClassCn, ClassEn and ResId.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("95")
                    .put("ClassCn",ClassCn)
                    .put("ClassEn",ClassEn)
                    .put("ClassEn",ClassEn)
                    .put("ResId",ResId)
                    .setChatType("1")
                    .setDescription("直播正式开始")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushConsole(ConsoleSocketBean consoleSocketBean) {
        if (socket != null) {
            // Code 97 on event "push_console". The bean goes in through setConsole rather than
            // put. On the receiving side, handleConsole rebuilds a bean from the Type, Position,
            // FollowTime and SendBy extras.
            return ChatEvent.builder().setEvent("push_console")
                    .setCode("97")
                    .setConsole(consoleSocketBean)
                    .setChatType("1")
                    .setDescription("")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    public String pushOpen(String is_open) {
        // Code 98, read by handleOpenState from "IsOpen".
        if (socket != null) {
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("98")
                    .put("IsOpen", is_open)
                    .setChatType("1")
                    .setDescription("")
                    .build()
                    .send(socket);
        } else
            return "";
    }
    public String sendOpenBarrage(String Type,String TopicEN,String TopicCN,String TopicCount) {
        // Logger.d treats its first argument as the message format and the other three values as
        // format arguments.
        Logger.d("params-->"+Type,TopicEN,TopicCN,TopicCount);
        if (socket != null) {
            // Code 99, read by handleTopic under the same four keys.
            return ChatEvent.builder().setEvent("push_course")
                    .setCode("99")
                    .put("Type", Type)
                    .put("TopicEN", TopicEN)
                    .put("TopicCN", TopicCN)
                    .put("TopicCount", TopicCount)
                    .setChatType("1")
                    .setDescription("开场弹幕默认样式")
                    .build()
                    .send(socket);
        } else
            return "";
    }

    // 踢人
    public void kickUser(UserBean operator, UserBean targetUser) {
        if (socket == null)
            return;
        // Chat type "4" with code 2, built the same way as shutUpUser, including the "null" text
        // for a missing nickname.
        ChatEvent.builder().setEvent("KickUser")
                .setCode("2")
                .setChatType("4")
                .setUser(operator)
                .setTargetUser(targetUser)
                .setDescription(targetUser.getUser_nicename() + "")
                .build()
                .send(socket);
    }


    public void sendSystemNotice(UserBean operator, UserBean targetUser, String msg) {
        if (socket == null)
            return;
        // Code 13 on chat type "4", with a target user; sendSystemNoticeTo sends the same code
        // without one.
        ChatEvent.builder().setEvent("SystemNot")
                .setCode("13")
                .setChatType("4")
                .setUser(operator)
                .setTargetUser(targetUser)
                .setDescription(msg)
                .build()
                .send(socket);
    }

    public void sendSystemNoticeTo(String msg, UserBean operator) {
        if (socket == null)
            return;
        ChatEvent.builder().setEvent("SystemNot")
                .setCode("13")
                .setChatType("4")
                .setUser(operator)
                .setDescription(msg)
                .build()
                .send(socket);
    }

    // 直播间聊天
    public void sendMessage(String msg, UserBean operator, int isAdmin) {
        if (socket == null)
            return;
        // Code 0 on chat type "2" is the pair the broadcast handler routes to handleChat, which
        // styles the line and checks whether the sender is the current user.
        ChatEvent.builder().setEvent("SendMsg")
                .setCode("0")
                .setChatType("2")
                .setUser(operator)
                .setDescription(msg)
                .build()
                .send(socket);
    }


    public void startGame(UserBean user) {
        if (socket == null)
            return;
        // The game messages share event "startGame" and chat type "15" and differ only by code: 1
        // here, 2 with a game id, 3 to stop, 4 with a token and 5 with money.
        ChatEvent.builder().setEvent("startGame")
                .setCode("1")
                .setChatType(gameType)
                .setUser(user)
                .build()
                .send(socket);
    }

    public void startGameWithId(UserBean user, String gameId) {
        if (socket == null)
            return;
        ChatEvent.builder().setEvent("startGame")
                .setCode("2")
                .setChatType(gameType)
                .put("gameid", gameId)
                .setUser(user)
                .build()
                .send(socket);
    }

    public void startGameToken(UserBean user, String token, String gameId, String gametype, String time) {
        if (socket == null)
            return;
        // The user's uid is also sent as "liveuid", alongside whatever setUser adds.
        ChatEvent.builder().setEvent("startGame")
                .setCode("4")
                .setChatType(gameType)
                .setUser(user)
                .put("liveuid", user.getUid())
                .put("token", token)
                .put("gameid", gameId)
                .put("time", time)
                .build()
                .send(socket);
    }

    public void startGameMoney(String money, String type, UserBean user) {
        if (socket == null)
            return;
        ChatEvent.builder().setEvent("startGame")
                .setCode("5")
                .setChatType(gameType)
                .setUser(user)
                .put("money", money)
                .put("type", type)
                .build()
                .send(socket);
    }

    public void stopGame(UserBean user) {
        if (socket == null)
            return;
        // Stopping uses the same "startGame" event name; only code 3 tells it apart.
        ChatEvent.builder().setEvent("startGame")
                .setCode("3")
                .setChatType(gameType)
                .setUser(user)
                .build()
                .send(socket);
    }

    public void sendHeart(UserBean user, int index) {
        if (socket == null)
            return;
        // Sent as an ordinary chat line (code 0, type "2") whose text is the localized "give"
        // string. The receiver draws hearts[index + 1], so index values 0 to 3 show a heart and 4
        // or more show none.
        ChatEvent.builder().setEvent("SendMsg")
                .setCode("0")
                .setChatType("2")
                .setUser(user)
                .setDescription(UiUtils.getStringById(R.string.give))
                .put("heart", String.valueOf(index + 1))
                .build()
                .send(socket);
    }

    public void requestFans() {
        if (socket == null)
            return;
        // Both code and chat type are empty; no case of the broadcast switch matches an empty
        // kind.
        ChatEvent.builder().setEvent("requestFans")
                .setCode("")
                .setChatType("")
                .build()
                .send(socket);
    }

    public void sendLight(int count) {
        if (socket == null)
            return;
        // Event "light", code 2, on chat type "0", which is the same string as the userType kind.
        ChatEvent.builder().setEvent("light")
                .setCode("2")
                .setChatType("0")
                .build()
                .send(socket);
    }

    /**
     * Does nothing once socket is null, so a second call, or a call after a failed constructor,
     * returns at once.
     */
    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket.off("conn");
            socket.off("broadcastingListen");
            // off() with no arguments removes every remaining listener, including the
            // "disconnect", "error" and "reconnect" ones that the two calls above do not name.
            socket.off();
            socket.close();
            // With the field cleared, every later send does nothing, and this instance cannot
            // rejoin, since connect also returns when socket is null.
            socket = null;
        }

    }

    // The names the live screens use for the pushes above: each sends the same message and returns it.

    public String sendConsole(ConsoleSocketBean consoleSocketBean) {
        return pushConsole(consoleSocketBean);
    }

    public String sendConsoleMessage(ConsoleSocketBean consoleSocketBean) {
        return pushConsole(consoleSocketBean);
    }

    public String sendFollowTime(String followTime, String clickCount) {
        return pushClick(followTime, clickCount);
    }

    public String sendCourseTitle(String resId, String classCn, String classEn) {
        // Goes to code 95, which the broadcast handler reads back as ResId, ClassCn and ClassEn.
        return pushClassStart(resId, classCn, classEn);
    }

    public String requestClassData(String classId) {
        // Goes to code 96, which handleClassId reads as ClassID.
        return pushClass(classId);
    }

    public String sendAudioState(int position, String isAnima, String source) {
        return pushMusicAnimation(position, isAnima, source);
    }

    public void sendSystemMessage(String msg, UserBean operator) {
        // Sends code 13 on chat type "4" with only the operator and no target user.
        sendSystemNoticeTo(msg, operator);
    }

    public String buildCloseBarrageMessage() {
        return closeGroupBarrage();
    }

    public String buildImageMessage(String livePicUrl, String isHide) {
        return pushLivePic(livePicUrl, isHide);
    }

    public String buildTextMessage(String text, String textSize, String textFace, String boderColor, String boderStyle, String popGravity, String isHide) {
        return pushText(text, textSize, textFace, boderColor, boderStyle, popGravity, isHide);
    }

    public String buildBarrageListMessage(String action, String resId, String urlId, String dataType, String pager, String isHide, String exercisesCount, String hybirdData, String cardSelect) {
        return pushBarrageList(action, resId, urlId, dataType, pager, isHide, exercisesCount, hybirdData, cardSelect);
    }

    public String buildJumpMessage(String liveUrl) {
        return pushJumpWeb(liveUrl);
    }

    public String buildJumpCourseContent(String courseId, String detailsId, String detailTitle, String detailTitleEn, String url, String currSelectPosition, String topicNameCN, String topicNameEN) {
        return pushJumpDetail(courseId, detailsId, detailTitle, detailTitleEn, url, currSelectPosition, topicNameCN, topicNameEN);
    }

    public String buildBackToLiveContent(String courseId) {
        return pushReturnLive(courseId);
    }

    public String buildLockContent(String isLock) {
        return pushLock(isLock);
    }

    public String buildGraffitiMessage(String isOpen) {
        // Goes to code 98, whose IsOpen flag handleOpenState reads.
        return pushOpen(isOpen);
    }

    public String buildOpenBarrageMessage(String type, String topicEN, String topicCN, String topicCount) {
        // Arguments pass through in the same order. On the receiving side, handleTopic hands
        // TopicCN to the listener before TopicEN.
        return sendOpenBarrage(type, topicEN, topicCN, topicCount);
    }

    /**
     * The screen saw a socket error with no network. The socket keeps reconnecting by itself
     * (reconnection is on) and sends conn again on "reconnect", so nothing more is done here.
     */
    public void onNetworkLost() {
        AppLogger.logDebug(logTag, "network lost, waiting for the socket to reconnect");
    }

    public void leaveRoom() {
        // Leaving the room tears down the whole socket, so joining again needs a new ChatServer.
        disconnect();
    }

    public void release() {
        // Same teardown as leaveRoom; after it this instance sends nothing.
        disconnect();
    }
}
