/*
 * Exam hub tab with no state of its own: setListener routes seven entry views to a single onClick.
 * That handler launches the daily exam, the online-exam chooser, one of four practice modes
 * through TrainLauncher, or the exam history.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training;

import android.view.View;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;

public class DailyExamFragment extends BaseFuncFragment implements View.OnClickListener {

    @Override
    public void init() {

    }

    @Override
    public void setListener() {
        findView(R.id.ll_btn_online_exam).setOnClickListener(this);
        findView(R.id.ll_daily_exam).setOnClickListener(this);
        findView(R.id.ll_exam_practice).setOnClickListener(this);
        findView(R.id.iv_wrong).setOnClickListener(this);
        findView(R.id.iv_collection).setOnClickListener(this);
        findView(R.id.iv_exclude).setOnClickListener(this);
        findView(R.id.iv_history_exam).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Branches on the view's resource id; an id not registered in setListener matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.ll_daily_exam:
                launchActivity(DailyExamActivity.class);
                break;
            case R.id.ll_btn_online_exam:
                LaunchUtil.launchTitleFragment(ChooseExamOnlineFragment.class.getName(), getString(R.string.fg_choose_online_exam));
                break;
            case R.id.ll_exam_practice:
                TrainLauncher.INSTANCE.launchAllPractice(getContext());
                break;
            case R.id.iv_wrong:
                TrainLauncher.INSTANCE.launchWrongPractice(getContext());
                break;
            case R.id.iv_collection:
                TrainLauncher.INSTANCE.launchConllectionPractice(getContext());
                break;
            case R.id.iv_exclude:
                TrainLauncher.INSTANCE.launchExcludePractice(getContext());
                break;
            case R.id.iv_history_exam:
                // Casts the host to TrainActivity, so this fragment must be hosted there; the
                // score passed on is null until TrainActivity has received one.
                HistoryExamActivity.Companion.launchHistoryExam(getContext(), ((TrainActivity) getActivity()).getTrainScore());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily_exam;
    }
}
