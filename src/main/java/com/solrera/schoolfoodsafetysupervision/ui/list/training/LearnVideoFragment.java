/*
 * Video-learning tab: lists training videos through ListGroupPresenter with TrainVideoListManager
 * and opens VideoStudyActivity for a tapped video. The TrainScore given to createFragment travels
 * in the arguments Bundle under scoreKey. init reads it back, and the click handler forwards it
 * together with the chosen GetVideoDetailBody. init expects the arguments that createFragment
 * sets, so instances should come from that factory.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrera.library.listview.ListGroupPresenter;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.listview.manager.BaseGroupListManager;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetVideoDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScore;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.TrainVideoListManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.TrainListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;

public class LearnVideoFragment extends BaseFuncFragment {

    private RelativeLayout rlContent;
    private RecycleListViewImpl recycleListView;
    private BaseGroupListManager manager;
    private ListGroupPresenter presenter;
    private TrainListAdapter trainListAdapter;
    private TrainScore trainScore;

    /**
     * Bundle key shared by createFragment and init; both must use this same value for the score to
     * be found.
     */
    public static String scoreKey = "TrainScore";

    public static LearnVideoFragment createFragment(TrainScore trainScore) {
        LearnVideoFragment learnVideoFragment = new LearnVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(scoreKey, trainScore);
        learnVideoFragment.setArguments(bundle);
        return learnVideoFragment;
    }

    @Override
    public void init() {
        // May be null when TrainActivity had no score yet at the time it built this fragment; the
        // item click handler checks for that.
        trainScore = (TrainScore) getArguments().get(scoreKey);
        rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        recycleListView = new RecycleListViewImpl(false, true, false);
        LoadingPage loadingPage = new LoadingPage(getContext(), Scene.DEFAULT);
        trainListAdapter = new TrainListAdapter(getContext());
        manager = new TrainVideoListManager();
        presenter = ListGroupPresenter.create(getContext(), recycleListView, manager, trainListAdapter, loadingPage);
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        trainListAdapter.setOnItemClickListener(view -> {
            // Taps are ignored until a score is present, because the study screen's bundle is
            // built from both the video and the score.
            if (null != trainScore) {
                LaunchUtil.launchActivity(getContext(), VideoStudyActivity.class, VideoStudyActivity.buildBundle((GetVideoDetailBody) view.getTag(), trainScore));
            }
        });

        trainListAdapter.setOnRateClickListener(view -> {
            GetVideoDetailBody videoDetailBody = (GetVideoDetailBody) view.getTag();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_video;
    }

    @Override
    public void setListener() {

    }
}
