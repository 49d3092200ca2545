/*
 * Shows a two-column popup picker: capture categories from CaptureEnum.getList() on the left and
 * the selected category's modules on the right. Tapping a module reports the category and that
 * module, then closes. Tapping the already selected category, or a category with no modules,
 * reports the category with a null module and closes. Any other category swaps the right list in
 * place. Tapping the content view's background closes the popup, and closing also clears the
 * anchor view's selected state.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.CaptureEnum;
import com.solrera.schoolfoodsafetysupervision.enums.CaptureModule;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.RiskWarnLeftAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.RiskWarnRightAdapter;

import java.util.ArrayList;
import java.util.List;

public class PpwCaptureDialog extends BaseMenuPpw<List<IPickerInfo>> {

    private RecyclerView rv_category;

    private RecyclerView rv_module;

    /**
     * A single list owned by the popup and shared with the right adapter; it is cleared and
     * refilled rather than replaced, then handed back through setmStrings.
     */
    private List<IPickerInfo> listModule = new ArrayList<>();

    /**
     * An index into mData, read only when initView builds the lists, so it must be set before
     * then.
     */
    private int mDefaultSelected;

    IPickerInfo seletedCategory;

    CaptureEnum captureEnum;

    CaptureModule captureModule;

    ICaptureSeleterListener captureSelectorListener;

    public PpwCaptureDialog() {
        super();
        this.mData = CaptureEnum.getList();

    }

    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }

    @Override
    protected View getPpwContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ppw_risk_warning_dialog_right, null);
        // Clicks that reach the root view, outside the two lists, dismiss the popup.
        view.setOnClickListener(view1 -> dismiss());
        return view;
    }

    @Override
    protected void initView(View view) {


        rv_module = view.findViewById(R.id.rv_module);
        rv_category = view.findViewById(R.id.rv_category);

        rv_category.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        RiskWarnLeftAdapter adapter = new RiskWarnLeftAdapter(mContext, (List<IPickerInfo>) mData);
        adapter.setDefaultSelected(mDefaultSelected);
        rv_category.setAdapter(adapter);
        // These casts assume every entry of mData is a CaptureEnum, as CaptureEnum.getList()
        // supplies.
        seletedCategory = mData.get(mDefaultSelected);
        captureEnum = (CaptureEnum) mData.get(mDefaultSelected);
        listModule.addAll(((CaptureEnum) mData.get(mDefaultSelected)).getModuleList());
        RiskWarnRightAdapter adapterRight = new RiskWarnRightAdapter(mContext, listModule);
        rv_module.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_module.setAdapter(adapterRight);

        adapterRight.setOnClickListener(v -> {
            this.captureModule = (CaptureModule) v.getTag();
            if(this.captureSelectorListener != null) {
                captureSelectorListener.onSelected(captureEnum, captureModule);
            }
            this.dismiss();
        });

        adapter.setOnClickListener(v -> {
            IPickerInfo picker = (IPickerInfo) v.getTag();
            // An identity check: tapping the current category again counts as confirming it, with
            // no module chosen.
            if (picker == seletedCategory) {
                if(this.captureSelectorListener != null) {
                    captureSelectorListener.onSelected(captureEnum, null);
                }
                this.dismiss();
                return;
            }
            adapter.notifyDataSetChanged();
            seletedCategory = picker;
            this.captureEnum = (CaptureEnum) seletedCategory;
            // The previous module choice is dropped so it cannot be reported with the new
            // category.
            this.captureModule = null;
            listModule.clear();
            // A category with no modules is final, so it is reported at once instead of showing an
            // empty right list.
            if(captureEnum.getModuleList().isEmpty()) {
                if(this.captureSelectorListener != null) {
                    captureSelectorListener.onSelected(captureEnum, null);
                }
                this.dismiss();
                return;
            }
            listModule.addAll(captureEnum.getModuleList());
            // Passing -1 clears the right list's highlight for the new module set.
            adapterRight.setDefaultSelected(-1);
            adapterRight.setmStrings(listModule);
        });
    }

    @Override
    public void dismiss() {
        // The anchor view is deselected after the base dismiss runs, so its state changes
        // whichever path closed the popup.
        super.dismiss();
        if (mParentView != null) {
            mParentView.setSelected(false);
        }
    }

    public ICaptureSeleterListener getCaptureSelectorListener() {
        return captureSelectorListener;
    }

    public void setCaptureSelectorListener(ICaptureSeleterListener captureSelectorListener) {
        this.captureSelectorListener = captureSelectorListener;
    }

    public interface ICaptureSeleterListener {
        void onSelected(CaptureEnum captureEnum, CaptureModule captureModule);
    }
}
