// Stand-in for the Hikvision HatomPlayer SDK's player (vendor SDK, not served by any registry): it opens no stream and draws nothing.
package com.hikvision.hatomplayer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keeps its config, data source and surface, counts played time and reports statuses through the
 * callback from its own thread, CONNECT_DELAY_MS after the call (as a stream connects later).
 * Live sources never finish; playback (startTime/endTime params) reports FINISH at the end time.
 */
public class DefaultHatomPlayer implements HatomPlayer {
    /**
     * Every change of play state bumps generation, and post drops a scheduled callback whose stamp
     * no longer matches, so pause, stop, seek or a new start cancels the pending SUCCESS and
     * FINISH of the run before. stop posts its FINISH with no stamp, so it is always delivered.
     * start and seekPlayback report problems as a FAILED status through the same executor, with
     * the error code given as decimal text, while screenshot and the record calls return the code
     * instead. Played time is playedMs plus the nanoTime that has passed while playing. For a
     * playback source it is capped at the range length.
     */
    public static final int ERROR_URL_EMPTY = 0x10000001;
    public static final int ERROR_URL_INVALID = 0x10000002;
    public static final int ERROR_FILE_NOT_FOUND = 0x10000003;
    public static final int ERROR_TIME_INVALID = 0x10000004;
    public static final int ERROR_NOT_PLAYING = 0x10000005;
    public static final int ERROR_RECORD_STATE = 0x10000006;
    public static final int ERROR_WRITE_FILE = 0x10000007;
    public static final long CONNECT_DELAY_MS = 100;

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hatom-player");
        t.setDaemon(true);
        return t;
    });

    private PlayConfig config;
    private String url;
    private Map<String, String> params;
    private SurfaceTexture surfaceTexture;
    private volatile PlayCallback callback;
    private boolean started;
    private boolean playing;
    private long playedMs;
    private long runStartNanos;
    private long startTime;
    private long endTime;
    private int generation;
    private String recordPath;

    @Override
    public synchronized void setPlayConfig(PlayConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void setDataSource(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public synchronized void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void setPlayStatusCallback(PlayCallback callback) {
        this.callback = callback;
    }

    /** Starts, or resumes after pause. */
    @Override
    public synchronized void start() {
        if (playing) return;
        int error = checkSource();
        if (error != 0) {
            post(PlayCallback.Status.FAILED, error, -1, CONNECT_DELAY_MS);
            return;
        }
        if (!started) playedMs = 0;
        started = true;
        run();
    }

    @Override
    public synchronized void playFile(String path) {
        stop();
        setDataSource(path, null);
        start();
    }

    @Override
    public synchronized void pause() {
        if (!playing) return;
        playedMs = getPlayedTime();
        playing = false;
        generation++;
    }

    /** Reports FINISH when something was started. */
    @Override
    public synchronized void stop() {
        if (!started) return;
        playedMs = getPlayedTime();
        started = playing = false;
        recordPath = null;
        generation++;
        post(PlayCallback.Status.FINISH, 0, -1, CONNECT_DELAY_MS);
    }

    @Override
    public synchronized void seekPlayback(String time) {
        long t = parseTime(time);
        if (!started || endTime == 0) {
            post(PlayCallback.Status.FAILED, ERROR_NOT_PLAYING, -1, CONNECT_DELAY_MS);
        } else if (t < startTime || t >= endTime) {
            post(PlayCallback.Status.FAILED, ERROR_TIME_INVALID, -1, CONNECT_DELAY_MS);
        } else {
            playedMs = t - startTime;
            run();
        }
    }

    /** Writes a black JPEG of the picture size. */
    @Override
    public synchronized int screenshot(String path, String thumbnailPath) {
        if (!started) return ERROR_NOT_PLAYING;
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.RGB_565);
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? 0 : ERROR_WRITE_FILE;
        } catch (Exception e) {
            return ERROR_WRITE_FILE;
        } finally {
            bitmap.recycle();
        }
    }

    /** Creates the record file; no frames are written into it. */
    @Override
    public synchronized int startRecord(String path) {
        if (!started) return ERROR_NOT_PLAYING;
        if (recordPath != null) return ERROR_RECORD_STATE;
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            if (!file.exists() && !file.createNewFile()) return ERROR_WRITE_FILE;
        } catch (Exception e) {
            return ERROR_WRITE_FILE;
        }
        recordPath = path;
        return 0;
    }

    @Override
    public synchronized int stopRecord() {
        if (recordPath == null) return ERROR_RECORD_STATE;
        recordPath = null;
        return 0;
    }

    @Override
    public synchronized long getPlayedTime() {
        long ms = playedMs + (playing ? (System.nanoTime() - runStartNanos) / 1000000 : 0);
        long total = getTotalTime();
        return total > 0 ? Math.min(ms, total) : ms;
    }

    @Override
    public synchronized long getTotalTime() {
        return endTime > startTime ? endTime - startTime : 0;
    }

    /** 0 when the source can be opened; a playback range is read from the params. */
    private int checkSource() {
        startTime = endTime = 0;
        if (url == null || url.trim().isEmpty()) return ERROR_URL_EMPTY;
        if (!url.contains("://")) return new File(url).isFile() ? 0 : ERROR_FILE_NOT_FOUND;
        if (!url.matches("[A-Za-z][A-Za-z0-9+.-]*://\\S+")) return ERROR_URL_INVALID;
        if (params != null && (params.containsKey("startTime") || params.containsKey("endTime"))) {
            startTime = parseTime(params.get("startTime"));
            endTime = parseTime(params.get("endTime"));
            if (startTime <= 0 || endTime <= startTime) {
                startTime = endTime = 0;
                return ERROR_TIME_INVALID;
            }
        }
        return 0;
    }

    /** Plays on from playedMs: SUCCESS once connected, FINISH at the end of a playback range. */
    private void run() {
        playing = true;
        runStartNanos = System.nanoTime();
        int gen = ++generation;
        post(PlayCallback.Status.SUCCESS, 0, gen, CONNECT_DELAY_MS);
        long total = getTotalTime();
        if (total > 0) post(PlayCallback.Status.FINISH, 0, gen, total - playedMs);
    }

    /** gen >= 0: dropped when the play state changed meanwhile. */
    private void post(PlayCallback.Status status, int error, int gen, long delayMs) {
        EXECUTOR.schedule(() -> {
            synchronized (this) {
                if (gen >= 0 && gen != generation) return;
                if (gen >= 0 && status == PlayCallback.Status.FINISH) {
                    playedMs = getTotalTime();
                    started = playing = false;
                    generation++;
                }
            }
            PlayCallback cb = callback;
            if (cb != null) cb.onPlayerStatus(status, error == 0 ? null : String.valueOf(error));
        }, Math.max(delayMs, 0), TimeUnit.MILLISECONDS);
    }

    private static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
