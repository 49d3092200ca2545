/*
 * A wheel dialog for choosing one item from a list of picker items, with an optional search box
 * that narrows the list as the user types. The Builder only stores options and passes them to the
 * dialog through setters. Those values take effect when initView builds the views and calls
 * initData last. The full list is kept in mDataSourceTemp and the shown list in mDataSource.
 * Search edits, wheel scrolling and the Done key all update mCurrentData. Sure hands mCurrentData
 * to the item listener, or hands the typed text to the empty-click listener when nothing matched.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrera.library.util.KeyboardUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.StringSpinnerArrayAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class SingleDataPickerDialog<T extends IPickerInfo> extends BaseAnimDialog
        implements View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * The list shown on the wheel. It is the same list object as mDataSourceTemp until search text
     * narrows it.
     */
    private List<T> mDataSource;
    /**
     * The full list from setDataSource, kept so that clearing the search text restores every item.
     */
    private List<T> mDataSourceTemp;
    private WheelPicker wheelPicker;
    protected OnItemSelectListener mOnItemSelectListener;
    /**
     * The item Sure hands to the item listener. It is null whenever the shown list is empty.
     */
    private T mCurrentData;
    /**
     * initItemName and initItemId hold the initial selection; the id wins when both are set, and
     * both are cleared on every search edit.
     */
    private String initItemName;
    private String initItemId;
    private String titleText;
    private String searchHint;
    private EditText etSearch;

    private boolean isEnableSearch = false;

    /**
     * Only when this is true, an empty-click listener is set and the shown list is empty does Sure
     * report the typed text instead of an item.
     */
    private boolean isEnableEmptyClick = false;
    private LinearLayout llSearchView;

    private StringSpinnerArrayAdapter pinyinFilterableAdapter;

    /**
     * The delete icon is shown only if this listener is set before initView runs; setting it later
     * has no effect on the view.
     */
    private View.OnClickListener delClickListener;


    /**
     * Protected, so instances are made by the nested Builder or by subclasses.
     */
    protected SingleDataPickerDialog(Context context) {
        super(context);
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public void setDelClickListener(View.OnClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_single_choose, null);
    }

    @Override
    protected void initView(View view) {
        TextView tvSure = view.findViewById(R.id.tvSure);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        // setTitleText is private, so the title can only come from the Builder before the view
        // exists.
        tvTitle.setText(titleText);
        etSearch = view.findViewById(R.id.etSearch);
        if(!TextUtils.isEmpty(searchHint)){
            etSearch.setHint(searchHint);
        }
        llSearchView = view.findViewById(R.id.llSearchView);
        // Applies the search flag stored before the view existed; later calls to setEnableSearch
        // change the visibility directly.
        enableSearch(isEnableSearch);
        wheelPicker = view.findViewById(R.id.wheelPicker);
        wheelPicker.setOnItemSelectedListener(this);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        SingleDataPickerDialog dialog = this;

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, refilters the list and resets the
                // selection.
                changeDataSource();
            }
        });

        // On Done, the wheel moves to the first shown item whose display text exactly equals the
        // typed text, or to index 0 if none does; for shown items ["Apple pie", "Apple"] and text
        // "Apple" it picks index 1. Returning true consumes the action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                int position = getRealPosition();
                // Without this check, get(position) would throw on an empty filtered list.
                if (!dialog.mDataSource.isEmpty()) {
                    wheelPicker.setSelectedItemPosition(position);
                    mCurrentData = mDataSource.get(position);
                }
                return true;
            }
            return false;
        });

        pinyinFilterableAdapter = new StringSpinnerArrayAdapter(mContext, getSourceData(mDataSource));


        if (delClickListener != null) {
            View delView = view.findViewById(R.id.iv_delete);
            delView.setVisibility(View.VISIBLE);
            delView.setOnClickListener(delClickListener);
        }


        // Runs last because it needs wheelPicker and the data list to be set.
        initData();
    }

    /**
     * An empty box restores the full list; otherwise KTUtils.filterContains builds a new shown
     * list from the full list and the text. Clearing the initial id and name makes
     * setInitSelectData fall to its default branch, so the first shown item becomes selected.
     */
    private void changeDataSource() {
        if (TextUtils.isEmpty(etSearch.getText())) {
            mDataSource = mDataSourceTemp;
        } else {
            mDataSource = KTUtils.INSTANCE.filterContains(this.mDataSourceTemp, etSearch.getText().toString());
        }
        initItemId = null;
        initItemName = null;
        initData();

    }

    /**
     * Returns 0 both for a match at index 0 and for no match at all.
     */
    private int getRealPosition() {
        int position = 0;
        for (int i = 0; i < mDataSource.size(); i++) {
            if (mDataSource.get(i).getDisplayStr().equals(etSearch.getText().toString())) {
                position = i;
                break;
            }

        }
        return position;
    }

    private List<String> getSourceData(List<T> data) {
        List<String> list = new ArrayList<>();
        for (T item : data) {
            list.add(item.getDisplayStr());
        }
        return list;
    }


    /**
     * Pushes the display strings to the wheel, defaults to the first item, then applies any
     * initial id or name. When the list is empty, mCurrentData is cleared.
     */
    public void initData() {
        // mDataSource must be non-null here, because dataTransfer iterates it.
        wheelPicker.setData(dataTransfer(mDataSource));
        if (mDataSource.size() > 0) {
            mCurrentData = mDataSource.get(0);
        } else {
            mCurrentData = null;
        }
        setInitSelectData();
    }

    /***
     * 设置默认选择的数据
     */
    private void setInitSelectData() {
        // An id match wins over a name match. If neither finds a matching item, mCurrentData and
        // the wheel position stay as they were.
        if (!TextUtils.isEmpty(initItemId)) {
            for (int i = 0; i < mDataSource.size(); i++) {
                if (mDataSource.get(i).getUniqueId().equals(initItemId)) {
                    mCurrentData = mDataSource.get(i);
                    wheelPicker.setSelectedItemPosition(i, false);
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(initItemName)) {
            for (int i = 0; i < mDataSource.size(); i++) {
                if (mDataSource.get(i).getDisplayStr().equals(initItemName)) {
                    mCurrentData = mDataSource.get(i);
                    wheelPicker.setSelectedItemPosition(i, false);
                    break;
                }
            }
        } else {
            if (mDataSource != null && mDataSource.size() > 0) {
                mCurrentData = mDataSource.get(0);
            }
            // The wheel is reset to position 0 even when the list is empty.
            wheelPicker.setSelectedItemPosition(0, false);
        }

    }


    private List<String> dataTransfer(List<T> data) {
        List<String> list = new ArrayList<>();
        for (T item : data) {
            list.add(item.getDisplayStr());
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            // Both tvSure and tvCancel reach dismiss(), but only Sure sends a callback, and each
            // listener fires only when its own conditions hold.
            if (emptyClickListener != null && mDataSource.isEmpty() && isEnableEmptyClick) {
                emptyClickListener.contentFromEditext(etSearch.getText().toString());
            } else {
                if (mOnItemSelectListener != null && mCurrentData != null) {
                    mOnItemSelectListener.dataCallBack(mCurrentData);
                }
            }
        }
        dismiss();
    }


    public void showWithKeyboard() {
        show();
        // Leftover search text is cleared, which fires the watcher. That restores the full list,
        // clears the initial id and name, and selects the first item.
        if (!TextUtils.isEmpty(etSearch.getText())) {
            etSearch.setText("");
        }

        // Focus and the soft keyboard are requested 500 ms later on the main thread, and only when
        // search is enabled.
        Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (isEnableSearch) {
                            etSearch.requestFocus();
                            KeyboardUtils.showSoftInput(getContext(), etSearch);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }


    public interface OnItemSelectListener<T extends IPickerInfo> {
        void dataCallBack(T data);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    public T getmCurrentData() {
        return mCurrentData;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker == wheelPicker) {
            mCurrentData = mDataSource.get(position);
        }
    }


    private void setTitleText(String text) {
        this.titleText = text;
    }

    /**
     * Private, so it is called only from Builder.build. The selection is re-applied only once the
     * wheel exists.
     */
    private void setInitItemName(String name) {
        this.initItemName = name;
        if (wheelPicker != null) {
            setInitSelectData();
        }
    }

    public void setInitItemId(String id) {
        this.initItemId = id;
        if (wheelPicker != null) {
            setInitSelectData();
        }
    }

    /**
     * Both fields refer to the caller's list object, so later changes to that list show in both.
     */
    public void setDataSource(List<T> list) {
        this.mDataSource = list;
        this.mDataSourceTemp = list;
    }

    /**
     * With no break, the last item whose display text equals the name wins, and index 0 is used if
     * none matches. The name is also stored as the initial name, which a later initData applies
     * unless an initial id is set.
     */
    public void setSelectData(String name){
        if(wheelPicker!=null && mDataSource!=null){
            int index= 0;
            for(int i=0;i<mDataSource.size();i++){
                if(mDataSource.get(i).getDisplayStr().equals(name)){
                    index = i;
                }
            }
            wheelPicker.setSelectedItemPosition(index);
        }
        this.initItemName = name;
    }

    public void setEnableSearch(boolean enableSearch) {
        this.isEnableSearch = enableSearch;
        if (llSearchView != null) {
            enableSearch(enableSearch);
        }
    }

    private void enableSearch(boolean visible) {
        if (visible) {
            llSearchView.setVisibility(View.VISIBLE);
        } else {
            llSearchView.setVisibility(View.GONE);
        }
    }

    OnItemEmptyClickListener emptyClickListener;


    /**
     * 数据为空 单击确定的回调
     */
    public void setEmptyClickListener(OnItemEmptyClickListener listener) {
        this.emptyClickListener = listener;
    }

    /**
     * 设置是否允许在filter模式下未选择且数据集为空是点击确定回调
     */
    public void setEnableEmptyClick(boolean isEnableEmptyClick) {
        this.isEnableEmptyClick = isEnableEmptyClick;
    }

    public interface OnItemEmptyClickListener {
        void contentFromEditext(String content);
    }


    /**
     * Options are only stored until build, and build runs before any view exists, so the initial
     * name and id are applied later by initData rather than by their setters.
     */
    public static class Builder<T extends IPickerInfo> {

        private Context context;

        private boolean isEnableSearch = false;
        private boolean isEnableEmptyClick = false;

        private List<T> mDataSource;
        private OnItemSelectListener listener;
        private String name;
        private String uniqueId;
        private String titleText;
        private String searchHint;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setEnableEmptyClick(boolean isEnableEmptyClick) {
            this.isEnableEmptyClick = isEnableEmptyClick;
            return this;
        }


        public Builder setDataSource(List<T> list) {
            this.mDataSource = list;
            return this;
        }

        public Builder setInitSelectName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSearchHint(String name) {
            this.searchHint = name;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setInitSelectId(String id) {
            this.uniqueId = id;
            return this;
        }

        public Builder enableSearch(boolean enableSearch) {
            this.isEnableSearch = enableSearch;
            return this;
        }

        public Builder setListener(OnItemSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public SingleDataPickerDialog build() {
            SingleDataPickerDialog dialog = new SingleDataPickerDialog(context);
            dialog.setOnItemSelectListener(this.listener);
            dialog.setInitItemName(name);
            dialog.setInitItemId(uniqueId);
            dialog.setTitleText(titleText);
            dialog.setSearchHint(searchHint);
            dialog.setDataSource(this.mDataSource);
            dialog.setEnableEmptyClick(this.isEnableEmptyClick);
            dialog.setEnableSearch(this.isEnableSearch);
            return dialog;
        }


    }


}
