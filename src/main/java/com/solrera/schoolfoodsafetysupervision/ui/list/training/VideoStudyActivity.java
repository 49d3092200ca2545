/*
 * Shows one training video, plays it at once with a GSY player, and lets the user like it and post
 * opinions that appear in a paged list under it. getExtra reads the video detail and score from
 * intent extras. init binds the views and calls initData, which fills the text fields, builds the
 * opinion list, sets up the player and starts playback. initData dereferences videoDescribeData,
 * so the extras must already have been read. The presenter reports back through
 * onPushPointSuccess, onAgreeSuccess and addScoreSuccess. The player follows onPause and onResume,
 * and is released in onDestroy.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solrera.library.glide.UiUtil;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetVideoDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.RateSuccessEvent;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScore;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.ViewPointListManager;
import com.solrera.schoolfoodsafetysupervision.presenter.VideoStudyPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ViewPointListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IVideoStudyView;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频学习
 */
public class VideoStudyActivity extends BaseTitleBarActivity<VideoStudyPresenter> implements IVideoStudyView {
    private ImageView ivVideoImage; //视频封面图
    private TextView tvSeeCount, tvSource, tvTitle;
    private ImageView ivPlay;
    private StandardGSYVideoPlayer videoPlayer;
    /**
     * Created in initVideo and released in onDestroy; the null check there covers an activity
     * destroyed before initVideo ran.
     */
    OrientationUtils orientationUtils;
    private TextView tvRate;
    private LinearLayout llRate;
    private TextView tvIntroduction;
    private EditText etPointView;
    private ImageView ivEdit;
    private ViewPointListAdapter viewPointListAdapter;
    private ListGroupPresenter4 presenter;
    private RecycleListViewImpl recycleListView;
    private RelativeLayout rlContent;
    private BaseGroupListManager4 manager;
    /**
     * Source of every id the presenter calls use: the opinion list, likes, posted opinions and
     * watch-time recording.
     */
    private GetVideoDetailBody videoDescribeData;
    private TrainScore trainScore;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("学习视频");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void getExtra() {
        // The keys match those written by buildBundle.
        trainScore = (TrainScore) getIntent().getSerializableExtra("trainScore");
        videoDescribeData = (GetVideoDetailBody) getIntent().getSerializableExtra("videoDescribeData");
    }

