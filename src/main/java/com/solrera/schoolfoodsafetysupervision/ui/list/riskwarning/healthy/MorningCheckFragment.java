/*
 * Shows failed morning checks for a date range above a paged list of morning-check records, and
 * both parts follow the same range. init first calls initData, which requests the failure summary
 * for the last thirty days from RiskMorningCheckPresenter. It then calls initCondition, which
 * builds the paged list from a MorningCheckRecordManager set to the same range. Picking a new
 * range gives the manager that range, refreshes the list and repeats the summary request. Replies
 * reach getMorningCheckListSuccess, which fills the failure RecyclerView or, when there are no
 * failures, uses the manager's total record count to choose the hint.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.healthy;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.util.DateUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMorningCheckFailBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.MorningCheckRecordManager;
import com.solrera.schoolfoodsafetysupervision.presenter.RiskMorningCheckPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.MorningCheckRecordListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.MorningCheckStateAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector;
import com.solrera.schoolfoodsafetysupervision.ui.widget.RequestTouchRecyclerView;
import com.solrera.schoolfoodsafetysupervision.view.IRiskMorningCheckView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MorningCheckFragment extends BaseFuncFragment<RiskMorningCheckPresenter> implements IRiskMorningCheckView {
    private TextView tvTimeSelect,tvEmptyHint;
    private RequestTouchRecyclerView rvHealthyMonitorState;
    private MorningCheckRecordListAdapter mMorningCheckRecordListAdapter;
    private MorningCheckStateAdapter healthyMonitorStateAdapter;
    /**
     * This list is shared with MorningCheckStateAdapter and refilled in place on each non-empty
     * reply.
     */
    private List<PostMorningCheckFailBody> morningCheckRecordInfos;
    private PpwDateSelector ppwDateSelector;
    private MorningCheckRecordManager manager;
    private ListGroupPresenter4 presenter;
    private RecycleListViewImpl recycleListView;
    private SimpleDateFormat simpleDateFormat;

    public static MorningCheckFragment newInstance() {
        return new MorningCheckFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_morning_check;
    }

    @Override
    public RiskMorningCheckPresenter getPresenter() {
        return new RiskMorningCheckPresenter(this, getActivity());
    }
    private TextView tvTitle;
    @Override
    public void init() {
        morningCheckRecordInfos = new ArrayList<>();
        tvTimeSelect = (TextView) findView(R.id.tvTimeSelect);
        rvHealthyMonitorState = (RequestTouchRecyclerView) findView(R.id.rvHealthyMonitorState);
        tvEmptyHint = (TextView)findView(R.id.tvEmptyHint);
        tvTitle = (TextView) findView(R.id.tvTitle);
        ppwDateSelector = new PpwDateSelector();
        // Both the label and every range passed to the manager and the presenter use the
        // yyyy-MM-dd format.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // initData sends the summary request before initCondition creates manager. The empty-reply
        // branch of getMorningCheckListSuccess reads manager, so that branch depends on the reply
        // arriving after init has finished.
        initData();
        initCondition();
    }

    private void initData() {
        tvTitle.setText("晨检记录情况");
        rvHealthyMonitorState.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvHealthyMonitorState.setAdapter(healthyMonitorStateAdapter = new MorningCheckStateAdapter(getActivity(), morningCheckRecordInfos));
        rvHealthyMonitorState.requestDisallowInterceptTouchEvent(true);
        // The label spans thirty days back to today (getDateBefore 30 and 0, yyyy-MM-dd); the
        // failed checks of that range are requested here.
        tvTimeSelect.setText(DateUtils.getDateBefore(30L, simpleDateFormat)+" -- "+DateUtils.getDateBefore(0L, simpleDateFormat));
        mPresenter.getHCRByPeriod(DateUtils.getDateBefore(30L, simpleDateFormat), DateUtils.getDateBefore(0L, simpleDateFormat));
    }

    private void initCondition() {
        recycleListView = new RecycleListViewImpl<>(false, true, false);

        RelativeLayout layout = (RelativeLayout) findView(com.solrera.libhikvision.R.id.rlContent);
        // removeAllViews makes the paged list's root view, added full width and wrap-content high,
        // the only child of rlContent.
        layout.removeAllViews();
        LoadingPage loadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mMorningCheckRecordListAdapter = new MorningCheckRecordListAdapter(getActivity());
        // The manager is subclassed here so that each total count the list receives also reaches
        // this fragment's hint, whose wording depends on that count.
        manager = new MorningCheckRecordManager() {
            @Override
            public void setTotalCount(int totalCount) {
                super.setTotalCount(totalCount);
                // a "no failures" hint shown before this range's count came is written again
                if (tvEmptyHint.getVisibility() == View.VISIBLE) getMorningCheckListSuccess(new ArrayList<>());
            }
        };
        // The list starts on the same thirty-day range that initData wrote into the label and
        // requested, so the summary and the list cover the same days.
        manager.setTime(DateUtils.getDateBefore(30L, simpleDateFormat), DateUtils.getDateBefore(0L, simpleDateFormat));
        presenter = ListGroupPresenter4.create(getActivity(), recycleListView, manager, mMorningCheckRecordListAdapter, loadingPage);
        layout.addView(presenter.getRootView(), new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        ClickView(tvTimeSelect)
                .subscribe(o -> showDatePopupWindow());
        // The order matters: the manager receives the new range before presenter.onRefresh reloads
        // the list, and the summary request follows. Start and end are the first and last selected
        // CalendarDay, so picking a single day gives the same date for both.
        ppwDateSelector.setOnDateSelectListener(dates -> {
            String startTime=simpleDateFormat.format(((CalendarDay) dates.get(0)).getDate());
            String endTime=simpleDateFormat.format(((CalendarDay) dates.get(dates.size()-1)).getDate());
            ppwDateSelector.dismiss();
            tvTimeSelect.setText(startTime+" -- "+endTime);
            manager.setTime(startTime,endTime);
            presenter.onRefresh();
            mPresenter.getHCRByPeriod(startTime, endTime);
        });
    }

    private void showDatePopupWindow() {
        ppwDateSelector.showPopupWindow(tvTimeSelect, null);
    }

    /**
     * Tabs are switched with hide and show, so this fragment stays alive while hidden. Its date
     * popup is closed here so it does not stay over the other tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            ppwDateSelector.dismiss();
        }
    }

    @Override
    public void getMorningCheckListSuccess(List<PostMorningCheckFailBody> morningCheckRecordList) {
        // A non-empty reply replaces the failure rows in place and notifies the adapter. It also
        // hides the hint that an earlier empty reply or a count update may have shown.
        if (morningCheckRecordList.size() > 0) {
            rvHealthyMonitorState.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.GONE);
            morningCheckRecordInfos.clear();
            morningCheckRecordInfos.addAll(morningCheckRecordList);
            healthyMonitorStateAdapter.notifyDataSetChanged();
        } else {
            String emptyHint="";
            if (morningCheckRecordList != null && morningCheckRecordList.size() > 0) {
                for (PostMorningCheckFailBody msg : morningCheckRecordList) {
                    emptyHint += msg.getDescription() + "\n";
                }
                emptyHint = emptyHint.substring(0, emptyHint.length() - 2);
            } else {
                // With no failures, the manager's total count separates a range with no records
                // ("暂无晨检记录") from one where every record passed ("全员晨检合格"). The count reflects
                // whatever range the manager last loaded; the manager writes the hint again when the
                // new range's count comes.
                if (manager.getTotalCount()<1){
                    emptyHint=tvTimeSelect.getText() + "，暂无晨检记录";
                }else {
                    emptyHint=tvTimeSelect.getText() + "，全员晨检合格";
                }
            }
            tvEmptyHint.setText(emptyHint);
            rvHealthyMonitorState.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
        }
    }

}
