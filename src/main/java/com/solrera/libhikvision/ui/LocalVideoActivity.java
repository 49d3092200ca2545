/*
 * Plays the single clip named in the intent and answers the player's control callbacks. onCreate
 * checks the path, inflates the layout and calls startPlay, which the start button and the error
 * retry also use. The quality, preview and record callbacks do nothing here. Lifecycle events go
 * on to the player, and rotating to landscape hides the title row.
 */
package com.solrera.libhikvision.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solrera.libhikvision.ConfigInit;
import com.solrera.libhikvision.R;
import com.solrera.libhikvision.activity.widget.player.LocalPlayer;
import com.solrera.libhikvision.activity.widget.player.listener.OnVideoControlListener;
import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.activity.widget.player.status.HikVideoErrorHandler;
import com.solrera.libhikvision.bean.SimpleObserver;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Plays a recorded clip, a file path or URL given as extra "filePath".
 */
public class LocalVideoActivity extends Activity implements OnVideoControlListener {
    private LocalPlayer player;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled only if the host has not set it, so the player still has an application to write
        // through when this screen opens first.
        if (ConfigInit.application == null) ConfigInit.application = getApplication();
        filePath = getIntent().getStringExtra("filePath");
        // A null or empty path ends the screen after a toast, leaving player null, which the
        // lifecycle methods check for.
        if (TextUtils.isEmpty(filePath)) {
            HikVideoErrorHandler.toastMsg(this, "视频地址为空");
            finish();
            return;
        }
        setContentView(R.layout.hik_activity_local_video);
        findViewById(R.id.hik_back).setOnClickListener(v -> finish());
        player = findViewById(R.id.hik_local_player);
        player.setOnVideoControlListener(this);
        startPlay();
    }

    /** Builds a new player once the surface is there and plays it; failures are shown as toasts. */
    private void startPlay() {
        // False readiness values are filtered out, so each true from initPlayer starts one play
        // attempt.
        player.initPlayer("", filePath)
                .filter(ready -> ready)
                .flatMap(ready -> player.startPlay())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<HikStatus>() {
                    @Override
                    public void onNext(HikStatus status) {
                        // Success and a normal end stay silent; any other status is shown as a
                        // toast.
                        if (status != HikStatus.PLAY_SUCCESS && status != HikStatus.PLAY_FINISH) {
                            HikVideoErrorHandler.toastHikStatus(LocalVideoActivity.this, status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then a generic toast.
                        super.onError(e);
                        HikVideoErrorHandler.toastMsg(LocalVideoActivity.this, "视频无法播放");
                    }
                });
    }

    @Override
    public void onStartPlayClick() {
        // Starting again goes through initPlayer as well, not only startPlay.
        startPlay();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onHiQualityClick() {
    }

    @Override
    public void onFluencyClick() {
    }

    @Override
    public void onPreViewClick(File file) {
    }

    @Override
    public void onFullScreenClick() {
        // Forces the opposite orientation; once forced, rotating the device no longer turns the
        // screen.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onErrorClick(int errorCode) {
        // The error code is ignored; every error retries the same way.
        startPlay();
    }

    @Override
    public void onRecordClick() {
    }

    @Override
    public void onScreenShotClick() {
        // The toast shows whatever status the capture reports, success or failure.
        player.screenShot().observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<HikStatus>() {
            @Override
            public void onNext(HikStatus status) {
                HikVideoErrorHandler.toastHikStatus(LocalVideoActivity.this, status);
            }
        });
    }

    /** Full screen in landscape: the title bar goes (declare configChanges orientation|screenSize). */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the parent of the back button, the whole title row, in landscape.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ((View) findViewById(R.id.hik_back).getParent()).setVisibility(landscape ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the early finish in onCreate.
        if (player != null) player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An IllegalStateException while tearing down the player is logged, so destruction still
        // completes.
        try {
            if (player != null) player.onDestroy();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
