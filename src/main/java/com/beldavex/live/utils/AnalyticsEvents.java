/*
 * Holds string constants used as analytics event labels. Each value is "event_" followed by the
 * lowercased part of the constant name after "EVENT_LABEL_", for example EVENT_LABEL_GO_LIVE maps
 * to "event_go_live", and new labels should keep that rule. As interface fields they are
 * implicitly public static final, so they can be referenced directly or used unqualified by an
 * implementing class.
 */
package com.beldavex.live.utils;

/**
 * Analytics event constants.
 */
public interface AnalyticsEvents {
    /**
     * The same test-listening action gets two labels that differ only by entry point, home list
     * versus banner.
     */
    String EVENT_LABEL_TEST_LISTENING_CLASS_BY_HOME_LIST = "event_test_listening_class_by_home_list";
    String EVENT_LABEL_TEST_LISTENING_CLASS_BY_BANNER = "event_test_listening_class_by_banner";

    /**
     * Video-player labels: one label per share channel, plus one each for barrage, gift, chat and
     * the share action itself.
     */
    String EVENT_LABEL_VIDEO_PLAYER_SHARE_BY_FACEBOOK = "event_video_player_share_by_facebook";
    String EVENT_LABEL_VIDEO_PLAYER_SHARE_BY_TWITTER = "event_video_player_share_by_twitter";
    String EVENT_LABEL_VIDEO_PLAYER_SHARE_BY_QQ = "event_video_player_share_by_qq";
    String EVENT_LABEL_VIDEO_PLAYER_SHARE_BY_WECHAT = "event_video_player_share_by_wechat";
    String EVENT_LABEL_VIDEO_PLAYER_BARRAGE = "event_video_player_barrage";
    String EVENT_LABEL_VIDEO_PLAYER_GIFT = "event_video_player_gift";
    String EVENT_LABEL_VIDEO_PLAYER_CHAT = "event_video_player_chat";
    String EVENT_LABEL_VIDEO_PLAYER_SHARE = "event_video_player_share";

    /**
     * Reaching payment has one label per starting screen: home, class info, video player and
     * search.
     */
    String EVENT_LABEL_HOME_TO_PAY = "event_home_to_pay";
    String EVENT_LABEL_CLASSINFO_TO_PAY = "event_classinfo_to_pay";
    String EVENT_LABEL_PLAYER_VIDEO_TO_PAY = "event_player_video_to_pay";
    String EVENT_LABEL_SEARCH_TO_PAY = "event_search_to_pay";

    //标签页
    String EVENT_LABEL_HOME = "event_home";
    String EVENT_LABEL_STUDY = "event_study";
    String EVENT_LABEL_ME = "event_me";
    String EVENT_LABEL_GO_LIVE = "event_go_live";

    //首页
    String EVENT_LABEL_LEARN_CENTER = "event_learn_center";
    String EVENT_LABEL_HOME_BANNER_CLICK = "event_home_banner_click";

    //主播端
    String EVENT_LABEL_START_LIVE_NET_ERR = "event_start_live_net_err";
    /**
     * Start-live failures are split by stage (network, stream push, socket), and socket success
     * and disconnect have labels of their own.
     */
    String EVENT_LABEL_START_LIVE_PUSH_STREAM_ERR = "event_start_live_push_stream_err";
    String EVENT_LABEL_START_LIVE_SOCKET_ERR = "event_start_live_socket_err";
    String EVENT_LABEL_START_LIVE_SOCKET_SUCCESS = "event_start_live_socket_success";
    String EVENT_LABEL_START_LIVE_SOCKET_DISCONNECT = "event_start_live_socket_disconnect";

    //主播端系统事件
    String EVENT_LABEL_START_LIVE_FORCE_EXIT = "event_start_live_force_exit";
    String EVENT_LABEL_START_LIVE_OTHER_DEVICE_LOGIN = "event_start_live_other_device_login";
    String EVENT_LABEL_START_LIVE_TOTAL_COUNT_ERR = "event_start_live_total_count_err";
    String EVENT_LABEL_START_LIVE_NETWORK_DISCONNECTED = "event_start_live_network_disconnected";
    String EVENT_LABEL_START_LIVE_TOTAL_COUNT_EXIT_SUCCESS = "event_start_live_total_count_exit_success";

    /**
     * Unlike the video-player share labels above, these share labels carry no player screen in
     * their value, so the same channel yields different strings in the two places.
     */
    String EVENT_LABEL_CLASS_INFO_SHARE = "event_class_info_share";
    String EVENT_LABEL_SHARE_BY_FACEBOOK = "event_share_by_facebook";
    String EVENT_LABEL_SHARE_BY_TWITTER = "event_share_by_twitter";
    String EVENT_LABEL_SHARE_BY_QQ = "event_share_by_qq";
    String EVENT_LABEL_SHARE_BY_WECHAT = "event_share_by_wechat";

}
