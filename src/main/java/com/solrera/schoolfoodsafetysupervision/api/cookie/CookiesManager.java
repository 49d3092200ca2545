/*
 * Keeps OkHttp cookies per host, both in memory and as a comma-joined list of Base64 strings under
 * the host's key in SharedPreferences. The constructor loads every stored host once.
 * saveFromResponse and loadForRequest then work only on the in-memory map, under the instance
 * lock. saveFromResponse always rewrites the host's stored entry through persist; loadForRequest
 * rewrites it only when it dropped an expired cookie. Cookies are keyed by name plus path, so a
 * newer cookie with the same name and path replaces the older one.
 */
package com.solrera.schoolfoodsafetysupervision.api.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.solrera.library.app.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar kept per host in memory and in the "cookies_prefs" SharedPreferences, so cookies
 * outlive the process. Expired cookies are dropped on load.
 */
public class CookiesManager implements CookieJar {
    private static final String PREFS = "cookies_prefs";
    /**
     * volatile makes a thread that sees a non-null instance also see the finished constructor's
     * writes, which the double-checked locking in getInstance relies on.
     */
    private static volatile CookiesManager instance;
    /**
     * Maps host to ("name@path" to cookie). After construction it is touched only inside the
     * synchronized methods.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences prefs;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two racing threads from each building an instance.
     */
    public static CookiesManager getInstance() {
        if (instance == null) {
            synchronized (CookiesManager.class) {
                if (instance == null) {
                    instance = new CookiesManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    private CookiesManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each stored key is a host. Splitting on "," is safe because Base64 output never contains
        // a comma. Entries that fail to decode or have expired are skipped, so a host can load
        // with an empty map.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Map<String, Cookie> hostCookies = new HashMap<>();
            for (String encoded : String.valueOf(entry.getValue()).split(",")) {
                Cookie cookie = decode(encoded);
                if (cookie != null) {
                    // Uses the same "name@path" key as saveFromResponse, so a later response
                    // replaces a loaded cookie instead of adding a twin.
                    hostCookies.put(cookie.name() + "@" + cookie.path(), cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : list) {
            String key = cookie.name() + "@" + cookie.path();
            // A cookie that arrives already expired removes any stored cookie with the same name
            // and path rather than being kept.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                hostCookies.remove(key);
            } else {
                hostCookies.put(key, cookie);
            }
        }
        // Runs even when the response set no cookie, so the stored entry always matches the
        // current map.
        persist(url.host(), hostCookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        boolean changed = false;
        // Uses an explicit iterator so expired cookies can be removed during the loop without a
        // ConcurrentModificationException.
        for (Iterator<Cookie> it = hostCookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
                changed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (changed) {
            persist(url.host(), hostCookies);
        }
        return result;
    }

    /**
     * Only persistent cookies are written; session cookies stay in memory.
     */
    private void persist(String host, Map<String, Cookie> hostCookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : hostCookies.values()) {
            // Session cookies fail this test, so they are never written and end with the process.
            if (cookie.persistent()) {
                String encoded = encode(cookie);
                if (encoded != null) {
                    sb.append(sb.length() > 0 ? "," : "").append(encoded);
                }
            }
        }
        if (sb.length() == 0) {
            // When no persistent cookie is left, the host key is deleted instead of being stored
            // empty. apply writes to disk in the background.
            prefs.edit().remove(host).apply();
        } else {
            prefs.edit().putString(host, sb.toString()).apply();
        }
    }

    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            // Wraps the cookie in SerializableOkHttpCookies before Java serialization. Any
            // exception returns null, and persist then skips that cookie.
            out.writeObject(new SerializableOkHttpCookies(cookie));
            out.close();
            // NO_WRAP keeps newlines out of the joined string and must match the flag in decode.
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cookie decode(String encoded) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            Cookie cookie = ((SerializableOkHttpCookies) in.readObject()).getCookies();
            // Drops cookies that expired while the app was not running. Storage keeps them until
            // that host is next persisted.
            return cookie.expiresAt() < System.currentTimeMillis() ? null : cookie;
        } catch (Exception e) {
            // Bad Base64 or an unreadable object costs only this one cookie, not the whole host.
            return null;
        }
    }
}
