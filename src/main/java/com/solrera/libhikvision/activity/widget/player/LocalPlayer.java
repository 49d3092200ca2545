/*
 * Shows a local video in a view that handles touch gestures. Construction inflates the video
 * layout, finds the texture, loading, overlay and controller children, and registers a
 * connectivity receiver. initPlayer has to finish with true before startPlay or screenShot will
 * work, because it builds the LocalMedia2 on the ready texture and gives it to the controller,
 * which then runs play, capture and release. While the controller is locked, down and scroll
 * gestures are blocked. Volume and brightness changes come in from the parent class and show the
 * system overlay. onDestroy unregisters the receiver and stops playback.
 */
package com.solrera.libhikvision.activity.widget.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.solrera.libhikvision.R;
import com.solrera.libhikvision.activity.widget.player.listener.OnVideoControlListener;
import com.solrera.libhikvision.activity.widget.player.status.HikStatus;
import com.solrera.libhikvision.activity.widget.player.video.LocalMedia2;
import com.solrera.libhikvision.activity.widget.player.view.LuckyBehaviorView;
import com.solrera.libhikvision.activity.widget.player.view.LuckyVideoControllerView;
import com.solrera.libhikvision.activity.widget.player.view.LuckyVideoProgressOverlay;
import com.solrera.libhikvision.activity.widget.player.view.LuckyVideoSystemOverlay;
import com.solrera.libhikvision.bean.SimpleObserver;
import com.solrera.libhikvision.bean.SimpleTextureObserver;
import com.solrera.libhikvision.util.DisplayUtils;
import com.solrera.libhikvision.util.NetworkUtils;
import com.solrera.libhikvision.util.StringUtils;

import rx.Observable;

public class LocalPlayer extends LuckyBehaviorView {
    private static final String TAG = "hkvsPlayer";

    /**
     * The portrait size is recorded in initPlayer and put back by onConfigurationChanged. Both
     * stay 0 until the texture reports ready.
     */
    private int initWidth;
    private int initHeight;

    private LocalMedia2 mMediaPlayer;

    private TextureView texture_view;
    private LuckyVideoControllerView mediaController;
    private LuckyVideoProgressOverlay progressView;
    private LuckyVideoSystemOverlay systemView;
    private View loadingView;//loading

    public LocalPlayer(Context context) {
        super(context);
        init();
    }

