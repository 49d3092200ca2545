package com.solrera.library.network;

import android.net.Uri;
import android.text.TextUtils;

import com.solrera.library.cache.SPHelp;

/**
 * Server address for Retrofit. The Application sets the built-in default with setBaseUrl; an IP
 * and port saved with setIP/setPORT (app_param keys "KEY_NET_IP", "KEY_NET_PORT") replace it and
 * survive restarts.
 */
public class NetworkConfig {
    private static final String KEY_IP = "KEY_NET_IP";
    private static final String KEY_PORT = "KEY_NET_PORT";
    private static String sDefaultUrl;

    public static void setBaseUrl(String url) {
        sDefaultUrl = url;
    }

    /** "http://ip:port/" from the saved address, else the default. */
    public static String getBaseUrl() {
        String ip = (String) SPHelp.getAppParam(KEY_IP, "");
        if (TextUtils.isEmpty(ip)) {
            return sDefaultUrl;
        }
        String port = getPort();
        return "http://" + ip + (TextUtils.isEmpty(port) ? "" : ":" + port) + "/";
    }

    public static String getIP() {
        String ip = (String) SPHelp.getAppParam(KEY_IP, "");
        if (TextUtils.isEmpty(ip) && !TextUtils.isEmpty(sDefaultUrl)) {
            ip = Uri.parse(sDefaultUrl).getHost();
        }
        return ip == null ? "" : ip;
    }

    public static String getPort() {
        if (!TextUtils.isEmpty((String) SPHelp.getAppParam(KEY_IP, ""))) {
            return (String) SPHelp.getAppParam(KEY_PORT, "");
        }
        int port = TextUtils.isEmpty(sDefaultUrl) ? -1 : Uri.parse(sDefaultUrl).getPort();
        return port < 0 ? "" : String.valueOf(port);
    }

    public static void setIP(String ip) {
        SPHelp.setAppParam(KEY_IP, ip);
    }

    public static void setPORT(String port) {
        SPHelp.setAppParam(KEY_PORT, port);
    }
}
