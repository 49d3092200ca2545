/*
 * Builds, in code, a bottom bar of text buttons and a progress bar, plus a centred error notice.
 * The state follows the HikStatus values that play() and the button actions pass to onStatus.
 * PLAYING starts a task that polls the player's time every 500ms and reschedules itself only while
 * still PLAYING. The play button pauses, resumes, hands off to the listener or plays, depending on
 * the state. Screenshot, full-screen and error clicks go to the OnVideoControlListener.
 */
package com.solrera.libhikvision.activity.widget.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrera.libhikvision.activity.widget.player.listener.OnVideoControlListener;
import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.activity.widget.player.status.HikVideoErrorHandler;
import com.solrera.libhikvision.activity.widget.player.video.BaseMedia;
import com.solrera.libhikvision.bean.SimpleObserver;
import com.solrera.libhikvision.util.DisplayUtils;
import com.solrera.libhikvision.util.NetworkUtils;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Controls over the picture: play/pause, time and progress, screenshot, lock, full screen, and an
 * error notice that retries on click. A tap on the player shows or hides the bar.
 */
public class LuckyVideoControllerView extends FrameLayout {
    /**
     * FINISHED covers both a normal end and a failure, and in either case the play button reads as
     * replay.
     */
    private static final int IDLE = 0, PLAYING = 1, PAUSED = 2, FINISHED = 3;

