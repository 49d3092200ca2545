/*
 * Shows a two-column risk picker. The left list holds the RiskEnum values from RiskEnum.getList(),
 * and the right list holds the RiskModule entries of the category chosen on the left. Each of
 * these taps reports a RiskEnum and a possibly null RiskModule to riskSeleterListener and then
 * closes: a tap on a module, a repeat tap on the chosen category, or a tap on a category with no
 * modules. Tapping a different category only swaps the right list. Shared state lives in riskEnum,
 * riskModule and seletedCategory, and listModule is the list object the right adapter is given.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.RiskEnum;
import com.solrera.schoolfoodsafetysupervision.enums.RiskModule;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.RiskWarnLeftAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.RiskWarnRightAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 舆情及风险预警筛选 一级联动选择
 * <p>
 */

public class PpwRiskWarningDialog extends BaseMenuPpw<List<IPickerInfo>> {
    /**
     * Refilled in place on each category change; initView hands this same object to
     * RiskWarnRightAdapter, first through its constructor and later through setmStrings.
     */
    private List<IPickerInfo> listModule = new ArrayList<>();
    private RecyclerView rv_module;
    private RecyclerView rv_category;

    RiskEnum riskEnum;
    RiskModule riskModule;
    /**
     * Last category tapped on the left. It stays null until the first tap, so even a first tap on
     * the initially shown category takes the reload branch, not the report-and-close branch.
     */
    IPickerInfo seletedCategory;
    IRiskSeleterListener riskSeleterListener;
    /**
     * Read only in initView, so setDefaultSelected must be called before initView runs for the
     * value to reach the left adapter.
     */
    private int mDefaultSelected;


    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }


    public PpwRiskWarningDialog() {
        // initView reads element 0 of this list and casts tapped items to RiskEnum, so the list
        // must be non-empty and hold RiskEnum values.
        mData = RiskEnum.getList();
    }


    @Override
    protected View getPpwContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ppw_risk_warning_dialog, null);
        view.setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }

    @Override
    protected void initView(View view) {
        rv_module = view.findViewById(R.id.rv_module);
        rv_category = view.findViewById(R.id.rv_category);
        rv_category.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        RiskWarnLeftAdapter leftAdapter = new RiskWarnLeftAdapter(mContext, mData);
        leftAdapter.setDefaultSelected(mDefaultSelected);
        rv_category.setAdapter(leftAdapter);

        // Until a category is tapped, the right list shows the modules of the first RiskEnum,
        // and riskEnum starts as that first RiskEnum.
        riskEnum = (RiskEnum) mData.get(0);
        listModule.addAll(riskEnum.getModuleList());
        RiskWarnRightAdapter rightAdapter = new RiskWarnRightAdapter(mContext, listModule);
        rv_module.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_module.setAdapter(rightAdapter);
        // The tag of a tapped module row must be a RiskModule. The report pairs it with the
        // current riskEnum, which is the first RiskEnum if no category was tapped yet.
        rightAdapter.setOnClickListener(v -> {
            riskModule = (RiskModule) v.getTag();
            if (null != riskSeleterListener) {
                riskSeleterListener.onSelected(riskEnum, riskModule);
            }
            dismiss();
        });
        leftAdapter.setOnClickListener(v -> {
            IPickerInfo pickerInfo = (IPickerInfo) v.getTag();
            // Identity comparison: a second tap on the category already chosen reports that
            // category with a null module.
            if (pickerInfo == seletedCategory) {
                //点全部筛选
                if (null != riskSeleterListener) {
                    riskSeleterListener.onSelected(riskEnum, null);
                }
                dismiss();
            } else {
                leftAdapter.notifyDataSetChanged();
                seletedCategory = pickerInfo;
                riskEnum = (RiskEnum) seletedCategory;
                // Reset so that a module picked earlier is never paired with the newly chosen
                // category.
                riskModule = null;
                listModule.clear();
                // A category without modules has nothing to pick on the right, so it is reported
                // at once with a null module and the window closes; listModule stays empty.
                if (riskEnum.getModuleList().isEmpty()) {
                    if (null != riskSeleterListener) {
                        riskSeleterListener.onSelected(riskEnum, null);
                    }
                    dismiss();
                } else {
                    listModule.addAll(((RiskEnum) seletedCategory).getModuleList());
                    rightAdapter.setmStrings(listModule);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // After the base dismissal, mParentView, if set, loses its selected state.
        super.dismiss();
        if (mParentView != null) {
            mParentView.setSelected(false);
        }
    }

    /**
     * Receives the final choice; riskModule is null when a whole category is chosen.
     */
    public interface IRiskSeleterListener {
        void onSelected(RiskEnum riskEnum, RiskModule riskModule);
    }

    public IRiskSeleterListener getRiskSeleterListener() {
        return riskSeleterListener;
    }

    public void setRiskSeleterListener(IRiskSeleterListener riskSeleterListener) {
        this.riskSeleterListener = riskSeleterListener;
    }
}
