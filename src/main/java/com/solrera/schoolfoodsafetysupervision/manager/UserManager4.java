package com.solrera.schoolfoodsafetysupervision.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrera.library.cache.SPHelp;
import com.solrera.schoolfoodsafetysupervision.BuildConfig;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTitleBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUserDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTokenBody;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The session: token and user detail as JSON in the app settings, the app title, the account
 * name and the unit being looked at. Oauth2Dao and the token refresh read and write the token
 * under the same key.
 */
public class UserManager4 {
    public static final String KEY_TOKEN = "accessTokenBeanJson";
    public static final String KEY_USER_INFO = "KEY_USER_INFO";
    public static final String KEY_APP_TITLE = "KEY_APP_TITLE";
    public static final String KEY_ACCOUNT_NAME = "KEY_ACCOUNT_NAME";
    /**
     * tokenDetail.userType of a canteen's own account; every other type is a supervisor.
     */
    public static final int USER_TYPE_UNIT = 3;

    private static final Gson GSON = new Gson();

    public static void saveTokenInfo(PostTokenBody body) {
        SPHelp.setAppParam(KEY_TOKEN, body == null ? null : GSON.toJson(body));
    }

    /**
     * null when nobody is logged in.
     */
    public static PostTokenBody getTokenInfo() {
        return read(KEY_TOKEN, PostTokenBody.class);
    }

    public static void saveUserInfo(GetUserDetailBody body) {
        SPHelp.setAppParam(KEY_USER_INFO, body == null ? null : GSON.toJson(body));
    }

    public static GetUserDetailBody getUserInfo() {
        return read(KEY_USER_INFO, GetUserDetailBody.class);
    }

    public static boolean isAdmin() {
        PostTokenBody token = getTokenInfo();
        return token != null && token.getTokenDetail() != null
                && token.getTokenDetail().getUserType() != USER_TYPE_UNIT;
    }

    /**
     * The unit the user belongs to (for an admin: the supervising unit).
     */
    public static String getAdminUnitId() {
        GetUserDetailBody user = getUserInfo();
        return user == null || user.getAffiliatedUnit() == null ? "" : user.getAffiliatedUnit().getId();
    }

    /**
     * The unit the screens show: the school an admin entered (CurrentSchoolUtils clears it to
     * "-1"), else the user's own unit.
     */
    public static String getUnitId() {
        String id = (String) SPHelp.getAppParam(BuildConfig.KEY_SCHOOL_ID, "");
        return TextUtils.isEmpty(id) || "-1".equals(id) ? getAdminUnitId() : id;
    }

    public static void setUnitId(String id, String name) {
        SPHelp.setAppParam(BuildConfig.KEY_SCHOOL_ID, id);
        SPHelp.setAppParam(BuildConfig.KEY_SCHOOL_NAME, name);
    }

    public static void saveAppTitle(GetTitleBody body) {
        SPHelp.setAppParam(KEY_APP_TITLE, body == null ? null : body.getAppTitle());
    }

    public static String getAppTitle() {
        return (String) SPHelp.getAppParam(KEY_APP_TITLE, "");
    }

    /**
     * The name set by the training screen, else the login name.
     */
    public static String getAccountName() {
        String name = (String) SPHelp.getAppParam(KEY_ACCOUNT_NAME, "");
        if (TextUtils.isEmpty(name) && getUserInfo() != null) {
            name = getUserInfo().getUsername();
        }
        return name;
    }

    public static void setAccountName(String name) {
        SPHelp.setAppParam(KEY_ACCOUNT_NAME, name);
    }

    /**
     * What is sent instead of the password: lowercase hex MD5 of userName + raw.
     */
    public static String md5Password(String userName, String raw) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(
                    ((userName == null ? "" : userName) + (raw == null ? "" : raw)).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Forgets the session (logout, failed token refresh).
     */
    public static void clear() {
        for (String key : new String[]{KEY_TOKEN, KEY_USER_INFO, KEY_APP_TITLE, KEY_ACCOUNT_NAME,
                BuildConfig.KEY_SCHOOL_ID, BuildConfig.KEY_SCHOOL_NAME}) {
            SPHelp.setAppParam(key, null);
        }
    }

    private static <T> T read(String key, Class<T> type) {
        String json = (String) SPHelp.getAppParam(key, "");
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, type);
    }
}
