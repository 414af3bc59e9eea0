/*
 * Central constants and mutable static settings for the app: server paths, open-API endpoint URLs
 * paired with method names, preference keys, storage directories and resource-type codes. Most
 * members are static and read directly; the single instance from getInstance manages a private
 * Properties file named config inside the directory getDir("config") returns. Each Properties
 * operation reads the whole file with loadProperties, changes that in-memory copy and writes it
 * all back with saveProperties, so nothing is cached between calls. getResourceUrl maps a
 * resource-type code to a player page URL and passes it through api.LocalServer.rewrite. Static
 * fields initialize in declaration order when the class is first used, including the ConfigUtils
 * lookups, the external-storage paths and the string resource read in the static block.
 */
package com.beldavex.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.beldavex.live.utils.ConfigUtils;
import com.beldavex.live.utils.UiUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {
    /**
     * Base host for the PLAY_* page URLs further down, which append BOOK_RES_PATH and a page name
     * to it; the *_PATH constants carry no host of their own.
     */
    public static final String WEB_HOST = "http://www.lessons.example";
    public static final String API_PUBLIC_PATH = "/api/public/";
    /**
     * Paths ending in "=" take a value appended directly, so TEACHER_INDEX_PATH followed by a uid
     * fills the uid parameter.
     */
    public static final String TEST_TEACHER_PATH = "/index.php?a=test&m=Teacher&url=";
    public static final String PAY_NOTIFY_ALI_PATH = "/Appapi/Pay/notify_ali";
    public static final String PAY_NOTIFY_CLASS_ALI_PATH = "/Appapi/Pay/notify_class_ali";
    public static final String EMPTY_PATH = "";

    public static final String OPEN_API_URL = "http://course.lessons.example/open/api/";

    public static final String COURSE_HOME_PATH = "/index.php?m=teacher&a=courseHome&classId=";
    public static final String TEACHER_INDEX_PATH = "/index.php?m=Teacher&a=index&uid=";
    public static final String COURSE_HOME_BASE_PATH = "/index.php?m=teacher&a=courseHome&";
    public static final String TEACHING_MATERIAL_PATH = "/index.php?m=Teacher&a=TeachingMaterial&url=";
    public static final String APP_RECOMMEND_PATH = "/index.php?m=index&a=apprecommend";

    public static final String SCHOOL_PATH = "/index.php?m=index&a=school1&id=";
    public static final String PERSONAL_APP_SHOW_PATH = "/personal/appshow";
    public static final String APP_TRAITS_PATH = "/index.php?m=app&a=apptraits";
    public static final String APP_STUDY_PATH = "/index.php?m=app&a=appstudy";

    public static final String TEACHING_PROVIDE_PAGE = "/index/teachingProvide.html";
    public static final String TEACHER_IN_PAGE = "/index/teacherIn.html";
    public static final String APP_FEATURE_PAGE = "/index/appfeature.html";
    public static final String APP_FEATURE_QUERY = "index.php?m=index&a=appfeature";
    public static final String APP_HELP_PATH = "/index.php?m=index&a=apphelp";
    /**
     * Same text as SCHOOL_PATH, just as TEACHER_INDEX_PATH_ALT matches TEACHER_INDEX_PATH; either
     * name yields an identical string.
     */
    public static final String SCHOOL_PATH_ALT = "/index.php?m=index&a=school1&id=";
    public static final String TEACHER_INDEX_PATH_ALT = "/index.php?m=Teacher&a=index&uid=";
    public static final String COURSE_INDEX_PATH = "/index.php?m=Personal&a=Course_index&id=";
    public static final String WEB_CALL_KEY = "webCall";
    public static final String WEB_CALLBACK_KEY = "webCallback";
    public static final String WEB_INTRO_KEY = "webIntro";
    // 资源相关URL
    public static final String BOOK_RES_VIEW_URL = "http://course.lessons.example/book/res/view/";
    public static final String RES_CARD_VIEW_URL = "http://course.lessons.example/res/card/view/";
    /**
     * Key strings are kept exactly as spelled, since any change would no longer match entries
     * already stored under the old spelling.
     */
    public static final String IS_LOGIN_KEY = "isLogin";
    public static final String HAVE_NEW_VERSION_KEY = "have_new_verson";
    public static final String IS_PUSH_KEY = "is_push";
    public static final String IS_CAMERA_AUTO_SWITCH_KEY = "is_open_camera_intelligent_switching";

    /**
     * Each endpoint appears twice: a mutable static that starts as OPEN_API_URL plus the path, and
     * a final constant with the same text; reassigning the mutable field leaves the constant
     * untouched. The matching *_METHOD name follows each pair.
     */
    public static String viewTocUrl = OPEN_API_URL + "book/viewToc";
    public static final String VIEW_TOC_URL = OPEN_API_URL + "book/viewToc";
    public static final String VIEW_TOC_METHOD = "Live.viewToc";

    public static String viewResUrl = OPEN_API_URL + "book/viewRes";
    public static final String VIEW_RES_URL = OPEN_API_URL + "book/viewRes";
    public static final String GET_RES_INFO_METHOD = "Live.getResInfo";

    public static String barrageDataUrl = OPEN_API_URL + "book/barrageData";
    public static final String BARRAGE_DATA_URL = OPEN_API_URL + "book/barrageData";
    public static final String GET_BARRAGE_DATA_METHOD = "Live.getBarrageData";

    public static String bookListUrl = OPEN_API_URL + "book/getBookList2";
    public static final String BOOK_LIST_URL = OPEN_API_URL + "book/getBookList2";
    public static final String GET_BOOK_LIST_METHOD = "Live.getBookList";

    public static String cardUrl = OPEN_API_URL + "res/getCard";
    public static final String CARD_URL = OPEN_API_URL + "res/getCard";
    public static final String GET_CARD_METHOD = "Live.getCard";

    public static String updateCardUrl = OPEN_API_URL + "res/updateCard";
    public static final String UPDATE_CARD_URL = OPEN_API_URL + "res/updateCard";
    public static final String UPDATE_CARD_METHOD = "Live.updateCard";

    // 资源API
    public static String storyUrl = OPEN_API_URL + "res/getStory";
    public static final String STORY_URL = OPEN_API_URL + "res/getStory";
    public static final String GET_STORY_METHOD = "Live.getStory";
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Filled from the location string resource by the static block further down, when the class
     * initializes.
     */
    public static String locationText;

    /** Names the server gives the app's two currencies (config name_votes, name_coin). */
    public static String nameVotes = "";
    public static String nameCoin = "";
    /** WeChat app id from the server's recharge config, used to open WeChat Pay. */
    public static String wxAppId = "";

    // 账号相关
    public static final String CONSOLE_USER_NAME = ConfigUtils.getValue("console_user_name");
    /**
     * These four values are read once from ConfigUtils during class initialization, so a later
     * change in that source is not seen; the key strings are passed exactly as spelled here.
     */
    public static final String CONSOLE_USER_PASSWORD = ConfigUtils.getValue("console_user_passworld");
    public static final String USER_NAME = ConfigUtils.getValue("user_name");
    public static final String USER_PASSWORD = ConfigUtils.getValue("user_passworld");

    public static final String IS_CHANGE_PLATFORM_KEY = "isChangePlatfrom";

    /**
     * Built at class initialization from the external storage root; each path ends with a
     * separator so a file name can be appended directly, e.g. LIVE_IMAGE_DIR + name gives
     * <root>/phoneLive/live_img/name.
     */
    public static final String LIVE_IMAGE_DIR = Environment
            .getExternalStorageDirectory() + File.separator + "phoneLive" + File.separator + "live_img" + File.separator;
    public static final String DOWNLOAD_DIR = Environment
            .getExternalStorageDirectory() + File.separator + "phoneLive" + File.separator + "download" + File.separator;
    public static final String MUSIC_DIR = Environment
            .getExternalStorageDirectory() + File.separator + "phoneLive" + File.separator + "music" + File.separator;

    /**
     * Created lazily by getInstance and kept in this static field from then on.
     */
    private static AppConfig instance;

    /**
     * Context from the first getInstance call; every Properties method passes through getDir on
     * it, so it must be set before any of them runs.
     */
    private Context appContext;

    /**
     * Only the first call creates the instance and stores its context; later calls return the same
     * object and ignore their argument.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
            instance.appContext = context;
        }
        return instance;
    }

    /**
     * Default shared preferences for the given context, separate from the Properties file the
     * instance methods manage.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * loadProperties always returns a Properties object, so a missing file or key gives null here,
     * and every call rereads the file.
     */
    public String getConfigValue(String key) {
        Properties props = loadProperties();

        return props != null ? props.getProperty(key) : null;
    }

    /**
     * Reads the config file inside getDir("config") into a new Properties. Any failure, such as
     * the file not existing yet on first run, is swallowed and leaves the object empty instead of
     * throwing.
     */
    public Properties loadProperties() {
        Properties props = new Properties();
        FileInputStream fis = null;
        try {
            // getDir creates the directory when it is absent, so only the file itself can be
            // missing.
            File dirConf = appContext.getDir(CONFIG_NAME, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + CONFIG_NAME);
            props.load(fis);
        } catch (Exception e) {

        } finally {
            // If the stream was never opened, fis is null and close throws NullPointerException,
            // which the empty catch absorbs.
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Overwrites the config file with the full contents of props; FileOutputStream truncates, so
     * keys not in props are gone afterwards. Failures are printed and not reported to the caller.
     */
    private void saveProperties(Properties props) {
        FileOutputStream fos = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, the same directory loadProperties reads from.
            File dirConf = appContext.getDir(CONFIG_NAME, 0);
            File conf = new File(dirConf, CONFIG_NAME);
            fos = new FileOutputStream(conf);
            props.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Read-modify-write: entries in props replace stored ones with the same key and the rest stay,
     * e.g. stored {a=1,b=2} merged with {b=3,c=4} saves {a=1,b=3,c=4}.
     */
    public void mergeProperties(Properties props) {
        Properties configs = loadProperties();
        configs.putAll(props);
        saveProperties(configs);
    }

    /**
     * Rewrites the whole file for one key; value must be non-null because Properties, a Hashtable,
     * rejects null values with NullPointerException.
     */
    public void setConfigValue(String key, String value) {
        Properties configs = loadProperties();
        configs.setProperty(key, value);
        saveProperties(configs);
    }

    /**
     * Keys that are not stored are skipped without error; with no arguments the file is still
     * rewritten unchanged.
     */
    public void removeConfigValues(String... keyNames) {
        Properties configs = loadProperties();
        for (String key : keyNames) {
            configs.remove(key);
        }
        saveProperties(configs);
    }

    /**
     * Serves both as the directory name given to getDir and as the file name inside it.
     */
    private static final String CONFIG_NAME = "config";

    public static String cachedValueB = "";
    public static String cachedValueC = "";
    public static String cachedValueD = "";

    // 数字类型的配置或状态
    public static int retryCount = 0;
    public static int lastErrorCode = 0;
    public static int lastUpdateStatus = 0;

    // 字符串类型的配置
    public static String currentBookId = "";
    public static String defaultMode = "1";
    public static String defaultTheme = "1";

    public static final String RTC_AUTH_URL = "http://rtc.vcloud.ks-live.com:6002/rtcauth";


    public static final String APP_UNIQUE_ID_KEY = "APP_UNIQUEID";


    public static final String TWEET_DRAFT_KEY = "KEY_TWEET_DRAFT";
    public static final String NOTE_DRAFT_KEY = "KEY_NOTE_DRAFT";
    public static final String FIRST_START_KEY = "KEY_FRIST_START";

    public static final String NIGHT_MODE_SWITCH_KEY = "night_mode_switch";


    public static final int PAGE_SIZE = 20;
    public static final int SCROLL_THRESHOLD = 500;
    public static final long TIMEOUT_MS = 2000;


    public static final String LANGUAGE_KEY = "language";
    public static final String CATEGORY_TYPE_KEY = "catagory_type";
    public static final String SELECT_CATEGORY_NAME_KEY = "select_cata_type_name";
    public static final String SELECT_CATEGORY_KEY = "select_cata_type";

    /**
     * Fields of a nested interface are implicitly public static final, so these are read as
     * AppConfig.ProfileEditKeys.NAME with no instance.
     */
    public interface ProfileEditKeys {
        String EDIT_TYPE_KEY = "edit_type";
        String EDIT_DEFAULT_KEY = "edit_default";

        String CITY_KEY = "city";
        String NICE_NAME_KEY = "niceName";
        String FULL_NAME_KEY = "fullName";
        String MOBILE_KEY = "mobile";
        String EMAIL_KEY = "email";
        String SEX_KEY = "sex";

        /**
         * Gender values are string codes, not ints.
         */
        String GENDER_MALE = "1";
        String GENDER_FEMALE = "2";

        String WECHAT_KEY = "weChat";
        String FACEBOOK_KEY = "facebook";
        String QQ_KEY = "qq";
        String TWITTER_KEY = "twitter";
        String LINK_KEY = "link";
        String WEIBO_KEY = "weibo";
        String SKYPE_KEY = "skype";

        int EDIT_REQUEST_CODE_1114 = 1114;
        int EDIT_REQUEST_CODE_1115 = 1115;
        int EDIT_REQUEST_CODE_1116 = 1116;
        int EDIT_REQUEST_CODE_1117 = 1117;
        int EDIT_REQUEST_CODE_1118 = 1118;
    }


    static {
        // Runs once at class initialization, after the static fields declared above it and before
        // those below; UiUtils must be able to resolve R.string.location by the time AppConfig is
        // first touched.
        locationText = UiUtils.getStringById(R.string.location);
    }

    /**
     * Same mutable-field and constant pairing as the endpoints near the top, initialized after the
     * static block.
     */
    public static String updateStoryUrl = OPEN_API_URL + "res/updateStory";
    public static final String UPDATE_STORY_URL = OPEN_API_URL + "res/updateStory";
    public static final String UPDATE_STORY_METHOD = "Live.updateStory";
    public static String dialogueUrl = OPEN_API_URL + "res/getDialogue";
    public static final String DIALOGUE_URL = OPEN_API_URL + "res/getDialogue";
    public static final String GET_DIALOGUE_METHOD = "Live.getDialogue";
    public static String updateDialogueUrl = OPEN_API_URL + "res/updateDialogue";
    public static final String UPDATE_DIALOGUE_URL = OPEN_API_URL + "res/updateDialogue";
    public static final String UPDATE_DIALOGUE_METHOD = "Live.updateDialogue";
    public static String passageUrl = OPEN_API_URL + "res/getPassage";
    public static final String PASSAGE_URL = OPEN_API_URL + "res/getPassage";
    public static final String GET_PASSAGE_METHOD = "Live.getPassage";
    /**
     * Player pages are built as WEB_HOST + BOOK_RES_PATH + page name + "?", so query parameters
     * can be appended straight after.
     */
    public static final String BOOK_RES_PATH = "/Book/BookRes/";
    public static final String PLAY_SUBJECT_SELECT_URL = WEB_HOST + BOOK_RES_PATH + "playSubjectSelect?";
    public static final String PLAY_SUBJECT_BLANKS_URL = WEB_HOST + BOOK_RES_PATH + "playSubjectBlanks?";
    public static final String PLAY_SUBJECT_JUDGE_URL = WEB_HOST + BOOK_RES_PATH + "playSubjectJudge?";
    public static final String PLAY_SUBJECT_QA_URL = WEB_HOST + BOOK_RES_PATH + "playSubjectQA?";
    public static final String PLAY_SUBJECT_COMPLEX_URL = WEB_HOST + BOOK_RES_PATH + "playSubjectComplex?";
    public static final String PLAY_READ_ARTICLE_URL = WEB_HOST + BOOK_RES_PATH + "playReadArticle?";
    public static final String PLAY_READ_TALK_URL = WEB_HOST + BOOK_RES_PATH + "playReadTalk?";
    public static final String PLAY_TEXT_ENGLISH_URL = WEB_HOST + BOOK_RES_PATH + "playTextEnglish?";
    public static final String PLAY_TEXT_CHINESE_URL = WEB_HOST + BOOK_RES_PATH + "playTextChinese?";
    public static final String LANGUAGE_TYPE_PATH = "/api/user/languageType";
    public static final String UPLOAD_URL = "http://upload.lessons.example";
    public static final String UPLOAD_HOST = "upload.lessons.example";
    public static String uploadToken = "";
    public static final String TEST_SERVER_URL = "http://test.lessons.example";
    public static final String TOKEN_EXPIRED_CODE = "TOKEN_EXPIRED";
    public static final String LAST_SWITCH_DETAILS_ID_KEY = "last_switch_details_id";
    public static final String IS_TEST_SERVER_KEY = "is_test_server";

    /**
     * Codes are String compile-time constants so they can serve as case labels in the string
     * switch of getResourceUrl.
     */
    public interface ResourceTypeCodes {
        // 资源类型代码
        String TYPE_SUBJECT_SELECT = "104";
        String TYPE_SUBJECT_BLANKS = "112";
        String TYPE_SUBJECT_JUDGE = "122";
        String TYPE_SUBJECT_QA = "132";

        String TYPE_SUBJECT_SELECT_133 = "133";
        String TYPE_SUBJECT_COMPLEX = "134";

        String TYPE_READ_ARTICLE = "210";
        String TYPE_READ_ARTICLE_250 = "250";
        String TYPE_UNUSED_220 = "220";
        String TYPE_UNUSED_221 = "221";

        String TYPE_READ_TALK = "230";
        String TYPE_READ_TALK_231 = "231";

        String TYPE_TEXT_CHINESE = "300";
        String TYPE_TEXT_ENGLISH = "301";

        String TYPE_SUBJECT_SELECT_400 = "400";
    }

    /**
     * Codes 104, 133 and 400 share the select page, 210 and 250 the article page, 230 and 231 the
     * talk page; 220, 221 and any unknown code leave the result empty. A null code throws
     * NullPointerException, because a switch on a String calls hashCode on it.
     */
    public static String getResourceUrl(String resourceType) {
        String baseUrl = "";

        switch (resourceType) {
            case ResourceTypeCodes.TYPE_SUBJECT_SELECT:
                baseUrl = PLAY_SUBJECT_SELECT_URL;
                break;

            // For example "112" gives WEB_HOST + "/Book/BookRes/playSubjectBlanks?" before
            // rewriting.
            case ResourceTypeCodes.TYPE_SUBJECT_BLANKS:
                baseUrl = PLAY_SUBJECT_BLANKS_URL;
                break;

            case ResourceTypeCodes.TYPE_SUBJECT_JUDGE:
                baseUrl = PLAY_SUBJECT_JUDGE_URL;
                break;

            case ResourceTypeCodes.TYPE_SUBJECT_QA:
                baseUrl = PLAY_SUBJECT_QA_URL;
                break;

            case ResourceTypeCodes.TYPE_SUBJECT_SELECT_133:
                baseUrl = PLAY_SUBJECT_SELECT_URL;
                break;

            case ResourceTypeCodes.TYPE_SUBJECT_COMPLEX:
                baseUrl = PLAY_SUBJECT_COMPLEX_URL;
                break;

            case ResourceTypeCodes.TYPE_READ_ARTICLE:
                baseUrl = PLAY_READ_ARTICLE_URL;
                break;

            case ResourceTypeCodes.TYPE_READ_ARTICLE_250:
                baseUrl = PLAY_READ_ARTICLE_URL;
                break;

            case ResourceTypeCodes.TYPE_READ_TALK:
                baseUrl = PLAY_READ_TALK_URL;
                break;

            case ResourceTypeCodes.TYPE_READ_TALK_231:
                baseUrl = PLAY_READ_TALK_URL;
                break;

            case ResourceTypeCodes.TYPE_TEXT_CHINESE:
                baseUrl = PLAY_TEXT_CHINESE_URL;
                break;

            case ResourceTypeCodes.TYPE_TEXT_ENGLISH:
                baseUrl = PLAY_TEXT_ENGLISH_URL;
                break;

            case ResourceTypeCodes.TYPE_SUBJECT_SELECT_400:
                baseUrl = PLAY_SUBJECT_SELECT_URL;
                break;

            // Listed explicitly but handled like unknown codes: baseUrl stays empty, and that
            // empty value still goes through rewrite.
            case ResourceTypeCodes.TYPE_UNUSED_220:
            case ResourceTypeCodes.TYPE_UNUSED_221:
            default:
                break;
        }

        // The player pages follow the replacement server when one is set (api.LocalServer).
        return api.LocalServer.rewrite(baseUrl);
    }

    public interface DisplayKeys {
        String SHOW_IMAGE_KEY = "show_image";

        String RED_TITLE_LINE_KEY = "redTitleLine";

        String BIG_IMAGE_KEY = "big_image";

        String OP_KEY = "op";

    }


    /**
     * A non-static inner class holding only compile-time constants, which Java allows there, so
     * they are read as AppConfig.LanguageCodes.NAME with no instance.
     */
    public class LanguageCodes {

        public static final String DEFAULT_LANGUAGE = "default";
        public static final String CHINESE = "zh";
        public static final String ENGLISH = "en";
        public static final String TRADITIONAL_CHINESE = "zh-hant";
        public static final String FRENCH = "fr";
        public static final String GERMAN = "de";
        public static final String HINDI = "hi";
        public static final String ITALIAN = "it";

    }

}
