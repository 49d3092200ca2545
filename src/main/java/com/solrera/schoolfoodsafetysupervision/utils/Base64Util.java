/*
 * Reads a whole file into memory and returns it as Base64 without line breaks.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Util {

    /**
     * The file's bytes as one Base64 line; null when it cannot be read.
     */
    public static String imageToBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop repeats because read may return
            // fewer bytes, and it stops early if the file ends sooner, encoding only what was
            // read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
