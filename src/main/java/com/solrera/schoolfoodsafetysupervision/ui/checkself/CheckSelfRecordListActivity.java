/*
 * Shows a paged list of self-check records that can be filtered by keyword, by date range and, for
 * admins arriving from the map, by admin unit. Each filter control writes its value into the
 * CheckSelfRecordManager and then calls onRefresh on the ListGroupPresenter4, which reloads the
 * list with those values. The manager, presenter and date popup are created in init, and
 * setListener and the event handlers use them, so init has to run first. The unit tree is
 * requested in init but arrives later in onGetAdminUnitTree, so the area selector only becomes
 * active once that response is handled.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoAreaImpl;
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshCheckSelfRecordListEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.manager.list.CheckSelfRecordManager;
import com.solrera.schoolfoodsafetysupervision.presenter.CheckSelfRecordListPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CheckSelfRecordListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.video.RefreshEvent;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwUnitTree;
import com.solrera.schoolfoodsafetysupervision.ui.widget.popwindow.DatePopWindow;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfRecordListView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import rx.Observer;

public class CheckSelfRecordListActivity extends BaseTitleBarActivity<CheckSelfRecordListPresenter> implements ICheckSelfRecordListView {

    CardView cv_head;
    LinearLayout ll_date;
    LinearLayout ll_area;
    ImageView iv_title_area;
    TextView tv_area;
    TextView tv_date;
    EditText searchTextView;
    ImageView iv_date;

    List<IPickInfoAreaImpl> result = new ArrayList<>();
    private RecycleListViewImpl recycleListView;
    private ListGroupPresenter4<PostCheckSelfRecordListBody> presenter;
    private CheckSelfRecordListAdapter adapter;
    private CheckSelfRecordManager manager;
    private DatePopWindow ppwDateSelector;
    private SimpleDateFormat simpleDateFormat;


    /**
     * Starts from whichever activity ActivityManager reports as current. The flag travels as the
     * "isFromMap" extra and is read back in init.
     */
    public static void start(boolean isFromMap) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        intent.putExtra("isFromMap", isFromMap);
        intent.setClass(activity, CheckSelfRecordListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public CheckSelfRecordListPresenter getPresenter() {
        return new CheckSelfRecordListPresenter(this);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(R.string.CheckSelfRecordListActivity);
    }

    /**
     * Reloads the list with the current filters whenever a RefreshCheckSelfRecordListEvent is
     * delivered to this subscriber.
     */
    @Subscribe
    public void onRefresh(RefreshCheckSelfRecordListEvent event) {
        presenter.onRefresh();
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        // presenter is only assigned in init, so a RefreshEvent delivered before that is ignored
        // rather than dereferencing null.
        if (presenter != null)
            presenter.onRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_self_record_list;
    }

    @Override
    protected void init() {
        // A missing extra defaults to true, so a start without the flag behaves like a start from
        // the map.
        boolean isFromMap = getIntent().getBooleanExtra("isFromMap", true);
        simpleDateFormat = TimeUtils.DEFAULT_YMD;
        recycleListView = new RecycleListViewImpl(true, true, false);
        final RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        // The placeholder content is cleared so that the presenter's root view, which holds the
        // list and the loading page, is the only child.
        rlContent.removeAllViews();
        final LoadingPage statePage = new LoadingPage(this, Scene.DEFAULT);
        adapter = new CheckSelfRecordListAdapter(this);
        // The adapter and the manager both get the flag, so the rows and the query can both depend
        // on where the screen was opened from.
        adapter.setFromMap(isFromMap);
        manager = new CheckSelfRecordManager();
        manager.setFromMap(isFromMap);
        // Ties the list view, the query manager, the adapter and the state page together. Later
        // filter changes only touch the manager and then call presenter.onRefresh.
        presenter = ListGroupPresenter4.create(this, recycleListView, manager, adapter, statePage);
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchTextView = findView(R.id.et_search);
        iv_title_area = findView(R.id.iv_title_area);
        iv_date = findView(R.id.iv_date);
        cv_head = findView(R.id.cv_head);
        ll_area = findView(R.id.ll_area);
        tv_area = findView(R.id.tv_area);
        tv_date = findView(R.id.tv_date);
        ll_date = findView(R.id.ll_date);
        ppwDateSelector = new DatePopWindow(this);

        // The area filter is offered only to admins who came from the map. All other users lose
        // both the area selector and its divider v_area, so they never trigger the unit tree
        // request.
        if (UserManager4.isAdmin()) {
            if (getIntent().getBooleanExtra("isFromMap", true)) {
                mPresenter.getAdminUnitTree();
            } else {
                findView(R.id.ll_area).setVisibility(View.GONE);
                findView(R.id.v_area).setVisibility(View.GONE);
            }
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

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each typed or deleted character stores the full text as
                // the keyword and reloads the list.
                manager.setKeyWord(searchTextView.getText().toString());
                presenter.onRefresh();
            }
        });

        searchTextView.setOnEditorActionListener((v, actionId, event) -> {
            // The IME search key does not change the keyword, because the watcher has already
            // stored it. It only hides the keyboard and reloads again.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideAllKeyBoard();
                presenter.onRefresh();
                return true;
            }
            return false;
        });

        ppwDateSelector.setOnDateSelectListener(list -> {
            // The range is taken from the first and last entries of the selected days, formatted
            // with DEFAULT_YMD. If only one day is picked, the list has size 1, so index 0 gives
            // both ends and start equals end.
            String startDate = simpleDateFormat.format(((CalendarDay) list.get(0)).getDate());
            String endDate = simpleDateFormat.format(((CalendarDay) list.get(list.size() - 1)).getDate());
            ppwDateSelector.dismiss();
            // The label becomes "start至" plus a line break plus "end". Its text size drops to 10
            // so the two lines fit, and it turns blue to mark an active filter.
            tv_date.setText(startDate + "至\n" + endDate);
            tv_date.setTextSize(10);
            tv_date.setTextColor(getResources().getColor(R.color.theme_blue_main));
            iv_date.setBackground(getResources().getDrawable(R.drawable.select_drop_select));
            manager.setStartTime(startDate);
            manager.setEndTime(endDate);
            presenter.onRefresh();
        });

        ppwDateSelector.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whether the popup closes by selection or by cancel, the arrow returns to its
                // unselected state.
                iv_date.setSelected(false);
            }
        });
        DoubleClick(ll_date).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A true value clears the date filter: empty start and end times, the placeholder
                // label at size 13, gray colour, the normal arrow, and a cleared calendar
                // selection. It then reloads without a date range.
                if (aBoolean) {
                    //重置状态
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
                    // Any other value opens the date popup anchored to the header card and marks
                    // the arrow selected until the dismiss listener resets it.
                    iv_date.setSelected(true);
                    ppwDateSelector.showPopupWindow(cv_head);
                }
            }
        });

        if (!UserManager4.isAdmin()) return;
    }


    @Override
    public void onGetAdminUnitTree(List<GetUnitTreeBody> getUnitTreeBodies) {
        // Builds the unit popup from this response, with the first entry preselected. The tree
        // list is captured by the click handler below and shown when the selector opens.
        PpwUnitTree dialog = new PpwUnitTree();
        dialog.setDefaultSelected(0);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item view carries its GetUnitTreeBody as its tag. The handler copies that
                // unit's id into the manager and its name into the label, reloads, and closes the
                // popup.
                GetUnitTreeBody getUnitTreeBody = (GetUnitTreeBody) v.getTag();
                tv_area.setTextColor(getResources().getColor(R.color.theme_blue_main));
                iv_title_area.setBackground(getResources().getDrawable(R.drawable.select_drop_select));
                manager.setAdminUnitId(getUnitTreeBody.getId());
                tv_area.setText(getUnitTreeBody.getName());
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
        DoubleClick(ll_area).subscribe(new SimpleSubscribe<Boolean>() {
            @Override
            public void onSuccess(Boolean show) {
                // Same reset and open pattern as the date filter. A true value sets the unit id
                // back to empty, restores the "区域" placeholder and normal styling, and reloads.
                // Otherwise it opens the popup below ll_area.
                if (show) {
                    //重置状态
                    manager.setAdminUnitId("");
                    tv_area.setText("区域");
                    tv_area.setTextColor(getResources().getColor(R.color.theme_gray_text_02));
                    iv_title_area.setBackground(getResources().getDrawable(R.drawable.select_drop_normal));
                    iv_title_area.setSelected(false);
                    presenter.onRefresh();
                } else {
                    iv_title_area.setSelected(true);
                    dialog.showPopupWindow(ll_area, getUnitTreeBodies);
                }
            }
        });
    }
}