    public LocalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocalPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }

    /**
     * The layout has to be inflated before the lookups, since every child comes from it. The
     * receiver is registered here once per instance, and onDestroy unregisters it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_view, this);
        texture_view = findViewById(R.id.texture_view);
        loadingView = findViewById(R.id.video_loading);
        progressView = findViewById(R.id.video_progress_overlay);
        systemView = findViewById(R.id.video_system_overlay);
        mediaController = findViewById(R.id.video_controller);
        registerNetChangedReceiver();
    }

    /**
     * 初始化player
     */
    public Observable<Boolean> initPlayer(String ops, String path){
        // Each boolean from the texture observable is passed through unchanged after the side
        // effects below. Only a true value creates a player.
        return new SimpleTextureObserver(texture_view).toObservable()
                .flatMap(b -> {
                    if(b){
                        // The height is a third of the screen height, so a 1920 px tall screen
                        // gives a 640 px player. The view must already have layout parameters when
                        // the texture becomes ready.
                        initHeight = DisplayUtils.getScreenHeightPixels(getContext()) / 3;
                        initWidth = getLayoutParams().width;
                        getLayoutParams().height = initHeight;
                        requestLayout();
                        // A new LocalMedia2 is built for every true emission, and the controller
                        // is pointed at the newest one.
                        mMediaPlayer = new LocalMedia2(texture_view, path, ops);
                        mediaController.setPlayer(mMediaPlayer);

                    } else {
                        // onStop has an empty body, so a false value only flows downstream.
                        onStop();
                    }

                    return Observable.just(b);
                });
    }

    /**
     * This delegates to the controller, which only holds a player after initPlayer has emitted
     * true.
     */
    public Observable<HikStatus> startPlay(){
        return mediaController.play();
    }


    @Override
    protected void updateSeekUI(int curTime) {

    }

    /**
     * 截屏
     */
    public Observable<HikStatus> screenShot(){
        // The image name is the formatted current time plus the .jpg suffix. The folder comes from
        // whatever setScreenShotPath gave the controller.
        return mediaController.screenShot(StringUtils.formatDate(System.currentTimeMillis()) + ".jpg");
    }

    /**
     * The receiver is removed first, so network changes no longer reach the controller while the
     * stop is pending.
     */
    public void onDestroy(){
        unRegisterNetChangedReceiver();
        if(mMediaPlayer != null){
            // The controller is released only once stop() reports PLAY_FINISH. Any other status
            // leaves it in place.
            mMediaPlayer.stop().subscribe(new SimpleObserver<HikStatus>() {
                @Override
                public void onNext(HikStatus hikStatus) {
                    if(hikStatus == HikStatus.PLAY_FINISH){
                        mediaController.release();
                    }
                }
            });
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onStop(){

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The controls toggle on every single tap, even while locked, and then the parent class
        // still gets the event.
        mediaController.toggleDisplay();
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // While locked, the parent's down handling is skipped and false is returned.
        if (isLock()) return false;
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isLock()) return false;
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    protected void endGesture(int which) {
        // Only which values 2 and 3 hide the system overlay when a gesture ends. All other values
        // leave it alone.
        switch (which) {
            case 2:
            case 3:
                systemView.hide();
                break;
            default:
                break;
        }
    }

    @Override
    protected void updateVolumeUI(int curVolume, int maxVolume) {
        // The overlay gets the raw current and maximum values, so it does its own scaling.
        systemView.show(LuckyVideoSystemOverlay.SystemType.VOLUME, curVolume, maxVolume);
    }

    @Override
    protected void updateLightUI(int light, int maxLight) {
        systemView.show(LuckyVideoSystemOverlay.SystemType.BRIGHTNESS, light, maxLight);
    }

    public void setOnVideoControlListener(OnVideoControlListener listener){
        // mediaController is null only if the inflated layout has no video_controller or a null
        // was set through setMediaController.
        if(null != mediaController){
            mediaController.setOnVideoControlListener(listener);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait puts back the size from initPlayer, and every other orientation fills the
        // parent. If initPlayer has not run yet, portrait sets width and height to 0.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            getLayoutParams().width = initWidth;
            getLayoutParams().height = initHeight;
        }else {
            getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private void showLoading() {
       loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The lock state lives only in the controller, so replacing the controller also replaces the
     * lock state.
     */
    public boolean isLock() {
        return mediaController.isLock();
    }


    public LuckyVideoControllerView getMediaController(){
        return mediaController;
    }
    /**
     * This swaps the reference that every delegate uses. It does not add the new view to the
     * layout or remove the inflated one.
     */
    public void setMediaController(LuckyVideoControllerView mediaController) {
        this.mediaController = mediaController;
    }

    private NetChangedReceiver netChangedReceiver;
    /**
     * The null check keeps a second call from registering the same kind of receiver again. The
     * activity field comes from the parent class.
     */
    public void registerNetChangedReceiver() {
        if (netChangedReceiver == null) {
            netChangedReceiver = new NetChangedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(netChangedReceiver, intentFilter);
        }
    }

    public void unRegisterNetChangedReceiver() {
        if (netChangedReceiver != null) {
            activity.unregisterReceiver(netChangedReceiver);
        }
    }

    public void setScreenShotPath(String path){
        mediaController.setScreenShotPath(path);
    }

    private class NetChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final Parcelable parcelableExtra = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Broadcasts without a NetworkInfo extra are ignored.
            if (!(parcelableExtra instanceof NetworkInfo)) {
                return;
            }
            NetworkInfo netInfo = (android.net.NetworkInfo) parcelableExtra;
            // If the device is still connected overall but this network is not, the event is
            // dropped. Otherwise the controller re-checks its error display, both when this
            // network connects and when nothing is connected.
            if (NetworkUtils.isNetworkConnected(context) && netInfo.getState() != NetworkInfo.State.CONNECTED) {
                return;
            }
            mediaController.checkShowError(true);
        }
    }

}
