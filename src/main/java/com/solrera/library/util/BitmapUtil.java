/*
 * Shrinks or crops images: compressSize re-encodes a file as JPEG under a byte limit,
 * compressSizeTarget rescales a file into a box, and cropBitmapSizeRadio trims a bitmap's borders.
 * Both file methods replace the file through write, which writes a sibling .tmp file, syncs it and
 * renames it over the original.
 */
package com.solrera.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /** Re-encodes the image file in place as JPEG until it is at most maxMb megabytes. */
    public static void compressSize(File file, double maxMb) {
        long max = (long) (maxMb * 1024 * 1024);
        if (file == null || !file.exists() || file.length() <= max) {
            return;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        // Doubles the sample size while the file bytes divided by its square stay above four times
        // the limit, e.g. a 20 MB file with a 1 MB limit: 20 > 4, then 5 > 4, then 1.25 stops at
        // inSampleSize 4.
        while (file.length() / ((long) o.inSampleSize * o.inSampleSize) > max * 4) {
            o.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // Quality steps down from 90 by 10 and the last try is at 20, so the result can still
        // exceed max and is written anyway.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > max && quality > 10);
        write(file, out.toByteArray());
        bitmap.recycle();
    }

    /** Scales the image file in place to fit within width x height, keeping its proportions. */
    public static void compressSizeTarget(String path, int width, int height) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return;
        }
        // The smaller ratio makes both sides fit, e.g. 4000x3000 into 800x800 gives 0.2 and
        // 800x600; Math.max keeps each side at least 1 pixel.
        float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
        Bitmap dst = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        dst.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        write(new File(path), out.toByteArray());
    }

    /** Cuts the given share of width and height off every side, e.g. 0.05 keeps the middle 90%. */
    public static Bitmap cropBitmapSizeRadio(Bitmap bitmap, double ratio) {
        int x = (int) (bitmap.getWidth() * ratio);
        int y = (int) (bitmap.getHeight() * ratio);
        return Bitmap.createBitmap(bitmap, x, y, bitmap.getWidth() - 2 * x, bitmap.getHeight() - 2 * y);
    }

    private static void write(File file, byte[] data) {
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream fos = new FileOutputStream(tmp)) {
            fos.write(data);
            // The sync puts the bytes on disk before the rename swaps the temporary file in for
            // the original.
            fos.getFD().sync();
        } catch (IOException e) {
            LogUtil.e("write " + file + ": " + e);
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            LogUtil.e("write " + file + ": rename failed");
            tmp.delete();
        }
    }
}
