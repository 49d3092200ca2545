/*
 * Shows a two-column grid of management feature tiles and opens the screen for whichever tile the
 * user taps. getOperatorList builds the tiles, keeping only those whose auth code AuthManager
 * reports as held, and init hands that list to OperatorAdapter. setListener reads the tapped
 * view's tag back as an OperatorInfo and switches on its id, so the ids assigned in
 * getOperatorList and the cases in the switch must stay in step. The title bar's right button
 * opens MainActivity.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.platform;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.OperatorInfo;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.OperatorAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.list.dinner.AccDinnerActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.DisinfectManagerActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.healthy.PersonHealthyActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MaterialManagerActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.RiskWarningActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved.ReservedRecordActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.supplier.SupplierTraceActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.TrainActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthEnum;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ManagerOperateActivity extends BaseTitleBarActivity {
    private RecyclerView rvOperator;
    private OperatorAdapter operatorAdapter;

    @Override
    protected void init() {
        // The grid is filled only here, so auth codes granted or removed later do not show until
        // init runs again.
        rvOperator = findView(R.id.rvOperator);
        // Span count 2 puts two tiles in each row, so an odd number of granted features leaves the
        // last row half filled.
        rvOperator.setLayoutManager(new GridLayoutManager(this, 2));
        operatorAdapter = new OperatorAdapter(this, getOperatorList());
        rvOperator.setAdapter(operatorAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_operate;
    }

    @Override
    protected void setListener() {
        // This uses operatorAdapter, which init creates, so init must run first or the field is
        // still null. The tag must be the OperatorInfo the adapter bound to the tile, or the cast
        // fails.
        operatorAdapter.setmOnClickListener(v -> {
            OperatorInfo operatorInfo = (OperatorInfo) v.getTag();
            // Each case matches an id given in getOperatorList. An id outside 1 to 8 matches no
            // case, so the tap does nothing.
            switch (operatorInfo.id) {
                case 1:
                    LaunchUtil.launchActivity(ManagerOperateActivity.this, MaterialManagerActivity.class);
                    break;
                case 2:
                    // This is the only destination that records an analytics event before
                    // launching. The event is sent under this name with no attributes.
                    MobclickAgent.onEventObject(ManagerOperateActivity.this, "Um_Event_DisinfectManagerActivity", null);
                    LaunchUtil.launchActivity(ManagerOperateActivity.this, DisinfectManagerActivity.class);
                    break;
                case 3:
                    LaunchUtil.launchActivity(ManagerOperateActivity.this, PersonHealthyActivity.class);
                    break;
                case 4:
                    LaunchUtil.launchActivity(ManagerOperateActivity.this, ReservedRecordActivity.class);
                    break;
                case 5:
                    LaunchUtil.launchActivity(ManagerOperateActivity.this, SupplierTraceActivity.class);
                    break;
                case 6:
                    LaunchUtil.launchActivity(ManagerOperateActivity.this, RiskWarningActivity.class);
                    break;
                case 7:
                    LaunchUtil.launchActivity(ManagerOperateActivity.this, AccDinnerActivity.class);
                    break;
                case 8:
                    LaunchUtil.launchActivity(ManagerOperateActivity.this, TrainActivity.class);
                    break;
            }
        });
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("管理操作");
        // The right button shows only when made visible here, and tapping it opens MainActivity
        // through LaunchUtil.
        titleBar.right.setVisibility(View.VISIBLE);
        titleBar.right.setOnClickListener(view -> {
            LaunchUtil.launchActivity(ManagerOperateActivity.this, MainActivity.class);
        });
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.blue_top);
    }

    /**
     * The order of the checks sets the order of the tiles in the grid. A user who holds no code
     * gets an empty list and an empty grid. For example, a user holding only CODE_0102 and
     * CODE_0106 gets two tiles, ids 2 and 6, side by side in one row.
     */
    public List<OperatorInfo> getOperatorList() {
        List<OperatorInfo> data = new ArrayList<>();
        // 0101 食材管理 0102 消毒管理 0103 人员健康 0104 留样操作 0105 供应商追溯 0106 风险预警 0107 陪餐记录 0108 人员培训
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0101)) {
            // The first argument is the id that setListener switches on, and the text is the label
            // on the tile.
            data.add(new OperatorInfo(1, "食材管理", R.drawable.select_manager_item_food));
        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0102)) {
            data.add(new OperatorInfo(2, "消毒管理", R.drawable.select_manager_item_disinfect));
        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0103)) {
            data.add(new OperatorInfo(3, "人员健康", R.drawable.select_manager_item_person_healthy));
        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0104)) {
            data.add(new OperatorInfo(4, "留样操作", R.drawable.select_manager_item_sample));
        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0105)) {
            data.add(new OperatorInfo(5, "供应商追溯", R.drawable.select_manager_item_supplier));
        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0106)) {
            data.add(new OperatorInfo(6, "风险预警", R.drawable.select_manager_item_risk));
        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0107)) {
            data.add(new OperatorInfo(7, "陪餐记录", R.drawable.select_manager_item_dinner));
        }
        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0108)) {
            data.add(new OperatorInfo(8, "人员培训", R.drawable.select_manager_item_train));
        }
        return data;
    }

}
