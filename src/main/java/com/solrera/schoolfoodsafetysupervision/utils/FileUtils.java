/*
 * Reads asset text through the app context and maps image file names to OkHttp media types.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import com.solrera.library.app.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.MediaType;

public class FileUtils {

    /**
     * Text of an asset file (UTF-8), "" when missing.
     */
    public static String getFromAssets(String name) {
        try (InputStream in = AppContext.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * image/png, image/gif, image/webp, image/bmp by extension; image/jpeg otherwise.
     */
    public static MediaType getImageMediaTypeFromFileName(String fileName) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // Takes the extension after the last dot, lower-cased with the root locale so the result
        // does not depend on the device language.
        if (dot >= 0) ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        // Example: photo.JPG gives jpg, which is not listed, so the result is image/jpeg; a name
        // with no dot also gives image/jpeg.
        if (!ext.equals("png") && !ext.equals("gif") && !ext.equals("webp") && !ext.equals("bmp")) {
            ext = "jpeg";
        }
        return MediaType.parse("image/" + ext);
    }
}
