/*
 * Wraps each server operation in a method that names a service and pairs its arguments with
 * form-field names for post, or hands a server-given URL to get. Many public methods are aliases
 * that forward to another one with the same arguments, or fill a missing one with null so that
 * field is dropped. api and open build the service URL. post turns the name/value list into an
 * OkGo request, and Delivery carries OkGo's success, error and upload progress back to the
 * caller's ApiCallback on the main thread. Apart from the lazily made singleton nothing is kept
 * between calls; the base URL and the login token are read from App at call time.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.bean.UserBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import callback.ApiCallback;
import cn.sharesdk.framework.PlatformDb;

/**
 * The client of the app's server (PhalApi style). Every call is a POST to
 * {@code App.apiPublicUrl + "?service=Module.method"} (the Live.* services of AppConfig go to their
 * AppConfig URL with the same query), with the parameters as form fields named as the Java
 * parameters (a null value is left out) and files as multipart parts; a URL the server handed out
 * is fetched with GET as it is. The tag is the OkGo tag, so OkGo.getInstance().cancelTag(tag)
 * cancels the request. The reply goes to the ApiCallback on the main thread.
 */
public class ApiClient {

    /**
     * The one shared instance, created on the first getInstance call. ApiClient has no other
     * fields, so every caller can share it without interference.
     */
    private static ApiClient instance;

    /**
     * synchronized so that two threads calling at first use cannot each create an instance; later
     * calls just return the field.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    // ==================== Accounts, login, codes ====================

    public void login(String account, String password, Object tag, ApiCallback callback) {
        // account and password go as plain text form fields, and the reply reaches
        // callback.handleResponse on the main thread through Delivery.
        post(api("User.login"), tag, callback, "account", account, "password", password);
    }

    /**
     * Sends liveId and liveKey in place of an account and password, with the same reply path as
     * login.
     */
    public void consoleLogin(String liveId, String liveKey, Object tag, ApiCallback callback) {
        post(api("User.consoleLogin"), tag, callback, "liveId", liveId, "liveKey", liveKey);
    }

    /**
     * Login with a platform account (loginType facebook, twitter, qq or wx).
     */
    public void login(String loginType, PlatformDb platformDb, String unionid, Object tag, ApiCallback callback) {
        // token, nicename and avatar are read from platformDb at call time. A null platformDb
        // throws NullPointerException here before any request is built, while a null unionid only
        // drops that field.
        post(api("User.thirdPartyLogin"), tag, callback, "loginType", loginType, "unionid", unionid,
                "token", platformDb.getToken(), "nicename", platformDb.getUserName(), "avatar", platformDb.getUserIcon());
    }

    /**
     * Alias of the platform login overload; same service and fields.
     */
    public void thirdPartyLogin(String loginType, PlatformDb platformDb, String unionid, Object tag, ApiCallback callback) {
        login(loginType, platformDb, unionid, tag, callback);
    }

    /**
     * Only loginType and unionid are sent, with no uid or token.
     */
    public void checkExists(String loginType, String unionid, Object tag, ApiCallback callback) {
        post(api("User.checkExists"), tag, callback, "loginType", loginType, "unionid", unionid);
    }

    /**
     * post omits any of the six values that is null, so the request carries only the fields
     * actually given.
     */
    public void bindAccount(String unionid, String type, String account, String code, String avatar, String nicename, Object tag, ApiCallback callback) {
        post(api("User.bindAccount"), tag, callback, "unionid", unionid, "type", type, "account", account,
                "code", code, "avatar", avatar, "nicename", nicename);
    }

    /**
     * email is the e-mail of a phone registration, "" for an e-mail one, or the invite code.
     */
    public void register(String account, String password, String password2, String code, String email, Object tag, ApiCallback callback) {
        // password2 is sent as given; nothing here compares it with password.
        post(api("User.register"), tag, callback, "account", account, "password", password,
                "password2", password2, "code", code, "email", email);
    }

    /**
     * Sends a verification code to account (a phone number or an e-mail address). Every form of it
     * is one service; the fields present differ.
     */
    private void sendCode(String account, String area, String uid, String token, String unionid, String type, Object tag, ApiCallback callback) {
        // Every public code-sending method funnels here, and post drops the nulls they pass. For
        // example, sendForgetPwCode("X") posts only account=X, while sendCode(uid, token, "X")
        // posts account, uid and token.
        post(api("User.sendCode"), tag, callback, "account", account, "area", area, "uid", uid, "token", token,
                "unionid", unionid, "type", type);
    }

    /**
     * Sends the same request as sendCode(account, area): account and area only.
     */
    public void getVerifyCode(String account, String area, Object tag, ApiCallback callback) {
        sendCode(account, area, null, null, null, null, tag, callback);
    }

    /**
     * Overloads are told apart by arity. Four arguments mean (account, area); the five-argument
     * form below means (uid, token, account).
     */
    public void sendCode(String account, String area, Object tag, ApiCallback callback) {
        sendCode(account, area, null, null, null, null, tag, callback);
    }

    /**
     * account is the third argument here but the first of the private sendCode, so the order is
     * swapped when forwarding.
     */
    public void sendCode(String uid, String token, String account, Object tag, ApiCallback callback) {
        sendCode(account, null, uid, token, null, null, tag, callback);
    }

    /**
     * Sends exactly the same fields as sendCode(uid, token, account).
     */
    public void sendSafetyCode(String uid, String token, String account, Object tag, ApiCallback callback) {
        sendCode(account, null, uid, token, null, null, tag, callback);
    }

    /**
     * sendForgetPwCode, sendResetCode, sendBindCode and the one-argument sendVerifyCode all post
     * account alone, so the fields sent do not tell them apart.
     */
    public void sendForgetPwCode(String account, Object tag, ApiCallback callback) {
        sendCode(account, null, null, null, null, null, tag, callback);
    }

    /**
     * Same single-field request as sendForgetPwCode.
     */
    public void sendResetCode(String account, Object tag, ApiCallback callback) {
        sendCode(account, null, null, null, null, null, tag, callback);
    }

    /**
     * Same single-field request as sendForgetPwCode.
     */
    public void sendBindCode(String account, Object tag, ApiCallback callback) {
        sendCode(account, null, null, null, null, null, tag, callback);
    }

    /**
     * Same single-field request as sendForgetPwCode.
     */
    public void sendVerifyCode(String account, Object tag, ApiCallback callback) {
        sendCode(account, null, null, null, null, null, tag, callback);
    }

