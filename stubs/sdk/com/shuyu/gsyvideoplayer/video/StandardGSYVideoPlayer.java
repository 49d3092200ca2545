// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served here): a FrameLayout around VideoView that plays the URL and tracks its state.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Stands in for the library's player with a plain VideoView. setUp ignores cacheWithPlay and
 * title, so nothing is cached and no title is shown. setNeedOrientationUtils is stored but never
 * read. startWindowFullscreen returns nothing and moves this same view into the window's content,
 * where the library puts a new player; a second call moves it back to its old parent and index.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;

    private final VideoView mVideo;
    private final FrameLayout mThumb;
    private final ImageView mFullscreenButton;
    private String mUrl;
    private int mState = CURRENT_STATE_NORMAL;
    private boolean mTouchWidget = true, mNeedOrientationUtils;
    // where the player sat before it went full screen
    private ViewGroup mOldParent;
    private ViewGroup.LayoutParams mOldParams;
    private int mOldIndex;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideo = new VideoView(context);
        addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumb = new FrameLayout(context);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        mVideo.setOnPreparedListener(mp -> {
            if (mState == CURRENT_STATE_PREPAREING) mState = CURRENT_STATE_PLAYING;
        });
        mVideo.setOnCompletionListener(mp -> mState = CURRENT_STATE_AUTO_COMPLETE);
        mVideo.setOnErrorListener((mp, what, extra) -> {
            mState = CURRENT_STATE_ERROR;
            return true;
        });
        // a tap pauses or resumes
        setOnClickListener(v -> {
            if (!mTouchWidget) return;
            if (mState == CURRENT_STATE_PLAYING) onVideoPause();
            else if (mState == CURRENT_STATE_PAUSE) onVideoResume();
            else startPlayLogic();
        });
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mState = CURRENT_STATE_NORMAL;
        GSYVideoManager.add(this);
        return url != null;
    }

    public void startPlayLogic() {
        if (mUrl == null) return;
        mThumb.setVisibility(GONE);
        mState = CURRENT_STATE_PREPAREING;
        mVideo.setVideoURI(Uri.parse(mUrl));
        mVideo.start();
    }

    public void onVideoPause() {
        if (mState == CURRENT_STATE_PLAYING) {
            mVideo.pause();
            mState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mState == CURRENT_STATE_PAUSE) {
            mVideo.start();
            mState = CURRENT_STATE_PLAYING;
        }
    }

    public void release() {
        mVideo.stopPlayback();
        mState = CURRENT_STATE_NORMAL;
    }

    public int getCurrentState() {
        return mState;
    }

    /** Length in ms, -1 until known. */
    public int getDuration() {
        return mVideo.getDuration();
    }

    public void setIsTouchWiget(boolean touch) {
        mTouchWidget = touch;
    }

    public void setNeedOrientationUtils(boolean need) {
        mNeedOrientationUtils = need;
    }

    public void setThumbImageView(View view) {
        mThumb.removeAllViews();
        mThumb.addView(view);
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Moves the player over the whole window, or back to its place when it is already there. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        int pos = mVideo.getCurrentPosition();
        boolean playing = mState == CURRENT_STATE_PLAYING;
        ViewGroup parent = (ViewGroup) getParent();
        if (mOldParent == null) {
            mOldParent = parent;
            mOldIndex = parent.indexOfChild(this);
            mOldParams = getLayoutParams();
            parent.removeView(this);
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            parent.removeView(this);
            mOldParent.addView(this, mOldIndex, mOldParams);
            mOldParent = null;
        }
        // the surface is made again, so playback goes on from where it was
        mVideo.seekTo(pos);
        if (playing) mVideo.start();
    }
}
