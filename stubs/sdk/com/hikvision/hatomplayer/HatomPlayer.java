// Stand-in for the Hikvision HatomPlayer SDK's player interface (vendor SDK, not served by any registry).
package com.hikvision.hatomplayer;

import android.graphics.SurfaceTexture;

import java.util.Map;

/**
 * The int results are 0 on success, otherwise an error code.
 */
public interface HatomPlayer {
    void setPlayConfig(PlayConfig config);

    /** params: null for live preview; "startTime"/"endTime" (ISO 8601) for playback. */
    void setDataSource(String url, Map<String, String> params);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setPlayStatusCallback(PlayCallback callback);

    void start();

    void stop();

    void pause();

    void playFile(String path);

    void seekPlayback(String time);

    int screenshot(String path, String thumbnailPath);

    int startRecord(String path);

    int stopRecord();

    long getPlayedTime();

    long getTotalTime();
}
