/*
 * Control actions a video view reports to its host, one method each, with a File for preview and
 * an int code for errors.
 */
package com.solrera.libhikvision.activity.widget.player.listener;

import java.io.File;

public interface OnVideoControlListener {
    void onStartPlayClick();

    void onBackClick();

    void onHiQualityClick();

    void onFluencyClick();

    void onPreViewClick(File file);

    void onFullScreenClick();

    void onErrorClick(int errorCode);

    void onRecordClick();

    void onScreenShotClick();
}
