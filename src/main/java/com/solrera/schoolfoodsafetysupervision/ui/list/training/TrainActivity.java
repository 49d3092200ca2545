/*
 * Training home screen: a header with the user's name, scores and ranks sits above tabs for
 * learning videos, the exam centre and the rules. Each onResume asks TrainPresenter for the score
 * and for the daily login credit. getScoreSuccess fills the header, keeps the TrainScore, and
 * rebuilds the tabs so that their fragments receive it. pageSelected carries the open tab across
 * rebuilds, and pageChangeListener holds the current listener so the pager does not collect
 * duplicates. Child fragments read the score back through getTrainScore.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.FragmentInfo;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScore;
import com.solrera.schoolfoodsafetysupervision.enums.AddScoreEnum;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.presenter.TrainPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.info.menu.TabFragmentAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.ItrainView;

import java.util.ArrayList;
import java.util.List;

public class TrainActivity extends BaseFuncActivity<TrainPresenter> implements ItrainView {

    private TextView tv_total_rank;
    private TextView tv_month_score;
    private TextView tv_rank_month;
    private TextView tvScore;
    private TextView tvName;
    private ImageView ivBack;
    private LinearLayout ll_head_info;
    private TabLayout tlChannelTop;
    private TrainScore trainScore;
    /**
     * Index of the tab to show after a rebuild; it starts at 1, the exam practice tab, and the
     * page listener updates it.
     */
    int pageSelected = 1;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public TrainPresenter getPresenter() {
        return new TrainPresenter(this);
    }

    /**
     * Creates fresh fragments on each call, and the video tab captures whatever trainScore holds
     * at that moment, possibly null.
     */
    private List<FragmentInfo> getFragmentList() {

        List<FragmentInfo> list = new ArrayList<>();
        LearnVideoFragment learnVideoFragment = LearnVideoFragment.createFragment(trainScore);
        list.add(new FragmentInfo(learnVideoFragment, getString(R.string.learn_video), 1));
        list.add(new FragmentInfo(new DailyExamFragment(), getString(R.string.exam_practice_center), 2));
        list.add(new FragmentInfo(new RuleFragment(), getString(R.string.exam_rules), 3));
        return list;
    }

    @Override
    protected void init() {
        tv_total_rank = findView(R.id.tv_total_rank);
        tv_month_score = findView(R.id.tv_month_score);
        tv_rank_month = findView(R.id.tv_rank_month);
        tvScore = findView(R.id.tvScore);
        tvName = findView(R.id.tvName);
        ivBack = findView(R.id.ivBack);
        ll_head_info = findView(R.id.ll_head_info);
        tlChannelTop = findView(R.id.tlChannelTop);
        setStatusBarMarginTop(findView(R.id.rl_head));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the score, and the tabs rebuilt from it, are
        // refreshed each time.
        initData();
    }

    private void initData() {
        mPresenter.getScore();
        // Requests the login credit with AddScoreEnum.login and 0; addScoreSuccess later reports
        // the awarded amount in a toast.
        mPresenter.addScore(AddScoreEnum.login, 0);
        // Admins see no personal header, so only non-admin users reach the score detail screen
        // from here.
        if (UserManager4.isAdmin()) {
            findView(R.id.ll_head_info).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        ClickView(ivBack).subscribe(o -> finish());
        ClickView(ll_head_info).subscribe(aVoid -> {
            // Before any score has arrived, a header click retries the request instead of opening
            // TrainScoreActivity.
            if (null != trainScore) {
                LaunchUtil.launchActivity(TrainActivity.this, TrainScoreActivity.class, TrainScoreActivity.buildBundle(trainScore));
            } else {
                mPresenter.getScore();
            }
        });
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }

    public TrainScore getTrainScore() {
        return trainScore;
    }

    @Override
    public void getScoreSuccess(TrainScore trainScore) {
        // A null result leaves the header and the stored score unchanged, but the tabs below are
        // still rebuilt.
        if (null != trainScore) {
            tvName.setText(trainScore.userName);
            UserManager4.setAccountName(trainScore.userName);
            tvScore.setText(String.format(getString(R.string.total_score), trainScore.totalScore + ""));
            tv_month_score.setText(String.format(getString(R.string.month_score), trainScore.monthExamScore + ""));
            tv_rank_month.setText(String.format(getString(R.string.month_rank), trainScore.examRank));
            tv_total_rank.setText(String.format(getString(R.string.total_rank), trainScore.rank));

            // Stored after the header is filled; getFragmentList below reads this field to hand
            // the score to the video tab.
            this.trainScore = trainScore;
        }

        // Each success installs a new adapter with new fragments, so the tabs always reflect the
        // latest stored score.
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getFragmentList(), getSupportFragmentManager(), this);
        ViewPager pagerContent = (ViewPager) findView(R.id.pagerContent);
        pagerContent.setAdapter(tabFragmentAdapter);
        tlChannelTop.setupWithViewPager(pagerContent);
        // Restores the tab that was last open; for example, after the rules tab was selected
        // (position 2), a rebuild reopens it.
        pagerContent.setCurrentItem(pageSelected);
        // A listener is added on every success, so the previous one is removed first to keep a
        // single listener on the pager.
        if (pageChangeListener != null) {
            pagerContent.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageSelected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pagerContent.addOnPageChangeListener(pageChangeListener);

        // The TabLayout's first child is taken as its LinearLayout tab strip, which receives
        // middle dividers and 8 dp of vertical padding.
        LinearLayout linearLayout = (LinearLayout) tlChannelTop.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setPadding(0, (int) Utils.convertDpToPixel(8), 0, (int) Utils.convertDpToPixel(8));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,
                R.drawable.layout_divider_vertical));
    }

    @Override
    public void onAgreeSuccess(String s) {
    }

    @Override
    public void addScoreSuccess(int score) {
        // Reports the credit granted for the day's first login, using the amount returned by the
        // presenter.
        ToastUtil.showToast("每日首次登陆，增加" + score + "分");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train;
    }
}
