/*
 * All downloads share one OkHttpClient through the lazily created instance from get. download
 * builds the request on the caller's thread and reports a bad URL to the listener at once;
 * otherwise the response is streamed to disk in 8 KB chunks, rising percent progress is sent along
 * the way, and the listener receives one of success or failure.
 */
package com.solrera.libhikvision.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into saveDir/fileName on OkHttp's thread; every callback arrives on that thread.
 */
public class DownloadUtil {
    private static DownloadUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that two threads calling at once cannot create two instances and two
     * clients.
     */
    public static synchronized DownloadUtil get() {
        if (instance == null) instance = new DownloadUtil();
        return instance;
    }

    /** onDownloading gets each new whole percent (only when the length is known). */
    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            // An invalid URL makes the builder throw; the failure goes straight to the listener,
            // on the caller's thread.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                File file = new File(dir, fileName);
                // try-with-resources closes the body, and with it the response, on every path.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes a failure that carries the HTTP code.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败：HTTP " + response.code());
                    }
                    if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录：" + dir);
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // The product is computed in long before dividing, e.g. 8,192 of
                            // 200,000 bytes gives 4; an unknown length (-1) gives -1, which never
                            // passes the check below.
                            int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            // Only rises are reported, so many chunks within the same percent give
                            // one call.
                            if (percent > lastPercent) {
                                lastPercent = percent;
                                listener.onDownloading(percent);
                            }
                        }
                    }
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Success is reported after both streams are closed and the file is complete.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
