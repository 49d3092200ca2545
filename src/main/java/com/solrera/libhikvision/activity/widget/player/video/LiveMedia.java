/*
 * Drives one HatomPlayer that renders into a TextureView and exposes play, pause, resume, stop,
 * screenshot and recording as RxJava observables of HikStatus. Construction creates the player,
 * binds a status callback to a shared observable, then sets config and the data source. Each
 * operation runs on a new thread; play and stop subscribe to the shared status observable before
 * calling the player, so the statuses it reports afterward flow back to their caller. Recording
 * state lives in isRecorDing plus the saved folder and file name, which record sets and record or
 * stopRecord read to finish and export the file.
 */
package com.solrera.libhikvision.activity.widget.player.video;

import android.os.Build;
import android.util.Log;
import android.view.TextureView;

import com.hikvision.hatomplayer.DefaultHatomPlayer;
import com.hikvision.hatomplayer.HatomPlayer;
import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;
import com.solrera.libhikvision.ConfigInit;
import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.bean.SimpleObserver;
import com.solrera.libhikvision.util.FileUtil;

import java.io.File;
import java.util.Calendar;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveMedia extends BaseMedia {
    protected HatomPlayer hatomPlayer;
    protected String path;
    protected TextureView textureView;
    private int streamType =0;
    /**
     * Set by record at each start attempt and read when the recording is stopped, by a second
     * record call or by stopRecord, to export the file.
     */
    String recordFileName;
    String recordPath;


    /**
     * Both constructors set the view and path before init, which reads them;
     * TextureView.getSurfaceTexture returns null until the view's surface is available, so build
     * this afterwards.
     */
    public LiveMedia(TextureView textureView, String path, String name) {
        super(name);
        this.textureView = textureView;
        this.path = path;
        init();
    }

    public LiveMedia(TextureView textureView, String path, String name, Calendar startTime, Calendar endTime) {
        super(name, startTime, endTime);
        this.textureView = textureView;
        this.path = path;
        init();
    }

    /**
     * Order matters: the player must exist before setObservable registers its status callback, and
     * the callback and config are in place before setDataSource hands over path.
     */
    private void init() {
        hatomPlayer = new DefaultHatomPlayer();
        setObservable();
        hatomPlayer.setSurfaceTexture(textureView.getSurfaceTexture());
        PlayConfig playConfig = new PlayConfig();
        playConfig.privateData = true;
        hatomPlayer.setPlayConfig(playConfig);
        setDataSource();
    }

    /**
     * Observable.create runs this body on each subscription, so each subscriber registers a fresh
     * status callback that emits to it; the subscription at the end performs the first
     * registration.
     */
    protected void setObservable() {
        observable = Observable.create(subscriber -> {
            // The second argument is text that the FAILED and EXCEPTION cases read as a decimal
            // error code.
            hatomPlayer.setPlayStatusCallback((status, s) -> {
                log("===播放状态===" + status.name());
                // statuses claimed by checkError are not forwarded
                if (checkError(status, s)) {
                    return;
                }
                // The mapped status is recorded before the switch; a status outside the four cases
                // maps to UNKNOW_STATUS here and is emitted to nobody.
                setPlayStatus(HikStatus.covertStatus(status));
                switch (status) {
                    case SUCCESS:

                        // observeOn moves the keep-screen-on change to the Android main thread,
                        // where view calls belong, instead of the callback's thread.
                        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<String>() {
                            @Override
                            public void onNext(String s) {
                                textureView.setKeepScreenOn(true);
                            }
                        });
                        // a plain success carries no detail, e.g. one left by seekTime_Success
                        HikStatus.PLAY_SUCCESS.setOtherMsg(null);
                        subscriber.onNext(HikStatus.PLAY_SUCCESS);
                        break;
                    case FAILED:
                        try {

                            HikStatus PLAY_FAILED = HikStatus.PLAY_FAILED;
                            int errorCode = Integer.parseInt(s);
                            // Example: s of "255" gives detail "0xff", and "-1" gives "0xffffffff"
                            // because toHexString prints the unsigned form.
                            String hexErrorCode = "0x" + Integer.toHexString(errorCode);
                            PLAY_FAILED.setOtherMsg(hexErrorCode);
                            subscriber.onNext(PLAY_FAILED);
                            log(s + "======播放FAILED，错误码：" + hexErrorCode);
                        } catch (Throwable throwable) {
                            // Null or non-decimal s makes parseInt throw; the constant is emitted
                            // without a new detail, so it keeps whatever otherMsg it already held.
                            subscriber.onNext(HikStatus.PLAY_FAILED);
                            throwable.printStackTrace();
                        }
                        break;
                    case EXCEPTION:
                        try {

                            // Uses the general EXCEPTION constant, not PLAY_EXCEPTION, so this hex
                            // detail shares the otherMsg slot that pauseFail and the other
                            // HikVideoErrorHandler factories write.
                            HikStatus PLAY_FAILED = HikStatus.EXCEPTION;
                            int errorCode = Integer.parseInt(s);
                            String hexErrorCode = "0x" + Integer.toHexString(errorCode);
                            PLAY_FAILED.setOtherMsg(hexErrorCode);
                            subscriber.onNext(PLAY_FAILED);
                            log(s + "======播放EXCEPTION，错误码：" + hexErrorCode);

                        } catch (Throwable throwable) {
                            subscriber.onNext(HikStatus.EXCEPTION);
                            throwable.printStackTrace();
                        }
                        break;
                    case FINISH:
                        subscriber.onNext(HikStatus.PLAY_FINISH);
                        break;
                }
            });
        });
        // This no-op subscription registers the callback during construction, so setPlayStatus
        // tracks statuses even before play or stop subscribe.
        observable.subscribe(new SimpleObserver<HikStatus>() {
            @Override
            public void onNext(HikStatus hikStatus) {
            }
        });
    }

    /**
     * Hook for subclasses; a true result also skips setPlayStatus. Returning false here lets every
     * status through.
     */
    protected boolean checkError(PlayCallback.Status status, String statusMsg) {
        return false;
    }

    /**
     * Called last in init, once the callback and config are set; the second argument is passed as
     * null.
     */
    protected void setDataSource() {
        hatomPlayer.setDataSource(path, null);
    }

    /**
     * Reports false without touching the player; openAudio does the same.
     */
    @Override
    public boolean closeAudio() {
        return false;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * When isLockPlay is set, start is not called and a single PLAY_FAILED is returned. Otherwise
     * a new subscription to the status stream takes the callback, and then start runs on a new
     * thread, so its statuses reach this caller. This result never completes.
     */
    @Override
    public Observable<HikStatus> play() {
        if (!isLockPlay) {
            LiveMedia that = this;
            return Observable.just("").subscribeOn(Schedulers.newThread()).flatMap(new Func1<String, Observable<HikStatus>>() {
                @Override
                public Observable<HikStatus> call(String s) {
                    that.log("====执行播放");
                    return Observable.create(new Observable.OnSubscribe<HikStatus>() {
                        @Override
                        public void call(Subscriber<? super HikStatus> subscriber) {
                            that.observable.subscribe(new SimpleObserver<HikStatus>() {
                                @Override
                                public void onNext(HikStatus hikStatus) {
                                    that.log("====执行播放 返回"+hikStatus);
                                    subscriber.onNext(hikStatus);
                                }
                            });
                            that.hatomPlayer.start();
                        }
                    });
                }
            });
        } else {
            return Observable.just(HikStatus.PLAY_FAILED);
        }
    }

    /**
     * Emits PLAY_PAUSE once and completes as soon as pause returns; no player status is awaited or
     * checked.
     */
    @Override
    public Observable<HikStatus> pause() {
        LiveMedia that = this;
        return Observable.just("").subscribeOn(Schedulers.newThread()).flatMap(new Func1<String, Observable<HikStatus>>() {
            @Override
            public Observable<HikStatus> call(String s) {

                that.hatomPlayer.pause();
                that.log("======= hatomPlayer.pause()========");
                return Observable.just(HikStatus.PLAY_PAUSE);
            }
        });
    }


    /**
     * Resuming calls start again, the same call play makes, and emits PLAY_RESUME regardless of
     * outcome; statuses start reports travel only through the status callback, not this
     * observable.
     */
    @Override
    public Observable<HikStatus> resume() {
        LiveMedia that = this;
        return Observable.just("").subscribeOn(Schedulers.newThread()).flatMap(new Func1<String, Observable<HikStatus>>() {
            @Override
            public Observable<HikStatus> call(String s) {
                that.hatomPlayer.start();
                that.log("=======  hatomPlayer.resume()========");
                return Observable.just(HikStatus.PLAY_RESUME);
            }
        });
    }

    /**
     * As in play, the status stream is subscribed before the call, so FINISH and any later statuses
     * reach the caller. The result never completes.
     */
    @Override
    public Observable<HikStatus> stop() {
        LiveMedia that = this;
        return Observable.just("").subscribeOn(Schedulers.newThread()).flatMap(new Func1<String, Observable<HikStatus>>() {
            @Override
            public Observable<HikStatus> call(String s) {
                return Observable.create(new Observable.OnSubscribe<HikStatus>() {
                    @Override
                    public void call(Subscriber<? super HikStatus> subscriber) {
                        that.observable.subscribe(new SimpleObserver<HikStatus>() {
                            @Override
                            public void onNext(HikStatus hikStatus) {
                                that.log("=======isStopping====" + hikStatus.getMsg());
                                subscriber.onNext(hikStatus);
                            }
                        });
                        that.hatomPlayer.stop();
                    }
                });
            }
        });
    }

    /**
     * Saves a screenshot of the current frame and emits CAPTURE_SUCCESS or CAPTURE_FAIL, with a
     * path as otherMsg when the screenshot call returns.
     */
    @Override
    public Observable<HikStatus> capture(String parentPath, String fileName) {
        LiveMedia that = this;
        return Observable.just("").subscribeOn(Schedulers.newThread()).flatMap(new Func1<String, Observable<HikStatus>>() {
            @Override
            public Observable<HikStatus> call(String s) {
                String errorPath;
                // On Android 10 (Q) and later this branch always returns, so the code after it
                // runs only on older versions.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                    File dir = FileUtil.getVideoDirPath(ConfigInit.application, parentPath);
                    try {
                        // Spaces become underscores, so "cam 1.jpg" is saved as "cam_1.jpg".
                        errorPath = dir.getAbsolutePath() + File.separator + fileName.replace(" ", "_");
                        // A return of 0 is treated as success; any other value is logged as the
                        // error code.
                        int i = that.hatomPlayer.screenshot(errorPath, null);
                        if (i == 0) {
                            HikStatus capture_success = HikStatus.CAPTURE_SUCCESS;
                            // The shot is passed to FileUtil.copyScreenShotToMediaStoreImage, and
                            // the path it returns, rather than the saved file's path, becomes the
                            // detail.
                            String mediaStorePicPath = FileUtil.copyScreenShotToMediaStoreImage(parentPath, new File(errorPath));
                            capture_success.setOtherMsg("抓图成功，路径为" + mediaStorePicPath);
                            that.log("抓图成功，路径为" + mediaStorePicPath);
                            return Observable.just(HikStatus.CAPTURE_SUCCESS);
                        } else {
                            that.log("截图失败，错误码：" + i);
                            that.log("截图失败，路径为：" + errorPath);
                            HikStatus capture_fail = HikStatus.CAPTURE_FAIL;
                            capture_fail.setOtherMsg("失败路径：" + errorPath);
                            return Observable.just(capture_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Observable.just(HikStatus.CAPTURE_FAIL);
                    }
                }
                    // Older versions save under FileUtil.getLowApiPath and skip the copy step, so
                    // the detail on success is the saved file path.
                    errorPath = FileUtil.getLowApiPath(parentPath).getAbsolutePath() + File.separator + fileName.replace(" ", "_");
                    int i = that.hatomPlayer.screenshot(errorPath, null);
                    if (i == 0) {
                        HikStatus.CAPTURE_SUCCESS.setOtherMsg("抓图成功，路径为" + errorPath);
                        that.log("抓图成功，路径为" + errorPath);
                        return Observable.just(HikStatus.CAPTURE_SUCCESS);
                    } else {
                        that.log("截图失败，错误码：" + i);
                        that.log("截图失败，路径为：" + errorPath);
                        HikStatus capture_fail = HikStatus.CAPTURE_FAIL;
                        capture_fail.setOtherMsg("失败路径：" + errorPath);
                        return Observable.just(capture_fail);
                    }
            }
        });
    }

    /**
     * Stops a recording started by record and, on success, exports the file named by recordPath
     * and recordFileName.
     */
    @Override
    public Observable<HikStatus> stopRecord() {
        LiveMedia that = this;
        return Observable.just("").subscribeOn(Schedulers.newThread()).flatMap(new Func1<String, Observable<HikStatus>>() {
            @Override
            public Observable<HikStatus> call(String s) {
                // The flag is cleared before stopRecord runs, so it stays false even when stopping
                // fails.
                that.isRecorDing = false;
                if (that.hatomPlayer.stopRecord() == 0) {
                    // From Android 10 (Q) the file is passed to copyRecordVideoToMediaStoreVideo;
                    // older versions only log the path built from recordPath and recordFileName.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String mediaStoreVideoPath = FileUtil.copyRecordVideoToMediaStoreVideo(that.recordPath, that.recordFileName);
                        Log.e("videolog", "======录像成功=====路径：" + mediaStoreVideoPath);
                    } else {
                        File dir = FileUtil.getVideoDirPath(ConfigInit.application, that.recordPath + File.separator + that.recordFileName);
                        Log.e("videolog", "======录像成功=====路径：" + dir.getAbsolutePath());
                    }
                    return Observable.just(HikStatus.RECORD_CLOSE_SUCCESS);
                }
                return Observable.just(HikStatus.RECORD_CLOSE_FAIL);
            }
        });
    }

    /**
     * Works as a toggle on isRecorDing: while it is false a call starts a recording and emits
     * RECORD_START_SUCCESS or RECORD_FAIL.
     */
    @Override
    public Observable<HikStatus> record(String childPath, String fileName) {
        LiveMedia that = this;
        return Observable.just("").subscribeOn(Schedulers.newThread()).flatMap(new Func1<String, Observable<HikStatus>>() {
            @Override
            public Observable<HikStatus> call(String s) {
                if (!isRecorDing) {
                    // Spaces become hyphens here, unlike capture's underscores: "cam 1.mp4" is
                    // saved as "cam-1.mp4". Name and folder are stored before the start attempt,
                    // even if it fails.
                    that.recordFileName = fileName.replace(" ", "-");
                    that.recordPath = childPath;
                    File file = new File(FileUtil.getVideoDirPath(ConfigInit.application, childPath), that.recordFileName);
                    int recodStartTime = that.hatomPlayer.startRecord(file.getAbsolutePath());
                    // 0 means the recording started; only then is isRecorDing set, and any other
                    // value is logged as the error code.
                    if (recodStartTime == 0) {
                        that.isRecorDing = true;
                        Log.e("videolog", "=======isRecorDing=======" + isRecorDing+":"+file.getAbsolutePath());
                        return Observable.just(HikStatus.RECORD_START_SUCCESS);
                    } else {
                        that.isRecorDing = false;
                        Log.e("videolog", "======录像失败=====错误码：" + recodStartTime);
                        return Observable.just(HikStatus.RECORD_FAIL);
                    }
                }
                // already recording: this call stops the recording
                that.isRecorDing = false;
                int closeResult = that.hatomPlayer.stopRecord();
                if (closeResult == 0) {
                    // exported as stopRecord does
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtil.copyRecordVideoToMediaStoreVideo(that.recordPath, that.recordFileName);
                    }
                    return Observable.just(HikStatus.RECORD_CLOSE_SUCCESS);
                } else {
                    // On failure the flag is already false, so the next call tries to start a new
                    // recording.
                    Log.e("videolog", "======录像失败=====错误码：" + closeResult);
                    return Observable.just(HikStatus.RECORD_CLOSE_FAIL);
                }
            }
        });
    }

    @Override
    public int getPlayMode() {
        return 1;
    }

    @Override
    public boolean openAudio() {
        return false;
    }

}
