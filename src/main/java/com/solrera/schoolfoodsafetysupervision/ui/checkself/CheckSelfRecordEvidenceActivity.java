/*
 * Shows a filterable list of self-check records whose filters (keyword, date range and, for
 * admins, an area unit) are stored in a CheckSelfRecordManager. Each filter change writes the
 * manager and then calls onRefresh on the ListGroupPresenter4, which owns the RecyclerView,
 * adapter and loading page. A second presenter, mPresenter, built by getPresenter, only fetches
 * the admin unit tree; its onGetAdminUnitTree callback is where the area filter gets wired up, so
 * non-admins never get one. The date and area headers both use DoubleClick: one branch opens a
 * picker, the other clears that filter and refreshes.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.rx.SimpleSubscribe;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfRecordListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshCheckSelfRecordListEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.manager.list.CheckSelfRecordManager;
import com.solrera.schoolfoodsafetysupervision.presenter.CheckSelfRecordListPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CheckSelfRecordEvidenceAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwUnitTree;
import com.solrera.schoolfoodsafetysupervision.ui.widget.popwindow.DatePopWindow;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfRecordListView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import rx.Observer;

public class CheckSelfRecordEvidenceActivity extends BaseTitleBarActivity<CheckSelfRecordListPresenter> implements ICheckSelfRecordListView {
    ImageView  iv_date, iv_title_area;
    CardView cv_head;
    EditText searchTextView;
    LinearLayout ll_area,ll_date;
    TextView tv_area,tv_date;
    private RecycleListViewImpl recycleListView;
    private CheckSelfRecordEvidenceAdapter adapter;

    /**
     * Holds the current filter values; the list presenter reads them whenever a refresh runs.
     */
    private CheckSelfRecordManager manager;
    private DatePopWindow ppwDateSelector;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Distinct from mPresenter: this one drives paging and loading of the list, while mPresenter
     * only serves the unit-tree request.
     */
    private ListGroupPresenter4<PostCheckSelfRecordListBody> presenter;

    public static void start() {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        intent.setClass(activity, CheckSelfRecordEvidenceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public CheckSelfRecordListPresenter getPresenter() {
        // Each call builds a new presenter; the base class is expected to store the result as
        // mPresenter, which init uses.
        return new CheckSelfRecordListPresenter(this);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(R.string.CheckSelfRecordEvidenceActivity);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_self_record_list;
    }


    @Subscribe
    public void onRefresh(RefreshCheckSelfRecordListEvent event) {
        // Lets other screens force a reload with the current filters by posting
        // RefreshCheckSelfRecordListEvent.
        presenter.onRefresh();
    }

    @Override
    protected void init() {


        // Both ends of the selected date range are formatted with this pattern before going to the
        // manager.
        simpleDateFormat = TimeUtils.DEFAULT_YMD;
        recycleListView = new RecycleListViewImpl(true, true,false);

        // The container ID comes from the libhikvision R class. It is emptied first so that only
        // the presenter's root view, with list and loading page, fills it.
        RelativeLayout content = findView(com.solrera.libhikvision.R.id.rlContent);
        content.removeAllViews();
        LoadingPage loadingPageImpl = new LoadingPage(this, Scene.DEFAULT);
        adapter = new CheckSelfRecordEvidenceAdapter(this);
        manager = new CheckSelfRecordManager();
        presenter = ListGroupPresenter4.create(this, recycleListView, manager, adapter, loadingPageImpl);
        content.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        searchTextView = findView(R.id.et_search);
        iv_title_area = findView(R.id.iv_title_area);
        iv_date = findView(R.id.iv_date);
        cv_head = findView(R.id.cv_head);
        ll_area = findView(R.id.ll_area);
        tv_area = findView(R.id.tv_area);
        tv_date = findView(R.id.tv_date);
        ll_date = findView(R.id.ll_date);

        ppwDateSelector = new DatePopWindow(CheckSelfRecordEvidenceActivity.this);
        boolean isAdmin = UserManager4.isAdmin();

        // Only admins request the unit tree; the area header is wired in onGetAdminUnitTree once
        // it arrives. Non-admins have the area header and its divider removed from the layout.
        if (isAdmin) {
            mPresenter.getAdminUnitTree();
        } else {
            findView(R.id.ll_area).setVisibility(View.GONE);
            findView(R.id.v_area).setVisibility(View.GONE);
        }


    }

    @Override
    protected void setListener() {
        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit stores the full text as the keyword and reloads, so typing one character
            // triggers one refresh.
            @Override
            public void afterTextChanged(Editable s) {
                manager.setKeyWord(searchTextView.getText().toString());
                presenter.onRefresh();
            }
        });
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and reloads; the keyword was already
                // stored by the watcher above.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideAllKeyBoard();
                    presenter.onRefresh();
                    return true;
                }
                return false;
            }
        });

        // The first and last CalendarDay in the selection are taken as start and end, so a
        // single-day pick gives equal start and end. The list is read at index 0, so it must not
        // be empty. The label shows both dates on two lines in a smaller, highlighted font.
        ppwDateSelector.setOnDateSelectListener(dateList -> {
            String startTime = simpleDateFormat.format(((CalendarDay) dateList.get(0)).getDate());
            String endTime = simpleDateFormat.format(((CalendarDay) dateList.get(dateList.size() - 1)).getDate());
            ppwDateSelector.dismiss();
            tv_date.setText(startTime + "至\n" + endTime);
            tv_date.setTextSize(10);
            tv_date.setTextColor(getResources().getColor(R.color.theme_blue_main));
            iv_date.setBackground(getResources().getDrawable(R.drawable.select_drop_select));
            manager.setStartTime(startTime);
            manager.setEndTime(endTime);

            presenter.onRefresh();

        });
        // Resets the arrow's selected state however the popup closes, whether by a pick or by
        // tapping outside.
        ppwDateSelector.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_date.setSelected(false);
            }
        });


        // A true value clears the date filter, restores the placeholder label, its size and grey
        // styling, clears the popup's selection and reloads. False marks the arrow selected and
        // opens the picker below the header card.
        DoubleClick(ll_date).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean reset) {
                if (reset) {
                    manager.setStartTime("");
                    manager.setEndTime("");

                    tv_date.setText("自查日期");
                    tv_date.setTextSize(13);
                    ppwDateSelector.clearSelection();
                    tv_date.setTextColor(getResources().getColor(R.color.theme_gray_text_02));
                    iv_date.setBackground(getResources().getDrawable(R.drawable.select_drop_normal));
                    iv_date.setSelected(false);
                    presenter.onRefresh();

                } else {
                    iv_date.setSelected(true);
                    ppwDateSelector.showPopupWindow(cv_head);
                }
            }
        });

        boolean isAdmin = UserManager4.isAdmin();
        if (!isAdmin) {
            return;
        }


    }

    /**
     * Runs once the unit tree arrives. It builds the area popup with the first entry selected by
     * default and only then subscribes the area header, so taps on it do nothing before this.
     */
    @Override
    public void onGetAdminUnitTree(List<GetUnitTreeBody> list) {
        PpwUnitTree dialog = new PpwUnitTree();
        dialog.setDefaultSelected(0);
        //监听选中
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each clicked item view carries its GetUnitTreeBody as the tag; its id becomes
                // the filter and its name the header label.
                GetUnitTreeBody bean = (GetUnitTreeBody) v.getTag();
                tv_area.setTextColor(getResources().getColor(R.color.theme_blue_main));
                iv_title_area.setBackground(getResources().getDrawable(R.drawable.select_drop_select));
                manager.setAdminUnitId(bean.getId());
                tv_area.setText(bean.getName());

                presenter.onRefresh();
                dialog.dismiss();

            }
        });
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_title_area.setSelected(false);
            }
        });
        //双击清除选中，单击弹出区域选择
        DoubleClick(ll_area).subscribe(new SimpleSubscribe<Boolean>() {
            @Override
            public void onSuccess(Boolean objectBean) {
                if (objectBean) {
                    manager.setAdminUnitId("");
                    tv_area.setText("区域");
                    tv_area.setTextColor(getResources().getColor(R.color.theme_gray_text_02));
                    iv_title_area.setBackground(getResources().getDrawable(R.drawable.select_drop_normal));
                    iv_title_area.setSelected(false);
                    presenter.onRefresh();
                } else {
                    iv_title_area.setSelected(true);
                    dialog.showPopupWindow(ll_area, list);
                }
            }
        });
    }
}
