/*
 * Lets the user pick several strings from a list laid out by a flow layout manager, with an
 * optional autocomplete search box and a select-all row, and returns the picked FlowItems to an
 * OnPickerUpListener on confirm. Callers set the source strings, preselected strings, title and
 * search flag before the views are built; initView then wires the search box and FlowAdapter, and
 * initData loads the stored lists into the adapter. The select-all row's selected state follows
 * the adapter by comparing its selected count with the source list size, at load and whenever the
 * adapter's listener fires.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.StringFilterableHolderAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.StringSpinnerArrayAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.FlowAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.FlowItem;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.FlowLayoutManager;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.SpaceItemDecoration;
import com.solrera.schoolfoodsafetysupervision.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiItemPickerDialog extends BaseAnimDialog implements View.OnClickListener {

    private OnPickerUpListener mOnPickerUpListener;
    private TextView tvTitle;
    private String titleText;
    /**
     * Source strings; setResourceData refills this list in place, and initView hands it to both
     * the search adapter and the flow adapter, so data must be set before the views are built to
     * reach them.
     */
    private List<String> mPickerInfo = new ArrayList<>();
    private AutoCompleteTextView etSearch;
    private boolean isShowSearch = true;
    private LinearLayout llSearchView;
    private StringSpinnerArrayAdapter pinyinFilterableAdapter;

    private RelativeLayout rlCheckAll;

    private List<FlowItem> mSelectItems = new ArrayList<>();
    /**
     * Passed to the FlowAdapter constructor in initView, so setmAllFoodItems only affects the
     * adapter if called before that.
     */
    private List<FlowItem> mAllFoodItems = new ArrayList<>();

    public List<FlowItem> getmAllFoodItems() {
        return mAllFoodItems;
    }

    public void setmAllFoodItems(List<FlowItem> mAllFoodItems) {
        this.mAllFoodItems = mAllFoodItems;
    }

    private RecyclerView rvFlowLayout;
    private FlowAdapter flowAdapter;


    public MultiItemPickerDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_reserved_food_picker, null);
    }

    @Override
    protected void initView(View view) {
        TextView tvSure = view.findViewById(R.id.tvSure);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvTitle = view.findViewById(R.id.tvTitle);
        rlCheckAll = view.findViewById(R.id.rlCheckAll);
        rvFlowLayout = view.findViewById(R.id.rvFlowLayout);
        etSearch = view.findViewById(R.id.etSearch);
        llSearchView = view.findViewById(R.id.llSearchView);

        // Choosing a suggestion or pressing Done sends the box's current text to setSelectItem;
        // returning false leaves the IME action's default handling in place.
        etSearch.setOnItemClickListener((parent, view1, position, id) -> flowAdapter.setSelectItem(etSearch.getText().toString()));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                flowAdapter.setSelectItem(etSearch.getText().toString());
            }
            return false;
        });

        LogUtil.d("===========mPickerInfo="+mPickerInfo.size());

        pinyinFilterableAdapter = new StringSpinnerArrayAdapter(mContext, mPickerInfo);
        etSearch.setAdapter(new StringFilterableHolderAdapter<>(mContext, pinyinFilterableAdapter));

        llSearchView.setVisibility(isShowSearch ? View.VISIBLE : View.GONE);
        tvTitle.setText(titleText);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);


        FlowLayoutManager manager = new FlowLayoutManager();
        // Spacing between items is 10dp converted to pixels for the screen density.
        rvFlowLayout.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(mContext, 10)));
        rvFlowLayout.setLayoutManager(manager);

        flowAdapter = new FlowAdapter(mAllFoodItems, mSelectItems);
        rvFlowLayout.setAdapter(flowAdapter);

        initData();
    }


    public void setResourceData(List<String> list) {
        if (mPickerInfo == null) {
            mPickerInfo = new ArrayList<>();
        }
        mPickerInfo.clear();
        // Replaces the old contents, e.g. [a, b] followed by a call with [c] leaves [c].
        mPickerInfo.addAll(list);
    }

    public void setOnPickerUpListener(OnPickerUpListener mOnPickerUpListener) {
        this.mOnPickerUpListener = mOnPickerUpListener;
    }

    /**
     * Preselected strings, given to the adapter in initData; stays null if setSelectedData is
     * never called.
     */
    private List<String> selectedItem;

    public void setSelectedData(List<String> selectedItem){
        this.selectedItem = selectedItem;
    }

    private void initData() {
        flowAdapter.setSelectItems(selectedItem);
        flowAdapter.setAllFoodItems(mPickerInfo);
        // E.g. 5 source strings with 5 selected shows the select-all row as selected; with 4
        // selected it does not.
        if (flowAdapter.getSelectedList().size() == mPickerInfo.size()) {
            rlCheckAll.setSelected(true);
        } else {
            rlCheckAll.setSelected(false);
        }
        // Tapping the row flips its own state first, then selects or clears every item in the
        // adapter to match.
        rlCheckAll.setOnClickListener(view -> {
            if (rlCheckAll.isSelected()) {
                rlCheckAll.setSelected(false);
                flowAdapter.unSelectAll();
            } else {
                rlCheckAll.setSelected(true);
                flowAdapter.selectAll();
            }
        });
        flowAdapter.setListener(item -> {
            if (flowAdapter.getSelectedList().size() == mPickerInfo.size()) {
                rlCheckAll.setSelected(true);
            } else {
                rlCheckAll.setSelected(false);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            // Sends the adapter's current selection; the dialog is dismissed whether or not a
            // listener is set.
            if (mOnPickerUpListener != null)
                mOnPickerUpListener.pickerSuccess(flowAdapter.getSelectedList());
        }
        dismiss();
    }

    /**
     * Before the views exist this only stores the flag, which initView applies to the whole search
     * row; afterwards it changes the visibility of the search field itself.
     */
    public void showSearch(boolean isShow) {
        isShowSearch = isShow;
        if (etSearch != null) {
            etSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Always stores the title so initView can apply it, and also sets the view once it exists.
     */
    public void setTitleText(String toString) {
        this.titleText = toString;
        if (null == tvTitle) return;
        tvTitle.setText(toString);
    }


    public interface OnPickerUpListener {
        void pickerSuccess(List<FlowItem> selectedItem);
    }
}
