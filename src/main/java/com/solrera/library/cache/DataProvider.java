/*
 * Stores cached response text in one file per key, and measures or clears the app's cache folders.
 * get and put map a key through file, which names the file after the key's MD5 in hex, or its
 * hashCode when MD5 is unavailable; both are synchronized on the single instance from getInstance,
 * so reads and writes of one file never interleave. getDiskSize and clearAllCache walk the
 * internal and external cache folders recursively, and clearing also removes the db_cache entries.
 * Every path comes from AppContext, so AppContext.init must have run first.
 */
package com.solrera.library.cache;

import android.content.Context;

import com.solrera.library.app.AppContext;
import com.solrera.library.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * The app's disk cache: responses kept for @DBCache calls (one file per request under
 * cacheDir/db_cache) and the size and clearing of all cache folders for the settings screen.
 */
public class DataProvider {
    private static DataProvider sInstance;

    public static synchronized DataProvider getInstance() {
        if (sInstance == null) {
            sInstance = new DataProvider();
        }
        return sInstance;
    }

    /** The stored text for the key, or null. */
    public synchronized String get(String key) {
        // A missing file is a cache miss.
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            // Reads until the array is full or the stream ends, because one read may return fewer
            // bytes; a file that shrank yields only the bytes read.
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error counts as a miss, not a failure.
            return null;
        }
    }

    public synchronized void put(String key, String value) {
        // Overwrites any earlier value for the key; a write error is only logged.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e("cache write: " + e);
        }
    }

    /** Size of the cache folders, e.g. "0B", "12.50KB", "3.20MB". */
    public String getDiskSize() {
        Context c = AppContext.getContext();
        // A missing external cache folder (null) counts as 0.
        double size = sizeOf(c.getCacheDir()) + sizeOf(c.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int u = 0;
        // Divides by 1024 until under 1024 or at GB, e.g. 13,107,200 bytes gives 12.50MB.
        while (size >= 1024 && u < units.length - 1) {
            size /= 1024;
            u++;
        }
        // Plain bytes print as a whole number, e.g. 512B.
        return u == 0 ? (long) size + "B" : String.format(Locale.getDefault(), "%.2f%s", size, units[u]);
    }

    public synchronized void clearAllCache() {
        Context c = AppContext.getContext();
        delete(c.getCacheDir(), false);
        delete(c.getExternalCacheDir(), false);
    }

    private File file(String key) {
        File dir = new File(AppContext.getContext().getCacheDir(), "db_cache");
        // Created on each call, so the folder is back after clearAllCache has removed it.
        dir.mkdirs();
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // %032x pads to 32 hex digits, because BigInteger drops leading zeros.
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            return new File(dir, Integer.toHexString(key.hashCode()));
        }
    }

    private static long sizeOf(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File f, boolean self) {
        if (f == null || !f.exists()) {
            return;
        }
        // Children go first, since File.delete removes only an empty folder; self false keeps the
        // two top cache folders themselves.
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            f.delete();
        }
    }
}