    /**
     * unionid and type go along with account, with no uid or token. The argument order (unionid,
     * type, account) differs from the private sendCode.
     */
    public void sendVerifyCode(String unionid, String type, String account, Object tag, ApiCallback callback) {
        sendCode(account, null, null, null, unionid, type, tag, callback);
    }

    public void checkVerifyCode(String account, String code, Object tag, ApiCallback callback) {
        // Only account and code are sent, with no session. verifyCode and checkResetCode forward
        // here unchanged.
        post(api("User.checkCode"), tag, callback, "account", account, "code", code);
    }

    public void verifyCode(String account, String code, Object tag, ApiCallback callback) {
        // Alias of checkVerifyCode.
        checkVerifyCode(account, code, tag, callback);
    }

    public void checkResetCode(String account, String code, Object tag, ApiCallback callback) {
        // Alias of checkVerifyCode.
        checkVerifyCode(account, code, tag, callback);
    }

    public void findPassword(String account, String password, String password2, String code, Object tag, ApiCallback callback) {
        // password2 is dropped when null, which is how resetPassword calls it.
        post(api("User.resetPassword"), tag, callback, "account", account, "password", password,
                "password2", password2, "code", code);
    }

    public void resetPassword(String account, String password, String code, Object tag, ApiCallback callback) {
        // Passes null as password2, so only account, password and code reach User.resetPassword.
        findPassword(account, password, null, code, tag, callback);
    }

    public void changePassword(String uid, String token, String oldPassword, String password, String password2, Object tag, ApiCallback callback) {
        // Needs the logged-in uid and token. The old password and both new entries are sent as
        // given, and nothing here compares them.
        post(api("User.changePassword"), tag, callback, "uid", uid, "token", token, "oldPassword", oldPassword,
                "password", password, "password2", password2);
    }

    public void checkSafetyCode(String uid, String token, String account, String code, Object tag, ApiCallback callback) {
        // Sends the session (uid, token) as well as account and code, unlike checkVerifyCode,
        // which sends only account and code.
        post(api("User.checkSafetyCode"), tag, callback, "uid", uid, "token", token, "account", account, "code", code);
    }

    /**
     * Binds (or replaces) the phone number or e-mail account of the user, with the code sent to it.
     */
    public void resetCode(String uid, String token, String account, String code, Object tag, ApiCallback callback) {
        post(api("User.resetCode"), tag, callback, "uid", uid, "token", token, "account", account, "code", code);
    }

    public void getAccountInfo(String uid, String token, Object tag, ApiCallback callback) {
        post(api("User.getAccountInfo"), tag, callback, "uid", uid, "token", token);
    }

    public void bindThird(String uid, String token, String unionid, String platform, Object tag, ApiCallback callback) {
        // unionid and platform are sent with the session. unbindThird sends only the platform,
        // with no unionid.
        post(api("User.bindThird"), tag, callback, "uid", uid, "token", token, "unionid", unionid, "platform", platform);
    }

    public void unbindThird(String uid, String token, String platform, Object tag, ApiCallback callback) {
        post(api("User.unbindThird"), tag, callback, "uid", uid, "token", token, "platform", platform);
    }

    public void activateDevice(String phone, String code, String activeCode, Object tag, ApiCallback callback) {
        // No uid or token is sent; the request carries only phone, code and activeCode.
        post(api("User.activateDevice"), tag, callback, "phone", phone, "code", code, "activeCode", activeCode);
    }

    public void activateStudyCard(String card, String uid, String token, Object tag, ApiCallback callback) {
        // card comes before uid and token in the argument list, unlike most session calls here,
        // which lead with uid.
        post(api("User.activateStudyCard"), tag, callback, "card", card, "uid", uid, "token", token);
    }

    /**
     * The QQ union id of a QQ access token, as JSONP text: callback( {"unionid":"…"} );
     */
    public void getQqUnionId(String accessToken, Object tag, StringCallback callback) {
        // Built by hand as a GET. api() has already put the ?, so access_token and unionid=1 are
        // appended with &. The caller's StringCallback gets the response instead of Delivery, so
        // the JSONP text reaches it unparsed and handleResponse is not involved.
        OkGo.<String>get(LocalServer.rewrite(api("User.getQqUnionId") + "&access_token=" + accessToken + "&unionid=1"))
                .tag(tag).execute(callback);
    }

    public void requestUnionId(String accessToken, Object tag, StringCallback callback) {
        // Alias of getQqUnionId.
        getQqUnionId(accessToken, tag, callback);
    }

    // ==================== Profile, config ====================

    public void getUserInfo(String uid, String token, Object tag, ApiCallback callback) {
        // This is the uid/token overload. The one-argument overload below posts to
        // AppConfig.bookListUrl rather than App.apiPublicUrl.
        post(api("User.getUserInfo"), tag, callback, "uid", uid, "token", token);
    }

    /**
     * A user's books (info.value, info.value2: AppConfig's Live.getBookList) and language
     * (info.language); user is the user's id or user_login.
     */
    public void getUserInfo(String user, Object tag, ApiCallback callback) {
        // Uses open with AppConfig's book-list URL and method, so App.apiPublicUrl plays no part.
        // Only user is sent, with no token.
        post(open(AppConfig.bookListUrl, AppConfig.GET_BOOK_LIST_METHOD), tag, callback, "user", user);
    }

    /**
     * fields is the edit as LiveUtils.buildJsonPair gives it (JSON text).
     */
    public void updateInfo(Object fields, String uid, String token, Object tag, ApiCallback callback) {
        // fields is an Object and goes through String.valueOf in post, so the JSON text is sent as
        // one form field. A File passed here would instead become a multipart part.
        post(api("User.updateInfo"), tag, callback, "fields", fields, "uid", uid, "token", token);
    }

    public void updateUserInfo(Object fields, String uid, String token, Object tag, ApiCallback callback) {
        // Alias of updateInfo.
        updateInfo(fields, uid, token, tag, callback);
    }

    /**
     * The user's new avatar.
     */
    public void uploadFile(String uid, String token, File file, Object tag, ApiCallback callback) {
        // file is a File, so post adds it with params(name, File) and OkGo sends a multipart body,
        // with uid and token as text parts. Upload progress reaches callback.onProgress through
        // Delivery.
        post(api("User.uploadAvatar"), tag, callback, "uid", uid, "token", token, "file", file);
    }

