/*
 * Resolves folders for the player's files and copies content between Uris, the app's private
 * folders and the shared MediaStore collections. getVideoDirPath is the common app folder, created
 * on demand; copyFileToAppDir pulls a Uri's bytes into it, and the two MediaStore methods create
 * an entry under Pictures or Movies and stream the file into it through copyToMediaStore. The copy
 * methods log failures and return a fallback path instead of throwing. Every method except the two
 * folder ones takes its context from ConfigInit.application, so that must be set first.
 */
package com.solrera.libhikvision.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import com.solrera.libhikvision.ConfigInit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the player: app-private folders, and copies into the shared MediaStore (Android Q on).
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /** Folder childPath under the app's external files (internal files when there is none). */
    public static File getVideoDirPath(Context context, String childPath) {
        // getExternalFilesDir returns null when external storage is unavailable.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), childPath);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Folder parentPath in the shared storage (before Android Q). */
    public static File getLowApiPath(String parentPath) {
        File dir = new File(Environment.getExternalStorageDirectory(), parentPath);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Copies a content Uri into the app's subDir; returns the new path, or the Uri's path on failure. */
    public static String copyFileToAppDir(Uri src, String subDir) {
        Context context = ConfigInit.application;
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        // The provider is asked for the display name; an empty or failing query leaves name null.
        try (Cursor cursor = resolver.query(src, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (Exception e) {
            Log.w(TAG, "读取文件名失败", e);
        }
        // Fallback name: the current millis, an underscore and the Uri's last segment, e.g.
        // millis_42 for a Uri ending in /42.
        if (name == null) name = System.currentTimeMillis() + "_" + src.getLastPathSegment();
        // Keeps only the last path part, so a display name with separators still lands directly in
        // subDir.
        name = new File(name).getName();
        File target = new File(getVideoDirPath(context, subDir), name);
        // A file of the same name already in subDir is overwritten.
        try (InputStream in = resolver.openInputStream(src); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return target.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "复制文件失败：" + src, e);
            return src.getPath();
        }
    }

    /** Returns the shared path Pictures/parentPath/name, or the app path when MediaStore refuses. */
    public static String copyScreenShotToMediaStoreImage(String parentPath, File pic) {
        return copyToMediaStore(pic, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg",
                Environment.DIRECTORY_PICTURES + File.separator + parentPath);
    }

    /** The record file recordPath/fileName of getVideoDirPath goes to Movies/recordPath. */
    public static String copyRecordVideoToMediaStoreVideo(String recordPath, String fileName) {
        File video = new File(getVideoDirPath(ConfigInit.application, recordPath), fileName);
        return copyToMediaStore(video, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4",
                Environment.DIRECTORY_MOVIES + File.separator + recordPath);
    }

    /**
     * RELATIVE_PATH is a MediaStore column from Android Q, which limits these copies to that level
     * and up.
     */
    private static String copyToMediaStore(File file, Uri collection, String mimeType, String relativePath) {
        ContentResolver resolver = ConfigInit.application.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        try {
            Uri uri = resolver.insert(collection, values);
            // A refused insert leaves the file where it is and returns its app path.
            if (uri == null) return file.getAbsolutePath();
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                copy(in, out);
            }
            // Success returns a relative shared path such as Pictures/shots/a.jpg, not an absolute
            // one.
            return relativePath + File.separator + file.getName();
        } catch (Exception e) {
            Log.w(TAG, "写入媒体库失败：" + file, e);
            return file.getAbsolutePath();
        }
    }

    /**
     * Copies until end of stream and closes neither stream; the callers' try-with-resources do
     * that.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
    }
}
