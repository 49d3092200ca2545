/*
 * Replaces its children with a preview of one local file, chosen by extension: a scrollable
 * selectable text view, a downsampled image, or a card with name and size as the fallback. The
 * host supplies the file through the listener set by setOnGetFilePathListener. displayFile clears
 * the old preview before it builds the new one, and onStopDisplay empties the view.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a local file: text files as text, images as an image, any other file as its name and
 * size. show() asks the listener for the file, which answers with displayFile(file).
 */
public class SuperFileView2 extends FrameLayout {
    private static final List<String> TEXT_TYPES = Arrays.asList("txt", "log", "csv", "json", "xml", "html", "htm", "md");
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    /**
     * A text file longer than this (512 KiB) is shown only up to this many bytes.
     */
    private static final int MAX_TEXT = 512 * 1024;

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 view);
    }

    private OnGetFilePathListener mListener;

    public SuperFileView2(Context context) {
        super(context);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mListener != null) {
            mListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        removeAllViews();
        // A missing path or a directory gets the not-found message.
        if (file == null || !file.isFile()) {
            addView(message("文件不存在"));
            return;
        }
        String name = file.getName();
        // The extension is whatever follows the last dot, lowercased: "report.TXT" gives "txt",
        // and a name without a dot gives "", which matches neither list.
        String type = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (TEXT_TYPES.contains(type)) {
            String text = readText(file);
            // An unreadable text file falls through; because its extension is not in IMAGE_TYPES,
            // it ends at the name-and-size card.
            if (text != null) {
                ScrollView scroll = new ScrollView(getContext());
                TextView tv = message(text);
                tv.setGravity(Gravity.START);
                scroll.addView(tv);
                addView(scroll);
                return;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (IMAGE_TYPES.contains(type)) {
            // A bounds-only decode reads the size without allocating pixels; for other types
            // outWidth stays 0, so the image branch is skipped.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        if (options.outWidth > 0 && options.outHeight > 0) {
            // scaled down to about the screen width
            int screen = getResources().getDisplayMetrics().widthPixels;
            int sample = 1;
            // The sample size doubles while the width at the next sample size would still reach
            // the screen width. For a 4000-pixel-wide image on a 1080-pixel screen, 2000 ≥ 1080
            // gives 2, then 1000 < 1080 stops, so the image decodes 2000 wide.
            while (options.outWidth / (sample * 2) >= screen) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // A failed full decode also falls through to the card below.
            if (bitmap != null) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setImageBitmap(bitmap);
                addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return;
            }
        }
        TextView tv = message("文件名：" + name + "\n大小：" + Formatter.formatFileSize(getContext(), file.length())
                + "\n此类文件无法在应用内预览");
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onStopDisplay() {
        removeAllViews();
    }

    private TextView message(String text) {
        TextView tv = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.DKGRAY);
        tv.setTextIsSelectable(true);
        tv.setText(text);
        return tv;
    }

    private static String readText(File file) {
        // file.length() is a long; the cap keeps both the cast and the buffer within MAX_TEXT.
        int size = (int) Math.min(file.length(), MAX_TEXT);
        byte[] buf = new byte[size];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so the loop runs until the buffer is full or
            // the stream ends; a file that shrank yields only what was read.
            while (read < size) {
                int n = in.read(buf, read, size - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // The bytes are decoded as UTF-8; a cut at MAX_TEXT can split a multi-byte character,
            // which then decodes as a replacement character.
            return new String(buf, 0, read, Charset.forName("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }
}
