// Stand-in for the app's backend HTTP API (the PhalApi-style server behind App.apiPublicUrl and
// AppConfig's open/api paths, the upload host, the payment notifications and the pages the app
// opens): a working replacement on com.sun.net.httpserver. Every reply is computed from the data
// it holds (loaded from stubs/server/data.json, then changed by the requests), in the envelope
// {"ret":200,"msg":"","data":{"code":0,"msg":"…","msgEn":"…","info":…}}; code 700 = bad token.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ApiServer {

    static final Logger LOG = Logger.getLogger("ReplacementServers");

    /** A reply with code ≠ 0. */
    static final class ApiError extends Exception {
        final int code;
        final String msgEn;

        ApiError(int code, String msg, String msgEn) {
            super(msg);
            this.code = code;
            this.msgEn = msgEn;
        }
    }

    /** A reply that is not the envelope (upload server, JSONP, pages, files). */
    static final class Raw {
        final String type;
        final byte[] body;
        final int status;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw text(String type, String text) {
            return new Raw(200, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final File mediaDir;
    private final byte[] payKey;
    String base;
    String chatUrl;
    ChatRoomServer chat;

    ApiServer(Store store, int port, File mediaDir, byte[] payKey) throws IOException {
        this.store = store;
        this.mediaDir = mediaDir;
        this.payKey = payKey;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "replacement-api");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
    }

    void start() {
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ==================== dispatch ====================

    private void handle(HttpExchange exchange) throws IOException {
        Object reply;
        Http request = null;
        try {
            request = new Http(exchange);
            reply = route(request);
        } catch (ApiError e) {
            reply = error(e);
        } catch (Exception e) {
            LOG.warning("request " + exchange.getRequestURI() + " failed: " + e);
            reply = Raw.text("application/json; charset=utf-8",
                    Json.obj("ret", 500, "msg", "server error: " + e.getMessage(), "data", Json.obj()).toString());
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : Raw.text("application/json; charset=utf-8", Json.GSON.toJson((JsonElement) reply));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        if (request != null && request.newSession != null) {
            // a session of the signed-in user for the calls that carry no uid (Class.getClassLiveInfo)
            exchange.getResponseHeaders().set("Set-Cookie", "session=" + request.newSession + "; Path=/; HttpOnly");
        }
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    static JsonObject ok(Object info) {
        return Json.obj("ret", 200, "msg", "", "data", Json.obj("code", 0, "msg", "", "msgEn", "", "info", info));
    }

    static JsonObject error(ApiError e) {
        return Json.obj("ret", 200, "msg", "", "data", Json.obj("code", e.code, "msg", e.getMessage(), "msgEn", e.msgEn, "info", Json.arr()));
    }

    static ApiError fail(int code, String msg, String msgEn) {
        return new ApiError(code, msg, msgEn);
    }

    private Object route(Http r) throws Exception {
        String service = r.get("service");
        String path = r.path;
        if (path.startsWith("/media/")) {
            return media(path.substring("/media/".length()));
        }
        if (path.equalsIgnoreCase("/api/user/languageType")) {
            return ok(languageOf(r.has("uid") ? r.get("uid") : r.has("book_id") ? r.get("book_id") : r.get("bookId"), r.has("uid")));
        }
        if (path.equals("/open/api/book/toc")) {
            return ok(store.classToc(r.get("classId"), r.get("uid")));
        }
        if (path.equals("/open/api/book/notebook")) {
            return ok(store.notebook(r.get("classId")));
        }
        if (path.equals("/open/api/book/bookToc")) {
            // the book pages read info as text holding the JSON (AudioTopicsFragment)
            return ok(Json.obj("bookInfo", Json.arr(store.bookToc(r.get("id")))).toString());
        }
        if (path.contains("/Payment/notifyPayPal")) {
            // the app's PayPal confirmation (order_desc, payment_id, uid): it cannot prove a payment, so the
            // answer is the order's own state; code 0 only once the payment has settled it
            JsonObject o = store.order(store.user(r.get("uid")), r.get("order_desc"));
            if (!"1".equals(Json.str(o, "pay_status"))) {
                throw fail(1009, "尚未收到付款", "The payment has not arrived yet");
            }
            return ok(Json.arr(Json.obj("order_desc", r.get("order_desc"), "pay_status", "1")));
        }
        if (path.contains("/Pay/notify") || path.contains("/Payment/notify")) {
            return Raw.text("text/plain; charset=utf-8", paymentNotify(r) ? "success" : "fail");
        }
        if (service.isEmpty()) {
            if ("POST".equals(r.method) && (path.equals("/") || path.isEmpty()) && r.files.containsKey("file")) {
                // the upload server: {"data":"<stored path>"}
                return Raw.text("application/json; charset=utf-8",
                        Json.obj("data", storeUpload(r.files.get("file"), "sound")).toString());
            }
            return page(r);
        }
        return service(service, r);
    }

    // ==================== services ====================

    private Object service(String service, Http r) throws Exception {
        Store s = store;
        switch (service) {
            // ---- accounts, login, codes ----
            case "User.login":
                return ok(s.login(r.get("account"), r.get("password")));
            case "User.consoleLogin":
                return ok(s.consoleLogin(r.get("liveId"), r.get("liveKey")));
            case "User.thirdPartyLogin":
                return ok(Json.arr(s.thirdPartyLogin(r.get("loginType"), r.get("unionid"))));
            case "User.checkExists":
                return ok(Json.arr(Json.obj("exists", s.findByBinding(r.get("loginType"), r.get("unionid")) == null ? "0" : "1")));
            case "User.bindAccount":
                return ok(Json.arr(s.bindAccount(r.get("unionid"), r.get("type"), r.get("account"), r.get("code"), r.get("avatar"), r.get("nicename"))));
            case "User.register":
                return ok(Json.arr(s.register(r.get("account"), r.get("password"), r.has("password2") ? r.get("password2") : null, r.get("code"), r.get("email"))));
            case "User.sendCode":
                if (r.has("uid")) {
                    s.auth(r);
                }
                s.sendCode(r.get("account"));
                return ok(Json.arr(Json.obj("account", r.get("account"))));
            case "User.checkCode":
                s.checkCode(r.get("account"), r.get("code"), false);
                return ok(Json.arr(Json.obj("account", r.get("account"))));
            case "User.resetPassword":
                s.resetPassword(r.get("account"), r.get("password"), r.has("password2") ? r.get("password2") : null, r.get("code"));
                return ok(Json.arr());
            case "User.changePassword":
                s.changePassword(s.auth(r), r.get("oldPassword"), r.get("password"), r.get("password2"));
                return ok(Json.arr());
            case "User.checkSafetyCode": {
                JsonObject u = s.auth(r);
                s.checkCode(r.get("account"), r.get("code"), true);
                return ok(Json.arr(s.self(u)));
            }
            case "User.resetCode":
                s.bindContact(s.auth(r), r.get("account"), r.get("code"));
                return ok(Json.arr());
            case "User.getAccountInfo":
                return ok(Json.arr(s.accountInfo(s.auth(r))));
            case "User.bindThird":
                s.bindThird(s.auth(r), r.get("platform"), r.get("unionid"));
                return ok(Json.arr());
            case "User.unbindThird":
                s.unbindThird(s.auth(r), r.get("platform"));
                return ok(Json.arr());
            case "User.activateDevice":
                throw fail(1005, "激活码无效", "The activation code is not valid");
            case "User.activateStudyCard":
                throw fail(1005, "学习卡无效", "The study card is not valid");
            case "User.getQqUnionId":
                return Raw.text("text/plain; charset=utf-8", "callback( " + Json.obj("client_id", "local",
                        "openid", digest("openid:" + r.get("access_token")), "unionid", digest("unionid:" + r.get("access_token"))) + " );");

            // ---- profile, config ----
            case "User.getUserInfo": {
                // one's own profile, or another user's public one (HomePageActivity) to a signed-in user
                JsonObject viewer = s.byToken(r.get("token"));
                boolean other = viewer != null && !r.get("uid").equals(Json.str(viewer, "id"));
                return ok(Json.arr(s.userInfo(other ? s.user(r.get("uid")) : s.auth(r), viewer)));
            }
            case "Live.getBookList":
                return ok(s.bookList(r.get("user")));
            case "User.updateInfo":
                return ok(Json.arr(s.updateInfo(s.auth(r), r.get("fields"))));
            case "User.uploadAvatar": {
                JsonObject u = s.auth(r);
                Http.Upload file = r.files.get("file");
                if (file == null || file.bytes.length == 0) {
                    throw fail(1118, "头像上传失败", "The avatar upload failed");
                }
                String url = storeUpload(file, "avatar");
                return ok(Json.arr(s.setAvatar(u, url)));
            }
            case "User.getTeacherStatus":
                return ok(Json.obj("is_book_teacher", Boolean.parseBoolean(Json.str(s.user(r.get("uid")), "is_book_teacher"))));
            case "User.checkCanLive":
                return ok(Json.obj("teacherType", Json.str(s.user(r.get("uid")), "teacherType")));
            case "Home.getConfig":
                return ok(Json.arr(s.config()));
            case "Home.getAllLiveType":
                return ok(s.types());
            case "Home.getShareInfo":
                return ok(Json.arr(s.share()));
            case "Home.getWebUrl":
                return ok(Json.arr(s.abs(Json.str(s.data, "webUrl"))));

            // ---- follows, messages, history ----
            case "User.follow":
                return ok(Json.arr(s.toggleFollow(s.auth(r), r.get("touid"))));
            case "User.getFollowList":
                return ok(s.followList(r.get("uid"), r.get("touid"), true));
            case "User.getFansList":
                return ok(s.followList(r.get("uid"), r.get("touid"), false));
            case "User.getFollowLives":
                return ok(s.followLives(r.get("uid")));
            case "User.getAttentionTeacherList":
                return ok(Json.arr(s.attentionTeachers(s.auth(r), r.page())));
            case "User.followClass":
                return ok(Json.arr(s.toggleClassFollow(s.auth(r), r.get("classId"))));
            case "User.getAttentionClassList":
                return ok(Json.arr(s.attentionClasses(s.auth(r), r.page())));
            case "User.getMessageList":
                return ok(Json.arr(s.messages(s.auth(r), r.page())));
            case "User.getMessageState":
                return ok(Json.arr(Json.obj("has_new_msg", s.hasNewMessage(s.auth(r)) ? "1" : "0")));
            case "User.getBrowseHistory":
                return ok(Json.arr(s.history(s.auth(r), r.page())));

            // ---- schools, home, catalogue, search ----
            case "Home.getCooperationSchools":
                return ok(Json.arr(s.cooperationSchools()));
            case "Home.getSchoolList":
                return ok(Json.arr(s.schoolList(s.auth(r))));
            case "Home.setUserSchool":
                return ok(Json.arr(s.setSchool(s.auth(r), r.get("school"))));
            case "Home.updateUserSchool": {
                JsonObject school = s.setSchool(s.auth(r), r.get("school"));
                return ok(school == null ? Json.el("") : school);
            }
            case "Home.getHomeClasses":
                return ok(s.homeClasses(r.get("schoolId")));
            case "Home.getHomeBanners":
                return ok(s.banners());
            case "Home.getHotLiveList":
                return ok(Json.arr(Json.obj("list", s.hotList(r.get("orgId"), r.get("keyword"), r.page()), "slide", s.slides())));
            case "Home.searchClasses":
                return ok(Json.arr(Json.obj("list", s.styleClasses(r.get("type"), r.get("school"), r.get("keyword"), r.get("uid"), true, r.page()))));
            case "Home.searchOtherSchoolClasses":
                return ok(Json.arr(Json.obj("list", s.styleClasses(r.get("type"), r.get("school"), r.get("keyword"), r.get("uid"), false, r.page()))));
            case "Home.getRecommendClasses":
                return ok(Json.arr(s.recommend(r.get("uid"), r.get("homeClassId"))));
            case "Home.fetchCourses":
                return ok(Json.arr(s.fetchCourses(r.get("uid"), r.get("courseType"), r.get("groupType"), r.get("levelType"))));
            case "Home.queryClasses":
                return ok(Json.arr(Json.obj("list", s.queryClasses(r.get("courseType"), r.get("groupType"), r.get("levelType"), r.get("keyword")))));
            case "Home.searchAll":
                return ok(Json.arr(s.searchAll(r.get("keyword"))));
            case "Home.getHotSearch":
                return ok(Json.arr(s.hotSearch()));

            // ---- classes, topics, resources, replays ----
            case "Class.getSchoolClassInfo":
                s.auth(r);
                return ok(Json.arr(s.schoolClassInfo(r.get("classId"))));
            case "Class.getClassDetail":
                return ok(s.classDetail(r.get("uid"), r.get("classId"), r.get("topicId")));
            case "Class.getClassLiveInfo":
                return ok(Json.arr(s.topicLive(r.get("classId"), r.get("topicId"), Json.str(s.byToken(r.session), "id"))));
            case "Class.getSchoolTopicInfo":
                return ok(Json.arr(s.topicLive(r.get("bid"), r.get("topicId"), Json.str(s.byToken(r.session), "id"))));
            case "Class.getReadyTopics":
                if (r.has("token")) {
                    s.auth(r);
                }
                return ok(Json.arr(s.classToc(r.get("classId"), r.get("uid"))));
            case "Live.viewToc":
                return ok(s.topicDetails(r.get("id")));
            case "Class.getMyCourseList":
                return ok(s.myCourseList(r.get("uid")));
            case "Class.getMyCourses":
                return ok(Json.arr(s.myCourses(s.auth(r), r.page())));
            case "Class.getMyStudyCourses":
                return ok(Json.arr(Json.obj("myjoinclass", s.joinedClasses(s.auth(r), r.page()))));
            case "Class.getMyJoinedClasses":
                return ok(Json.arr(s.joinedSchoolClasses(s.auth(r), r.page())));
            case "Class.getMyOpenCourses":
                return ok(Json.arr(s.openCourses(s.auth(r), r.page())));
            case "Class.getRecordUrl":
                return ok(Json.arr(Json.obj("url", s.abs(Json.str(s.record(r.get("recordId")), "video")))));
            case "Class.getRecordInfo":
                return ok(Json.arr(s.recordInfo(r.get("uid"), r.get("recordId"))));
            case "Class.getLiveRecords":
                return ok(s.liveRecords(r.get("touid"), r.get("type"), r.page(), Json.str(s.byToken(r.session), "id")));
            case "Class.setRecordType":
                s.record(r.get("recordId")).addProperty("type", r.get("type"));
                return ok(Json.obj());
            case "Class.updateRecordTitle": {
                JsonObject record = s.record(r.get("recordId"));
                if (!Json.str(record, "uid").equals(r.get("uid"))) {
                    throw fail(1002, "不是你的回放", "Not your replay");
                }
                record.addProperty("title", r.get("title"));
                return ok(Json.obj());
            }
            case "Class.submitFeedback":
                return ok(s.feedback(s.auth(r), r.get("classId"), r.get("topicId"), r.get("stars"), r.get("content"), r.get("platform")));
            case "Class.getOralEvaluations":
                return ok(s.oralItems(r.get("resIds")));
            case "Class.getOralScores":
                return ok(s.oralScores(r.get("studentId"), r.get("topicId"), r.get("resId")));
            case "Class.uploadScores":
                return ok(Json.arr(s.uploadScores(s.auth(r), r.get("alterId"), r.get("topicId"), r.get("resId"), r.get("scores"))));

            // ---- orders and payment ----
            case "Order.createClassOrder":
                return ok(Json.arr(s.createClassOrder(s.auth(r), r.get("classId"), r.get("points"), r.get("promoCode"))));
            case "Order.createOrder":
                return ok(Json.arr(s.createRechargeOrder(s.auth(r), r.get("type"), r.get("orderType"))));
            case "Order.getPayInfo":
                return ok(Json.arr(Json.obj("userInfo", Json.obj("coin", Json.str(s.auth(r), "coin")))));
            case "Order.getRechargeConfig":
                return ok(Json.arr(s.rechargeConfig(s.auth(r))));
            case "Order.payWithPoints":
                return ok(Json.arr(s.payWithCoins(s.auth(r), r.get("orderDesc"))));
            case "Order.getWxPayOrder":
                return ok(Json.arr(s.wxPrepay(s.auth(r), r.get("orderDesc"))));
            case "Order.checkPayResult":
                return ok(Json.arr(Json.obj("pay_status", Json.str(s.order(s.auth(r), r.get("orderDesc")), "pay_status"))));
            case "Order.getOrderList":
                return ok(s.orders(s.user(r.get("uid")), r.get("status"), r.page()));
            case "Order.deleteOrder":
                s.hideOrder(null, r.get("orderId"));
                return ok(Json.arr());
            case "Order.cleanOrder":
                s.hideOrder(s.auth(r), r.get("orderId"));
                return ok(Json.arr());
            case "Order.getExpenseRecords":
                return ok(s.ledger(s.auth(r), "expense", r.page()));
            case "Order.getRechargeRecords":
                return ok(Json.arr(Json.obj("list", s.ledger(s.auth(r), "recharge", r.page()))));

            // ---- live room, teacher ----
            case "Live.getReadyInfo":
                return ok(s.readyInfo(r.get("uid")));
            case "Live.createLive": {
                JsonObject u = s.auth(r);
                Http.Upload cover = r.files.get("cover");
                String coverUrl = cover == null || cover.bytes.length == 0 ? "" : storeUpload(cover, "cover");
                JsonObject live = s.openLive(u, r.get("title"), r.get("classId"), r.get("topicId"), r.get("topicTitle"), coverUrl);
                return ok(Json.arr(Json.obj("stream", Json.str(live, "stream"), "barrage_fee", "0", "votestotal", "0",
                        "push", Json.str(live, "push"), "chatserver", chatUrl, "showId", Json.str(live, "showid"))));
            }
            case "Live.openLive": {
                JsonObject u = s.auth(r);
                JsonObject live = s.openLive(u, r.get("title"), "", "", "", "");
                return ok(Json.arr(Json.obj("stream", Json.str(live, "stream"), "push", Json.str(live, "push"), "chatserver", chatUrl,
                        "showid", Json.str(live, "showid")), Json.obj("usersClassInfo", Json.obj("class", s.teacherClasses(u)))));
            }
            case "Live.startStream":
                s.startStream(s.auth(r), r.get("stream"));
                return ok(Json.arr());
            case "Live.updateLiveInfo":
                s.updateLiveInfo(s.auth(r), r.get("stream"), r.get("classId"), r.get("className"), r.get("tableName"), r.get("topicName"), r.get("noteId"));
                return ok(Json.arr());
            case "Live.getLearnStatus":
                s.auth(r);
                return ok(s.learnStatus(r.get("stream")));
            case "Live.sendSyncEvent":
                s.syncEvent(r.get("stream"), r.get("eventContent"));
                return ok(Json.arr());
            case "Live.getLastEvent":
                return ok(s.lastEvent(r.get("stream")));
            case "Live.sendTuYaInfo":
                s.auth(r);
                s.tuYa(r.get("liveRoomId"), r.get("tuYaJson"));
                return ok(Json.arr());
            case "Live.uploadImage": {
                Http.Upload file = r.files.get("file");
                if (file == null || file.bytes.length == 0) {
                    throw fail(1001, "没有图片", "No picture");
                }
                return ok(Json.arr(storeUpload(file, "live")));
            }
            case "Live.closeLive":
                return ok(Json.arr(s.endLive(s.auth(r), r.get("stream"))));
            case "Live.stopLive":
                return ok(Json.arr(s.liveEnd(r.get("stream"), r.get("uid"), r.get("bid"))));
            case "Live.stopAllLive":
                return ok(Json.arr(s.keepRecording(s.auth(r), r.get("stream"))));

            // ---- live resources ----
            case "Live.getBarrageData":
                return ok(s.resource("barrages", r.get("resId")));
            case "Live.getCard":
                return ok(s.resource("cards", r.get("resId")));
            case "Live.getDialogue":
                return ok(s.resource("dialogues", r.get("resId")));
            case "Live.getStory":
                return ok(s.resource("stories", r.get("resId")));
            case "Live.getPassage":
                return ok(s.resource("passages", r.get("resId")));
            case "Live.getResInfo":
                return ok(s.resourceInfo(r.get("resId")));
            case "Live.updateCard":
                return ok(s.updateResource("cards", r.get("resId"), r.get("json")));
            case "Live.updateStory":
                return ok(s.updateResource("stories", r.get("resId"), r.get("json")));
            case "Live.updateDialogue":
                return ok(s.updateResource("dialogues", r.get("resId"), r.get("json")));

            // ---- live room, viewer ----
            case "Live.checkEnterRoom":
                s.checkEnterRoom(r.get("uid"), r.get("token"), r.get("stream"), r.get("liveuid"));
                return ok(Json.arr());
            case "Live.getRoomInfo":
                return ok(s.roomInfo(r.get("uid"), r.get("token"), r.get("liveuid"), r.get("stream"), r.get("city")));
            case "Live.getFans":
                return ok(Json.arr(Json.obj("corpse", s.fans())));
            case "Live.getGiftList":
                return ok(s.gifts());
            case "Live.getRecordEvents":
                return ok(s.recordEvents(r.get("liveuid"), r.get("showId"), r.get("start"), r.get("end")));
            case "Live.sendRecordMessage":
                return ok(Json.arr(s.recordMessage(s.auth(r), r.get("liveuid"), r.get("showId"), r.get("elapsedTime"), r.get("content"))));
            case "Live.autoReply":
                return ok(s.autoReply(r.get("content"), r.get("classId")));
            default:
                throw fail(404, "没有这个接口: " + service, "No such service: " + service);
        }
    }

    // ==================== files, pages, payment ====================

    private Object languageOf(String id, boolean isUser) {
        return Json.obj("language", store.language(id, isUser));
    }

    /** Stores an upload under the media directory and returns its absolute URL. */
    String storeUpload(Http.Upload file, String kind) throws IOException {
        String name = file.fileName == null ? "" : file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String stored = "upload/" + kind + "-" + System.currentTimeMillis() + "-" + Integer.toHexString(RANDOM.nextInt()) + ext;
        File target = new File(mediaDir, stored);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), file.bytes);
        LOG.info("stored upload " + stored + " (" + file.bytes.length + " bytes)");
        return base + "/media/" + stored;
    }

    private Raw media(String name) throws IOException {
        File file = new File(mediaDir, name).getCanonicalFile();
        if (!file.getPath().startsWith(mediaDir.getCanonicalPath()) || !file.isFile()) {
            return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".wav") ? "audio/wav" : lower.endsWith(".mp3") ? "audio/mpeg" : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Raw(200, type, Files.readAllBytes(file.toPath()));
    }

    /**
     * The pages the app's WebViews open, each about what its URL names, from the server's data: a class
     * (its syllabus with url=curriculum), a teacher (url=teacher, or m=Teacher's uid), a school, the help,
     * about and terms texts and the invitation (data.json "pages"), a resource's player page.
     */
    private Raw page(Http r) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        String title = r.path;
        StringBuilder body = new StringBuilder();
        String classId = !r.get("classId").isEmpty() ? r.get("classId") : r.get("classid");
        JsonObject cls = store.classOrNull(classId.isEmpty() && r.get("m").equalsIgnoreCase("Personal") ? r.get("id") : classId);
        JsonObject teacher = store.userOrNull(cls != null ? ("teacher".equals(r.get("url")) ? Json.str(cls, "uid") : null)
                : r.get("m").equalsIgnoreCase("Teacher") ? r.get("uid") : null);
        String text = r.get("a").equalsIgnoreCase("apphelp") ? "help" : r.get("m").equalsIgnoreCase("AppAbout") || r.path.equals("/page/about") ? "about"
                : r.path.startsWith("/home/about/") || r.get("g").equals("portal") ? "terms" : r.path.equals("/share/register") ? "register" : "";
        JsonObject res = r.path.startsWith("/Book/BookRes/play") ? store.resourceOrNull(r.get("id")) : null;
        if (teacher != null) {
            title = Json.str(teacher, "user_nicename");
            body.append("<p>").append(esc(Json.str(teacher, "signature"))).append("</p>");
        } else if (cls != null) {
            title = Json.str(cls, "name_ch");
            body.append("<p>").append(esc(Json.str(cls, "name_en"))).append("</p>");
            if ("curriculum".equals(r.get("url"))) {
                body.append("<ol>");
                for (JsonElement t : Json.list(cls, "topics")) {
                    body.append("<li>").append(esc(Json.str(t.getAsJsonObject(), "title") + " " + Json.str(t.getAsJsonObject(), "title_en"))).append("</li>");
                }
                body.append("</ol>");
            } else {
                body.append("<p>").append(esc(Json.str(cls, "intro"))).append("</p>");
            }
            if (r.get("a").equalsIgnoreCase("courseHome")) {
                // the class intro's lessons, each opening its first resource as the lesson's detail page:
                // the message ClassIntroActivity's webIntro handler reads as detailWeb
                String isPay = Json.str(store.classBean(cls, r.get("uid")), "is_pay");
                for (JsonElement t : Json.list(cls, "topics")) {
                    JsonObject topic = t.getAsJsonObject();
                    JsonObject first = Json.list(topic, "reses").size() > 0 ? Json.list(topic, "reses").get(0).getAsJsonObject() : new JsonObject();
                    body.append("<button onclick='WebViewJavascriptBridge.callHandler(\"webIntro\",")
                            .append(Json.obj("method", "detailWeb", "classId", Json.str(cls, "id"), "detailsId", Json.str(topic, "id"),
                                    "detailTitle", Json.str(topic, "title"), "detailTitleEn", Json.str(topic, "title_en"),
                                    "detailUrl", base + "/Book/BookRes/play?id=" + Json.str(first, "resid") + "&restype=" + Json.str(first, "restype"),
                                    "isPay", isPay, "sampleLesson", Json.str(cls, "sample_lesson")))
                            .append(")'>").append(esc(Json.str(topic, "title"))).append("</button>");
                }
            }
            if (r.get("a").equalsIgnoreCase("Course_index")) {
                // the school class page's sign-up: the message SchoolClassPopupWindow's webIntro handler reads
                body.append("<button onclick='WebViewJavascriptBridge.callHandler(\"webIntro\",")
                        .append(Json.obj("method", "schoolClassPay", "classId", Json.str(cls, "id"))).append(")'>报名 Sign up</button>");
            }
        } else if (r.path.contains("school") || "school1".equals(r.get("a"))) {
            JsonObject school = store.schoolOrNull(r.get("id"));
            if (school != null) {
                title = Json.str(school, "institution_name");
                body.append("<p>").append(esc(Json.str(school, "institution_name_en"))).append("</p>");
            }
        } else if (!text.isEmpty()) {
            // the invitation names who invites ("[name]"): the user of its id
            JsonObject page = Json.child(Json.child(store.data, "pages"), text);
            String name = Json.str(store.userOrNull(r.get("id")), "user_nicename");
            title = Json.str(page, "title").replace("[name]", name);
            body.append("<p>").append(esc(Json.str(page, "text").replace("[name]", name))).append("</p>");
        } else if (res != null) {
            title = Json.str(res, "title") + " " + Json.str(res, "titleEn");
            JsonElement content = res.get("content");
            for (JsonElement item : content.isJsonArray() ? content.getAsJsonArray() : Json.arr(content)) {
                body.append(texts(item).isEmpty() ? "" : "<p>" + esc(texts(item)) + "</p>");
            }
        } else if (!r.get("uid").isEmpty() && store.userOrNull(r.get("uid")) != null) {
            title = Json.str(store.userOrNull(r.get("uid")), "user_nicename");
        }
        html.append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>").append(body).append("</body></html>");
        return Raw.text("text/html; charset=utf-8", html.toString());
    }

    /** The texts of a resource's content item, its media paths and types left out. */
    private static String texts(JsonElement e) {
        List<String> parts = new ArrayList<>();
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && !e.getAsString().startsWith("/media/")) {
            parts.add(e.getAsString().trim());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                parts.add(texts(x));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                parts.add(m.getKey().equals("type") ? "" : texts(m.getValue()));
            }
        }
        parts.removeIf(String::isEmpty);
        return String.join(" · ", parts);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The payment provider's notification: out_trade_no, total_amount and sign (hex HMAC-SHA256 of
     * "out_trade_no|total_amount" with the key shared with the provider). Nothing in the app sends it.
     */
    private boolean paymentNotify(Http r) {
        String orderDesc = r.get("out_trade_no");
        String amount = r.get("total_amount");
        if (!MessageDigest.isEqual(hmac(orderDesc + "|" + amount).getBytes(StandardCharsets.UTF_8),
                r.get("sign").toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))) {
            LOG.warning("payment notification with a bad signature for " + orderDesc);
            return false;
        }
        return store.markPaid(orderDesc, amount);
    }

    String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(payKey, "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String digest(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))).substring(0, 32);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String randomToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    static long codeLifetime() {
        return CODE_LIFETIME_MS;
    }

    static <T> List<T> pageOf(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonArray toArray(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
