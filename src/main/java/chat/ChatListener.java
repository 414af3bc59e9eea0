package chat;

import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.SendGiftBean;
import com.beldavex.live.bean.UserBean;

/**
 * What the live room's socket reports. ChatServer calls the first group; the three listeners
 * (VideoPlayerActivity's for the viewer, StartLiveActivity's for the teacher, ConsoleActivity's
 * for the remote console) each name the same reports their own way, so every report is passed on
 * to all those names and a listener overrides the ones it handles. Events are described by
 * msgtype/action and the extras they carry.
 */
public interface ChatListener {

    /** A chat line (type 2, msgtype 2) or a barrage (type 1, msgtype 1 action 7). */
    default void onChat(ChatEvent event, int type, ChatBean bean) {
        onMessage(event, type, bean);
        onSocketMessage(event, type, bean);
    }

    /** The server's answer to conn: true when the room was joined. */
    default void onConnectedState(boolean connected) {
        onConnected(connected);
        onConnectResult(connected);
    }

    /** A socket error, after {@link #onConnectError()}. */
    default void onConnectRecover() {
        onDisconnected();
        onClosedState();
        onConnectionFailed();
    }

    /** The socket was disconnected, with the reason. */
    default void onDisconnect(String reason) {
        onError(reason);
        onTextEvent(reason);
    }

    /** A user joined (true) or left (false) the room. */
    default void onUserChanged(ChatEvent event, UserBean user, boolean joined) {
        onUserListChanged(event, user, joined);
        onAudienceChanged(event, user, joined);
        onUserJoin(event, user, joined);
    }

    /** The live is over (1: stopplay, action 19) or started again (0: action 18). */
    default void onPlayState(int state) {
        onLiveEnd(state);
        onClosed(state);
        onForceExit(state);
    }

    default void onGift(SendGiftBean gift, ChatBean bean) {
        onGiftSent(gift, bean);
    }

    /** A system message (msgtype 4): 1 muted, 2 kicked, 13 notice, to touid. */
    default void onSystemMessage(ChatEvent event, ChatBean bean) {
        onSystemNotice(event, bean);
        onChatReceived(event, bean);
    }

    /** msgtype 0 action 2: a light (like). */
    default void onUserFlagSet(ChatEvent event) {
        onLight(event);
        onUserLeave(event);
    }

    /** msgtype 0 action 3. */
    default void onUserFlagUnset(ChatEvent event) {
        onDanmaku(event);
        onFansPush(event);
        onUserKicked(event);
    }

    /** msgtype 0 action 4: the account was logged in elsewhere. */
    default void onUserMuted(ChatEvent event) {
        onStateChanged(event);
        onTopicEvent(event);
        onKickedOut(event);
    }

    default void onConnectError() {
        onError();
    }

    /** Action 88: go to a course detail page together. */
    default void onJumpDetail(String courseId, String detailsId, String detailTitle, String detailTitleEn, String url, String currSelectPosition, String topicNameCN, String topicNameEN) {
        onSwitchDetail(courseId, detailsId, detailTitle, detailTitleEn, url, currSelectPosition, topicNameCN, topicNameEN);
        onJumpProfile(courseId, detailsId, detailTitle, detailTitleEn, url, currSelectPosition, topicNameCN, topicNameEN);
        onCallAnswer(courseId, detailsId, detailTitle, detailTitleEn, url, currSelectPosition, topicNameCN, topicNameEN);
    }

    /** Action 89: back to the live room together. */
    default void onReturnLive(String courseId) {
        onCloseDetail(courseId);
    }

    /** Action 87: open a web page. */
    default void onLiveUrl(String liveUrl) {
        onLiveLink(liveUrl);
        onJumpWeb(liveUrl);
    }

    /** Action 83: show or hide a picture. */
    default void onLivePic(String livePicUrl, String isHide) {
        onTextPic(livePicUrl, isHide);
        onViewPicture(livePicUrl, isHide);
    }

    /** Action 84: show or hide a text. */
    default void onTextOverlay(String text, String textSize, String textFace, String boderColor, String boderStyle, String popGravity, String isHide) {
        onTextPop(text, textSize, textFace, boderColor, boderStyle, popGravity, isHide);
        onHandwriting(text, textSize, textFace, boderColor, boderStyle, popGravity, isHide);
        onCallInvite(text, textSize, textFace, boderColor, boderStyle, popGravity, isHide);
    }

    /** Action 85: open a barrage list or exercise. */
    default void onAction(String action, String resId, String urlId, String dataType, String pager, String isHide, String exercisesCount, String hybirdData, String cardSelect) {
        onHybrid(action, resId, urlId, dataType, pager, isHide, exercisesCount, hybirdData, cardSelect);
        onBarrageList(action, resId, urlId, dataType, pager, isHide, exercisesCount, hybirdData, cardSelect);
        onCallHangup(action, resId, urlId, dataType, pager, isHide, exercisesCount, hybirdData, cardSelect);
    }

    /** Action 82: close the group barrage. */
    default void onClear() {
        onCourseContentShow();
        onBarrageClosed();
        onConnected();
    }