    public void getTeacherStatus(String uid, Object tag, ApiCallback callback) {
        // Only uid is sent, with no token.
        post(api("User.getTeacherStatus"), tag, callback, "uid", uid);
    }

    public void checkCanLive(String uid, Object tag, ApiCallback callback) {
        post(api("User.checkCanLive"), tag, callback, "uid", uid);
    }

    public void getConfig(Object tag, ApiCallback callback) {
        // No fields are passed. The loop in post adds nothing, so only the service query is sent.
        post(api("Home.getConfig"), tag, callback);
    }

    public void getAllLiveType(Object tag, ApiCallback callback) {
        post(api("Home.getAllLiveType"), tag, callback);
    }

    public void fetchAllTypes(Object tag, ApiCallback callback) {
        // Alias of getAllLiveType.
        getAllLiveType(tag, callback);
    }

    public void requestShareInfo(Object tag, ApiCallback callback) {
        post(api("Home.getShareInfo"), tag, callback);
    }

    public void requestShareAddress(Object tag, ApiCallback callback) {
        // Alias of requestShareInfo; same Home.getShareInfo request.
        requestShareInfo(tag, callback);
    }

    public void requestWebUrl(Object tag, ApiCallback callback) {
        post(api("Home.getWebUrl"), tag, callback);
    }

    // ==================== Follows, messages, history ====================

    /**
     * Follows touid, or stops following when already following.
     */
    public void follow(String uid, String touid, String token, Object tag, ApiCallback callback) {
        // One service covers both directions. The reply, not the request, tells the caller whether
        // the user now follows touid.
        post(api("User.follow"), tag, callback, "uid", uid, "touid", touid, "token", token);
    }

    public void followTeacher(String uid, String touid, String token, Object tag, ApiCallback callback) {
        // Alias of follow.
        follow(uid, touid, token, tag, callback);
    }

    public void setAttention(String uid, String touid, String token, Object tag, ApiCallback callback) {
        // Alias of follow.
        follow(uid, touid, token, tag, callback);
    }

    public void toggleTeacherAttention(String uid, String touid, String token, Object tag, ApiCallback callback) {
        // Alias of follow; all three aliases send the same User.follow request.
        follow(uid, touid, token, tag, callback);
    }

    public void getFollowList(String uid, String touid, Object tag, ApiCallback callback) {
        post(api("User.getFollowList"), tag, callback, "uid", uid, "touid", touid);
    }

    public void getFriendList(String uid, String touid, Object tag, ApiCallback callback) {
        // Posts User.getFansList, with the same two fields as getFollowList.
        post(api("User.getFansList"), tag, callback, "uid", uid, "touid", touid);
    }

    public void fetchFollowList(String uid, Object tag, ApiCallback callback) {
        // Unlike getFollowList, this posts User.getFollowLives with uid only.
        post(api("User.getFollowLives"), tag, callback, "uid", uid);
    }

