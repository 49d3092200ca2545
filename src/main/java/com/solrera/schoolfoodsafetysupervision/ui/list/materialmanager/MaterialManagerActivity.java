/*
 * Lists food materials recorded over the last 24 months. A generic list presenter ties together a
 * RecyclerView wrapper, a MaterialManager bounded by a start and end time, an adapter and a
 * loading page. Tapping an item opens MaterialInfoActivity with that record. The title-bar add
 * icon, shown only with add permission, opens MaterialAddActivity unless vacation mode blocks it.
 * Repeated taps on the title open a QR code generation page, and a MaterialChangeEvent refreshes
 * the list.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.MaterialChangeEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.MaterialManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.MaterialListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.list.QrCodeGenerateActivity;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public class MaterialManagerActivity extends BaseTitleBarActivity {
    private TextView tvTitle;
    private ImageView ivRight;

    private RecycleListViewImpl recycleListView;
    private MaterialListAdapter mMaterialListAdapter;
    private ListGroupPresenter4 presenter;
    private BaseGroupListManager4 manager;
    /**
     * Title taps still needed before the QR page opens. It is set to 7 in init and to 1 after each
     * launch.
     */
    private int needClickCount;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("食材管理");
        tvTitle = (TextView) titleBar.center;
        ivRight = (ImageView) titleBar.right;
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_add);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_manager;
    }

    @Override
    protected void setListener() {
        ClickView(ivRight).subscribe(o -> {
            // The add screen opens only when isVacationModeToast returns false.
            if (!CurrentSchoolUtils.isVacationModeToast()) {
                LaunchUtil.launchActivity(this, MaterialAddActivity.class);
            }
        });
        ClickView(tvTitle).subscribe(o -> {
            // Tracing from 7: taps one and two leave 6 and 5 with no toast. Tap three leaves 4 and
            // the toast asks for 4 more taps. Taps four to six show 3, 2 and 1, and tap seven
            // reaches 0 and launches.
            needClickCount--;
            if (needClickCount < 5 && needClickCount > 0) {
                ToastUtil.showToast("再点击" + needClickCount + "次进入二维码生成页面");
            }
            if (needClickCount == 0) {
                // Resetting to 1 makes every later tap launch the QR page at once, with no toast.
                needClickCount = 1;
                LaunchUtil.launchActivity(this, QrCodeGenerateActivity.class);
            }
        });
    }

    @Override
    protected void init() {
        needClickCount = 7;

        recycleListView = new RecycleListViewImpl(true, true, false);
        RelativeLayout mRelativeLayout = findView(com.solrera.libhikvision.R.id.rlContent);
        // Clears the container so that the presenter's root view, added below, is its only child.
        mRelativeLayout.removeAllViews();
        LoadingPage mLoadingPage = new LoadingPage(this, Scene.DEFAULT);
        mMaterialListAdapter = new MaterialListAdapter(this);
        // Only the item is passed, with no canEdit flag, so MaterialInfoActivity treats it as
        // editable.
        mMaterialListAdapter.setOnItemClickListener(v -> LaunchUtil.launchActivity(MaterialManagerActivity.this,
                MaterialInfoActivity.class, MaterialInfoActivity.buildBundle((PostMaterialListBody) v.getTag())));
        Pair<Long, Long> monthStartAndEndTimeByNow = getMonthStartAndEndTimeByNow();

        // The list is fixed to the window computed at creation and does not move if the screen
        // stays open across days.
        manager = new MaterialManager(monthStartAndEndTimeByNow.first, monthStartAndEndTimeByNow.second);
        presenter = ListGroupPresenter4.create(this, recycleListView,
                manager, mMaterialListAdapter, mLoadingPage);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        mRelativeLayout.addView(presenter.getRootView(), new ViewGroup.LayoutParams(-1, -2));
        // Overrides the VISIBLE set in initTitleBar: the icon is GONE without add permission.
        if (AuthManager.getInstance().isAddAuth()) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }

    }


    @Subscribe
    public void dataChangeEvent(MaterialChangeEvent materialChangeEvent) {
        // Reloads the list through the presenter, keeping the same time window.
        presenter.onRefresh();
    }

    /**
     * 以当前时间为结束时间，24个月前的同一天为开始时间
     */
    public static Pair<Long, Long> getMonthStartAndEndTimeByNow() {
        Date date = new Date();
        Calendar firstDay = Calendar.getInstance();
        // lastDay comes from its own getInstance call, and set(year, month, day) changes only the
        // date fields. The start therefore keeps the current time of day.
        Calendar lastDay = Calendar.getInstance();
        firstDay.setTime(date);
        lastDay.set(firstDay.get(Calendar.YEAR), firstDay.get(Calendar.MONTH), firstDay.get(Calendar.DATE));
        // Calendar.add clamps the day: a day that does not exist in the target month becomes that
        // month's last day.
        lastDay.add(Calendar.MONTH, -24);
        long startTime = lastDay.getTimeInMillis();
        long endTime = firstDay.getTimeInMillis();
        return new Pair<>(startTime, endTime);
    }

}
