package com.beldavex.live.bean.MyBean;

/**
 * The app's shared constants: intent and bundle keys, request and result codes, the string
 * messages posted on the EventBus, and the values some server fields are compared with.
 */
public class MessageBean {

    // Values the server sends (compared with fields of its answers)
    /** info.teacherType of a teacher approved to go live (checkCanLive). */
    public static final String START_LIVE = "1";
    /** is_pay of a class the user has paid for. */
    public static final String IS_PAY = "1";
    /** price_type of a price in dollars ("1" is yuan). */
    public static final String MONEY_DOLLAR = "2";
    /** institution_type of a school: certification, education, Chinese, teaching (others: career). */
    public static final String SCHOOL_1 = "1";
    public static final String SCHOOL_2 = "2";
    public static final String SCHOOL_3 = "3";
    public static final String SCHOOL_4 = "4";
    /** Part of the message the home intro page sends while its video plays. */
    public static final String HOME_PLAY = "homePlay";
    /** method of the deep link that opens a class live. */
    public static final String OPEN_LIVE = "openLive";
    /** Version label shown on the test server. */
    public static final String TEST_VERSION = "test";

    // Intent and bundle keys
    public static final String AVATAR_HEAD_IMAGE = "avatar_head_image";
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_STYLE_ID = "class_style_id";
    public static final String CLASS_THUMB = "class_thumb";
    public static final String CLASS_TITLE = "class_title";
    public static final String CLASS_TYPE = "class_type";
    public static final String CLASS_WHICH = "class_which";
    public static final String COURSES_DETAIL = "courses_detail";
    public static final String OPEN_OR_STUDY = "open_or_study";
    public static final String STOP_VIDEO_PAGE = "stop_video_page";
    public static final String SUB_TITLE = "sub_title";
    public static final String USER_WHICH_COURSE = "user_which_course";
    public static final String WEB_BUNDLE = "web_bundle";
    public static final String WEB_URL = "web_url";
    public static final String WEB_APP_TITLE = "web_app_title";
    public static final String WEB_APP_SUB_TITLE = "web_app_sub_title";
    public static final String WEB_APP_TITLE_CENTER = "web_app_title_center";
    public static final String WEB_REFRESH = "web_refresh";
    public static final String WEB_USE_TITLE = "web_use_title";

    // Values passed under those keys
    /** Course screens opened by the teacher (open the class) or by a student (study it). */
    public static final String OPEN_CLASS = "open_class";
    public static final String STUDY_CLASS = "study_class";
    /** The course list of the user's own joined classes. */
    public static final String USER_MY_COURSE = "user_my_course";
    /** Which screen opened the school list. */
    public static final String FRAGMENT_HOME = "fragment_home";
    public static final String FRAGMENT_CLASS = "fragment_class";
    /** Title of the first group of the message list. */
    public static final String MESSAGE_ITEM_FIRST = "message_item_first";

    // Request and result codes
    public static final int COURSE_REQUEST_CODE = 1001;
    public static final int COURSE_RESULT_CODE = 1002;
    public static final int HOME_RQC = 1003;
    public static final int LIST_RQC = 1004;
    public static final int LIST_RESULT_CODE = 1005;

    // String messages on the EventBus
    public static final String CHANGE_MENU = "change_menu";
    public static final String CHANGE_SCHOOL = "change_school";
    public static final String CLOSE_FRAGMENT_TAG = "close_fragment";
    public static final String CLOSE_LEFT = "close_left";
    public static final String CLOSE_RIGHT = "close_right";
    public static final String CLOSE_RIGHT_BACK = "close_right_back";
    public static final String COURSE_FINISH = "course_finish";
    public static final String SHOW_SEARCH = "show_search";
    public static final String HIDE_SEARCH = "hide_search";
    public static final String OPEN_BOTTOM_TAG = "open_bottom";
    public static final String OPEN_SCHOOL_RIGHT = "open_school_right";
    public static final String OPEN_SCHOOL_TAG = "open_school";
    public static final String RESET_Q_TAG = "reset_q";
    public static final String SHOW_ALL_TYPE = "show_all_type";
    public static final String TAG_JUMP = "tag_jump";
    public static final String TAG_OPEN_MENU = "open_menu";
    public static final String TAG_SEARCH = "tag_search";
}
