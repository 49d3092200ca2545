/*
 * Plays a local file with Android's MediaPlayer instead of the Hikvision player. The constructor
 * runs init(), which loads the path, binds the TextureView's surface and builds an observable
 * whose subscription installs the completion and prepared listeners. Each later subscription
 * replaces those listeners, so only the newest subscriber gets events. play() prepares the player
 * asynchronously and forwards PLAY_SUCCESS once playback starts and PLAY_FINISH when it ends,
 * while stop() releases the player.
 */
package com.solrera.libhikvision.activity.widget.player.video;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.bean.SimpleObserver;

import java.io.IOException;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 本地的播放产品
 */
public class LocalMedia2 extends BaseMedia {
    /**
     * Read only by init(), which passes it to setDataSource.
     */
    private String mFilePath;

    /**
     * Its SurfaceTexture becomes the player's output, so the texture must already exist when the
     * constructor runs: new Surface rejects a null texture.
     */
    private TextureView mSurfaceView;

    /**
     * Created in init(), and set to null by stop() and destoryMediaPlayer().
     */
    MediaPlayer mMediaPlayer;

    private long preTotal;

    private long preCurrent = 0;

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mMediaPlayer.start();
            Log.e("Duration",Integer.toString(mMediaPlayer.getDuration()));
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

        }
    };



    public LocalMedia2(TextureView surfaceView, String filePath, String ip) {
        super(ip);
        this.mFilePath = filePath;
        this.mSurfaceView = surfaceView;
        init();
    }
    /**
     * Clears both listeners, then resets and releases the player. It does nothing when the player
     * is already null and ignores any exception thrown along the way.
     */
    public void destoryMediaPlayer() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnCompletionListener(null);
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * An IOException from setDataSource is only printed, and setup carries on with the surface,
     * screen flag and listeners.
     */
    private void init() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.setSurface(new Surface(mSurfaceView.getSurfaceTexture()));// set SurfaceView
        mMediaPlayer.setScreenOnWhilePlaying(true);// keep the screen on while playing
        // Only logs the position after a seek; no status is emitted for it.
        mMediaPlayer.setOnSeekCompleteListener(mp -> {
            mp.getCurrentPosition();
            Log.d("devlog", "========onSeekComplete=====m" + mp.getCurrentPosition());
        });

        // Nothing here runs until subscribed. Each subscription installs fresh completion and
        // prepared listeners bound to that subscriber, replacing the earlier ones.
        observable = Observable.create(subscriber -> {
            mMediaPlayer.setOnCompletionListener(mp -> {
                log("==============onCompletion==========" + mMediaPlayer.getCurrentPosition());
                // stopped, so that a later play() may prepare it again
                mp.stop();
                subscriber.onNext(HikStatus.PLAY_FINISH);
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    Log.e("Duration", Integer.toString(mMediaPlayer.getDuration()));
                    // PLAY_SUCCESS is a shared constant, so any extra message left on it by
                    // earlier use is cleared before it is emitted.
                    HikStatus.PLAY_SUCCESS.setOtherMsg(null);
                    subscriber.onNext(HikStatus.PLAY_SUCCESS);
                }
            });
        });

        // A no-op subscription, so the listeners exist right after construction, before any
        // play().
        observable.subscribe(new SimpleObserver<HikStatus>() {
            @Override
            public void onNext(HikStatus hikStatus) {

            }
        });
    }

    private void setObservable() throws IOException {

    }

    @Override
    public void setViewHolder(SurfaceHolder holder) {

    }

    /**
     * On a new thread this starts asynchronous preparation, then subscribes to observable again,
     * which moves both listeners to this call's subscriber. onPrepared then starts playback, and
     * PLAY_SUCCESS and later PLAY_FINISH reach the caller. PLAY_FAILED is emitted only if building
     * that relay throws.
     */
    @Override
    public Observable<HikStatus> play() {
        return Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .flatMap((s) -> {
                    mMediaPlayer.prepareAsync();
                    try{
                        return Observable.create(subscriber -> observable.subscribe(new SimpleObserver<HikStatus>() {
                            @Override
                            public void onNext(HikStatus status) {
                                log("====执行播放 返回" + status);
                                subscriber.onNext(status);
                            }
                        }));
                    }catch (Exception e){
                        e.printStackTrace();
                        return Observable.just(HikStatus.PLAY_FAILED);
                    }
                });
    }

    /**
     * Runs synchronously on the calling thread: it stops, resets and releases the player, clears
     * the field, and emits PLAY_FINISH.
     */
    @Override
    public Observable<HikStatus> stop() {
        mMediaPlayer.stop();
        mMediaPlayer.reset();// back to the idle state
        mMediaPlayer.release();// free the player's resources
        mMediaPlayer = null;
        return Observable.just(HikStatus.PLAY_FINISH);
    }

    /**
     * Both values are milliseconds as MediaPlayer reports them; getDuration gives -1 when no
     * duration is known yet.
     */
    @Override
    public long getTotalTime() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPlayTime() {
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * Snapshot and recording are not offered here. These three return UNKNOW_STATUS without
     * touching the player.
     */
    @Override
    public Observable<HikStatus> capture(String fileDir, String fileName) {
        return Observable.just(HikStatus.UNKNOW_STATUS);
    }

    @Override
    public Observable<HikStatus> record(String fileDir, String filePath) {
        return Observable.just(HikStatus.UNKNOW_STATUS);
    }

    @Override
    public Observable<HikStatus> stopRecord() {
        return Observable.just(HikStatus.UNKNOW_STATUS);
    }

    /**
     * Audio control is not offered, so both audio calls return false.
     */
    @Override
    public boolean closeAudio() {
        return false;
    }

    @Override
    public int getPlayMode() {
        return 3;
    }

    @Override
    public boolean openAudio() {
        return false;
    }
}
