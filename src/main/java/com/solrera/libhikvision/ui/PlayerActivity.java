/*
 * Shows one camera stream on a TextureView and lets the user switch between live view and recorded
 * playback through a time bar. The texture observer starts live play once a surface exists and
 * stops the media when it goes. playAt chooses between a live stream, a seek inside the current
 * PlayBackMedia and a fresh playback, and watch turns the player's status stream into the status
 * text, the playing flag and the time anchor. A one-second tick redraws the shown time from
 * currentTime. The lifecycle callbacks pause and resume the media, and onDestroy stops it, closing
 * any recording first.
 */
package com.solrera.libhikvision.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.solrera.libhikvision.ConfigInit;
import com.solrera.libhikvision.R;
import com.solrera.libhikvision.activity.widget.player.status.HikError;
import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.activity.widget.player.status.HikVideoErrorHandler;
import com.solrera.libhikvision.activity.widget.player.video.LiveMedia;
import com.solrera.libhikvision.activity.widget.player.video.PlayBackMedia;
import com.solrera.libhikvision.activity.widget.slice.ScalableTimebarView;
import com.solrera.libhikvision.bean.LiveVideoBean;
import com.solrera.libhikvision.bean.SimpleObserver;
import com.solrera.libhikvision.bean.SimpleTextureObserver;
import com.solrera.libhikvision.util.CalendarUtil;
import com.solrera.libhikvision.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Plays one camera (extra "Camera", a LiveVideoBean): live at first; dragging the time bar to an
 * earlier time plays back from there to the end of that day, "实时" goes live again.
 */
public class PlayerActivity extends Activity {
    /**
     * One day in milliseconds; the time bar spans the two of them before creation.
     */
    private static final long DAY_MS = 86400000L;
    /** Times this close to now are played live. */
    private static final long LIVE_MARGIN_MS = 10000;

    private LiveVideoBean camera;
    private TextureView textureView;
    private TextView tvStatus, tvTime, btnRecord;
    private ScalableTimebarView timebar;
    /**
     * Current player, or null; its class alone decides live or playback through isLive, so null
     * counts as live.
     */
    private LiveMedia media;
    private Subscription playSubscription, textureSubscription;
    /**
     * surfaceReady gates playAt; playing is set only by PLAY_SUCCESS; paused marks a pause made by
     * onPause, so onResume resumes only that one; dragging keeps the tick from overwriting the
     * time the user is dragging to.
     */
    private boolean surfaceReady, playing, paused, dragging;
    /** Shown time = anchorTime + time played since anchorClock (playback). */
    private long anchorTime, anchorClock;
    /**
     * Main-looper handler, so the tick touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Reposts itself every second from onCreate until onDestroy removes it; the shown time is
     * capped at the bar's most right time, so a running clock does not move the cursor past the
     * bar's end.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playing && !dragging) showTime(Math.min(currentTime(), timebar.getMostRightTimeInMillisecond()));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared application that library code such as FileUtil reads through ConfigInit,
        // if the host app has not set it.
        if (ConfigInit.application == null) ConfigInit.application = getApplication();
        camera = getIntent().getParcelableExtra("Camera");
        // Without a camera the activity closes before any view or subscription exists; onDestroy
        // then skips stopMedia by checking camera.
        if (camera == null) {
            HikVideoErrorHandler.toastMsg(this, "没有可播放的摄像头");
            finish();
            return;
        }
        setContentView(R.layout.hik_activity_player);
        ((TextView) findViewById(R.id.hik_title)).setText(camera.getVideoName());
        findViewById(R.id.hik_back).setOnClickListener(v -> finish());
        textureView = findViewById(R.id.texture_view);
        tvStatus = findViewById(R.id.hik_status);
        tvTime = findViewById(R.id.hik_time);
        btnRecord = findViewById(R.id.hik_record);
        timebar = findViewById(R.id.hik_timebar);
        long now = System.currentTimeMillis();
        // The bar runs from now minus 172,800,000 ms to now, with the cursor at now.
        timebar.initTimebarLengthAndPosition(now - 2 * DAY_MS, now, now);
        // While dragging, only the label follows the cursor; what to play is decided once, on
        // release.
        timebar.setOnBarMoveListener(new ScalableTimebarView.OnBarMoveListener() {
            @Override
            public void onBarMove(long screenLeftTime, long screenRightTime, long currentTime) {
                dragging = true;
                tvTime.setText(timeFormat.format(currentTime));
            }

            @Override
            public void OnBarMoveFinish(long screenLeftTime, long screenRightTime, long currentTime) {
                dragging = false;
                playAt(currentTime);
            }
        });
        // A time of 0 always counts as live in playAt.
        findViewById(R.id.hik_live).setOnClickListener(v -> playAt(0));
        findViewById(R.id.hik_capture).setOnClickListener(v -> capture());
        btnRecord.setOnClickListener(v -> record());
        // Play cannot start before the surface exists, so the first live play is started here and
        // not earlier in onCreate; losing the surface stops the media, and a new surface starts
        // live view again.
        textureSubscription = new SimpleTextureObserver(textureView).toObservable().subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(Boolean ready) {
                surfaceReady = ready;
                if (ready) {
                    playAt(0);
                } else {
                    stopMedia();
                }
            }
        });
        handler.post(tick);
    }

    private boolean isLive() {
        return !(media instanceof PlayBackMedia);
    }

    /**
     * Live uses the wall clock; playback adds realtime since the last success, e.g. anchorTime
     * 10:00:00 plus 90 s elapsed shows 10:01:30, and elapsedRealtime keeps wall clock changes from
     * moving it.
     */
    private long currentTime() {
        return isLive() ? System.currentTimeMillis() : anchorTime + SystemClock.elapsedRealtime() - anchorClock;
    }

