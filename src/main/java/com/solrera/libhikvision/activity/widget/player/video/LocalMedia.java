/*
 * Plays a local file through the inherited hatomPlayer: play() hands the path straight to playFile
 * and relays the statuses the inherited observable emits, and time and length are read back from
 * the player.
 */
package com.solrera.libhikvision.activity.widget.player.video;

import android.view.TextureView;

import com.hikvision.hatomplayer.PlayCallback;
import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.bean.SimpleObserver;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 本地的播放产品
 */
public class LocalMedia  extends LiveMedia{
    public LocalMedia(TextureView surfaceView, String filePath, String ip) {
        super(surfaceView, filePath, ip);
    }
    /**
     * No source is set here, because play() gives the path to playFile itself.
     */
    @Override
    protected void setDataSource() {

    }

    /**
     * An info of "1" is logged as a false play status and reported as true. Any other info,
     * including null, gives false.
     */
    @Override
    protected boolean checkError(PlayCallback.Status status, String info) {
        if ("1".equals(info)) {
            log("===假的播放状态===" + status.name());
            return true;
        }
        return false;
    }

    @Override
    public long getCurrentPlayTime() {
        return hatomPlayer.getPlayedTime();
    }

    @Override
    public long getTotalTime() {
        return hatomPlayer.getTotalTime();
    }

    /**
     * When isLockPlay is set, this emits PLAY_FAILED at once. Otherwise, on a new thread, it
     * starts the file and then forwards each status from the shared observable to this caller.
     */
    @Override
    public Observable<HikStatus> play() {
       if (isLockPlay) {
            return Observable.just(HikStatus.PLAY_FAILED);
        }
        return Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .flatMap(integer -> {
                    log("====执行播放");
                    hatomPlayer.playFile(path);
                    return Observable.create(subscriber -> observable.subscribe(new SimpleObserver<HikStatus>() {
                        @Override
                        public void onNext(HikStatus status) {
                            log("====执行播放 返回" + status);
                            subscriber.onNext(status);
                        }
                    }));
                });
    }


    @Override
    public int getPlayMode() {
        return 3;
    }
}