    public void getAttentionTeacherList(String uid, String token, int page, Object tag, ApiCallback callback) {
        // page is an int that post turns into decimal text with String.valueOf; for example, 2
        // becomes "2".
        post(api("User.getAttentionTeacherList"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    /**
     * isAttention is the class's current state (1 followed); the server flips it.
     */
    public void followClass(String uid, String token, int isAttention, String classId, Object tag, ApiCallback callback) {
        // isAttention is sent as its int text. For example, 1 from a followed class asks the
        // server to flip the class to not followed.
        post(api("User.followClass"), tag, callback, "uid", uid, "token", token, "isAttention", isAttention, "classId", classId);
    }

    public void setClassAttention(String uid, String token, int isAttention, String classId, Object tag, ApiCallback callback) {
        // Alias of followClass.
        followClass(uid, token, isAttention, classId, tag, callback);
    }

    public void getAttentionClassList(String uid, String token, int page, Object tag, ApiCallback callback) {
        // Paged like getAttentionTeacherList, with the int page sent as text.
        post(api("User.getAttentionClassList"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    public void getMessageList(String uid, String token, int page, Object tag, ApiCallback callback) {
        post(api("User.getMessageList"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    public void getMessageState(String uid, String token, Object tag, ApiCallback callback) {
        post(api("User.getMessageState"), tag, callback, "uid", uid, "token", token);
    }

    public void getBrowseHistory(String uid, String token, int page, Object tag, ApiCallback callback) {
        post(api("User.getBrowseHistory"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    // ==================== Schools, home, catalogue, search ====================

    public void getCooperationSchools(String schoolId, Object tag, ApiCallback callback) {
        // Only schoolId is sent, with no session.
        post(api("Home.getCooperationSchools"), tag, callback, "schoolId", schoolId);
    }

    public void getSchoolList(String uid, String token, Object tag, ApiCallback callback) {
        post(api("Home.getSchoolList"), tag, callback, "uid", uid, "token", token);
    }

    public void getSelectedSchool(String uid, String token, Object tag, ApiCallback callback) {
        // Sends the same request as getSchoolList.
        getSchoolList(uid, token, tag, callback);
    }

    /**
     * Sets the user's school; info is an array.
     */
    public void setUserSchool(String uid, String token, String school, Object tag, ApiCallback callback) {
        // setUserSchool and updateUserSchool send the same three fields to different services, and
        // their replies differ in shape. A caller must use the one whose reply it parses.
        post(api("Home.setUserSchool"), tag, callback, "uid", uid, "token", token, "school", school);
    }

    public void changeSchool(String uid, String token, String school, Object tag, ApiCallback callback) {
        // Alias of setUserSchool.
        setUserSchool(uid, token, school, tag, callback);
    }

    /**
     * Sets the user's school; info is the school object (or "").
     */
    public void updateUserSchool(String uid, String token, String school, Object tag, ApiCallback callback) {
        post(api("Home.updateUserSchool"), tag, callback, "uid", uid, "token", token, "school", school);
    }

    public void updateSchool(String uid, String token, String school, Object tag, ApiCallback callback) {
        // Alias of updateUserSchool.
        updateUserSchool(uid, token, school, tag, callback);
    }

    public void getHomeClasses(String schoolId, Object tag, ApiCallback callback) {
        // getHomeClassTypes, requestHomeClassList and getSchoolClasses all forward here, so they
        // share one service and one field.
        post(api("Home.getHomeClasses"), tag, callback, "schoolId", schoolId);
    }

    public void getHomeClassTypes(String schoolId, Object tag, ApiCallback callback) {
        getHomeClasses(schoolId, tag, callback);
    }

    public void requestHomeClassList(String schoolId, Object tag, ApiCallback callback) {
        getHomeClasses(schoolId, tag, callback);
    }

    public void getSchoolClasses(String schoolId, Object tag, ApiCallback callback) {
        getHomeClasses(schoolId, tag, callback);
    }

    public void getHomeBanners(Object tag, ApiCallback callback) {
        // No fields are sent.
        post(api("Home.getHomeBanners"), tag, callback);
    }

    public void getHotLiveList(String listType, String page, String orgId, String keyword, String uid, Object tag, ApiCallback callback) {
        // page is a String here, unlike the int pages of the User.* lists. Any null argument, such
        // as orgId or keyword, is left out of the form.
        post(api("Home.getHotLiveList"), tag, callback, "listType", listType, "page", page, "orgId", orgId,
                "keyword", keyword, "uid", uid);
    }

    /**
     * Classes of a class style in the user's school (keyword: search text or JSON of filters).
     */
    public void searchHotClasses(String type, String page, String school, String keyword, String uid, Object tag, ApiCallback callback) {
        // keyword may hold plain text or JSON; either way post sends it as a single text field.
        post(api("Home.searchClasses"), tag, callback, "type", type, "page", page, "school", school,
                "keyword", keyword, "uid", uid);
    }

    public void requestSchoolClasses(String type, String page, String school, String keyword, String uid, Object tag, ApiCallback callback) {
        // Alias of searchHotClasses.
        searchHotClasses(type, page, school, keyword, uid, tag, callback);
    }

    /**
     * Classes of a class style in the other schools.
     */
    public void getOtherSchoolClasses(String type, String page, String school, String keyword, String uid, Object tag, ApiCallback callback) {
        // Same five fields as searchHotClasses; only the service differs.
        post(api("Home.searchOtherSchoolClasses"), tag, callback, "type", type, "page", page, "school", school,
                "keyword", keyword, "uid", uid);
    }

    public void requestOtherSchoolClasses(String type, String page, String school, String keyword, String uid, Object tag, ApiCallback callback) {
        // Alias of getOtherSchoolClasses.
        getOtherSchoolClasses(type, page, school, keyword, uid, tag, callback);
    }

    public void getRecommendClasses(String uid, String homeClassId, Object tag, ApiCallback callback) {
        post(api("Home.getRecommendClasses"), tag, callback, "uid", uid, "homeClassId", homeClassId);
    }

    public void fetchCourses(String uid, String courseType, String groupType, String levelType, Object tag, ApiCallback callback) {
        // The three type filters are Strings, and any null one is dropped, which narrows what the
        // request carries.
        post(api("Home.fetchCourses"), tag, callback, "uid", uid, "courseType", courseType, "groupType", groupType,
                "levelType", levelType);
    }

    public void queryClasses(String courseType, String groupType, String levelType, String keyword, Object tag, ApiCallback callback) {
        post(api("Home.queryClasses"), tag, callback, "courseType", courseType, "groupType", groupType,
                "levelType", levelType, "keyword", keyword);
    }

    public void searchAll(String keyword, Object tag, ApiCallback callback) {
        // Only keyword is sent; a null keyword leaves just the service query.
        post(api("Home.searchAll"), tag, callback, "keyword", keyword);
    }

    public void getHotSearch(Object tag, ApiCallback callback) {
        post(api("Home.getHotSearch"), tag, callback);
    }

    // ==================== Classes, topics, resources, replays ====================

    /**
     * Class detail (info.class, info.user); topicId may be "". Called with the logged-in token in
     * place of the topic (the pay screen), it is the school class's pay info (info an array).
     */
    public void getClassInfo(String uid, String classId, String topicId, Object tag, ApiCallback callback) {
        // Read from App on every call, so the branch follows whichever user is logged in now.
        String token = App.getInstance().getToken();
        // The pay screen passes the token in the topicId slot, and a match picks the pay-info
        // service. For example, with stored token "t1" and topicId "t1" this posts
        // Class.getSchoolClassInfo; with topicId "" or a real topic id it goes to getClassDetail.
        // A null or empty stored token always takes the detail branch.
        if (token != null && !token.isEmpty() && token.equals(topicId)) {
            // topicId is not sent on this branch; the token goes as its own field instead.
            post(api("Class.getSchoolClassInfo"), tag, callback, "uid", uid, "classId", classId, "token", token);
        } else {
            getClassDetail(uid, classId, topicId, tag, callback);
        }
    }

    public void getClassDetail(String uid, String classId, String topicId, Object tag, ApiCallback callback) {
        // A topicId of "" is still sent as an empty field, because post drops only null.
        post(api("Class.getClassDetail"), tag, callback, "uid", uid, "classId", classId, "topicId", topicId);
    }

    public void getDetailClass(String uid, String classId, String topicId, Object tag, ApiCallback callback) {
        // Alias of getClassDetail.
        getClassDetail(uid, classId, topicId, tag, callback);
    }

    public void requestClassInfo(String uid, String classId, String topicId, Object tag, ApiCallback callback) {
        // Alias of getClassDetail.
        getClassDetail(uid, classId, topicId, tag, callback);
    }

    /**
     * The live (or replay) of a class topic.
     */
    public void getClassLiveInfo(String classId, String topicId, Object tag, ApiCallback callback) {
        // Only classId and topicId are sent, with no uid or token.
        post(api("Class.getClassLiveInfo"), tag, callback, "classId", classId, "topicId", topicId);
    }

    public void getLiveByTopic(String classId, String topicId, Object tag, ApiCallback callback) {
        getClassLiveInfo(classId, topicId, tag, callback);
    }

    public void getSchoolTopicInfo(String bid, String topicId, Object tag, ApiCallback callback) {
        post(api("Class.getSchoolTopicInfo"), tag, callback, "bid", bid, "topicId", topicId);
    }

    /**
     * The class's table of contents with the user's learning state.
     */
    public void getReadyTopics(String uid, String classId, String token, Object tag, ApiCallback callback) {
        // token may be null, as the two-argument getClassLearnStatus passes it; then only uid and
        // classId are sent.
        post(api("Class.getReadyTopics"), tag, callback, "uid", uid, "classId", classId, "token", token);
    }

    public void getClassReadyTopics(String uid, String classId, String token, Object tag, ApiCallback callback) {
        // Alias of getReadyTopics.
        getReadyTopics(uid, classId, token, tag, callback);
    }

    public void getClassLearnStatus(String uid, String classId, String token, Object tag, ApiCallback callback) {
        // Alias of getReadyTopics with the same argument order.
        getReadyTopics(uid, classId, token, tag, callback);
    }

    public void getClassLearnStatus(String classId, String uid, Object tag, ApiCallback callback) {
        // Arguments arrive as (classId, uid), the reverse of getReadyTopics. The token is null, so
        // the request carries no session.
        getReadyTopics(uid, classId, null, tag, callback);
    }

    /**
     * A table of contents or notebook at a URL the server handed out.
     */
    public void getTopics(String url, Object tag, ApiCallback callback) {
        get(url, tag, callback);
    }

    /**
     * A GET with no added fields; the server-given URL is used as it stands after
     * LocalServer.rewrite.
     */
    public void requestNotebook(String url, Object tag, ApiCallback callback) {
        get(url, tag, callback);
    }

    /**
     * The resources of a topic (AppConfig's Live.viewToc).
     */
    public void getDetails(String id, String type, String classId, Object tag, ApiCallback callback) {
        // open builds the URL from AppConfig's URL and method, so these calls skip
        // App.apiPublicUrl. classId is optional and dropped when null.
        post(open(AppConfig.viewTocUrl, AppConfig.VIEW_TOC_METHOD), tag, callback, "id", id, "type", type, "classId", classId);
    }

    public void getDetails(String id, String type, Object tag, ApiCallback callback) {
        // The five short overloads from here down forward with classId null, so they send only id
        // and type.
        getDetails(id, type, null, tag, callback);
    }

    public void getBookDetails(String id, String type, Object tag, ApiCallback callback) {
        // Alias of getDetails(id, type).
        getDetails(id, type, null, tag, callback);
    }

    public void getDetailsList(String id, String type, Object tag, ApiCallback callback) {
        getDetails(id, type, null, tag, callback);
    }

    public void getTopicDetails(String id, String type, Object tag, ApiCallback callback) {
        getDetails(id, type, null, tag, callback);
    }

    public void requestTopicDetails(String id, String type, Object tag, ApiCallback callback) {
        // Alias of getDetails(id, type).
        getDetails(id, type, null, tag, callback);
    }

    /**
     * The classes the user joined and teaches (info.myjoinclass, info.myclass).
     */
    public void getMyCourses(String uid, Object tag, ApiCallback callback) {
        // The one-argument form posts Class.getMyCourseList. The paged overload below uses a
        // different service.
        post(api("Class.getMyCourseList"), tag, callback, "uid", uid);
    }

    public void getMyCourseList(String uid, Object tag, ApiCallback callback) {
        // Alias of getMyCourses(uid).
        getMyCourses(uid, tag, callback);
    }

    /**
     * The user's courses with progress, a page of them.
     */
    public void getMyCourses(String uid, String token, int page, Object tag, ApiCallback callback) {
        // Same name as getMyCourses(uid) but a different service, Class.getMyCourses, with token
        // and an int page.
        post(api("Class.getMyCourses"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    /**
     * Joined classes, a page: info[0].myjoinclass.
     */
    public void getMyStudyCourses(String uid, String token, int page, Object tag, ApiCallback callback) {
        post(api("Class.getMyStudyCourses"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    /**
     * Joined school classes, a page: info[0] is the array of them.
     */
    public void getMyJoinedClasses(String uid, String token, int page, Object tag, ApiCallback callback) {
        // page goes as int text. The reply's first element holds the class array, unlike
        // getMyStudyCourses, where it holds an object.
        post(api("Class.getMyJoinedClasses"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    public void getMoreJoinedClasses(String uid, String token, int page, Object tag, ApiCallback callback) {
        // Alias of getMyJoinedClasses.
        getMyJoinedClasses(uid, token, page, tag, callback);
    }

    public void getMyOpenCourses(String uid, String token, int page, Object tag, ApiCallback callback) {
        post(api("Class.getMyOpenCourses"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    /**
     * The video URL of a recorded live (info[0].url).
     */
    public void getRecordUrl(String recordId, Object tag, ApiCallback callback) {
        // Only recordId is sent. The six methods below, up to the one-argument getRecordInfo, all
        // forward here.
        post(api("Class.getRecordUrl"), tag, callback, "recordId", recordId);
    }

    public void getRecordVideo(String recordId, Object tag, ApiCallback callback) {
        // Alias of getRecordUrl.
        getRecordUrl(recordId, tag, callback);
    }

    public void getRecordVideoUrl(String recordId, Object tag, ApiCallback callback) {
        getRecordUrl(recordId, tag, callback);
    }

    public void getVideoUrl(String recordId, Object tag, ApiCallback callback) {
        getRecordUrl(recordId, tag, callback);
    }

    public void fetchVideoUrl(String recordId, Object tag, ApiCallback callback) {
        getRecordUrl(recordId, tag, callback);
    }

    public void requestRecordVideo(String recordId, Object tag, ApiCallback callback) {
        getRecordUrl(recordId, tag, callback);
    }

    public void getRecordInfo(String recordId, Object tag, ApiCallback callback) {
        // This one-argument getRecordInfo is a URL alias; the two-argument overload below uses a
        // different service.
        getRecordUrl(recordId, tag, callback);
    }

    /**
     * Whether the user learned / bought the class of a recorded live (info[0].isLearn, isBuy).
     */
    public void getRecordInfo(String uid, String recordId, Object tag, ApiCallback callback) {
        // Adding uid switches to Class.getRecordInfo, whose reply carries the user's learned and
        // bought flags rather than a URL.
        post(api("Class.getRecordInfo"), tag, callback, "uid", uid, "recordId", recordId);
    }

    public void getLiveRecords(String touid, String page, String type, Object tag, ApiCallback callback) {
        // page and type are Strings; any null one is omitted.
        post(api("Class.getLiveRecords"), tag, callback, "touid", touid, "page", page, "type", type);
    }

    public void setRecordType(String recordId, String type, Object tag, ApiCallback callback) {
        post(api("Class.setRecordType"), tag, callback, "recordId", recordId, "type", type);
    }

    public void updateRecordTitle(String uid, String recordId, String title, Object tag, ApiCallback callback) {
        // uid goes with recordId and title, but no token is sent.
        post(api("Class.updateRecordTitle"), tag, callback, "uid", uid, "recordId", recordId, "title", title);
    }

    public void submitFeedback(String uid, String classId, String topicId, String stars, String content, String platform, String token, Object tag, ApiCallback callback) {
        // All seven fields are Strings, so stars is text such as "5". Any null one is dropped.
        post(api("Class.submitFeedback"), tag, callback, "uid", uid, "classId", classId, "topicId", topicId,
                "stars", stars, "content", content, "platform", platform, "token", token);
    }

    public void getOralEvaluations(String studentId, String sign, String resIds, Object tag, ApiCallback callback) {
        // sign is sent exactly as given; nothing here computes it.
        post(api("Class.getOralEvaluations"), tag, callback, "studentId", studentId, "sign", sign, "resIds", resIds);
    }

    public void getOralScores(String studentId, String sign, String topicId, String resId, Object tag, ApiCallback callback) {
        post(api("Class.getOralScores"), tag, callback, "studentId", studentId, "sign", sign, "topicId", topicId,
                "resId", resId);
    }

    public void uploadScores(String alterId, String uid, String token, String topicId, String scores, String id, String resId, Object tag, ApiCallback callback) {
        // Seven text fields, any null one omitted; scores travels as one text field.
        post(api("Class.uploadScores"), tag, callback, "alterId", alterId, "uid", uid, "token", token,
                "topicId", topicId, "scores", scores, "id", id, "resId", resId);
    }

    // ==================== Orders and payment ====================

    /**
     * A class order; points is the number of points used ("0" none).
     */
    public void createClassOrder(String uid, String classId, String token, String points, Object tag, ApiCallback callback) {
        // Shares Order.createClassOrder with createPromoOrder. Here points is sent, and "0" means
        // none.
        post(api("Order.createClassOrder"), tag, callback, "uid", uid, "classId", classId, "token", token, "points", points);
    }

    public void createPromoOrder(String uid, String classId, String token, String promoCode, Object tag, ApiCallback callback) {
        // Same service as createClassOrder, but sends promoCode and no points field.
        post(api("Order.createClassOrder"), tag, callback, "uid", uid, "classId", classId, "token", token, "promoCode", promoCode);
    }

    public void createOrder(String uid, String token, int orderType, String type, Object tag, ApiCallback callback) {
        // orderType is an int sent as text, while type is a String.
        post(api("Order.createOrder"), tag, callback, "uid", uid, "token", token, "orderType", orderType, "type", type);
    }

    public void getPayInfo(String uid, String token, Object tag, ApiCallback callback) {
        post(api("Order.getPayInfo"), tag, callback, "uid", uid, "token", token);
    }

    public void getRechargeConfig(String uid, String token, Object tag, ApiCallback callback) {
        post(api("Order.getRechargeConfig"), tag, callback, "uid", uid, "token", token);
    }

    public void payWithPoints(String uid, String orderDesc, String token, Object tag, ApiCallback callback) {
        // orderDesc is sent with the session. payOrderWithCoins forwards here with the same three
        // fields.
        post(api("Order.payWithPoints"), tag, callback, "uid", uid, "orderDesc", orderDesc, "token", token);
    }

    public void payOrderWithCoins(String uid, String orderDesc, String token, Object tag, ApiCallback callback) {
        // Alias of payWithPoints.
        payWithPoints(uid, orderDesc, token, tag, callback);
    }

    /**
     * WeChat prepay parameters of an order (info an array).
     */
    public void getWxPayOrder(String uid, String orderDesc, String token, Object tag, ApiCallback callback) {
        post(api("Order.getWxPayOrder"), tag, callback, "uid", uid, "orderDesc", orderDesc, "token", token);
    }

    public void checkOrderStatus(String uid, String orderDesc, String token, Object tag, ApiCallback callback) {
        // Sends the very same request as getWxPayOrder, so its reply is the prepay parameters, not
        // a separate status answer.
        getWxPayOrder(uid, orderDesc, token, tag, callback);
    }

    public void checkPayResult(String uid, String token, String classId, String orderDesc, Object tag, ApiCallback callback) {
        // The argument order (uid, token, classId, orderDesc) differs from getWxPayOrder's (uid,
        // orderDesc, token).
        post(api("Order.checkPayResult"), tag, callback, "uid", uid, "token", token, "classId", classId, "orderDesc", orderDesc);
    }

    /**
     * status "0" all, "1" unpaid, "2" paid.
     */
    public void getOrderList(String uid, String status, String page, Object tag, ApiCallback callback) {
        // status and page are Strings. For example, status "1" with page "1" asks for the first
        // page of unpaid orders.
        post(api("Order.getOrderList"), tag, callback, "uid", uid, "status", status, "page", page);
    }

    public void deleteOrder(String orderId, Object tag, ApiCallback callback) {
        // Only orderId is sent, with no uid or token; cleanOrder below sends the session as well.
        post(api("Order.deleteOrder"), tag, callback, "orderId", orderId);
    }

    public void cleanOrder(String uid, String token, String orderId, Object tag, ApiCallback callback) {
        post(api("Order.cleanOrder"), tag, callback, "uid", uid, "token", token, "orderId", orderId);
    }

    public void clearOrder(String uid, String token, String orderId, Object tag, ApiCallback callback) {
        // Alias of cleanOrder.
        cleanOrder(uid, token, orderId, tag, callback);
    }

    public void getExpenseRecords(String uid, String token, String page, Object tag, ApiCallback callback) {
        // page is a String, as in getRechargeRecords.
        post(api("Order.getExpenseRecords"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    public void getRechargeRecords(String uid, String token, String page, Object tag, ApiCallback callback) {
        post(api("Order.getRechargeRecords"), tag, callback, "uid", uid, "token", token, "page", page);
    }

    // ==================== Live room, teacher ====================

    /**
     * The teacher's classes for the screen before going live.
     */
    public void fetchRoomInfo(String uid, Object tag, ApiCallback callback) {
        // The service posted is Live.getReadyInfo, and only uid is sent.
        post(api("Live.getReadyInfo"), tag, callback, "uid", uid);
    }

    public void createLive(String uid, String avatar, String avatarThumb, String title, String token, String nicename, File cover,
                           String liveType, String liveDesc, String classId, String typeCourse, String typeGroup, String typeLevel,
                           String topicTitle, String topicId, Object tag, ApiCallback callback) {
        // cover is a File, so the whole request goes multipart with every other value as a text
        // part. A null cover is left out and the request stays a plain form.
        post(api("Live.createLive"), tag, callback, "uid", uid, "avatar", avatar, "avatarThumb", avatarThumb, "title", title,
                "token", token, "nicename", nicename, "cover", cover, "liveType", liveType, "liveDesc", liveDesc,
                "classId", classId, "typeCourse", typeCourse, "typeGroup", typeGroup, "typeLevel", typeLevel,
                "topicTitle", topicTitle, "topicId", topicId);
    }

    /**
     * Opens the teacher's live (stream, push and chat URLs, and the teacher's classes).
     */
    public void createLive(String uid, String title, String token, Object tag, ApiCallback callback) {
        // Same name as the long createLive but a different service, Live.openLive, with only uid,
        // title and token.
        post(api("Live.openLive"), tag, callback, "uid", uid, "title", title, "token", token);
    }

    public void startStream(String uid, String token, String stream, String status, Object tag, ApiCallback callback) {
        // status is sent as the text given; any null argument is dropped.
        post(api("Live.startStream"), tag, callback, "uid", uid, "token", token, "stream", stream, "status", status);
    }

    public void updateLiveInfo(String uid, String token, String stream, String className, String tableName, String topicName,
                               String classId, String noteId, Object tag, ApiCallback callback) {
        // Eight text fields; a null one, such as noteId, is left out of the form.
        post(api("Live.updateLiveInfo"), tag, callback, "uid", uid, "token", token, "stream", stream, "className", className,
                "tableName", tableName, "topicName", topicName, "classId", classId, "noteId", noteId);
    }

    public void getLearnStatus(String uid, String token, String stream, Object tag, ApiCallback callback) {
        post(api("Live.getLearnStatus"), tag, callback, "uid", uid, "token", token, "stream", stream);
    }

    /**
     * Keeps the last course event of the stream for those who join later.
     */
    public void sendSyncEvent(String stream, String eventContent, Object tag, ApiCallback callback) {
        // eventContent is posted as one text field. getCurrentEvent reads the kept event back by
        // stream.
        post(api("Live.sendSyncEvent"), tag, callback, "stream", stream, "eventContent", eventContent);
    }

    public void getCurrentEvent(String stream, Object tag, ApiCallback callback) {
        // The method name differs from its service, Live.getLastEvent. getLiveLastEvent forwards
        // here.
        post(api("Live.getLastEvent"), tag, callback, "stream", stream);
    }

    public void getLiveLastEvent(String stream, Object tag, ApiCallback callback) {
        getCurrentEvent(stream, tag, callback);
    }

    public void sendTuYaInfo(String uid, String token, String liveRoomId, String tuYaJson, Object tag, ApiCallback callback) {
        // tuYaJson is sent as one text field together with the session and liveRoomId.
        post(api("Live.sendTuYaInfo"), tag, callback, "uid", uid, "token", token, "liveRoomId", liveRoomId, "tuYaJson", tuYaJson);
    }

    /**
     * A picture to show in the live; upload progress goes to onProgress.
     */
    public void uploadImage(File file, Object tag, ApiCallback callback) {
        // The only field is a File, so the request is multipart. Delivery.uploadProgress relays
        // OkGo's progress to callback.onProgress on the main thread.
        post(api("Live.uploadImage"), tag, callback, "file", file);
    }

    public void closeLive(String uid, String token, String stream, Object tag, ApiCallback callback) {
        // Argument order is (uid, token, stream); stopLive below takes (stream, uid, bid).
        post(api("Live.closeLive"), tag, callback, "uid", uid, "token", token, "stream", stream);
    }

    /**
     * The end-of-lesson summary.
     */
    public void stopLive(String stream, String uid, String bid, Object tag, ApiCallback callback) {
        // No token is sent, only stream, uid and bid.
        post(api("Live.stopLive"), tag, callback, "stream", stream, "uid", uid, "bid", bid);
    }

    public void getLiveEndInfo(String stream, String uid, String bid, Object tag, ApiCallback callback) {
        // Alias of stopLive.
        stopLive(stream, uid, bid, tag, callback);
    }

    /**
     * Keeps the recording of the ended live.
     */
    public void stopAllLive(String uid, String stream, String token, Object tag, ApiCallback callback) {
        // Argument order is (uid, stream, token). setRecordStatus forwards unchanged.
        post(api("Live.stopAllLive"), tag, callback, "uid", uid, "stream", stream, "token", token);
    }

    public void setRecordStatus(String uid, String stream, String token, Object tag, ApiCallback callback) {
        stopAllLive(uid, stream, token, tag, callback);
    }

    // ==================== Live resources (AppConfig's Live.* services) ====================

    public void getBarrageData(String resId, Object tag, ApiCallback callback) {
        // Each getter in this block posts only resId to its own AppConfig URL and method through
        // open, so App.apiPublicUrl is not used.
        post(open(AppConfig.barrageDataUrl, AppConfig.GET_BARRAGE_DATA_METHOD), tag, callback, "resId", resId);
    }

    public void getBarrageList(String resId, Object tag, ApiCallback callback) {
        // Alias of getBarrageData.
        getBarrageData(resId, tag, callback);
    }

    public void getCards(String resId, Object tag, ApiCallback callback) {
        post(open(AppConfig.cardUrl, AppConfig.GET_CARD_METHOD), tag, callback, "resId", resId);
    }

    public void getDialogue(String resId, Object tag, ApiCallback callback) {
        post(open(AppConfig.dialogueUrl, AppConfig.GET_DIALOGUE_METHOD), tag, callback, "resId", resId);
    }

    public void getStory(String resId, Object tag, ApiCallback callback) {
        post(open(AppConfig.storyUrl, AppConfig.GET_STORY_METHOD), tag, callback, "resId", resId);
    }

    public void getPassage(String resId, Object tag, ApiCallback callback) {
        post(open(AppConfig.passageUrl, AppConfig.GET_PASSAGE_METHOD), tag, callback, "resId", resId);
    }

    /**
     * json is the edited item with its new sound path.
     */
    public void uploadCard(String resId, String json, Object tag, ApiCallback callback) {
        // The three update methods send resId and the edited item as JSON text. Only the sound's
        // stored path travels here, so the file itself is uploaded separately.
        post(open(AppConfig.updateCardUrl, AppConfig.UPDATE_CARD_METHOD), tag, callback, "resId", resId, "json", json);
    }

    public void uploadStory(String resId, String json, Object tag, ApiCallback callback) {
        post(open(AppConfig.updateStoryUrl, AppConfig.UPDATE_STORY_METHOD), tag, callback, "resId", resId, "json", json);
    }

    public void uploadDialogue(String resId, String json, Object tag, ApiCallback callback) {
        post(open(AppConfig.updateDialogueUrl, AppConfig.UPDATE_DIALOGUE_METHOD), tag, callback, "resId", resId, "json", json);
    }

    /**
     * A recorded sound to the upload server; its reply is {"data":"<stored path>"}.
     */
    public void uploadFile(File file, Object tag, ApiCallback callback) {
        // Appends "/" to AppConfig.UPLOAD_URL with no ?service= query. The request is multipart
        // because its only field is a File.
        post(AppConfig.UPLOAD_URL + "/", tag, callback, "file", file);
    }

    /**
     * The topics of a book, from the book's URL.
     */
    public void getAudioTopics(String url, Object tag, ApiCallback callback) {
        get(url, tag, callback);
    }

    // ==================== Live room, viewer ====================

    public void checkEnterRoom(String uid, String token, String stream, String liveuid, Object tag, ApiCallback callback) {
        // Session fields plus stream and liveuid; any null one is omitted.
        post(api("Live.checkEnterRoom"), tag, callback, "uid", uid, "token", token, "stream", stream, "liveuid", liveuid);
    }

    public void getRoomInfo(String uid, String liveuid, String token, String city, String stream, Object tag, ApiCallback callback) {
        // city may be null and is then left out of the form.
        post(api("Live.getRoomInfo"), tag, callback, "uid", uid, "liveuid", liveuid, "token", token, "city", city,
                "stream", stream);
    }

    public void getFans(Object tag, ApiCallback callback) {
        // No fields are sent.
        post(api("Live.getFans"), tag, callback);
    }

    /**
     * The gifts a viewer can send (GiftBean: id, giftname, gifticon, needcoin, experience, type).
     */
    public void getGiftList(Object tag, ApiCallback callback) {
        post(api("Live.getGiftList"), tag, callback);
    }

    public void getRecordEvents(String liveuid, String showId, int start, int end, Object tag, ApiCallback callback) {
        // start and end are ints sent as text; for example, 0 and 60 become "0" and "60".
        post(api("Live.getRecordEvents"), tag, callback, "liveuid", liveuid, "showId", showId, "start", start, "end", end);
    }

    /**
     * Keeps a chat line (or gift) sent during a replay as a record event at elapsedTime.
     */
    public void sendRecordMessage(UserBean user, String liveuid, String showId, String startTime, String sendTime,
                                  String elapsedTime, String content, Object tag, ApiCallback callback) {
        // uid and token are read from the UserBean rather than passed in, so a null user throws
        // NullPointerException before the request is built.
        post(api("Live.sendRecordMessage"), tag, callback, "uid", user.getUid(), "token", user.getToken(),
                "liveuid", liveuid, "showId", showId, "startTime", startTime, "sendTime", sendTime,
                "elapsedTime", elapsedTime, "content", content);
    }

    public void autoReply(String content, String classId, String showId, String uid, String sendTime, String elapsedTime,
                          Object tag, ApiCallback callback) {
        // No token is sent; uid goes along with the message timing fields.
        post(api("Live.autoReply"), tag, callback, "content", content, "classId", classId, "showId", showId, "uid", uid,
                "sendTime", sendTime, "elapsedTime", elapsedTime);
    }

    // ==================== Files ====================

    public void downloadFile(String url, Object tag, FileCallback callback) {
        // A GET after LocalServer.rewrite. The FileCallback gets OkGo's File response and progress
        // itself, because Delivery is not involved.
        OkGo.<File>get(LocalServer.rewrite(url)).tag(tag).execute(callback);
    }

    // ==================== Requests ====================

    private static String api(String service) {
        // App.apiPublicUrl is read on every call, so a change to it applies to the next request.
        // For example, "User.login" gives the base followed by ?service=User.login.
        return App.apiPublicUrl + "?service=" + service;
    }

    private static String open(String url, String service) {
        // Same shape as api but with a caller-given base; the AppConfig Live.* endpoints use it.
        return url + "?service=" + service;
    }

    /**
     * fields: name, value, name, value, …; a File value goes as a multipart part.
     */
    private void post(String url, Object tag, ApiCallback callback, Object... fields) {
        // The URL passes through LocalServer.rewrite before OkGo sees it. The tag set here is what
        // OkGo's cancelTag matches.
        PostRequest<String> request = OkGo.<String>post(LocalServer.rewrite(url)).tag(tag);
        // Walks name/value pairs; the condition i + 1 < length stops before a lone trailing
        // element, so an odd count drops the last one. For example, ("uid", "7", "page", 2) gives
        // uid=7 and page=2.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            // Every even slot must be a String, or this cast throws ClassCastException.
            String name = (String) fields[i];
            Object value = fields[i + 1];
            // A File value becomes a file part, which makes OkGo send the body as multipart.
            if (value instanceof File) {
                request.params(name, (File) value);
            } else if (value != null) {
                // String.valueOf turns ints and other objects into text; for example, 1 becomes
                // "1".
                request.params(name, String.valueOf(value));
            }
        }
        // Each request gets a fresh Delivery holding the caller's callback until OkGo finishes.
        request.execute(new Delivery(callback));
    }

    private void get(String url, Object tag, ApiCallback callback) {
        // No parameters are added, so the URL keeps whatever query it already carries.
        OkGo.<String>get(LocalServer.rewrite(url)).tag(tag).execute(new Delivery(callback));
    }

    /**
     * Hands OkGo's outcome to the ApiCallback on the main thread.
     */
    private static class Delivery extends StringCallback {

        /**
         * The caller's receiver of every outcome. It is used without a null check, so each request
         * needs one.
         */
        private final ApiCallback callback;

        Delivery(ApiCallback callback) {
            this.callback = callback;
        }

        /**
         * Only the body text goes to handleResponse; the status code and headers are not
         * forwarded.
         */
        @Override
        public void onSuccess(final Response<String> response) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.handleResponse(response.body());
                }
            });
        }

        /**
         * endWait runs before onFailure, and onFailure gets null rather than the response. Callers
         * therefore learn only that the request failed.
         */
        @Override
        public void onError(Response<String> response) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.endWait();
                    callback.onFailure(null);
                }
            });
        }

        /**
         * OkGo calls this while a request body is sent. Each tick is posted to the main thread in
         * the order it arrives.
         */
        @Override
        public void uploadProgress(final Progress progress) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(progress);
                }
            });
        }

        /**
         * Runs the runnable inline when already on the main thread, so there is no extra hop.
         * Otherwise it posts the runnable through a new Handler on the main looper, which queues
         * it to run later.
         */
        private static void onMain(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }
}