    private BaseMedia player;
    private OnVideoControlListener listener;
    /**
     * Directory passed to player.capture until setScreenShotPath changes it.
     */
    private String screenShotPath = "screenshot";
    private boolean lock;
    private int state = IDLE;
    /**
     * Code of the notice on screen, handed back through onErrorClick; 0 when none could be read.
     */
    private int errorCode;
    private final LinearLayout bar;
    private final TextView btnPlay, tvTime, btnShot, btnLock, btnFull, tvError;
    private final ProgressBar progress;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reschedules only while PLAYING, so pausing, finishing or going idle ends the polling
            // after at most one more tick.
            if (state == PLAYING) postDelayed(this, 500);
        }
    };

    public LuckyVideoControllerView(Context context) {
        this(context, null);
    }

    public LuckyVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        btnPlay = addText("播放", v -> onPlayClick());
        tvTime = addText("00:00/00:00", null);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is kept in thousandths of the total time; see updateProgress.
        progress.setMax(1000);
        // Width 0 with weight 1 gives the progress bar all the room left between the buttons.
        bar.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnShot = addText("截图", v -> {
            if (listener != null) listener.onScreenShotClick();
        });
        btnLock = addText("锁定", v -> setLock(!lock));
        btnFull = addText("全屏", v -> {
            if (listener != null) listener.onFullScreenClick();
        });
        // The bar is added before tvError, so the notice is drawn above it.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        tvError = new TextView(context);
        tvError.setTextColor(Color.WHITE);
        tvError.setVisibility(GONE);
        tvError.setOnClickListener(v -> {
            if (listener != null) listener.onErrorClick(errorCode);
        });
        addView(tvError, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Labels are appended to the bar in call order, so the order of the constructor calls is the
     * left-to-right order.
     */
    private TextView addText(String text, View.OnClickListener click) {
        TextView view = new TextView(getContext());
        int pad = DisplayUtils.dp2px(getContext(), 8);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        if (click != null) view.setOnClickListener(click);
        bar.addView(view);
        return view;
    }

    /** Stops the player set before, if another one. */
    public void setPlayer(BaseMedia media) {
        // The old player's stop is started without waiting for it; an exception thrown while
        // building its stream is logged, so switching players still goes ahead.
        if (player != null && player != media) {
            try {
                player.stop().subscribe(new SimpleObserver<>());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        player = media;
        // Resets the controls to idle for the new source.
        onStatus(HikStatus.PLAY_IDLE);
    }

    /** Plays the player; the controls follow the statuses it returns (on the main thread). */
    public Observable<HikStatus> play() {
        if (player == null) return Observable.just(HikStatus.NOT_PLAYING);
        // Statuses are applied on the main thread because onStatus touches views; nothing plays
        // until the caller subscribes.
        return player.play().observeOn(AndroidSchedulers.mainThread()).doOnNext(this::onStatus);
    }

    public Observable<HikStatus> screenShot(String fileName) {
        // A screenshot needs any state other than IDLE, so paused and finished are accepted too.
        if (player == null || state == IDLE) return Observable.just(HikStatus.NOT_PLAYING);
        if (player.isRecording()) return Observable.just(HikVideoErrorHandler.captureFail_Recording());
        return player.capture(screenShotPath, fileName);
    }

    public void setScreenShotPath(String screenShotPath) {
        this.screenShotPath = screenShotPath;
    }

    public void release() {
        // Polling stops first because updateProgress reads from the player, which is cleared next.
        removeCallbacks(progressTask);
        player = null;
        onStatus(HikStatus.PLAY_IDLE);
    }

    public void toggleDisplay() {
        // Only the bar toggles; the error notice keeps its own visibility.
        bar.setVisibility(bar.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /** Shows the network notice when show is set and there is no network; hides it once there is. */
    public void checkShowError(boolean show) {
        // A working connection hides the notice whatever put it there, including a playback
        // failure.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            tvError.setVisibility(GONE);
        } else if (show) {
            // Code 0 tells onErrorClick that this is the network notice.
            showError("网络连接已断开，点击重试", 0);
        }
    }

    public boolean isLock() {
        return lock;
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        this.listener = listener;
    }

    /**
     * Locking hides every bar control except the lock button itself, so the bar can still be
     * unlocked.
     */
    private void setLock(boolean lock) {
        this.lock = lock;
        btnLock.setText(lock ? "解锁" : "锁定");
        int visibility = lock ? GONE : VISIBLE;
        btnPlay.setVisibility(visibility);
        tvTime.setVisibility(visibility);
        progress.setVisibility(visibility);
        btnShot.setVisibility(visibility);
        btnFull.setVisibility(visibility);
    }

    /**
     * In PLAYING or PAUSED this calls the player directly, so a player must be set by then.
     */
    private void onPlayClick() {
        Observable<HikStatus> action;
        if (state == PLAYING) {
            action = player.pause();
        } else if (state == PAUSED) {
            action = player.resume();
        } else if (listener != null) {
            listener.onStartPlayClick();
            return;
        } else {
            action = play();
        }
        // Each resulting status updates the controls; only EXCEPTION also raises a toast.
        action.observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<HikStatus>() {
            @Override
            public void onNext(HikStatus status) {
                onStatus(status);
                if (status == HikStatus.EXCEPTION) HikVideoErrorHandler.toastHikStatus(getContext(), status);
            }
        });
    }

    private void onStatus(HikStatus status) {
        switch (status) {
            case PLAY_SUCCESS:
            case PLAY_RESUME:
                state = PLAYING;
                tvError.setVisibility(GONE);
                // Removing before posting means repeated success or resume statuses never leave
                // two polling loops running.
                removeCallbacks(progressTask);
                post(progressTask);
                break;
            case PLAY_PAUSE:
                state = PAUSED;
                break;
            case PLAY_FINISH:
                state = FINISHED;
                // One last refresh so the time shows the end position once polling has stopped.
                updateProgress();
                break;
            case PLAY_IDLE:
                state = IDLE;
                break;
            case PLAY_FAILED:
            case PLAY_EXCEPTION:
                state = FINISHED;
                String code = status.getOtherMsg();
                // A detail such as "0x1A" is read as hex (26) into the error code, and anything
                // else gives 0. It is parsed as a long and then narrowed, so values above
                // 0x7FFFFFFF still fit.
                showError(status.getMsg() + "，点击重试", code != null && code.startsWith("0x") ? (int) Long.parseLong(code.substring(2), 16) : 0);
                break;
            // Other statuses leave both the state and the button label unchanged.
            default:
                return;
        }
        // Pause while playing, replay after an end or a failure, and play otherwise.
        btnPlay.setText(state == PLAYING ? "暂停" : state == FINISHED ? "重播" : "播放");
    }

    private void showError(String text, int code) {
        errorCode = code;
        tvError.setText(text);
        tvError.setVisibility(VISIBLE);
    }

    private void updateProgress() {
        try {
            long cur = player.getCurrentPlayTime();
            long total = player.getTotalTime();
            tvTime.setText(formatTime(cur) + "/" + formatTime(total));
            // For example, 90000 of 360000 ms gives 250 of 1000; a total of 0 gives 0 rather than
            // dividing by zero.
            progress.setProgress(total > 0 ? (int) (cur * 1000 / total) : 0);
        } catch (Exception e) {
            // A failure while reading the player stops the polling instead of throwing on the UI
            // thread.
            removeCallbacks(progressTask);
        }
    }

    private static String formatTime(long ms) {
        // Minutes are not capped at 59: 3725000 ms shows as "62:05".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the polling so it cannot outlive the view.
        removeCallbacks(progressTask);
    }
}
