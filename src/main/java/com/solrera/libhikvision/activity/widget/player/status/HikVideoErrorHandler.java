/*
 * Static helpers that report errors and statuses to the user and the log. Integer error codes are
 * looked up among HikError constants, then logged and, when isCanPop allows, toasted; HikStatus
 * values are toasted through toastMsg, preferring their otherMsg. The factory methods write a
 * detail into a shared HikStatus constant and return it, ready for toastHikStatus.
 */
package com.solrera.libhikvision.activity.widget.player.status;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class HikVideoErrorHandler {
    public static final String TAG = "HikVideoErrorHandler";
    /**
     * Read only by popError; while false, popError logs but shows no toast.
     */
    public static boolean isCanPop = false;

    /**
     * Scans every HikError constant and returns the first whose code equals errorCode, or null
     * when none matches; both callers then do nothing.
     */
    public static HikError getErrorEnum(int errorCode) {
        HikError[] hikErrors = HikError.values();
        for (HikError error : hikErrors) {
            if (error.getErrorCode() == errorCode) {
                return error;
            }
        }
        return null;
    }

    public static void handlerError(int errorCode) {
        HikError hikError = getErrorEnum(errorCode);
        if (hikError != null) {

            Log.e(TAG, hikError.getMsg());
        }
    }

    public static void popError(Context context, int errorCode) {
        HikError hikError = getErrorEnum(errorCode);
        if (hikError != null) {
            if (isCanPop) {
                Toast.makeText(context, hikError.getMsg(), Toast.LENGTH_SHORT).show();
            }
            Log.e(TAG, hikError.getMsg());
        }
    }

    /**
     * Null or empty text shows nothing. The toast is delivered on the Android main thread through
     * observeOn, so this can be called from worker threads.
     */
    public static void toastMsg(Context context, String msg) {
        if (!TextUtils.isEmpty(msg))
            Observable.just(msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                }
            });
    }


    /**
     * A non-empty otherMsg wins over msg: after pauseFail, EXCEPTION toasts the pause detail
     * rather than its generic text.
     */
    public static void toastHikStatus(Context context, HikStatus hikStatus) {
        if (hikStatus != null) {
            if (TextUtils.isEmpty(hikStatus.getOtherMsg())) {
                toastMsg(context, hikStatus.getMsg());
            } else {
                toastMsg(context, hikStatus.getOtherMsg());
            }
        }
    }

    /**
     * These factories all return the shared constant itself, so a later call on the same constant
     * overwrites the detail: pauseFail then finishFail leaves EXCEPTION with the stop text.
     */
    public static HikStatus captureFail_Recording() {
        HikStatus captureFail = HikStatus.CAPTURE_FAIL;
        captureFail.setOtherMsg("截图失败，正在录像！");
        return captureFail;
    }

    public static HikStatus recordFail_notPlaying() {
        HikStatus recordFail = HikStatus.RECORD_FAIL;
        recordFail.setOtherMsg("没有视频在播放");
        return recordFail;
    }

    public static HikStatus pauseFail() {
        HikStatus exception = HikStatus.EXCEPTION;
        exception.setOtherMsg("暂停出错");
        return exception;
    }

    public static HikStatus finishFail() {
        HikStatus exception = HikStatus.EXCEPTION;
        exception.setOtherMsg("停止出错");
        return exception;
    }

    public static HikStatus resumeFail() {
        HikStatus exception = HikStatus.EXCEPTION;
        exception.setOtherMsg("恢复播放出错");
        return exception;
    }

    public static HikStatus stopRecordFail() {
        HikStatus exception = HikStatus.EXCEPTION;
        exception.setOtherMsg("停止录像出错");
        return exception;
    }

    public static HikStatus seekTime_Success() {
        HikStatus PLAY_SUCCESS = HikStatus.PLAY_SUCCESS;
        PLAY_SUCCESS.setOtherMsg("跳转播放成功");
        return PLAY_SUCCESS;
    }


}
