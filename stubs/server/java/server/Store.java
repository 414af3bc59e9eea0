// Stand-in for the app's backend data (replacement server): users, schools, classes, resources,
// orders, lives and the rest, loaded from stubs/server/data.json and then changed in memory by the
// replacement HTTP API and chat server. Every answer is computed here from what it holds.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.ApiServer.fail;
import static server.Json.arr;
import static server.Json.list;
import static server.Json.num;
import static server.Json.obj;
import static server.Json.str;

final class Store {

    /** MessageBean.START_LIVE: the teacherType of a teacher approved to go live. */
    static final String START_LIVE = "1";

    final JsonObject data;
    private final ApiServer.ApiError badToken = fail(700, "登录已过期，请重新登录", "Your login has expired, please log in again");
    ApiServer api;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> classes = new LinkedHashMap<>();
    private final Set<String> follows = new HashSet<>();
    private final List<String> followOrder = new ArrayList<>();
    private final List<String> classFollows = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> history = new ArrayList<>();
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, Long> enrolments = new LinkedHashMap<>();
    private final List<JsonObject> ledger = new ArrayList<>();
    private final Map<String, JsonObject> lives = new LinkedHashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    private final Set<String> learned = new HashSet<>();
    private final List<JsonObject> scores = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Map<String, JsonObject>> online = new HashMap<>();
    private final Map<String, Set<String>> muted = new HashMap<>();
    private int nextUserId = 11;
    private int nextOrderId = 1;
    private int nextRecordId = 900;
    private int nextEventId = 1;
    private int nextScoreId = 1;

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : list(data, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("pw", hash(str(u, "password")));
            u.remove("password");
            seedUser(u);
        }
        for (JsonElement e : list(data, "consoles")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject u = obj("id", String.valueOf(nextUserId), "user_login", str(c, "account"), "user_nicename", str(c, "user_nicename"),
                    "pw", hash(str(c, "password")), "console_of", str(c, "teacher"), "user_type", "0", "teacherType", "0");
            seedUser(u);
        }
        for (JsonElement e : list(data, "classes")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.dbl(c, "android_price") <= 0) {
                throw new IllegalArgumentException("class " + str(c, "id") + ": a price must be above zero");
            }
            classes.put(str(c, "id"), c);
        }
        for (JsonElement e : list(data, "records")) {
            records.add(e.getAsJsonObject());
            nextRecordId = Math.max(nextRecordId, num(e.getAsJsonObject(), "id") + 1);
        }
    }

    private void seedUser(JsonObject u) {
        String id = str(u, "id");
        if (Integer.parseInt(id) <= 10) {
            throw new IllegalArgumentException("user ids are above 10: " + id);
        }
        u.addProperty("coin", "0");
        u.addProperty("points", "0");
        u.addProperty("first_login", "1");
        u.addProperty("create_time", String.valueOf(now()));
        if (!u.has("bindings")) {
            u.add("bindings", new JsonObject());
        }
        users.put(id, u);
        nextUserId = Math.max(nextUserId, Integer.parseInt(id) + 1);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String hash(String password) {
        return ApiServer.digest("pw:" + password);
    }

    String abs(String path) {
        return path != null && path.startsWith("/") ? api.base + path : path;
    }

    // ==================== users ====================

    synchronized JsonObject userOrNull(String uid) {
        return uid == null ? null : users.get(uid.trim());
    }

    synchronized JsonObject user(String uid) throws ApiServer.ApiError {
        JsonObject u = userOrNull(uid);
        if (u == null) {
            throw fail(1001, "用户不存在", "No such user");
        }
        return u;
    }

    /** The user of the request's uid and token; a missing or wrong token answers 700. */
    synchronized JsonObject auth(Http r) throws ApiServer.ApiError {
        JsonObject u = userOrNull(r.get("uid"));
        if (u == null || r.get("token").isEmpty() || !r.get("token").equals(str(u, "token"))) {
            if (!r.session.isEmpty()) {
                r.newSession = ""; // a guest (or a signed-out user) on this client ends the earlier user's session
            }
            throw badToken;
        }
        if (!r.session.equals(r.get("token"))) {
            r.newSession = r.get("token");
        }
        return u;
    }

    /** The user whose token it is, or null. */
    synchronized JsonObject byToken(String token) {
        for (JsonObject u : users.values()) {
            if (!token.isEmpty() && token.equals(str(u, "token"))) {
                return u;
            }
        }
        return null;
    }

    synchronized boolean tokenValid(String uid, String token) {
        JsonObject u = userOrNull(uid);
        return u != null && token != null && !token.isEmpty() && token.equals(str(u, "token"));
    }

    private JsonObject byAccount(String account) {
        String a = account == null ? "" : account.trim();
        if (a.isEmpty()) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (a.equalsIgnoreCase(str(u, "user_login")) || a.equals(str(u, "mobile")) || a.equalsIgnoreCase(str(u, "user_email"))) {
                return u;
            }
        }
        return null;
    }

    /** The user as others see it (id, names, avatar, school, teacher flags). */
    synchronized JsonObject pub(JsonObject u) {
        JsonObject school = schoolOrNull(str(u, "users_school"));
        String avatar = abs(str(u, "avatar"));
        return obj("id", str(u, "id"), "user_login", str(u, "user_login"), "user_nicename", str(u, "user_nicename"),
                "avatar", avatar, "avatar_thumb", avatar, "sex", str(u, "sex"), "signature", str(u, "signature"),
                "level", str(u, "level").isEmpty() ? "1" : str(u, "level"), "city", str(u, "city"), "subject", str(u, "subject"),
                "users_school", str(u, "users_school"), "school_name", str(school, "institution_name"),
                "school_name_en", str(school, "institution_name_en"), "school_logo", abs(str(school, "institution_logo")),
                "user_type", str(u, "user_type"), "teacherType", str(u, "teacherType"));
    }

    /** The user as the user sees it: with token, contacts, balance and login flags. */
    synchronized JsonObject self(JsonObject u) {
        JsonObject p = pub(u);
        for (String k : new String[]{"token", "coin", "points", "mobile", "user_email", "full_name", "first_login", "create_time",
                "weChat", "faceBook", "QQ", "twitter", "weibo", "skype", "link", "order_media"}) {
            p.addProperty(k, str(u, k));
        }
        p.addProperty("bind_login", "0");
        return p;
    }

    private JsonObject issueToken(JsonObject u) {
        u.addProperty("token", ApiServer.randomToken());
        JsonObject me = self(u);
        u.addProperty("first_login", "0");
        return me;
    }

    synchronized JsonArray login(String account, String password) throws ApiServer.ApiError {
        JsonObject u = byAccount(account);
        if (u == null || !hash(password).equals(str(u, "pw"))) {
            throw fail(1005, "账号或密码错误", "Wrong account or password");
        }
        if (u.has("console_of")) {
            return consoleInfo(u);
        }
        return arr(issueToken(u));
    }

    private JsonArray consoleInfo(JsonObject console) throws ApiServer.ApiError {
        JsonObject live = liveOf(str(console, "console_of"));
        if (live == null) {
            throw fail(1001, "直播未开启", "The live has not started");
        }
        JsonObject liveInfo = obj("uid", str(live, "uid"), "stream", str(live, "stream"), "chatserver", api.chatUrl,
                "show_begin", str(live, "show_begin"));
        if (!str(live, "classid").isEmpty()) {
            liveInfo.addProperty("classid", str(live, "classid"));
        }
        return arr(obj("liveInfo", liveInfo), issueToken(console));
    }

    synchronized JsonArray consoleLogin(String liveId, String liveKey) throws ApiServer.ApiError {
        for (JsonObject u : users.values()) {
            if (u.has("console_of") && (liveId.equalsIgnoreCase(str(u, "user_login")) || liveId.equals(str(u, "console_of")))
                    && hash(liveKey).equals(str(u, "pw"))) {
                return consoleInfo(u);
            }
        }
        throw fail(1002, "直播号或密码错误", "Wrong live id or key");
    }

    synchronized JsonObject findByBinding(String platform, String unionid) {
        if (unionid == null || unionid.isEmpty()) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (unionid.equals(str(Json.child(u, "bindings"), platform.toLowerCase()))) {
                return u;
            }
        }
        return null;
    }

    synchronized JsonObject thirdPartyLogin(String platform, String unionid) throws ApiServer.ApiError {
        JsonObject u = findByBinding(platform, unionid);
        if (u == null) {
            throw fail(1001, "该账号未绑定", "This account is not bound yet");
        }
        return issueToken(u);
    }

    synchronized JsonObject bindAccount(String unionid, String platform, String account, String code, String avatar, String nicename)
            throws ApiServer.ApiError {
        if (unionid.isEmpty() || platform.isEmpty()) {
            throw fail(1001, "缺少第三方账号", "The platform account is missing");
        }
        checkCode(account, code, true);
        if (findByBinding(platform, unionid) != null) {
            throw fail(1003, "该第三方账号已绑定", "This platform account is already bound");
        }
        JsonObject u = byAccount(account);
        if (u == null) {
            u = newUser(account, null, nicename.isEmpty() ? account : nicename);
            u.addProperty("avatar", avatar);
        }
        Json.child(u, "bindings").addProperty(platform.toLowerCase(), unionid);
        return issueToken(u);
    }

    private JsonObject newUser(String account, String password, String nicename) {
        JsonObject u = obj("id", String.valueOf(nextUserId), "user_login", account, "user_nicename", nicename,
                "pw", password == null ? "" : hash(password), "sex", "1", "level", "1", "user_type", "0", "teacherType", "0",
                "avatar", "", "signature", "", "users_school", "");
        if (account.contains("@")) {
            u.addProperty("user_email", account);
        } else {
            u.addProperty("mobile", account);
        }
        seedUser(u);
        message(str(u, "id"), "1", "欢迎加入", "Welcome! Choose a class to start learning.", null);
        ApiServer.LOG.info("registered user " + str(u, "id") + " (" + account + ")");
        return u;
    }

    synchronized JsonObject register(String account, String password, String password2, String code, String email) throws ApiServer.ApiError {
        if (account.trim().isEmpty() || password.length() < 6) {
            throw fail(1001, "账号或密码格式不对", "The account or password is not valid (6 characters at least)");
        }
        if (password2 != null && !password.equals(password2)) {
            throw fail(1002, "两次密码不一致", "The passwords differ");
        }
        if (byAccount(account) != null) {
            throw fail(1003, "该账号已注册", "This account is already registered");
        }
        checkCode(account, code, true);
        JsonObject u = newUser(account.trim(), password, account.trim());
        if (email != null && email.contains("@")) {
            u.addProperty("user_email", email);
        }
        return self(u);
    }

    synchronized void sendCode(String account) throws ApiServer.ApiError {
        String a = account.trim();
        if (!a.matches("\\+?[0-9]{5,15}") && !a.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail(1001, "请输入正确的手机号或邮箱", "Enter a valid phone number or e-mail address");
        }
        String code = ApiServer.randomDigits(6);
        codes.put(a.toLowerCase(), obj("code", code, "time", System.currentTimeMillis()));
        ApiServer.LOG.info("verification code for " + a + ": " + code);
    }

    /** The last code sent to account (for tests; no SMS or mail here). */
    synchronized String lastCode(String account) {
        return str(codes.get(account.trim().toLowerCase()), "code");
    }

    synchronized void checkCode(String account, String code, boolean consume) throws ApiServer.ApiError {
        JsonObject sent = codes.get(account.trim().toLowerCase());
        if (sent == null || code.isEmpty() || !code.trim().equals(str(sent, "code"))
                || System.currentTimeMillis() - sent.get("time").getAsLong() > ApiServer.codeLifetime()) {
            throw fail(1004, "验证码错误或已过期", "The verification code is wrong or has expired");
        }
        if (consume) {
            codes.remove(account.trim().toLowerCase());
        }
    }

    synchronized void resetPassword(String account, String password, String password2, String code) throws ApiServer.ApiError {
        JsonObject u = byAccount(account);
        if (u == null) {
            throw fail(1001, "该账号未注册", "This account is not registered");
        }
        if (password.length() < 6 || (password2 != null && !password.equals(password2))) {
            throw fail(1002, "密码格式不对或两次不一致", "The password is not valid or the two differ");
        }
        checkCode(account, code, true);
        u.addProperty("pw", hash(password));
        u.remove("token");
    }

    synchronized void changePassword(JsonObject u, String old, String password, String password2) throws ApiServer.ApiError {
        if (!hash(old).equals(str(u, "pw"))) {
            throw fail(1001, "原密码错误", "The old password is wrong");
        }
        if (password.length() < 6 || !password.equals(password2)) {
            throw fail(1002, "新密码格式不对或两次不一致", "The new password is not valid or the two differ");
        }
        u.addProperty("pw", hash(password));
    }

    synchronized void bindContact(JsonObject u, String account, String code) throws ApiServer.ApiError {
        JsonObject other = byAccount(account);
        if (other != null && other != u) {
            throw fail(account.contains("@") ? 1117 : 1116, "该账号已被使用", "This account is already in use");
        }
        checkCode(account, code, true);
        u.addProperty(account.contains("@") ? "user_email" : "mobile", account.trim());
    }

    synchronized JsonObject accountInfo(JsonObject u) {
        JsonObject b = Json.child(u, "bindings");
        return obj("uid", Integer.parseInt(str(u, "id")), "phone_no", str(u, "mobile"), "email_no", str(u, "user_email"),
                "phone", str(u, "mobile").isEmpty() ? "0" : "1", "email", str(u, "user_email").isEmpty() ? "0" : "1",
                "wx", b.has("wx") ? "1" : "0", "qq", b.has("qq") ? "1" : "0", "facebook", b.has("facebook") ? "1" : "0",
                "twitter", b.has("twitter") ? "1" : "0");
    }

    synchronized void bindThird(JsonObject u, String platform, String unionid) throws ApiServer.ApiError {
        JsonObject other = findByBinding(platform, unionid);
        if (unionid.isEmpty() || (other != null && other != u)) {
            throw fail(1003, "该第三方账号已绑定", "This platform account is already bound");
        }
        Json.child(u, "bindings").addProperty(platform.toLowerCase(), unionid);
    }

    synchronized void unbindThird(JsonObject u, String platform) throws ApiServer.ApiError {
        if (Json.child(u, "bindings").remove(platform.toLowerCase()) == null) {
            throw fail(1001, "没有绑定", "Not bound");
        }
    }

    // ==================== profile ====================

    synchronized JsonObject userInfo(JsonObject u, JsonObject viewer) {
        JsonObject me = u == viewer ? self(u) : pub(u);
        String id = str(u, "id");
        int followCount = 0;
        int fanCount = 0;
        for (String f : follows) {
            if (f.startsWith(id + ">")) {
                followCount++;
            }
            if (f.endsWith(">" + id)) {
                fanCount++;
            }
        }
        int liveCount = 0;
        for (JsonObject r : records) {
            if (id.equals(str(r, "uid"))) {
                liveCount++;
            }
        }
        me.addProperty("follows", String.valueOf(followCount));
        me.addProperty("fans", String.valueOf(fanCount));
        me.addProperty("lives", String.valueOf(liveCount));
        me.addProperty("isattention", follows.contains(str(viewer, "id") + ">" + id) ? "1" : "0");
        return me;
    }

    private static final Map<String, String> PROFILE_KEYS = ApiServer.map("user_nicename", "user_nicename", "niceName", "user_nicename",
            "signature", "signature", "sex", "sex", "fullName", "full_name", "full_name", "full_name", "mobile", "mobile",
            "email", "user_email", "user_email", "user_email", "city", "city", "weChat", "weChat", "facebook", "faceBook",
            "faceBook", "faceBook", "qq", "QQ", "QQ", "QQ", "twitter", "twitter", "link", "link", "weibo", "weibo", "skype", "skype");

    /** fields is one {key: value} (LiveUtils.buildJsonPair). */
    synchronized JsonObject updateInfo(JsonObject u, String fields) throws ApiServer.ApiError {
        JsonObject edit;
        try {
            edit = Json.parse(fields).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail(1115, "修改失败", "The change failed");
        }
        JsonObject changed = new JsonObject();
        for (Map.Entry<String, JsonElement> e : edit.entrySet()) {
            String key = PROFILE_KEYS.get(e.getKey());
            String value = e.getValue().isJsonNull() ? "" : e.getValue().getAsString().trim();
            if (key == null) {
                throw fail(1115, "修改失败", "The change failed");
            }
            if (key.equals("user_nicename")) {
                if (value.isEmpty()) {
                    throw fail(1115, "昵称不能为空", "The nickname is empty");
                }
                for (JsonObject other : users.values()) {
                    if (other != u && value.equals(str(other, "user_nicename"))) {
                        throw fail(1114, "昵称已存在", "This nickname is taken");
                    }
                }
            }
            if (key.equals("sex") && !value.equals("1") && !value.equals("2")) {
                throw fail(1115, "修改失败", "The change failed");
            }
            if (key.equals("mobile") && !value.isEmpty() && !value.matches("\\+?[0-9]{5,15}")) {
                throw fail(1116, "手机号格式不对", "The phone number is not valid");
            }
            if (key.equals("user_email") && !value.isEmpty() && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw fail(1117, "邮箱格式不对", "The e-mail address is not valid");
            }
            u.addProperty(key, value);
            changed.addProperty(key, value);
        }
        return changed;
    }

    synchronized JsonObject setAvatar(JsonObject u, String url) {
        u.addProperty("avatar", url);
        return obj("avatar", url, "avatar_thumb", url);
    }

    synchronized JsonObject config() {
        JsonObject c = Json.child(data, "config").deepCopy();
        c.addProperty("apk_url", abs(str(c, "apk_url")));
        c.addProperty("aboutus", abs(str(c, "aboutus")));
        return c;
    }

    synchronized JsonObject types() {
        return Json.child(data, "types").deepCopy();
    }

    synchronized JsonObject share() {
        JsonObject c = Json.child(data, "share").deepCopy();
        c.addProperty("record_share_url", abs(str(c, "record_share_url")));
        return c;
    }

    synchronized String language(String id, boolean isUser) {
        if (!isUser) {
            for (JsonObject c : classes.values()) {
                if (id.equals(str(c, "bookid")) || id.equals(str(c, "id"))) {
                    return str(c, "language");
                }
            }
        }
        return "1";
    }

    synchronized JsonObject bookList(String user) {
        JsonObject owner = userOrNull(user);
        if (owner == null) {
            owner = byAccount(user);
        }
        String ownerId = owner == null ? "" : str(owner, "id");
        JsonArray mine = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : list(data, "books")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject row = obj("id", num(b, "id"), "title", str(b, "title"), "titleEn", str(b, "titleEn"),
                    "url", api.base + "/open/api/book/bookToc?id=" + str(b, "id"));
            (ownerId.equals(str(b, "owner")) ? mine : others).add(row);
        }
        return obj("language", owner == null ? language(user, false) : "1", "value", mine, "value2", others);
    }

    synchronized JsonObject bookToc(String id) throws ApiServer.ApiError {
        for (JsonElement e : list(data, "books")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw fail(1001, "没有这本书", "No such book");
    }

    // ==================== follows, messages, history ====================

    synchronized JsonObject toggleFollow(JsonObject u, String touid) throws ApiServer.ApiError {
        user(touid);
        String key = str(u, "id") + ">" + touid;
        if (str(u, "id").equals(touid)) {
            throw fail(1001, "不能关注自己", "You cannot follow yourself");
        }
        boolean now = !follows.remove(key);
        followOrder.remove(key);
        if (now) {
            follows.add(key);
            followOrder.add(0, key);
        }
        return obj("isattention", now ? "1" : "0");
    }

    synchronized JsonArray followList(String viewer, String touid, boolean following) {
        JsonArray a = new JsonArray();
        for (String f : followOrder) {
            String[] p = f.split(">");
            String other = following ? (p[0].equals(touid) ? p[1] : null) : (p[1].equals(touid) ? p[0] : null);
            JsonObject o = other == null ? null : userOrNull(other);
            if (o != null) {
                JsonObject row = pub(o);
                row.addProperty("isattention", follows.contains(viewer + ">" + other) ? "1" : "0");
                a.add(row);
            }
        }
        return a;
    }

    synchronized JsonArray followLives(String uid) {
        JsonArray a = new JsonArray();
        for (JsonObject c : classes.values()) {
            if (follows.contains(uid + ">" + str(c, "uid"))) {
                a.add(liveJson(c, uid));
            }
        }
        return a;
    }

    synchronized JsonArray attentionTeachers(JsonObject u, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (String f : followOrder) {
            String[] p = f.split(">");
            JsonObject t = p[0].equals(str(u, "id")) ? userOrNull(p[1]) : null;
            if (t != null) {
                JsonObject school = schoolOrNull(str(t, "users_school"));
                rows.add(obj("teacher_uid", str(t, "id"), "avatar", abs(str(t, "avatar")), "user_nicename", str(t, "user_nicename"),
                        "signature", str(t, "signature"), "short_name", str(school, "short_name"), "emporary", 0));
            }
        }
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 10));
    }

    synchronized JsonObject toggleClassFollow(JsonObject u, String classId) throws ApiServer.ApiError {
        cls(classId);
        String key = str(u, "id") + ">" + classId;
        boolean now = !classFollows.remove(key);
        if (now) {
            classFollows.add(0, key);
        }
        return obj("is_attention", now ? "1" : "0");
    }

    synchronized JsonArray attentionClasses(JsonObject u, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (String f : classFollows) {
            String[] p = f.split(">");
            JsonObject c = p[0].equals(str(u, "id")) ? classes.get(p[1]) : null;
            if (c != null) {
                rows.add(obj("class_id", str(c, "id"), "name_ch", str(c, "name_ch"), "class_intro", str(c, "intro"),
                        "class_thumb", abs(str(c, "thumb")), "price_type", str(c, "price_type"), "android_price", str(c, "android_price"),
                        "price_now", str(c, "android_price"), "emporary", 0));
            }
        }
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 10));
    }

    synchronized void message(String to, String type, String head, String desc, JsonObject payload) {
        messages.add(0, obj("to", to, "type", type, "detail_type", "0", "status", "0", "time", String.valueOf(now()), "head", head,
                "desc", desc, "data", payload == null ? new JsonObject() : payload));
    }

    synchronized JsonArray messages(JsonObject u, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages) {
            if (str(m, "to").equals(str(u, "id"))) {
                JsonObject row = m.deepCopy();
                row.remove("to");
                rows.add(row);
            }
        }
        List<JsonObject> shown = ApiServer.pageOf(rows, page, 10);
        for (JsonObject m : messages) {
            if (str(m, "to").equals(str(u, "id"))) {
                m.addProperty("status", "1");
            }
        }
        return ApiServer.toArray(shown);
    }

    synchronized boolean hasNewMessage(JsonObject u) {
        for (JsonObject m : messages) {
            if (str(m, "to").equals(str(u, "id")) && "0".equals(str(m, "status"))) {
                return true;
            }
        }
        return false;
    }

    synchronized JsonArray history(JsonObject u, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : history) {
            if (str(h, "uid").equals(str(u, "id"))) {
                JsonObject c = classes.get(str(h, "class_id"));
                JsonObject t = userOrNull(str(c, "uid"));
                rows.add(obj("class_id", str(c, "id"), "class_intro", str(c, "intro"), "class_thumb", abs(str(c, "thumb")),
                        "name_ch", str(c, "name_ch"), "sample_lesson", str(c, "sample_lesson"), "show_time", str(h, "time"),
                        "teacher_uid", str(c, "uid"), "topic_id", str(h, "topic_id"), "user_nicename", str(t, "user_nicename")));
            }
        }
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 8));
    }

    private void browse(String uid, String classId, String topicId) {
        if (userOrNull(uid) == null) {
            return;
        }
        history.removeIf(h -> str(h, "uid").equals(uid) && str(h, "class_id").equals(classId));
        history.add(0, obj("uid", uid, "class_id", classId, "topic_id", topicId, "time", String.valueOf(now())));
    }

    // ==================== schools, home, catalogue ====================

    synchronized JsonObject schoolOrNull(String id) {
        for (JsonElement e : list(data, "schools")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonArray cooperationSchools() {
        JsonArray a = new JsonArray();
        for (JsonElement e : list(data, "schools")) {
            JsonObject s = e.getAsJsonObject();
            a.add(obj("id", str(s, "id"), "institution_logo", abs(str(s, "institution_logo")), "institution_name", str(s, "institution_name"),
                    "institution_name_en", str(s, "institution_name_en"), "institution_type", str(s, "institution_type"),
                    "short_name", str(s, "short_name"), "short_name_en", str(s, "short_name_en"),
                    "url", api.base + "/index.php?m=index&a=school1&id=" + str(s, "id"), "is_change", str(s, "is_change"),
                    "name", str(s, "short_name"), "name_ch", str(s, "institution_name"), "name_en", str(s, "institution_name_en")));
        }
        return a;
    }

    synchronized JsonArray schoolList(JsonObject u) {
        JsonArray a = new JsonArray();
        JsonObject s = schoolOrNull(str(u, "users_school"));
        a.add(s == null ? obj("school", "", "name", "", "name_en", "", "logo", "")
                : obj("school", str(s, "id"), "name", str(s, "institution_name"), "name_en", str(s, "institution_name_en"),
                "logo", abs(str(s, "institution_logo")), "url", api.base + "/index.php?m=index&a=school1&id=" + str(s, "id")));
        return a;
    }

    /** Sets the user's school ("" clears it); the school's record, or null when cleared. */
    synchronized JsonObject setSchool(JsonObject u, String school) throws ApiServer.ApiError {
        if (school.isEmpty() || "0".equals(school)) {
            u.addProperty("users_school", "");
            return null;
        }
        JsonObject s = schoolOrNull(school);
        if (s == null) {
            throw fail(1001, "学校不存在", "No such school");
        }
        u.addProperty("users_school", school);
        JsonObject r = s.deepCopy();
        r.addProperty("institution_logo", abs(str(s, "institution_logo")));
        return r;
    }

    synchronized JsonArray homeClasses(String schoolId) {
        JsonArray platform = new JsonArray();
        JsonArray school = new JsonArray();
        for (JsonElement e : list(data, "classStyles")) {
            JsonObject st = e.getAsJsonObject();
            JsonObject row = obj("id", str(st, "id"), "name_ch", str(st, "name_ch"), "name_en", str(st, "name_en"),
                    "intro", str(st, "intro"), "thumb", abs(str(st, "thumb")),
                    "school_logo", abs(str(schoolOrNull(str(st, "school")), "institution_logo")));
            if (str(st, "school").isEmpty()) {
                platform.add(row);
            } else if (str(st, "school").equals(schoolId)) {
                school.add(row);
            }
        }
        return schoolId == null || schoolId.isEmpty() || "0".equals(schoolId) ? arr(platform) : arr(platform, school);
    }

    synchronized JsonArray banners() {
        JsonArray a = new JsonArray();
        for (JsonElement e : list(data, "banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("slide_pic", abs(str(b, "slide_pic")));
            b.addProperty("slide_url", abs(str(b, "slide_url")));
            a.add(b);
        }
        return a;
    }

    synchronized JsonArray slides() {
        JsonArray a = new JsonArray();
        for (JsonElement e : banners()) {
            a.add(Json.pick(e.getAsJsonObject(), "slide_pic", "slide_url"));
        }
        return a;
    }

    synchronized JsonObject classOrNull(String id) {
        return id == null ? null : classes.get(id);
    }

    synchronized JsonObject cls(String id) throws ApiServer.ApiError {
        JsonObject c = classOrNull(id);
        if (c == null) {
            throw fail(1001, "课程不存在", "No such class");
        }
        return c;
    }

    synchronized boolean enrolled(String uid, String classId) {
        Long until = enrolments.get(uid + ">" + classId);
        return until != null && until > now();
    }

    /** is_pay: the class is the user's, bought or their own to teach. */
    private boolean paid(String uid, String classId) {
        return enrolled(uid, classId) || !uid.isEmpty() && uid.equals(str(classOrNull(classId), "uid"));
    }

    private boolean matches(JsonObject c, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim();
        if (k.startsWith("[")) {
            // search words as a JSON array, e.g. ["math","grade 3"]: each must match
            try {
                for (JsonElement w : Json.parse(k).getAsJsonArray()) {
                    if (!matches(c, w.getAsString())) {
                        return false;
                    }
                }
                return true;
            } catch (RuntimeException ex) {
                return false;
            }
        }
        if (k.startsWith("{")) {
            // a JSON of filters, e.g. {"type_course":"1"}
            try {
                for (Map.Entry<String, JsonElement> e : Json.parse(k).getAsJsonObject().entrySet()) {
                    String v = e.getValue().getAsString();
                    if (!v.isEmpty() && !"0".equals(v) && !v.equals(str(c, e.getKey()))) {
                        return false;
                    }
                }
                return true;
            } catch (RuntimeException ex) {
                return false;
            }
        }
        k = k.toLowerCase();
        JsonObject t = userOrNull(str(c, "uid"));
        return str(c, "name_ch").toLowerCase().contains(k) || str(c, "name_en").toLowerCase().contains(k)
                || str(c, "name").toLowerCase().contains(k) || str(c, "intro").toLowerCase().contains(k)
                || str(t, "user_nicename").toLowerCase().contains(k);
    }

    /** A class as a live card (LiveJson). */
    synchronized JsonObject liveJson(JsonObject c, String viewer) {
        JsonObject t = userOrNull(str(c, "uid"));
        JsonObject live = liveOf(str(c, "uid"));
        boolean isLive = live != null && str(c, "id").equals(str(live, "classid"));
        JsonObject school = schoolOrNull(str(c, "school"));
        JsonObject j = obj("uid", str(c, "uid"), "id", str(c, "id"), "classid", str(c, "id"), "bid", str(c, "id"),
                "title", str(c, "name_en"), "title_ch", str(c, "name_ch"), "thumb", abs(str(c, "thumb")), "thumb_2", abs(str(c, "thumb")),
                "class_intro", str(c, "intro"), "class_intro_en", str(c, "intro_en"), "class_short_desc", str(c, "short_desc"),
                "course_intro", api.base + "/index.php?m=teacher&a=courseHome&classId=" + str(c, "id"), "subject", str(c, "subject"),
                "user_nicename", str(t, "user_nicename"),
                "avatar", abs(str(t, "avatar")), "avatar_thumb", abs(str(t, "avatar")), "city", str(t, "city"), "province", "",
                "price_type", str(c, "price_type"), "android_price", str(c, "android_price"), "sample_lesson", str(c, "sample_lesson"),
                "is_pay", paid(viewer, str(c, "id")) ? "1" : "0", "is_live", isLive ? "1" : "0", "islive", isLive ? "1" : "0",
                "schoolNum", str(school, "id"), "type", str(c, "type_course"), "live_type", "0", "im_type", "0", "is_link", "0",
                "nums", String.valueOf(isLive ? onlineOf(str(c, "uid")).size() : 0));
        JsonObject sample = "0".equals(str(c, "sample_lesson")) ? null : latestRecord(str(c, "id"), str(c, "sample_lesson"));
        if (isLive) {
            copyLive(j, live);
        } else if (sample != null) {
            // the class lists' Try plays the sample lesson's replay (ClassTypeListFragment.loadVideoAndPlay)
            for (String k : new String[]{"topic_id", "showid", "stream"}) {
                j.addProperty(k, str(sample, k));
            }
            j.addProperty("topic_name", topicName(c, str(sample, "topic_id")));
            j.addProperty("record_id", str(sample, "id"));
        }
        return j;
    }

    private void copyLive(JsonObject j, JsonObject live) {
        for (String k : new String[]{"stream", "pull", "showid", "show_begin", "topic_id", "topicid", "toc_name_ch", "toc_name_en", "topic_name"}) {
            j.addProperty(k, str(live, k));
        }
    }

    synchronized JsonArray hotList(String orgId, String keyword, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : classes.values()) {
            if ((orgId.isEmpty() || "0".equals(orgId) || orgId.equals(str(c, "school"))) && matches(c, keyword)) {
                rows.add(liveJson(c, ""));
            }
        }
        rows.sort((a, b) -> str(b, "is_live").compareTo(str(a, "is_live")));
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 20));
    }

    private boolean inSchool(JsonObject c, String school) {
        if (school.isEmpty()) {
            return true;
        }
        JsonObject s = schoolOrNull(str(c, "school"));
        return school.equals(str(c, "school")) || school.equals(str(s, "institution_name")) || school.equals(str(s, "short_name"))
                || school.equalsIgnoreCase(str(s, "institution_name_en"));
    }

    synchronized JsonArray styleClasses(String style, String school, String keyword, String uid, boolean own, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : classes.values()) {
            boolean ofStyle = style.isEmpty() || list(c, "style").contains(Json.el(style));
            boolean sameSchool = inSchool(c, school);
            if (ofStyle && (own ? sameSchool : !school.isEmpty() && !sameSchool) && matches(c, keyword)) {
                rows.add(liveJson(c, uid));
            }
        }
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 20));
    }

    synchronized JsonArray recommend(String uid, String style) {
        JsonArray a = new JsonArray();
        for (JsonObject c : classes.values()) {
            if (style.isEmpty() || list(c, "style").contains(Json.el(style))) {
                JsonObject rec = latestRecord(str(c, "id"), "");
                JsonObject recordInfo = null;
                if (rec != null) {
                    recordInfo = liveJson(c, uid);
                    recordInfo.addProperty("record_id", str(rec, "id"));
                    recordInfo.addProperty("showid", str(rec, "showid"));
                    recordInfo.addProperty("topic_id", str(rec, "topic_id"));
                    recordInfo.addProperty("topic_name", topicName(c, str(rec, "topic_id")));
                    recordInfo.addProperty("video_url", abs(str(rec, "video")));
                    recordInfo.addProperty("is_live", "0");
                }
                a.add(obj("class_id", str(c, "id"), "name_ch", str(c, "name_ch"), "name_en", str(c, "name_en"), "intro", str(c, "intro"),
                        "image", abs(str(c, "thumb")), "price", str(c, "android_price"), "detail", str(c, "short_desc"),
                        "recordInfo", recordInfo));
            }
        }
        return a;
    }

    /** A class as ClassBean. */
    synchronized JsonObject classBean(JsonObject c, String viewer) {
        JsonObject t = userOrNull(str(c, "uid"));
        JsonObject live = liveOf(str(c, "uid"));
        boolean isLive = live != null && str(c, "id").equals(str(live, "classid"));
        Long until = enrolments.get(viewer + ">" + str(c, "id"));
        JsonArray topics = list(c, "topics");
        JsonObject first = topics.size() > 0 ? topics.get(0).getAsJsonObject() : new JsonObject();
        return obj("id", str(c, "id"), "uid", str(c, "uid"), "name", str(c, "name"), "name_ch", str(c, "name_ch"), "name_en", str(c, "name_en"),
                "class_thumb", abs(str(c, "thumb")), "class_thumb_2", abs(str(c, "thumb")), "class_intro", str(c, "intro"),
                "url", api.base + "/open/api/book/toc?classId=" + str(c, "id") + "&uid=" + viewer,
                "notebook_url", api.base + "/open/api/book/notebook?classId=" + str(c, "id"),
                "is_pay", paid(viewer, str(c, "id")) ? "1" : "0", "is_attention", classFollows.contains(viewer + ">" + str(c, "id")) ? "1" : "0",
                "is_live", isLive ? "1" : "0", "is_res_change", "0", "sample_lesson", str(c, "sample_lesson"),
                "price_type", str(c, "price_type"), "android_price", str(c, "android_price"), "valid_days", str(c, "valid_days"),
                "starttime", "", "end_time", until == null ? "" : String.valueOf(until), "user_nicename", str(t, "user_nicename"),
                "course_id", str(c, "id"), "course_series", str(c, "name"), "topic_name_ch", str(first, "title"),
                "topic_name_en", str(first, "title_en"), "city", str(t, "city"), "province", "", "detailsId", str(first, "id"),
                "classId", str(c, "id"), "subject", str(c, "subject"), "type_course", str(c, "type_course"),
                "type_group", str(c, "type_group"), "type_level", str(c, "type_level"));
    }

    /** position is the place of the chosen filter in the list of getAllLiveType (0 = all). */
    private boolean typeMatch(JsonObject c, String key, String position) {
        JsonArray types = list(Json.child(data, "types"), key);
        int at;
        try {
            at = Integer.parseInt(position.trim());
        } catch (RuntimeException e) {
            return true;
        }
        if (at <= 0 || at >= types.size()) {
            return true;
        }
        return str(types.get(at).getAsJsonObject(), "type_id").equals(str(c, key));
    }

    synchronized JsonObject fetchCourses(String uid, String course, String group, String level) {
        JsonArray mine = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonObject c : classes.values()) {
            if (typeMatch(c, "type_course", course) && typeMatch(c, "type_group", group) && typeMatch(c, "type_level", level)) {
                (enrolled(uid, str(c, "id")) ? mine : other).add(classBean(c, uid));
            }
        }
        return obj("myjoin", mine, "other", other);
    }

    synchronized JsonArray queryClasses(String course, String group, String level, String keyword) {
        JsonArray a = new JsonArray();
        for (JsonObject c : classes.values()) {
            if (typeMatch(c, "type_course", course) && typeMatch(c, "type_group", group) && typeMatch(c, "type_level", level) && matches(c, keyword)) {
                a.add(classBean(c, ""));
            }
        }
        return a;
    }

    synchronized JsonObject searchAll(String keyword) {
        String k = keyword.trim().toLowerCase();
        JsonArray schools = new JsonArray();
        for (JsonElement e : list(data, "schools")) {
            JsonObject s = e.getAsJsonObject();
            if (!k.isEmpty() && (str(s, "institution_name").toLowerCase().contains(k) || str(s, "institution_name_en").toLowerCase().contains(k)
                    || str(s, "short_name").toLowerCase().contains(k))) {
                schools.add(obj("id", str(s, "id"), "expiry_date", "", "institution_logo", abs(str(s, "institution_logo")),
                        "institution_name", str(s, "institution_name"), "institution_name_en", str(s, "institution_name_en"),
                        "institution_type", str(s, "institution_type"), "short_name", str(s, "short_name"), "short_name_en", str(s, "short_name_en")));
            }
        }
        JsonArray teachers = new JsonArray();
        for (JsonObject u : users.values()) {
            if (!k.isEmpty() && "1".equals(str(u, "user_type")) && str(u, "user_nicename").toLowerCase().contains(k)) {
                teachers.add(obj("id", str(u, "id"), "avatar", abs(str(u, "avatar")), "avatar_thumb", abs(str(u, "avatar")),
                        "coin", "0", "issuper", "0", "sex", str(u, "sex"), "user_nicename", str(u, "user_nicename")));
            }
        }
        JsonArray classInfo = new JsonArray();
        JsonArray schoolClassInfo = new JsonArray();
        for (JsonObject c : classes.values()) {
            if (k.isEmpty() || !matches(c, k)) {
                continue;
            }
            JsonObject t = userOrNull(str(c, "uid"));
            JsonObject s = schoolOrNull(str(c, "school"));
            classInfo.add(obj("android_price", str(c, "android_price"), "avatar", abs(str(t, "avatar")), "avatar_thumb", abs(str(t, "avatar")),
                    "class_intro", str(c, "intro"), "class_intro_en", str(c, "intro_en"), "class_short_desc", str(c, "short_desc"),
                    "classid", str(c, "id"), "ios_price", str(c, "android_price"), "price_type", str(c, "price_type"),
                    "rmb", "1".equals(str(c, "price_type")) ? str(c, "android_price") : "", "usd", "2".equals(str(c, "price_type")) ? str(c, "android_price") : "",
                    "thumb", abs(str(c, "thumb")), "thumb_2", abs(str(c, "thumb")), "title", str(c, "name_en"), "title_ch", str(c, "name_ch"),
                    "uid", str(c, "uid"), "user_nicename", str(t, "user_nicename"), "index_type", str(c, "type_course"),
                    "searchKeywords", Json.arr(keyword.trim()).toString(), "series_name_ch", str(c, "name_ch"), "series_name_en", str(c, "name_en"),
                    "short_name", str(s, "short_name"), "sample_lesson", str(c, "sample_lesson"),
                    "is_live", str(liveJson(c, ""), "is_live"), "school_num", str(c, "school")));
            schoolClassInfo.add(obj("id", str(c, "id"), "class_logo", abs(str(c, "thumb")), "user_nicename", str(t, "user_nicename"),
                    "institution_name", str(s, "institution_name"), "institution_name_en", str(s, "institution_name_en"),
                    "name_ch", str(c, "name_ch"), "name_en", str(c, "name_en"), "short_desc", str(c, "short_desc")));
        }
        return obj("schoolInfo", schools, "teacherInfo", teachers, "classInfo", classInfo, "schoolClassInfo", schoolClassInfo);
    }

    synchronized JsonArray hotSearch() {
        return list(data, "hotSearches").deepCopy();
    }

    // ==================== classes, topics, resources ====================

    synchronized JsonObject schoolClassInfo(String classId) throws ApiServer.ApiError {
        JsonObject c = cls(classId);
        // the pay screen checks the code itself and shows the price times promo (createClassOrder checks it again)
        int percent = 0;
        for (JsonElement e : list(data, "promoCodes")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(str(c, "promo"))) {
                percent = Math.max(0, Math.min(90, num(e.getAsJsonObject(), "percent")));
            }
        }
        return obj("id", str(c, "id"), "name_ch", str(c, "name_ch"), "name_en", str(c, "name_en"), "class_logo", abs(str(c, "thumb")),
                "price_type", str(c, "price_type"), "android_price", str(c, "android_price"), "valid_days", str(c, "valid_days"),
                "promo", money(BigDecimal.valueOf(100 - percent).divide(BigDecimal.valueOf(100))), "Promo_code", str(c, "promo"));
    }

    synchronized JsonObject classDetail(String uid, String classId, String topicId) throws ApiServer.ApiError {
        JsonObject c = cls(classId);
        browse(uid, classId, topicId);
        JsonObject bean = classBean(c, uid);
        JsonObject t = userOrNull(str(c, "uid"));
        JsonObject live = liveOf(str(c, "uid"));
        JsonObject user = pub(t);
        user.addProperty("uid", str(t, "id"));
        user.remove("id");
        user.addProperty("islive", live != null ? "1" : "0");
        JsonArray liveinfo = new JsonArray();
        if (live != null) {
            JsonObject l = liveJson(c, uid);
            copyLive(l, live);
            l.addProperty("classid", str(live, "classid"));
            liveinfo.add(l);
        }
        user.add("liveinfo", liveinfo);
        user.addProperty("isattention", follows.contains(uid + ">" + str(c, "uid")) ? "1" : "0");
        return obj("class", bean, "user", user);
    }

    private JsonObject topic(JsonObject c, String topicId) {
        for (JsonElement e : list(c, "topics")) {
            if (str(e.getAsJsonObject(), "id").equals(topicId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A topic's name as a live of it carries it (the app's tableName: title and English title). */
    private String topicName(JsonObject c, String topicId) {
        JsonObject t = topic(c, topicId);
        return t == null ? "" : str(t, "title") + " " + str(t, "title_en");
    }

    /** The live or the latest replay of a class topic (LiveJson). */
    synchronized JsonObject topicLive(String classId, String topicId, String viewer) throws ApiServer.ApiError {
        JsonObject c = cls(classId);
        // "0" (a class without a sample lesson) names no topic: the class's live or latest replay
        topicId = "0".equals(topicId) ? "" : topicId;
        JsonObject live = liveOf(str(c, "uid"));
        JsonObject j = liveJson(c, viewer);
        j.addProperty("topic_id", topicId);
        j.addProperty("topicid", topicId);
        if (live != null && classId.equals(str(live, "classid")) && (topicId.isEmpty() || topicId.equals(str(live, "topic_id")))) {
            copyLive(j, live);
            j.addProperty("is_live", "1");
            return j;
        }
        JsonObject rec = latestRecord(classId, topicId);
        if (rec == null) {
            throw fail(1001, "这节课还没有直播或回放", "This lesson has no live or replay yet");
        }
        j.addProperty("is_live", "0");
        j.addProperty("islive", "0");
        j.addProperty("record_id", str(rec, "id"));
        j.addProperty("showid", str(rec, "showid"));
        j.addProperty("stream", str(rec, "stream"));
        j.addProperty("video_url", abs(str(rec, "video")));
        j.addProperty("topic_id", str(rec, "topic_id"));
        j.addProperty("topic_name", topicName(c, str(rec, "topic_id")));
        return j;
    }

    private JsonObject latestRecord(String classId, String topicId) {
        JsonObject found = null;
        for (JsonObject r : records) {
            if (str(r, "classid").equals(classId) && (topicId.isEmpty() || str(r, "topic_id").equals(topicId))) {
                found = r;
            }
        }
        return found;
    }

    synchronized JsonObject classToc(String classId, String uid) throws ApiServer.ApiError {
        JsonObject c = cls(classId);
        JsonObject live = liveOf(str(c, "uid"));
        JsonArray tocs = new JsonArray();
        for (JsonElement e : list(c, "topics")) {
            JsonObject t = e.getAsJsonObject();
            boolean watching = live != null && classId.equals(str(live, "classid")) && str(t, "id").equals(str(live, "topic_id"));
            boolean taught = watching || latestRecord(classId, str(t, "id")) != null; // recorded, or being taught now
            tocs.add(obj("id", num(t, "id"), "title", str(t, "title"), "title_en", str(t, "title_en"),
                    "isLearn", learned.contains(uid + ">" + str(t, "id")) ? "1" : "0", "isTeach", taught ? "1" : "0",
                    "isWatching", watching ? "1" : "0"));
        }
        return obj("title", str(c, "name_ch"), "titleEn", str(c, "name_en"), "isBuy", enrolled(uid, classId) ? "1" : "0", "tocs", tocs);
    }

    synchronized JsonObject notebook(String classId) throws ApiServer.ApiError {
        JsonArray notes = list(cls(classId), "notebook");
        if (notes.size() == 0) {
            throw fail(1001, "", "");
        }
        JsonArray tocs = new JsonArray();
        for (JsonElement e : notes) {
            JsonObject n = e.getAsJsonObject();
            tocs.add(obj("id", num(n, "id"), "title", str(n, "title"), "title_en", str(n, "title_en")));
        }
        return obj("tocs", tocs);
    }

    synchronized JsonObject topicDetails(String topicId) throws ApiServer.ApiError {
        for (JsonObject c : classes.values()) {
            JsonObject t = topic(c, topicId);
            if (t != null) {
                JsonArray reses = new JsonArray();
                for (JsonElement e : list(t, "reses")) {
                    JsonObject res = e.getAsJsonObject().deepCopy();
                    res.addProperty("url", api.base + "/Book/BookRes/play?id=" + str(res, "resid") + "&restype=" + str(res, "restype"));
                    reses.add(res);
                }
                return obj("bookid", str(c, "bookid"), "tocid", str(t, "id"), "tb_level", str(c, "type_level"), "reses", reses);
            }
        }
        throw fail(1001, "没有这节课", "No such lesson");
    }

    private JsonElement absMedia(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), absMedia(m.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absMedia(x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/media/")) {
            return Json.el(abs(e.getAsString()));
        }
        return e;
    }

    synchronized JsonElement resource(String kind, String resId) throws ApiServer.ApiError {
        JsonObject r = Json.child(data, kind).has(resId) ? Json.child(data, kind).getAsJsonObject(resId) : null;
        if (r == null) {
            throw fail(1001, "资源不存在", "No such resource");
        }
        return absMedia(r);
    }

    /** A card, dialogue, story, passage or barrage exercise by its id, or null. */
    synchronized JsonObject resourceOrNull(String resId) {
        for (String kind : new String[]{"cards", "dialogues", "stories", "passages", "barrages"}) {
            if (Json.child(data, kind).has(resId)) {
                return Json.child(data, kind).getAsJsonObject(resId).deepCopy();
            }
        }
        return null;
    }

    synchronized JsonObject resourceInfo(String resId) throws ApiServer.ApiError {
        for (JsonObject c : classes.values()) {
            for (JsonElement t : list(c, "topics")) {
                for (JsonElement e : list(t.getAsJsonObject(), "reses")) {
                    if (str(e.getAsJsonObject(), "resid").equals(resId)) {
                        return e.getAsJsonObject().deepCopy();
                    }
                }
            }
        }
        throw fail(1001, "资源不存在", "No such resource");
    }

    /** Saves a recorded item (one content entry, placed by its index) of a card, story or dialogue. */
    synchronized JsonObject updateResource(String kind, String resId, String json) throws ApiServer.ApiError {
        resource(kind, resId);
        JsonObject edit;
        try {
            edit = Json.parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail(1002, "数据格式不对", "The data is not valid");
        }
        JsonArray content = list(Json.child(data, kind).getAsJsonObject(resId), "content");
        int index = num(edit, "index");
        if (!edit.has("index") || index < 0 || index >= content.size()) {
            throw fail(1002, "数据格式不对", "The data is not valid");
        }
        JsonObject item = content.get(index).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : edit.entrySet()) {
            // the recorder's own state (_isParentRed, …) and the position stay out
            if (!e.getKey().startsWith("_") && !e.getKey().equals("index")) {
                item.add(e.getKey(), e.getValue());
            }
        }
        return obj("resId", resId, "index", index);
    }

    synchronized JsonObject myCourseList(String uid) {
        JsonArray joined = new JsonArray();
        JsonArray taught = new JsonArray();
        for (JsonObject c : classes.values()) {
            if (enrolled(uid, str(c, "id"))) {
                joined.add(classBean(c, uid));
            }
            if (str(c, "uid").equals(uid)) {
                taught.add(classBean(c, uid));
            }
        }
        return obj("myjoinclass", joined, "myclass", taught);
    }

    private List<JsonObject> joined(JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : enrolments.entrySet()) {
            String[] p = e.getKey().split(">");
            if (p[0].equals(str(u, "id")) && classes.containsKey(p[1])) {
                rows.add(classes.get(p[1]));
            }
        }
        return rows;
    }

    private int learnedCount(String uid, JsonObject c) {
        int n = 0;
        for (JsonElement t : list(c, "topics")) {
            if (learned.contains(uid + ">" + str(t.getAsJsonObject(), "id"))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject topicInfo(JsonObject c, int index) {
        JsonArray topics = list(c, "topics");
        if (index < 0 || index >= topics.size()) {
            return new JsonObject();
        }
        JsonObject t = topics.get(index).getAsJsonObject();
        return obj("id", str(t, "id"), "index_id", String.valueOf(index + 1), "level", str(c, "type_level"), "no", String.valueOf(index + 1),
                "title", str(t, "title"), "title_en", str(t, "title_en"));
    }

    synchronized JsonArray myCourses(JsonObject u, int page) {
        List<JsonObject> rows = new ArrayList<>();
        String uid = str(u, "id");
        for (JsonObject c : joined(u)) {
            int done = learnedCount(uid, c);
            rows.add(obj("change_at", String.valueOf(now()), "class_id", str(c, "id"), "endtime", String.valueOf(enrolments.get(uid + ">" + str(c, "id"))),
                    "has_learn_topic_count", String.valueOf(done), "join_at", "", "name_ch", str(c, "name_ch"),
                    "topic_count", String.valueOf(list(c, "topics").size()), "uid", uid, "url", classBean(c, uid).get("url").getAsString(),
                    "last_show_at", "", "last_info", topicInfo(c, done - 1), "next_info", topicInfo(c, done)));
        }
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 8));
    }

    synchronized JsonArray joinedClasses(JsonObject u, int page) {
        List<JsonObject> rows = new ArrayList<>();
        String uid = str(u, "id");
        for (JsonObject c : joined(u)) {
            long until = enrolments.get(uid + ">" + str(c, "id"));
            JsonObject t = userOrNull(str(c, "uid"));
            rows.add(obj("uid", uid, "is_expire", until > now() ? "0" : "1", "class_thumb", abs(str(c, "thumb")), "class_thumb_2", abs(str(c, "thumb")),
                    "end_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(until * 1000)), "id", str(c, "id"),
                    "name", str(c, "name"), "name_ch", str(c, "name_ch"),
                    "study_status", learnedCount(uid, c) > 0 ? "1" : "0", "user_nicename", str(t, "user_nicename"),
                    "avatar", abs(str(t, "avatar")), "avatar_thumb", abs(str(t, "avatar"))));
        }
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 10));
    }

    synchronized JsonArray joinedSchoolClasses(JsonObject u, int page) {
        List<JsonObject> rows = new ArrayList<>();
        String uid = str(u, "id");
        for (JsonObject c : joined(u)) {
            long until = enrolments.get(uid + ">" + str(c, "id"));
            JsonObject t = userOrNull(str(c, "uid"));
            rows.add(obj("id", str(c, "id"), "class_id", str(c, "id"), "school_id", str(c, "school"), "class_status", "1",
                    "name_ch", str(c, "name_ch"), "name_en", str(c, "name_en"), "short_desc", str(c, "short_desc"), "class_desc", str(c, "intro"),
                    "class_logo", abs(str(c, "thumb")), "sample_lesson", str(c, "sample_lesson"), "expire_time", String.valueOf(until),
                    "valid_days", str(c, "valid_days"), "start_time", "", "study_status", learnedCount(uid, c) > 0 ? "1" : "0",
                    "user_nicename", str(t, "user_nicename"), "pay_type", "1", "Promo_code", "", "push_list", ""));
        }
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 10));
    }

    synchronized JsonObject openCourses(JsonObject u, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : classes.values()) {
            if (str(c, "uid").equals(str(u, "id"))) {
                JsonObject book = null;
                for (JsonElement b : list(data, "books")) {
                    if (str(b.getAsJsonObject(), "id").equals(str(c, "bookid"))) {
                        book = b.getAsJsonObject();
                    }
                }
                rows.add(obj("id", str(c, "id"), "name", str(c, "name"), "name_ch", str(c, "name_ch"), "class_thumb", abs(str(c, "thumb")),
                        "avatar", abs(str(u, "avatar")), "index_type", str(c, "type_course"), "open_class", "1",
                        "teaching_material_title", str(book, "title"), "teaching_material_title_en", str(book, "titleEn")));
            }
        }
        JsonArray indexTypes = new JsonArray();
        for (JsonElement e : list(Json.child(data, "types"), "type_course")) {
            JsonObject t = e.getAsJsonObject();
            indexTypes.add(obj("id", str(t, "type_id"), "name_ch", str(t, "name_ch"), "name_en", str(t, "name_en")));
        }
        return obj("list", ApiServer.toArray(ApiServer.pageOf(rows, page, 10)), "index_type", indexTypes);
    }

    synchronized JsonObject record(String id) throws ApiServer.ApiError {
        for (JsonObject r : records) {
            if (str(r, "id").equals(id)) {
                return r;
            }
        }
        throw fail(1001, "回放不存在", "No such replay");
    }

    synchronized JsonObject recordInfo(String uid, String recordId) throws ApiServer.ApiError {
        JsonObject r = record(recordId);
        boolean bought = enrolled(uid, str(r, "classid"));
        boolean sample = "1".equals(str(classOrNull(str(r, "classid")), "sample_lesson"));
        if (userOrNull(uid) != null && (bought || sample)) {
            learned.add(uid + ">" + str(r, "topic_id"));
        }
        return obj("isLearn", learned.contains(uid + ">" + str(r, "topic_id")) ? "1" : "0", "isBuy", bought ? "1" : "0");
    }

    /**
     * A teacher's replays, newest first; filter (LiveRecordActivity's FILTER_*): 0 all by date,
     * 1 all by class, 2/3 the open ones (type "0"), 4/5 the others (type "1"), odd ones by class; is_pay for the
     * viewer, to whom their own replays are theirs.
     */
    synchronized JsonArray liveRecords(String touid, String filter, int page, String viewer) {
        int f = (int) parseLong(filter, 0);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i);
            boolean shown = f == 2 || f == 3 ? "0".equals(str(r, "type")) : f != 4 && f != 5 || "1".equals(str(r, "type"));
            if (str(r, "uid").equals(touid) && shown) {
                JsonObject t = userOrNull(touid);
                JsonObject toc = classOrNull(str(r, "classid")) == null ? null : topic(classOrNull(str(r, "classid")), str(r, "topic_id"));
                rows.add(obj("uid", touid, "id", str(r, "id"), "record_id", str(r, "id"), "classid", str(r, "classid"),
                        "topic_id", str(r, "topic_id"), "showid", str(r, "showid"), "stream", str(r, "stream"), "title", str(r, "title"),
                        "thumb", abs(str(r, "thumb")), "video_url", abs(str(r, "video")), "type", str(r, "type"), "is_live", "0",
                        "show_begin", str(r, "starttime"), "endtime", str(r, "endtime"), "user_nicename", str(t, "user_nicename"),
                        "avatar", abs(str(t, "avatar")), "avatar_thumb", abs(str(t, "avatar")),
                        "is_link", r.has("is_link") ? str(r, "is_link") : "0", "isJustGoLive", toc == null ? "1" : "0",
                        "toc_name_ch", str(toc, "title"), "toc_name_en", str(toc, "title_en"),
                        "topic_name", topicName(classOrNull(str(r, "classid")), str(r, "topic_id")),
                        "is_pay", touid.equals(viewer) || paid(viewer, str(r, "classid")) ? "1" : "0"));
            }
        }
        if (f % 2 == 1) {
            rows.sort((a, b) -> str(a, "classid").compareTo(str(b, "classid")));
        }
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 20));
    }

    synchronized JsonObject feedback(JsonObject u, String classId, String topicId, String stars, String content, String platform)
            throws ApiServer.ApiError {
        int n;
        try {
            n = (int) Double.parseDouble(stars);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1 || n > 5) {
            throw fail(1001, "请选择星级", "Choose a rating");
        }
        feedback.add(obj("uid", str(u, "id"), "classId", classId, "topicId", topicId, "stars", n, "content", content, "platform", platform));
        return obj("count", feedback.size());
    }

    synchronized JsonArray oralItems(String resIds) {
        JsonArray a = new JsonArray();
        // the app sends the ids as a JSON-style list: "[2501,2502]"
        for (String id : resIds.replaceAll("[\\[\\]]", "").split(",")) {
            JsonObject item = Json.child(data, "oral").has(id.trim()) ? Json.child(data, "oral").getAsJsonObject(id.trim()) : null;
            if (item != null) {
                a.add(obj("id", id.trim(), "content", absMedia(list(item, "content")).toString()));
            }
        }
        return a;
    }

    synchronized JsonArray oralScores(String studentId, String topicId, String resId) {
        JsonArray a = new JsonArray();
        for (JsonObject s : scores) {
            if (str(s, "uid").equals(studentId) && (topicId.isEmpty() || str(s, "topic_id").equals(topicId))
                    && (resId.isEmpty() || str(s, "res_id").equals(resId))) {
                a.add(obj("id", str(s, "id"), "res_id", str(s, "res_id"), "score", str(s, "score")));
            }
        }
        return a;
    }

    synchronized JsonObject uploadScores(JsonObject u, String alterId, String topicId, String resId, String scoresJson) throws ApiServer.ApiError {
        try {
            if (!Json.parse(scoresJson).isJsonArray()) {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw fail(1001, "成绩格式不对", "The scores are not valid");
        }
        for (JsonObject s : scores) {
            if (str(s, "id").equals(alterId) && str(s, "uid").equals(str(u, "id"))) {
                s.addProperty("score", scoresJson);
                return obj("id", alterId);
            }
        }
        String id = String.valueOf(nextScoreId++);
        scores.add(obj("id", id, "uid", str(u, "id"), "topic_id", topicId, "res_id", resId, "score", scoresJson));
        learned.add(str(u, "id") + ">" + topicId);
        return obj("id", id);
    }

    // ==================== orders ====================

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    synchronized JsonObject createClassOrder(JsonObject u, String classId, String points, String promoCode) throws ApiServer.ApiError {
        JsonObject c = cls(classId);
        if (enrolled(str(u, "id"), classId)) {
            throw fail(1005, "你已经购买过这门课", "You already have this class");
        }
        BigDecimal price = new BigDecimal(str(c, "android_price"));
        if (price.signum() <= 0) {
            throw fail(1006, "价格无效", "The price is not valid");
        }
        BigDecimal due = price;
        int usedPoints = 0;
        if (!promoCode.isEmpty()) {
            JsonObject promo = null;
            for (JsonElement e : list(data, "promoCodes")) {
                JsonObject p = e.getAsJsonObject();
                if (promoCode.trim().equalsIgnoreCase(str(p, "code")) && (str(p, "class").isEmpty() || str(p, "class").equals(classId))) {
                    promo = p;
                }
            }
            if (promo == null) {
                throw fail(1007, "优惠码无效", "The promo code is not valid");
            }
            // a promo code lowers the price but never to nothing
            int percent = Math.max(0, Math.min(90, num(promo, "percent")));
            due = price.multiply(BigDecimal.valueOf(100 - percent)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        }
        if (!points.isEmpty() && !"0".equals(points)) {
            try {
                usedPoints = Integer.parseInt(points.trim());
            } catch (NumberFormatException e) {
                throw fail(1008, "积分无效", "The points are not valid");
            }
            if (usedPoints < 0 || usedPoints > num(u, "points")) {
                throw fail(1008, "积分不足", "Not enough points");
            }
            // 100 points are worth 1 in the class's currency
            due = due.subtract(BigDecimal.valueOf(usedPoints).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN)).max(BigDecimal.ZERO);
        }
        if (due.signum() <= 0 && usedPoints == 0) {
            throw fail(1006, "价格无效", "The price is not valid");
        }
        String desc = "C" + now() + String.format("%04d", nextOrderId);
        JsonObject order = obj("id", String.valueOf(nextOrderId++), "order_desc", desc, "uid", str(u, "id"), "money", money(due),
                "currency", "2".equals(str(c, "price_type")) ? "USD" : "RMB", "class_id", classId, "bid", classId, "name", str(c, "name"),
                "name_ch", str(c, "name_ch"), "class_thumb", abs(str(c, "thumb")), "pay_status", "0", "order_type", "1",
                "valid_days", str(c, "valid_days"), "points", usedPoints, "addtime", String.valueOf(now()), "hidden", false);
        orders.add(order);
        if (due.signum() <= 0) {
            // paid in full with the user's own points
            u.addProperty("points", String.valueOf(num(u, "points") - usedPoints));
            settle(order, "points");
        }
        return obj("order_desc", desc, "money", str(order, "money"));
    }

    /**
     * A top-up order of the rule. payMethod is the app's (RechargeFragment: 1 WeChat, 2 Alipay, 3 PayPal); its
     * record keeps it as BuyRecordAdapter reads the type (1 Alipay, 2 WeChat, 5 PayPal).
     */
    synchronized JsonObject createRechargeOrder(JsonObject u, String ruleId, String payMethod) throws ApiServer.ApiError {
        JsonObject rule = null;
        JsonObject rules = Json.child(Json.child(data, "recharge"), "rules");
        for (Map.Entry<String, JsonElement> e : rules.entrySet()) {
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                if (str(r.getAsJsonObject(), "id").equals(ruleId)) {
                    rule = r.getAsJsonObject();
                }
            }
        }
        if (rule == null || Json.dbl(rule, "money") <= 0) {
            throw fail(1001, "充值项目不存在", "No such top-up");
        }
        String desc = "R" + now() + String.format("%04d", nextOrderId);
        JsonObject order = obj("id", String.valueOf(nextOrderId++), "order_desc", desc, "uid", str(u, "id"), "money", str(rule, "money"),
                "currency", str(rule, "currency"), "class_id", "", "bid", "", "name", str(rule, "coin"), "name_ch", str(rule, "coin"),
                "class_thumb", "", "pay_status", "0", "order_type", "2", "valid_days", "", "coin",
                String.valueOf(num(rule, "coin") + num(rule, "give")), "addtime", String.valueOf(now()), "hidden", false,
                "pay_type", "1".equals(payMethod) ? "2" : "3".equals(payMethod) ? "5" : "1");
        orders.add(order);
        return obj("order_desc", desc, "money", str(order, "money"));
    }

    synchronized JsonObject rechargeConfig(JsonObject u) {
        JsonObject c = Json.child(data, "recharge").deepCopy();
        c.addProperty("coin", str(u, "coin"));
        return c;
    }

    synchronized JsonObject order(JsonObject u, String orderDesc) throws ApiServer.ApiError {
        for (JsonObject o : orders) {
            if (str(o, "order_desc").equals(orderDesc) && (u == null || str(o, "uid").equals(str(u, "id")))) {
                return o;
            }
        }
        throw fail(1001, "订单不存在", "No such order");
    }

    synchronized JsonObject payWithCoins(JsonObject u, String orderDesc) throws ApiServer.ApiError {
        JsonObject o = order(u, orderDesc);
        if (!"1".equals(str(o, "order_type"))) {
            throw fail(1002, "充值订单不能用学币支付", "A top-up cannot be paid with coins");
        }
        if ("1".equals(str(o, "pay_status"))) {
            throw fail(1003, "订单已支付", "The order is already paid");
        }
        BigDecimal due = new BigDecimal(str(o, "money"));
        BigDecimal coin = new BigDecimal(str(u, "coin").isEmpty() ? "0" : str(u, "coin"));
        if (due.signum() <= 0 || coin.compareTo(due) < 0) {
            throw fail(1004, "学币不足", "Not enough coins");
        }
        u.addProperty("coin", money(coin.subtract(due)));
        settle(o, "coin");
        return obj("order_desc", orderDesc, "pay_status", "1", "coin", str(u, "coin"));
    }

    synchronized JsonObject wxPrepay(JsonObject u, String orderDesc) throws ApiServer.ApiError {
        JsonObject o = order(u, orderDesc);
        if ("1".equals(str(o, "pay_status"))) {
            throw fail(1003, "订单已支付", "The order is already paid");
        }
        String nonce = ApiServer.randomToken();
        String timestamp = String.valueOf(now());
        String prepay = "wx" + ApiServer.digest(orderDesc + nonce).substring(0, 24);
        return obj("appid", str(Json.child(data, "recharge"), "wx_appid"), "partnerid", str(Json.child(data, "recharge"), "wx_mchid"),
                "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp,
                "sign", api.hmac(prepay + "|" + nonce + "|" + timestamp).substring(0, 32).toUpperCase());
    }

    /** Marks an order paid (payment notification, or tests); the amount must be the order's. */
    synchronized boolean markPaid(String orderDesc, String amount) {
        for (JsonObject o : orders) {
            if (str(o, "order_desc").equals(orderDesc) && "0".equals(str(o, "pay_status"))) {
                if (amount != null && new BigDecimal(str(o, "money")).compareTo(new BigDecimal(amount.isEmpty() ? "-1" : amount)) != 0) {
                    return false;
                }
                settle(o, "notify");
                return true;
            }
        }
        return false;
    }

    private void settle(JsonObject o, String via) {
        o.addProperty("pay_status", "1");
        o.addProperty("pay_via", via);
        JsonObject u = userOrNull(str(o, "uid"));
        if ("2".equals(str(o, "order_type"))) {
            int coin = (int) Json.dbl(u, "coin") + num(o, "coin");
            u.addProperty("coin", String.valueOf(coin));
            ledger.add(obj("uid", str(u, "id"), "kind", "recharge", "action", "recharge", "addtime", String.valueOf(now()),
                    "coin", str(o, "coin"), "currency", str(o, "currency"), "money", str(o, "money"), "totalcoin", str(u, "coin"), "type", str(o, "pay_type")));
        } else {
            JsonObject c = classOrNull(str(o, "class_id"));
            String key = str(u, "id") + ">" + str(o, "class_id");
            long from = Math.max(now(), enrolments.getOrDefault(key, 0L));
            enrolments.put(key, from + num(c, "valid_days") * 86400L);
            // BuyRecordAdapter: action "2" a purchase, type "expend", totalcoin the coins it took
            String coins = "coin".equals(via) ? str(o, "money") : "0";
            ledger.add(obj("uid", str(u, "id"), "kind", "expense", "action", "2", "addtime", String.valueOf(now()),
                    "coin", coins, "currency", str(o, "currency"), "money", str(o, "money"), "totalcoin", coins, "type", "expend"));
            message(str(u, "id"), "1", "购买成功", "You joined " + str(c, "name_en") + " (" + str(c, "name_ch") + ")",
                    obj("class_id", str(c, "id"), "topic_id", "", "topic_name_ch", "", "topic_name_en", ""));
        }
        ApiServer.LOG.info("order " + str(o, "order_desc") + " paid (" + via + ")");
    }

    synchronized JsonArray orders(JsonObject u, String status, int page) throws ApiServer.ApiError {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            boolean wanted = "1".equals(status) ? "0".equals(str(o, "pay_status")) : !"2".equals(status) || "1".equals(str(o, "pay_status"));
            if (str(o, "uid").equals(str(u, "id")) && !o.get("hidden").getAsBoolean() && "1".equals(str(o, "order_type")) && wanted) {
                rows.add(Json.pick(o, "id", "order_desc", "money", "currency", "class_id", "bid", "name", "name_ch", "class_thumb",
                        "pay_status", "order_type", "valid_days"));
            }
        }
        List<JsonObject> shown = ApiServer.pageOf(rows, page, 10);
        if (shown.isEmpty()) {
            throw fail(1001, "没有订单", "No orders");
        }
        return ApiServer.toArray(shown);
    }

    synchronized void hideOrder(JsonObject u, String orderId) throws ApiServer.ApiError {
        for (JsonObject o : orders) {
            if (str(o, "id").equals(orderId) && (u == null || str(o, "uid").equals(str(u, "id")))) {
                // the order list offers delete (no uid) on paid rows only, and clean (the owner's) on unpaid ones
                if (u == null && "0".equals(str(o, "pay_status"))) {
                    throw fail(1002, "未支付的订单不能删除", "An unpaid order cannot be deleted");
                }
                o.addProperty("hidden", true);
                return;
            }
        }
        throw fail(1001, "订单不存在", "No such order");
    }

    synchronized JsonArray ledger(JsonObject u, String kind, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            JsonObject l = ledger.get(i);
            if (str(l, "uid").equals(str(u, "id")) && str(l, "kind").equals(kind)) {
                rows.add(Json.pick(l, "action", "addtime", "coin", "currency", "money", "totalcoin", "type"));
            }
        }
        return ApiServer.toArray(ApiServer.pageOf(rows, page, 20));
    }

    // ==================== lives ====================

    /** The open live of a teacher, or null. */
    synchronized JsonObject liveOf(String teacherUid) {
        for (JsonObject l : lives.values()) {
            if (str(l, "uid").equals(teacherUid) && !l.has("ended")) {
                return l;
            }
        }
        return null;
    }

    synchronized JsonObject liveByStream(String stream, boolean mustBeOpen) throws ApiServer.ApiError {
        JsonObject l = lives.get(stream);
        if (l == null || (mustBeOpen && l.has("ended"))) {
            throw fail(1001, "直播不存在或已结束", "The live does not exist or has ended");
        }
        return l;
    }

    synchronized JsonArray teacherClasses(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject c : classes.values()) {
            if (str(c, "uid").equals(str(u, "id"))) {
                a.add(obj("id", str(c, "id"), "name", str(c, "name"), "name_ch", str(c, "name_ch"), "subject", str(c, "subject"),
                        "url", api.base + "/open/api/book/toc?classId=" + str(c, "id") + "&uid=" + str(u, "id"),
                        "notebook_url", api.base + "/open/api/book/notebook?classId=" + str(c, "id"),
                        "start_image", abs(str(c, "thumb")), "start_pop_message", str(c, "intro"), "who_show", "1"));
            }
        }
        return a;
    }

    synchronized JsonObject readyInfo(String uid) {
        JsonArray list = new JsonArray();
        JsonArray last = new JsonArray();
        for (JsonObject c : classes.values()) {
            if (str(c, "uid").equals(uid)) {
                list.add(obj("id", str(c, "id"), "name", str(c, "name_ch"), "class_thumb", abs(str(c, "thumb")),
                        "type_course", str(c, "type_course"), "type_group", str(c, "type_group"), "type_level", str(c, "type_level"),
                        "subject", str(c, "subject")));
            }
        }
        for (int i = records.size() - 1; i >= 0; i--) {
            if (str(records.get(i), "uid").equals(uid)) {
                last.add(obj("classid", str(records.get(i), "classid"), "topic_id", str(records.get(i), "topic_id")));
                break;
            }
        }
        return obj("class", list, "class_last", last);
    }

    synchronized JsonObject openLive(JsonObject u, String title, String classId, String topicId, String topicTitle, String cover)
            throws ApiServer.ApiError {
        if (!START_LIVE.equals(str(u, "teacherType"))) {
            throw fail(1001, "你的老师资格还在审核中", "Your teacher application is still being reviewed");
        }
        if (!classId.isEmpty() && !str(cls(classId), "uid").equals(str(u, "id"))) {
            throw fail(1002, "不是你的课程", "This is not your class");
        }
        JsonObject old = liveOf(str(u, "id"));
        if (old != null) {
            endLive(u, str(old, "stream"));
        }
        String stream = str(u, "id") + "_" + now();
        if (lives.containsKey(stream)) {
            stream = stream + "_" + lives.size();
        }
        JsonObject live = obj("uid", str(u, "id"), "stream", stream, "showid", stream, "title", title, "thumb", cover,
                "push", "rtmp://127.0.0.1/live/" + stream, "pull", "rtmp://127.0.0.1/live/" + stream,
                "classid", classId, "topic_id", topicId, "topicid", topicId, "topic_name", topicTitle, "toc_name_ch", topicTitle,
                "toc_name_en", "", "show_begin", "0", "created", now());
        lives.put(stream, live);
        online.put(str(u, "id"), new LinkedHashMap<>());
        muted.put(str(u, "id"), new HashSet<>());
        ApiServer.LOG.info("live " + stream + " opened by " + str(u, "id"));
        return live;
    }

    private JsonObject ownLive(JsonObject u, String stream) throws ApiServer.ApiError {
        JsonObject l = liveByStream(stream, true);
        if (!str(l, "uid").equals(str(u, "id"))) {
            throw fail(1002, "不是你的直播", "This is not your live");
        }
        return l;
    }

    synchronized void startStream(JsonObject u, String stream) throws ApiServer.ApiError {
        JsonObject l = ownLive(u, stream);
        if ("0".equals(str(l, "show_begin"))) {
            l.addProperty("show_begin", String.valueOf(now()));
        }
    }

    /** The app sends the lesson in tableName and the class's name in topicName. */
    synchronized void updateLiveInfo(JsonObject u, String stream, String classId, String className, String tableName, String topicName,
                                     String noteId) throws ApiServer.ApiError {
        JsonObject l = ownLive(u, stream);
        if (!classId.isEmpty() && !str(cls(classId), "uid").equals(str(u, "id"))) {
            throw fail(1002, "不是你的课程", "This is not your class");
        }
        boolean newClass = !classId.equals(str(l, "classid"));
        l.addProperty("classid", classId);
        String lesson = tableName.trim();
        l.addProperty("class_name", topicName);
        l.addProperty("topic_name", lesson);
        l.addProperty("toc_name_ch", lesson);
        l.addProperty("note_id", noteId);
        JsonObject c = classOrNull(classId);
        // the app sends the picked topic's id in className (noteId is its notebook entry)
        if (c != null && !className.isEmpty() && topic(c, className) != null) {
            l.addProperty("topic_id", className);
            l.addProperty("topicid", className);
        }
        if (newClass && c != null) {
            for (String key : enrolments.keySet()) {
                String[] p = key.split(">");
                if (p[1].equals(classId)) {
                    message(p[0], "2", str(c, "name_ch") + " 正在直播", lesson, obj("class_id", classId, "topic_id", str(l, "topic_id"),
                            "topic_name_ch", lesson, "topic_name_en", lesson));
                }
            }
        }
    }

    synchronized JsonObject learnStatus(String stream) throws ApiServer.ApiError {
        JsonObject l = liveByStream(stream, false);
        JsonObject c = classOrNull(str(l, "classid"));
        return obj("bg_type", str(c, "type_group"), "im_type", "0", "language_tool", str(c, "language"));
    }

    synchronized void syncEvent(String stream, String eventContent) throws ApiServer.ApiError {
        JsonObject l = liveByStream(stream, true);
        JsonElement event;
        try {
            event = Json.parse(eventContent);
        } catch (RuntimeException e) {
            throw fail(1002, "事件格式不对", "The event is not valid");
        }
        String action = event.isJsonObject() ? str(list(event.getAsJsonObject(), "msg").size() > 0
                ? list(event.getAsJsonObject(), "msg").get(0).getAsJsonObject() : null, "action") : "";
        l.addProperty("98".equals(action) ? "eventContent1" : "eventContent", eventContent);
    }

    synchronized JsonObject lastEvent(String stream) throws ApiServer.ApiError {
        JsonObject l = liveByStream(stream, false);
        return obj("eventContent", str(l, "eventContent"), "eventContent1", str(l, "eventContent1"));
    }

    /** The graffiti state of the open live in the room (the app sends the room number: the teacher's uid). */
    synchronized void tuYa(String room, String json) throws ApiServer.ApiError {
        liveByStream(str(liveOf(room), "stream"), true).addProperty("tuya", json);
    }

    /** Ends the teacher's live: the room is told "stopplay", and the live becomes a replay. */
    synchronized JsonObject endLive(JsonObject u, String stream) throws ApiServer.ApiError {
        JsonObject l = ownLive(u, stream);
        l.addProperty("ended", now());
        int nums = onlineOf(str(u, "id")).size();
        if (!str(l, "classid").isEmpty()) {
            JsonObject c = classOrNull(str(l, "classid"));
            String id = String.valueOf(nextRecordId++);
            records.add(obj("id", id, "uid", str(u, "id"), "showid", str(l, "showid"), "stream", stream, "classid", str(l, "classid"),
                    "topic_id", str(l, "topic_id"), "title", str(l, "topic_name").isEmpty() ? str(c, "name_ch") : str(l, "topic_name"),
                    "video", "/media/record/" + stream + ".mp4", "type", "1", "starttime", str(l, "show_begin"),
                    "endtime", String.valueOf(now()), "thumb", str(c, "thumb")));
            l.addProperty("record_id", id);
        }
        if (api.chat != null) {
            api.chat.stopPlay(str(u, "id"));
        }
        online.remove(str(u, "id"));
        ApiServer.LOG.info("live " + stream + " ended");
        return obj("stream", stream, "nums", nums, "record_id", str(l, "record_id"));
    }

    synchronized JsonObject keepRecording(JsonObject u, String stream) throws ApiServer.ApiError {
        JsonObject l = liveByStream(stream, false);
        if (!str(l, "uid").equals(str(u, "id"))) {
            throw fail(1002, "不是你的直播", "This is not your live");
        }
        if (!l.has("ended")) {
            endLive(u, stream);
        }
        if (l.has("record_id")) {
            record(str(l, "record_id")).addProperty("type", "0");
        }
        return obj("stream", stream, "record_id", str(l, "record_id"));
    }

    synchronized JsonObject liveEnd(String stream, String uid, String bid) throws ApiServer.ApiError {
        JsonObject l = liveByStream(stream, false);
        JsonObject c = classOrNull(bid.isEmpty() ? str(l, "classid") : bid);
        if (c == null) {
            c = classOrNull(str(l, "classid"));
        }
        JsonArray topics = list(c, "topics");
        int at = -1;
        for (int i = 0; i < topics.size(); i++) {
            if (str(topics.get(i).getAsJsonObject(), "id").equals(str(l, "topic_id"))) {
                at = i;
            }
        }
        JsonObject now = at >= 0 ? topics.get(at).getAsJsonObject() : new JsonObject();
        JsonObject next = at + 1 < topics.size() && at >= 0 ? topics.get(at + 1).getAsJsonObject() : new JsonObject();
        long begin = parseLong(str(l, "show_begin"), 0), ran = begin > 0 ? (l.has("ended") ? l.get("ended").getAsLong() : now()) - begin : 0;
        if (userOrNull(uid) != null && at >= 0 && (enrolled(uid, str(c, "id")) || uid.equals(str(l, "uid")))) {
            learned.add(uid + ">" + str(now, "id"));
        }
        return obj("bid", str(c, "id"), "classId", str(c, "id"), "classPrice", c == null ? "0" : str(c, "android_price"), "classTitleCh", str(c, "name_ch"),
                "classTitleEn", str(c, "name_en"), "isBuy", enrolled(uid, str(c, "id")) ? "1" : "0",
                "isFollow", follows.contains(uid + ">" + str(l, "uid")) ? "1" : "0",
                "isLearn", learned.contains(uid + ">" + str(now, "id")) ? "1" : "0", "lockType", "0", "topicId", str(now, "id"),
                "length", String.format("%02d:%02d:%02d", ran / 3600, ran / 60 % 60, ran % 60),
                "nowTopicInfo", obj("id", str(now, "id"), "title", str(now, "title"), "title_en", str(now, "title_en")),
                "nextTopicInfo", obj("title", str(next, "title"), "title_en", str(next, "title_en")));
    }

    synchronized void checkEnterRoom(String uid, String token, String stream, String liveuid) throws ApiServer.ApiError {
        JsonObject l = liveByStream(stream, true);
        if (!str(l, "uid").equals(liveuid)) {
            throw fail(1001, "直播不存在或已结束", "The live does not exist or has ended");
        }
        JsonObject u = userOrNull(uid);
        if (u != null && !u.has("visitor") && !tokenValid(uid, token)) {
            throw badToken;
        }
        JsonObject c = classOrNull(str(l, "classid"));
        boolean free = c == null || "1".equals(str(c, "sample_lesson"));
        if (!free && !liveuid.equals(uid) && !enrolled(uid, str(c, "id")) && !liveuid.equals(str(u, "console_of"))) {
            throw fail(1003, "请先购买课程", "Buy the class to join this live");
        }
    }

    synchronized JsonArray roomInfo(String uid, String token, String liveuid, String stream, String city) throws ApiServer.ApiError {
        JsonObject l = null;
        for (JsonObject r : records) {
            // a replay's room: no one online, shown from its start
            if (str(r, "stream").equals(stream) && str(r, "uid").equals(liveuid)) {
                l = obj("show_begin", str(r, "starttime"), "pull", "");
            }
        }
        l = l != null ? l : liveByStream(stream, true);
        JsonObject u = userOrNull(uid);
        if (u == null || (!tokenValid(uid, token) && !u.has("visitor"))) {
            // a visitor gets an identity of its own for the chat
            u = obj("id", String.valueOf(nextUserId), "user_login", "visitor" + nextUserId, "user_nicename", "游客" + nextUserId,
                    "pw", "", "visitor", true, "user_type", "0", "teacherType", "0", "city", city);
            seedUser(u);
            u.addProperty("token", ApiServer.randomToken());
        }
        JsonArray userlists = new JsonArray();
        for (JsonObject p : l.has("uid") ? onlineOf(liveuid).values() : new ArrayList<JsonObject>()) {
            userlists.add(p);
        }
        JsonObject me = self(u);
        return arr(obj("userlists", userlists, "nums", userlists.size(), "isattention", follows.contains(str(u, "id") + ">" + liveuid) ? 1 : 0,
                "show_begin", str(l, "show_begin"), "chatserver", api.chatUrl, "stream", stream, "pull", str(l, "pull")), me);
    }

    synchronized JsonArray fans() {
        JsonArray a = new JsonArray();
        for (JsonElement e : list(data, "fans")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject u = userOrNull(str(f, "uid"));
            if (u != null) {
                // as the replay reads them (FansBean's corpse)
                a.add(obj("id", str(u, "id"), "name", str(u, "user_nicename"), "image", abs(str(u, "avatar")),
                        "level", str(pub(u), "level"), "time", str(f, "time")));
            }
        }
        return a;
    }

    /** The gifts a viewer can send in a live room. */
    synchronized JsonArray gifts() {
        JsonArray a = new JsonArray();
        for (JsonElement e : list(data, "gifts")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("gifticon", abs(str(g, "gifticon")));
            a.add(g);
        }
        return a;
    }

    /**
     * A gift the user sends (content: the chosen gift, as the app sends it): its price comes off the user's
     * coins, and the room is sent it as a gift message; null when the gift is unknown or the coins too few.
     */
    synchronized JsonObject sendGift(String uid, String content) {
        JsonObject u = userOrNull(uid);
        String id;
        try {
            id = str(Json.parse(content).getAsJsonObject(), "id");
        } catch (RuntimeException e) {
            return null;
        }
        for (JsonElement e : list(data, "gifts")) {
            JsonObject g = e.getAsJsonObject();
            int price = num(g, "needcoin");
            if (u != null && str(g, "id").equals(id) && Json.dbl(u, "coin") >= price) {
                u.addProperty("coin", money(new BigDecimal(str(u, "coin")).subtract(BigDecimal.valueOf(price))));
                return obj("giftid", num(g, "id"), "giftname", str(g, "giftname"), "gifticon", abs(str(g, "gifticon")),
                        "giftcount", 1, "totalcoin", price, "uid", Integer.parseInt(uid));
            }
        }
        return null;
    }

    /** A chat line or course event of a live, kept at its second offset for the replay. */
    synchronized void recordEvent(String teacherUid, String showId, String name, String content, long offset, String senderUid) {
        List<JsonObject> list = events.computeIfAbsent(showId, k -> new ArrayList<>());
        list.add(obj("id", String.valueOf(nextEventId), "eventId", String.valueOf(nextEventId++), "eventName", name, "eventContent", content,
                "eventTime", String.valueOf(offset), "eventTimeStart", String.valueOf(offset), "showId", showId, "uid", senderUid,
                "liveuid", teacherUid, "startTime", String.valueOf(offset), "createAt", String.valueOf(now()), "changeAt", String.valueOf(now())));
    }

    synchronized JsonArray recordEvents(String liveuid, String showId, String start, String end) throws ApiServer.ApiError {
        long from = parseLong(start, 0);
        long to = parseLong(end, Long.MAX_VALUE);
        JsonArray a = new JsonArray();
        for (JsonObject e : events.getOrDefault(showId, new ArrayList<>())) {
            long t = parseLong(str(e, "eventTimeStart"), 0);
            if ((liveuid.isEmpty() || liveuid.equals(str(e, "liveuid"))) && t >= from && t <= to) {
                JsonObject row = e.deepCopy();
                row.remove("liveuid");
                a.add(row);
            }
        }
        if (a.size() == 0) {
            throw fail(1132, "没有记录", "No record events");
        }
        return a;
    }

    private static long parseLong(String s, long def) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    synchronized JsonObject recordMessage(JsonObject u, String liveuid, String showId, String elapsed, String content) throws ApiServer.ApiError {
        JsonElement event;
        try {
            event = Json.parse(content);
        } catch (RuntimeException e) {
            throw fail(1002, "消息格式不对", "The message is not valid");
        }
        JsonObject msg = event.isJsonObject() && list(event.getAsJsonObject(), "msg").size() > 0
                ? list(event.getAsJsonObject(), "msg").get(0).getAsJsonObject() : null;
        if (msg == null || !str(msg, "uid").equals(str(u, "id"))) {
            throw fail(1002, "消息格式不对", "The message is not valid");
        }
        if ("SendGift".equals(str(msg, "_method_")) && sendGift(str(u, "id"), str(msg, "ct")) == null) {
            throw fail(1004, "学币不足", "Not enough coins");
        }
        recordEvent(liveuid, showId, str(msg, "_method_"), content, parseLong(elapsed, 0), str(u, "id"));
        return obj("id", String.valueOf(nextEventId - 1));
    }

    synchronized JsonObject autoReply(String content, String classId) throws ApiServer.ApiError {
        String text = content.toLowerCase();
        JsonObject c = classOrNull(classId);
        JsonObject t = userOrNull(str(c, "uid"));
        for (JsonElement e : list(data, "autoReplies")) {
            JsonObject rule = e.getAsJsonObject();
            for (JsonElement k : list(rule, "keywords")) {
                if (text.contains(k.getAsString().toLowerCase())) {
                    boolean zh = !content.matches("\\p{ASCII}*");
                    return obj("standard_reply", zh ? str(rule, "reply") : str(rule, "replyEn"),
                            "reply_nickname", t == null ? "助教" : str(t, "user_nicename"));
                }
            }
        }
        throw fail(1001, "", "");
    }

    // ==================== chat room state ====================

    synchronized Map<String, JsonObject> onlineOf(String room) {
        Map<String, JsonObject> m = online.get(room);
        return m == null ? new LinkedHashMap<>() : m;
    }

    /** Puts a user in the room's online list; false when the room has no open live. */
    synchronized boolean join(String room, JsonObject u) {
        Map<String, JsonObject> m = online.get(room);
        if (m == null) {
            return false;
        }
        if (!str(u, "id").equals(room) && !u.has("console_of")) {
            m.put(str(u, "id"), pub(u));
        }
        return true;
    }

    synchronized void leave(String room, String uid) {
        Map<String, JsonObject> m = online.get(room);
        if (m != null) {
            m.remove(uid);
        }
    }

    synchronized Set<String> mutedOf(String room) {
        return muted.computeIfAbsent(room, k -> new HashSet<>());
    }
}