    /**
     * The values are read back with getSerializableExtra, so the caller must merge this Bundle
     * into the intent with putExtras rather than nest it under its own key.
     */
    public static Bundle buildBundle(GetVideoDetailBody videoDescribeData, TrainScore trainScore) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoDescribeData", videoDescribeData);
        bundle.putSerializable("trainScore", trainScore);
        return bundle;
    }

    @Override
    public VideoStudyPresenter getPresenter() {
        return new VideoStudyPresenter(this);
    }

    @Override
    protected void init() {
        tvSeeCount = findViewById(R.id.tvSeeCount);
        tvSource = findViewById(R.id.tvSource);
        tvTitle = findViewById(R.id.tvTitle);
        ivPlay = findViewById(R.id.ivPlay);
        ivVideoImage = findViewById(R.id.ivVideoImage);
        tvRate = findViewById(R.id.tvRate);
        videoPlayer = findViewById(R.id.vvStudyVideo);
        tvIntroduction = findView(R.id.tvIntroduction);
        etPointView = findView(R.id.etPointView);
        ivEdit = findView(R.id.ivEdit);
        rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        llRate = findView(R.id.llRate);
        initData();
    }

    private void initData() {
        // Appending "" turns the count into a String; passing a bare int to setText would be taken
        // as a string resource id.
        tvSeeCount.setText(videoDescribeData.getViewNum() + "");
        tvSource.setText(videoDescribeData.getSource());
        tvTitle.setText(videoDescribeData.getTitle());
        tvRate.setText(videoDescribeData.getAgreeNum() + "");
        // Only an agree state of exactly "0" shows the like as unselected; any other value, null
        // included, shows it selected.
        llRate.setSelected(!"0".equals(videoDescribeData.getAgreeState()));
        tvIntroduction.setText(videoDescribeData.getIntroduction());
        UiUtil.setImage(ivVideoImage, videoDescribeData.getThumbnail());
        recycleListView = new RecycleListViewImpl(true, false, false);
        LoadingPage loadingPage = new LoadingPage(this, Scene.DEFAULT);
        viewPointListAdapter = new ViewPointListAdapter(this);
        // The manager is keyed by this video's id, so the list holds only this video's opinions.
        manager = new ViewPointListManager(videoDescribeData.getId());
        presenter = ListGroupPresenter4.create(this, recycleListView, manager, viewPointListAdapter, loadingPage);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(-1, -2));

        // initVideo gives the player its URL, so it has to run before playUrl starts playback.
        initVideo();
        playUrl();
    }

    /**
     * Also bound to the play button, so each call starts playback and hands the player to the
     * presenter again for watch-time recording.
     */
    private void playUrl() {
        videoPlayer.startPlayLogic();
        //开始播放就把视频封面图隐藏
        ivVideoImage.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        startRecordWatchTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Releases every player held by the GSY manager, not only this one, before the listener is
        // dropped.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();
    }


    private void initVideo() {
        // Loads the video URL with caching while playing and an empty title.
        videoPlayer.setUp(videoDescribeData.getUrl(), true, "");
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates the screen first, then moves the player into a full-screen window with
                // neither action bar nor status bar.
                orientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(VideoStudyActivity.this, false, false);
            }
        });
        //设置跟随播放器的自动旋转
        videoPlayer.setNeedOrientationUtils(true);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                videoPlayer.getWidth()));
        UiUtil.setImage(imageView, videoDescribeData.getThumbnail());
        //设置自定义封面图片
        videoPlayer.setThumbImageView(imageView);
    }


    /**
     * 开启视频观看时间，用来加分
     */
    private void startRecordWatchTime() {
        mPresenter.startRecordWatchTime(videoPlayer, videoDescribeData.getId());
    }

    @Override
    public void onBackPressed() {
        // From Lollipop on, back uses the default handling; on older versions the activity
        // finishes after a 500 ms delay with a fade transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }
    }

    public void showVideoLoading() {
    }

    @Override
    protected void setListener() {
        ClickView(ivPlay).subscribe(aVoid -> playUrl());
        // The selected state flips at once and the request then asks for the new state: "0" to
        // unlike, "1" to like. The counter changes only when onAgreeSuccess runs.
        ClickView(llRate).subscribe(aVoid -> {
            if(llRate.isSelected()){
                llRate.setSelected(false);
                mPresenter.videoAgree(videoDescribeData.getId(), "0");
            }else{
                llRate.setSelected(true);
                mPresenter.videoAgree(videoDescribeData.getId(), "1");
            }
        });
        ClickView(ivEdit).subscribe(aVoid -> {
            // Only an empty field is rejected; whitespace-only text still goes to the presenter.
            if (TextUtils.isEmpty(etPointView.getText().toString())) {
                ToastUtil.showToast(R.string.empty_input);
                return;
            }
            mPresenter.pushViewPoint(etPointView.getText().toString(), videoDescribeData.getId());
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_study;
    }

    @Override
    public void onPushPointSuccess() {
        // Reloads the list so the new opinion shows, then clears the input for the next one.
        presenter.onRefresh();
        ToastUtil.showToast("观点发布成功！！");
        etPointView.setText("");
    }

    /**
     * 点赞成功
     */
    @Override
    public void onAgreeSuccess(String agreeState) {
        // Tells other EventBus subscribers that the like state changed.
        EventBus.getDefault().post(new RateSuccessEvent());
        // The count is read back from the displayed text. With "5" shown, agree state "0" gives 4
        // and any other state gives 6. A shown "0" with state "0" gives -1, which is displayed as
        // 0.
        int rate = Integer.parseInt(tvRate.getText().toString());
        if("0".equals(agreeState)){
            rate --;
            tvRate.setText((rate < 0 ? 0 : rate) + "");
        }else{
            rate ++;
            tvRate.setText((rate < 0 ? 0 : rate) + "");
        }
    }

    @Override
    public void addScoreSuccess(int score) {
        ToastUtil.showToast("观看视频，增加" + score + "分");
    }
}
