package com.solrera.libhikvision.activity.widget.player.video;

import android.util.Log;
import android.view.SurfaceHolder;

import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.activity.widget.player.status.HikVideoErrorHandler;

import java.util.Calendar;

import rx.Observable;

/**
 * One playable source. Every action returns a stream of HikStatus; the subclass sets observable to
 * its player's status stream.
 */
public abstract class BaseMedia {
    protected Observable<HikStatus> observable;
    /** When set, play() gives PLAY_FAILED without touching the player. */
    protected boolean isLockPlay;
    protected boolean isRecorDing;
    protected Calendar playStartTime;
    protected Calendar playEndTime;
    /** Last time sought to (playback); starts at playStartTime. */
    protected Calendar preTime;
    protected String name;
    private HikStatus playStatus = HikStatus.PLAY_IDLE;

    public BaseMedia(String name) {
        this.name = name;
    }

    public BaseMedia(String name, Calendar playStartTime, Calendar playEndTime) {
        this(name);
        this.playStartTime = playStartTime;
        this.playEndTime = playEndTime;
        this.preTime = playStartTime;
    }

    protected void log(String msg) {
        Log.d("HikMedia", name + " " + msg);
    }

    protected void setPlayStatus(HikStatus playStatus) {
        this.playStatus = playStatus;
    }

    public boolean isRecording() {
        return isRecorDing;
    }

    public abstract Observable<HikStatus> play();

    public abstract Observable<HikStatus> stop();

    public Observable<HikStatus> pause() {
        return Observable.just(HikVideoErrorHandler.pauseFail());
    }

    public Observable<HikStatus> resume() {
        return Observable.just(HikVideoErrorHandler.resumeFail());
    }

    /** Seeks to ms; sources that cannot seek answer UNKNOW_STATUS. */
    public Observable<HikStatus> setCurrentTime(long ms) {
        return Observable.just(HikStatus.UNKNOW_STATUS);
    }

    public abstract Observable<HikStatus> capture(String dir, String fileName);

    public abstract Observable<HikStatus> record(String dir, String fileName);

    public abstract Observable<HikStatus> stopRecord();

    public abstract boolean openAudio();

    public abstract boolean closeAudio();

    /** 1 live, 2 playback, 3 local file. */
    public abstract int getPlayMode();

    public long getTotalTime() {
        return 0;
    }

    public long getCurrentPlayTime() {
        return 0;
    }

    public long getStartTime() {
        return 0;
    }

    public void setViewHolder(SurfaceHolder holder) {
    }
}