    /** Action 90: students may (0) or may not (1) leave the synced page. */
    default void onLock(String isLock) {}
    /** Action 91: open a topic page together. */
    default void onJumpTopics(String detailTitle, String detailTitleEn, String jumpDetailUrl, String currSelectPosition, String detailsId, String jumpTopicsUrl, String topicNameCN, String topicNameEN, String courseTitleEn, String courseTitleCn) {
        onDetailsSwitch(detailTitle, detailTitleEn, jumpDetailUrl, currSelectPosition, detailsId, jumpTopicsUrl, topicNameCN, topicNameEN, courseTitleEn, courseTitleCn);
        onRefresh(detailTitle, detailTitleEn, jumpDetailUrl, currSelectPosition, detailsId, jumpTopicsUrl, topicNameCN, topicNameEN, courseTitleEn, courseTitleCn);
        onCallStateChanged(detailTitle, detailTitleEn, jumpDetailUrl, currSelectPosition, detailsId, jumpTopicsUrl, topicNameCN, topicNameEN, courseTitleEn, courseTitleCn);
    }

    /** Action 92: a sound is played, with or without animation. */
    default void onPosition(String position, String isAnima, String source) {
        onAudioPlay(position, isAnima, source);
        onSoundAnimation(position, isAnima, source);
    }

    /** Action 93: a mixed topic page. */
    default void onHybrid(String hyBridData, String detailTitle, String detailTitleEn, String jumpDetailUrl, String currSelectPosition, String detailsId, String jumpTopicsUrl, String topicNameCN, String topicNameEN, String courseTitleEn, String courseTitleCn) {
        onHybridDetailsSwitch(hyBridData, detailTitle, detailTitleEn, jumpDetailUrl, currSelectPosition, detailsId, jumpTopicsUrl, topicNameCN, topicNameEN, courseTitleEn, courseTitleCn);
        onTransactionError(hyBridData, detailTitle, detailTitleEn, jumpDetailUrl, currSelectPosition, detailsId, jumpTopicsUrl, topicNameCN, topicNameEN, courseTitleEn, courseTitleCn);
    }

    /** Action 94: read-along time and click count. */
    default void onClick(String followTime, String clickCount) {
        onFollow(followTime, clickCount);
        onReadAlong(followTime, clickCount);
    }

    /** Action 95: the class starts. */
    default void onClass(String resId, String classCn, String classEn) {
        onLiveStart(resId, classCn, classEn);
        onStreamStarted(resId, classCn, classEn);
    }

    /** Action 96: the class id. */
    default void onClassId(String classId) {
        onCourseNotExist(classId);
        onCourseChanged(classId);
    }

    /** Action 98: graffiti opened or closed. */
    default void onOpenState(String isOpen) {
        onGraffiti(isOpen);
        onGraffitiState(isOpen);
    }

    /** Action 99: the opening barrage. */
    default void onTopic(String type, String topicCN, String topicEN, String topicCount) {
        onLiveOpen(type, topicCN, topicEN, topicCount);
        onClassState(type, topicCN, topicEN, topicCount);
        onClassStateChanged(type, topicCN, topicEN, topicCount);
    }

    /** Action 97: a console message. */
    default void onConsole(ConsoleSocketBean bean) {
        onConsoleMessage(bean);
    }

    /** msgtype 0 action 5: stream state (type, time). */
    default void onNotice(String type, String time) {
        onLiveStream(type, time);
        onPing(type, time);
        onStreamChange(type, time);
    }

    // Viewer (VideoPlayerActivity); onMessage(3) also the teacher's.
    default void onMessage(ChatEvent event, int type, ChatBean bean) {}
    default void onConnected(boolean connected) {}
    default void onDisconnected() {}
    default void onError(String reason) {}
    default void onUserListChanged(ChatEvent event, UserBean user, boolean joined) {}
    default void onLiveEnd(int state) {}
    default void onSystemNotice(ChatEvent event, ChatBean bean) {}
    default void onLight(ChatEvent event) {}
    default void onDanmaku(ChatEvent event) {}
    default void onStateChanged(ChatEvent event) {}
    default void onSwitchDetail(String courseId, String detailsId, String detailTitle, String detailTitleEn, String url, String currSelectPosition, String topicNameCN, String topicNameEN) {}
    default void onCloseDetail(String courseId) {}
    default void onLiveLink(String liveUrl) {}
    default void onTextPic(String livePicUrl, String isHide) {}
    default void onTextPop(String text, String textSize, String textFace, String boderColor, String boderStyle, String popGravity, String isHide) {}
    default void onHybrid(String action, String resId, String urlId, String dataType, String pager, String isHide, String exercisesCount, String hybirdData, String cardSelect) {}
    default void onCourseContentShow() {}
    default void onDetailsSwitch(String detailTitle, String detailTitleEn, String jumpDetailUrl, String currSelectPosition, String detailsId, String jumpTopicsUrl, String topicNameCN, String topicNameEN, String courseTitleEn, String courseTitleCn) {}
    default void onAudioPlay(String position, String isAnima, String source) {}
    default void onHybridDetailsSwitch(String hyBridData, String detailTitle, String detailTitleEn, String jumpDetailUrl, String currSelectPosition, String detailsId, String jumpTopicsUrl, String topicNameCN, String topicNameEN, String courseTitleEn, String courseTitleCn) {}
    default void onFollow(String followTime, String clickCount) {}
    default void onLiveStart(String resId, String classCn, String classEn) {}
    default void onCourseNotExist(String classId) {}
    default void onGraffiti(String isOpen) {}
    default void onLiveOpen(String type, String topicCN, String topicEN, String topicCount) {}
    default void onConsoleMessage(ConsoleSocketBean bean) {}
    default void onLiveStream(String type, String time) {}

