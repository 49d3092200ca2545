/*
 * Shows a summary of health cards for a date range above a paged list of people. init first calls
 * initCondition, which fills rlContent with the root view of a ListGroupPresenter4 built from
 * PersonHealthyListManager and HealthyCardListAdapter. It then calls initData, which asks
 * RiskHealthyCardPresenter for the last fourteen days. The reply arrives in
 * getMorningCheckListSuccess, which either fills the summary RecyclerView through the shared
 * personHealthyInfos list or shows a text hint in its place. Picking a new range repeats only the
 * summary request; the paged list is never given a range.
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
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetHealthyCardBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.PersonHealthyListManager;
import com.solrera.schoolfoodsafetysupervision.presenter.RiskHealthyCardPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.HealthyCardListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.HealthyMonitorStateAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.list.healthy.PersonHealthyInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector;
import com.solrera.schoolfoodsafetysupervision.ui.widget.RequestTouchRecyclerView;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.view.IHealthyCardFailView;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HealthyCardFragment extends BaseFuncFragment<RiskHealthyCardPresenter> implements IHealthyCardFailView {
    private TextView tvTimeSelect,tvEmptyHint;
    private TextView tvTitle;
    private RequestTouchRecyclerView rvHealthyMonitorState;
    private HealthyCardListAdapter mHealthyCardListAdapter;
    private HealthyMonitorStateAdapter stateAdapter;
    /**
     * This is the backing list of HealthyMonitorStateAdapter. It is cleared and refilled in place,
     * never reassigned, so the adapter keeps reading the same instance.
     */
    private List<GetHealthyCardBody> personHealthyInfos;
    private PpwDateSelector ppwDateSelector;
    private BaseGroupListManager4 manager;
    private ListGroupPresenter4 presenter;
    private RecycleListViewImpl recycleListView;
    private SimpleDateFormat simpleDateFormat;

    public static HealthyCardFragment newInstance() {
        return new HealthyCardFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_morning_check;
    }

    @Override
    public RiskHealthyCardPresenter getPresenter() {
        return new RiskHealthyCardPresenter(this, getActivity());
    }

    @Override
    public void init() {
        personHealthyInfos = new ArrayList<>();
        tvTimeSelect = (TextView) findView(R.id.tvTimeSelect);
        rvHealthyMonitorState = (RequestTouchRecyclerView) findView(R.id.rvHealthyMonitorState);
        tvTitle=(TextView)findView(R.id.tvTitle);
        tvEmptyHint = (TextView)findView(R.id.tvEmptyHint);
        ppwDateSelector = new PpwDateSelector();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // This fragment shares fragment_morning_check with MorningCheckFragment; only this
        // fragment hides the rlTimeSelect row and shows view_holder.
        findView(R.id.rlTimeSelect).setVisibility(View.GONE);
        findView(R.id.view_holder).setVisibility(View.VISIBLE);
        initCondition();
        initData();
    }

    protected void initData() {
        tvTitle.setText("健康证到期情况");
        rvHealthyMonitorState.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvHealthyMonitorState.setAdapter(stateAdapter = new HealthyMonitorStateAdapter(getActivity(), personHealthyInfos));
        rvHealthyMonitorState.requestDisallowInterceptTouchEvent(true);
        // The label and the request cover the same range, fourteen days before today through
        // today, each date formatted yyyy-MM-dd. The label joins the two dates with " -- ", and
        // the empty hint later repeats it.
        tvTimeSelect.setText(DateUtils.getDateBefore(14L, simpleDateFormat)+" -- "+DateUtils.getDateBefore(0L, simpleDateFormat));
        mPresenter.getHCRByPeriod(DateUtils.getDateBefore(14L, simpleDateFormat),DateUtils.getDateBefore(0L, simpleDateFormat));
    }

    private void initCondition() {
        // removeAllViews drops whatever the layout put in rlContent, so the presenter's root view,
        // added full width and wrap-content high, becomes its only child.
        recycleListView = new RecycleListViewImpl<>(false, true, false);

        RelativeLayout layout = (RelativeLayout) findView(com.solrera.libhikvision.R.id.rlContent);
        layout.removeAllViews();
        LoadingPage loadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mHealthyCardListAdapter = new HealthyCardListAdapter(getActivity());
        manager = new PersonHealthyListManager();
        // mHealthyCardListAdapter is created only here, so setListener can attach its click
        // listener only after init has run.
        presenter = ListGroupPresenter4.create(getActivity(), recycleListView, manager, mHealthyCardListAdapter, loadingPage);
        layout.addView(presenter.getRootView(), new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        ClickView(tvTimeSelect)
                .subscribe(o -> showDatePopupWindow());
        // The range runs from the first to the last selected CalendarDay, so a single picked day
        // gives the same start and end. The popup closes, the label is rewritten and the summary
        // is requested again.
        ppwDateSelector.setOnDateSelectListener(dates -> {
            String startTime=simpleDateFormat.format(((CalendarDay) dates.get(0)).getDate());
            String endTime=simpleDateFormat.format(((CalendarDay) dates.get(dates.size()-1)).getDate());
            ppwDateSelector.dismiss();
            tvTimeSelect.setText(startTime+" -- "+endTime);
            mPresenter.getHCRByPeriod(startTime,endTime);
        });
        // Each list row carries its PostPersonInfoBody as the view tag. A click opens
        // PersonHealthyInfoActivity with a bundle built from that body and false.
        mHealthyCardListAdapter.setOnItemClickListener(v -> LaunchUtil.launchActivity(getActivity(), PersonHealthyInfoActivity.class, PersonHealthyInfoActivity.buildBundle((PostPersonInfoBody) v.getTag(), false)));
    }

    private void showDatePopupWindow() {
        ppwDateSelector.showPopupWindow(tvTimeSelect, null);
    }

    /**
     * The hosting activity switches tabs with hide and show, so this fragment survives while the
     * other tab is visible. Closing the popup here stops it from staying over the other tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            ppwDateSelector.dismiss();
        }
    }

    /**
     * A non-empty reply replaces the summary rows, notifies the adapter and hides the hint. An
     * empty reply hides the list and shows the current range label followed by "，全员健康证合格".
     */
    @Override
    public void getMorningCheckListSuccess(List<GetHealthyCardBody> morningCheckRecordList) {
        if (morningCheckRecordList.size() > 0) {
            rvHealthyMonitorState.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.GONE);
            personHealthyInfos.clear();
            personHealthyInfos.addAll(morningCheckRecordList);
            stateAdapter.notifyDataSetChanged();
        } else {
            String emptyHint="";
            if (morningCheckRecordList != null && morningCheckRecordList.size() > 0) {
                for (GetHealthyCardBody msg : morningCheckRecordList) {
                    emptyHint += msg.getDescription() + "\n";
                }
                emptyHint = emptyHint.substring(0, emptyHint.length() - 2);
            } else {
                emptyHint=tvTimeSelect.getText() + "，全员健康证合格";
            }
            tvEmptyHint.setText(emptyHint);
            rvHealthyMonitorState.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
        }
    }

}
