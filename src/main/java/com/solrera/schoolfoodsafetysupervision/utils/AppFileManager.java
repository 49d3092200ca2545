package com.solrera.schoolfoodsafetysupervision.utils;

import android.content.Context;

import java.io.File;

/**
 * Files of the app under its external files dir (internal files dir when there is none).
 */
public class AppFileManager {
    private static AppFileManager instance;
    private final Context context;

    private AppFileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppFileManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppFileManager(context);
        }
        return instance;
    }

    /**
     * The file dirName/fileName; the directory is created, the file itself is not.
     */
    public File createFile(String dirName, String fileName) {
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        File dir = new File(root, dirName);
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, fileName);
    }
}