    // Console (ConsoleActivity).
    default void onSocketMessage(ChatEvent event, int type, ChatBean bean) {}
    default void onClosedState() {}
    default void onTextEvent(String reason) {}
    default void onAudienceChanged(ChatEvent event, UserBean user, boolean joined) {}
    default void onClosed(int state) {}
    default void onFansPush(ChatEvent event) {}
    default void onTopicEvent(ChatEvent event) {}
    default void onJumpProfile(String courseId, String detailsId, String detailTitle, String detailTitleEn, String url, String currSelectPosition, String topicNameCN, String topicNameEN) {}
    default void onJumpWeb(String liveUrl) {}
    default void onViewPicture(String livePicUrl, String isHide) {}
    default void onHandwriting(String text, String textSize, String textFace, String boderColor, String boderStyle, String popGravity, String isHide) {}
    default void onBarrageList(String action, String resId, String urlId, String dataType, String pager, String isHide, String exercisesCount, String hybirdData, String cardSelect) {}
    default void onBarrageClosed() {}
    default void onRefresh(String detailTitle, String detailTitleEn, String jumpDetailUrl, String currSelectPosition, String detailsId, String jumpTopicsUrl, String topicNameCN, String topicNameEN, String courseTitleEn, String courseTitleCn) {}
    default void onSoundAnimation(String position, String isAnima, String source) {}
    default void onReadAlong(String followTime, String clickCount) {}
    default void onStreamStarted(String resId, String classCn, String classEn) {}
    default void onCourseChanged(String classId) {}
    default void onGraffitiState(String isOpen) {}
    default void onClassState(String type, String topicCN, String topicEN, String topicCount) {}
    default void onPing(String type, String time) {}

    // Teacher (StartLiveActivity).
    default void onConnectResult(boolean connected) {}
    default void onConnectionFailed() {}
    default void onUserJoin(ChatEvent event, UserBean user, boolean joined) {}
    default void onForceExit(int state) {}
    default void onGiftSent(SendGiftBean gift, ChatBean bean) {}
    default void onChatReceived(ChatEvent event, ChatBean bean) {}
    default void onUserLeave(ChatEvent event) {}
    default void onUserKicked(ChatEvent event) {}
    default void onKickedOut(ChatEvent event) {}
    default void onStreamChange(String type, String time) {}
    default void onError() {}
    default void onCallInvite(String text, String textSize, String textFace, String boderColor, String boderStyle, String popGravity, String isHide) {}
    default void onCallAnswer(String courseId, String detailsId, String detailTitle, String detailTitleEn, String url, String currSelectPosition, String topicNameCN, String topicNameEN) {}
    default void onCallHangup(String action, String resId, String urlId, String dataType, String pager, String isHide, String exercisesCount, String hybirdData, String cardSelect) {}
    default void onCallStateChanged(String detailTitle, String detailTitleEn, String jumpDetailUrl, String currSelectPosition, String detailsId, String jumpTopicsUrl, String topicNameCN, String topicNameEN, String courseTitleEn, String courseTitleCn) {}
    default void onTransactionError(String hyBridData, String detailTitle, String detailTitleEn, String jumpDetailUrl, String currSelectPosition, String detailsId, String jumpTopicsUrl, String topicNameCN, String topicNameEN, String courseTitleEn, String courseTitleCn) {}
    default void onClassStateChanged(String type, String topicCN, String topicEN, String topicCount) {}
    default void onConnected() {}

    // The teacher screen's empty slots for course events it does not follow (lock, class id, web
    // page, graffiti, return, picture, click, sound, class start); which stood for which is not
    // known, so none of them is called.
    default void onUserStatus(String from, String status, String userId) {}
    default void onNotice(String reason) {}
    default void onSwitchDevice(String from, String to) {}
    default void onCoursewareChanged(String from, String to, String cwId) {}
    default void onMessage(String message) {}
    default void onForward(String from, String to) {}
    default void onOperation(String opCode) {}
    default void onBroadcast(String message) {}
    default void onLeave(String from) {}

    // A report nothing sends (each listener has a slot for it).
    default void onCustomEvent(ChatEvent event) {}
    default void onSocketReceived(ChatEvent event) {}
    default void onChatEvent(ChatEvent event) {}
}
