/*
 * Plays back recorded video for a time window through the inherited hatomPlayer. setDataSource
 * sends the window's start and end, formatted by CalendarUtil, as startTime and endTime parameters
 * together with the path. Seeks pass through seekTime(Calendar), which stores the target in
 * preTime, asks the player to seek and returns the shared status observable. The reported current
 * play time is that last target.
 */
package com.solrera.libhikvision.activity.widget.player.video;

import android.view.TextureView;

import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.util.CalendarUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PlayBackMedia extends LiveMedia {

    public PlayBackMedia(TextureView surfaceView, String filePath, String ip, Calendar playStartTime, Calendar playEndTime) {
        super(surfaceView, filePath, ip, playStartTime, playEndTime);
    }

    @Override
    protected void setDataSource() {
        Map<String, String> params = new HashMap<>();
        params.put("startTime", CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(playStartTime));
        params.put("endTime",CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(playEndTime));
        hatomPlayer.setDataSource(path,params);
    }

    /**
     * Runs on a new thread when subscribed. preTime is set before seekPlayback is called, so
     * getCurrentPlayTime shows the target as soon as the seek is issued.
     */
    public Observable<HikStatus> seekTime(Calendar time) {
        return Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .flatMap(s -> {
                    preTime = time;
                    hatomPlayer.seekPlayback(CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(time));
                    return observable;
                });
    }

    /**
     * The value is taken as epoch milliseconds and turned into a Calendar in the default time zone
     * before the seek.
     */
    @Override
    public Observable<HikStatus> setCurrentTime(long time) {
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(time);
        return seekTime(temp);
    }

    /**
     * 搜索指定时间
     *
     * @param time 毫秒
     */
    public Observable<HikStatus> seekTime(long time) {
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(time);
        return seekTime(temp);
    }

    public Calendar getPlayStartTime() {
        return playStartTime;
    }

    /**
     * Returns the last instant passed to seekTime, not a position read from the player.
     */
    @Override
    public long getCurrentPlayTime() {
        return preTime.getTimeInMillis();
    }

    @Override
    public long getStartTime() {
        return playStartTime.getTimeInMillis();
    }

    /**
     * Returns the window's end instant in epoch milliseconds, not a length. With a start of 1000
     * and an end of 61000, this returns 61000, while the span is 60000 ms.
     */
    @Override
    public long getTotalTime() {
        return playEndTime.getTimeInMillis();
    }

    /**
     * The setters only replace the fields that setDataSource reads; they make no call to the
     * player.
     */
    public void setPlayStartTime(Calendar playStartTime) {
        this.playStartTime = playStartTime;
    }

    public Calendar getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(Calendar playEndTime) {
        this.playEndTime = playEndTime;
    }

    @Override
    public int getPlayMode() {
        return 2;
    }
}
