// Stand-in for OkGo's DBCookieStore: cookies kept across runs, per host, in the app's private
// preferences ("okgo_cookie"); a cookie replaces an older one of the same name, domain and path, and
// expired cookies are dropped.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {

    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        // Cookies are kept in this SharedPreferences file as one set of cookie strings per host,
        // unlike OkGo's DBCookieStore, which stores them in its SQLite database.
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (String host : prefs.getAll().keySet()) {
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(host).build();
            Map<String, Cookie> byKey = new LinkedHashMap<>();
            for (String text : prefs.getStringSet(host, new HashSet<String>())) {
                Cookie cookie = Cookie.parse(url, text);
                if (cookie != null) byKey.put(key(cookie), cookie);
            }
            cookies.put(host, byKey);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        Map<String, Cookie> byKey = cookies.get(url.host());
        if (byKey == null) {
            byKey = new LinkedHashMap<>();
            cookies.put(url.host(), byKey);
        }
        for (Cookie cookie : newCookies) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                byKey.remove(key(cookie));
            } else {
                byKey.put(key(cookie), cookie);
            }
        }
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : byKey.values()) {
            if (cookie.persistent()) texts.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), texts).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> byKey = cookies.get(url.host());
        if (byKey == null) return result;
        long now = System.currentTimeMillis();
        for (Cookie cookie : byKey.values()) {
            if (cookie.expiresAt() >= now && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }
}
