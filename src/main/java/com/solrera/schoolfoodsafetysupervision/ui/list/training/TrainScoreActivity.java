/*
 * Score detail screen: shows the TrainScore handed over through buildBundle in its header and
 * lists score records fetched by TrainScorePresenter. getExtra reads the score under the same
 * "trainScore" key that buildBundle writes. init wires the RecyclerView and calls initData, which
 * fills the header and requests the list. getScoreListSuccess passes the result to the adapter.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScore;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScoreDetail;
import com.solrera.schoolfoodsafetysupervision.presenter.TrainScorePresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.TrainScoreListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.view.ITrainScoreView;

import java.util.List;

public class TrainScoreActivity extends BaseFuncActivity<TrainScorePresenter> implements ITrainScoreView {

    private TrainScore trainScore;

    public TextView tvScore;
    public TextView tvRank;
    public TextView tvTodayCount;
    private RecyclerView rvContent;
    private TrainScoreListAdapter mTrainScoreListAdapter;

    @Override
    public void getExtra() {
        // Null when the activity was started without a bundle from buildBundle; in that case
        // initData skips the header.
        trainScore = (TrainScore) getIntent().getSerializableExtra("trainScore");
    }

    @Override
    public TrainScorePresenter getPresenter() {
        return new TrainScorePresenter(this);
    }

    public static Bundle buildBundle(TrainScore trainScore) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainScore", trainScore);
        return bundle;
    }


    @Override
    protected void init() {
        tvScore = findView(R.id.tvScore);
        tvRank = findView(R.id.tvRank);
        tvTodayCount = findView(R.id.tvTodayCount);
        rvContent = findView(R.id.rvContent);
        rvContent.setLayoutManager(new LinearLayoutManager(TrainScoreActivity.this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created here, before initData requests the list, so the success callback
        // has an adapter to fill.
        rvContent.setAdapter(mTrainScoreListAdapter = new TrainScoreListAdapter());

        setStatusBarMarginTop(findView(R.id.rl_head));
        initData();
    }

    private void initData() {
        // Filling the header needs the passed score, but the score list is requested whether or
        // not a score was passed.
        if (null != trainScore) {
            tvScore.setText(trainScore.totalScore + "");
            tvRank.setText("本单位排名：" + trainScore.rank);
            tvTodayCount.setText("今日已累计" + trainScore.todayScore + "学分");
        }
        mPresenter.getTrainScoreList();
    }

    @Override
    protected void setListener() {
        findView(R.id.ivBack).setOnClickListener(v -> finish());
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_score;
    }

    @Override
    public void getScoreListSuccess(List<TrainScoreDetail> trainScoreDetails) {
        mTrainScoreListAdapter.setData(trainScoreDetails);
    }
}