    /** time 0 or near now: live; earlier: a seek in the current playback, or a new playback. */
    private void playAt(long time) {
        // Without a surface nothing plays; the texture observer calls playAt(0) once one is ready.
        if (!surfaceReady) return;
        long now = System.currentTimeMillis();
        // For example with now at 12:00:00, a time of 11:59:55 is live and 11:59:45 is playback.
        boolean live = time <= 0 || time >= now - LIVE_MARGIN_MS;
        // Already playing live: a second live request changes nothing.
        if (live && media != null && isLive() && playing) return;
        showStatus("加载中");
        // A time inside the running playback's range is a seek in it; anchorTime moves now, and
        // anchorClock moves at the next PLAY_SUCCESS.
        if (!live && media instanceof PlayBackMedia && time >= media.getStartTime() && time < media.getTotalTime()) {
            anchorTime = time;
            watch(((PlayBackMedia) media).seekTime(time));
            return;
        }
        // Every other case replaces the player; stopMedia also drops the old status subscription.
        stopMedia();
        if (live) {
            media = new LiveMedia(textureView, camera.getAppUrl(), camera.getVideoName());
        } else {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(time);
            Calendar end = Calendar.getInstance();
            // Playback ends at the end of the chosen day or at now, whichever comes first, so a
            // time from today ends at now.
            end.setTimeInMillis(Math.min(CalendarUtil.getCurDayEndTime(time), now));
            media = new PlayBackMedia(textureView, camera.getAppUrl(), camera.getVideoName(), start, end);
            anchorTime = time;
        }
        watch(media.play());
    }

    /**
     * Only one status subscription is kept, so statuses from a replaced or seeked stream stop
     * reaching the UI.
     */
    private void watch(Observable<HikStatus> statuses) {
        if (playSubscription != null) playSubscription.unsubscribe();
        playSubscription = statuses.observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<HikStatus>() {
            @Override
            public void onNext(HikStatus status) {
                // Statuses other than these four are ignored here.
                if (status == HikStatus.PLAY_SUCCESS) {
                    playing = true;
                    // Restarting the clock at each success makes currentTime count on from
                    // anchorTime after a start, a seek or a resume.
                    anchorClock = SystemClock.elapsedRealtime();
                    tvStatus.setVisibility(View.GONE);
                    showTime(currentTime());
                } else if (status == HikStatus.PLAY_FINISH) {
                    playing = false;
                    showStatus("播放结束");
                } else if (status == HikStatus.PLAY_FAILED || status == HikStatus.PLAY_EXCEPTION || status == HikStatus.EXCEPTION) {
                    playing = false;
                    showStatus(errorText(status));
                }
            }
        });
    }

    /** The error's text when otherMsg holds a known hex code, e.g. "播放失败：取流地址为空". */
    private static String errorText(HikStatus status) {
        String detail = status.getOtherMsg();
        if (detail != null && detail.startsWith("0x")) {
            try {
                // Parsed as a long and then narrowed, so a code with the top bit set, such as
                // 0x80000000, becomes a negative int instead of failing; 0x1F gives 31.
                HikError error = HikVideoErrorHandler.getErrorEnum((int) Long.parseLong(detail.substring(2), 16));
                if (error != null) detail = error.getMsg();
            } catch (NumberFormatException ignored) {
            }
        }
        return status.getMsg() + (detail == null ? "" : "：" + detail);
    }

    /** A running record is closed first, so that it is kept. */
    private void stopMedia() {
        if (playSubscription != null) playSubscription.unsubscribe();
        if (media != null) {
            (media.isRecording() ? media.stopRecord().concatWith(media.stop()) : media.stop()).subscribe(new SimpleObserver<>());
            media = null;
        }
        // paused is cleared too, so onResume will not resume a player that has been replaced.
        playing = paused = false;
        btnRecord.setText("录像");
    }

    private void capture() {
        if (media == null || !playing) {
            HikVideoErrorHandler.toastHikStatus(this, HikStatus.NOT_PLAYING);
        } else if (media.isRecording()) {
            // A capture is refused while a recording runs.
            HikVideoErrorHandler.toastHikStatus(this, HikVideoErrorHandler.captureFail_Recording());
        } else {
            // File named in the yyyyMMdd_HHmmss form with .jpg, under the screenshot folder name.
            toastResult(media.capture("screenshot", StringUtils.formatDate(System.currentTimeMillis()) + ".jpg"));
        }
    }

    private void record() {
        if (media == null || !playing) {
            HikVideoErrorHandler.toastHikStatus(this, HikVideoErrorHandler.recordFail_notPlaying());
        } else if (media.isRecording()) {
            toastResult(media.stopRecord());
        } else {
            toastResult(media.record("record", StringUtils.formatDate(System.currentTimeMillis()) + ".mp4"));
        }
    }

    private void toastResult(Observable<HikStatus> result) {
        result.observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<HikStatus>() {
            @Override
            public void onNext(HikStatus status) {
                // The label follows media.isRecording at the time each result arrives; if media
                // has been replaced or nulled by then, the label is the plain one.
                btnRecord.setText(media != null && media.isRecording() ? "停止录像" : "录像");
                HikVideoErrorHandler.toastHikStatus(PlayerActivity.this, status);
            }
        });
    }

    private void showStatus(String text) {
        tvStatus.setText(text);
        tvStatus.setVisibility(View.VISIBLE);
    }

    private void showTime(long time) {
        tvTime.setText((isLive() ? "实时 " : "回放 ") + timeFormat.format(time));
        timebar.setCurrentTimeInMillisecond(time);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (media != null && playing) {
            // Freezes the shown time into anchorTime, so after resume the playback clock goes on
            // from there instead of counting the time spent paused.
            anchorTime = currentTime();
            playing = false;
            paused = true;
            media.pause().subscribe(new SimpleObserver<>());
        }
    }

    /** The player's SUCCESS reaches the play subscription, which then counts time again. */
    @Override
    protected void onResume() {
        super.onResume();
        if (media != null && paused) {
            paused = false;
            media.resume().subscribe(new SimpleObserver<>());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the tick and other posts stops the handler from running after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (textureSubscription != null) textureSubscription.unsubscribe();
        // camera is null only when onCreate finished early, before any view or media existed.
        if (camera != null) stopMedia();
    }
}
