/*
 * A two-level food category picker. The left wheel lists top-level categories, and the right wheel
 * lists the children of the current left one. The Builder supplies the data, the listener and an
 * optional category id. initView finds the wheels, and initData fills them and picks defaults. If
 * the id matches a child, setSelect records its indices and scrolls both wheels there after a
 * delay on the main thread. Confirm reports the chosen child's FoodCatInfo.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrera.library.rx.CSubscriber;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.FoodCatInfo;
import com.solrera.schoolfoodsafetysupervision.bean.FoodCatList;
import com.solrera.schoolfoodsafetysupervision.ui.widget.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodTypeChooseDialog extends BaseAnimDialog implements View.OnClickListener, WheelPicker.OnItemSelectedListener {
    /**
     * Top-level categories; each entry's foodCatList holds the children shown on the right.
     * initData reads index 0 of both lists, so neither may be empty.
     */
    private List<FoodCatList> mDataSource;

    private FoodCatList mCurrentFoodCatLeft;
    /**
     * After updateRight, this is a child of mCurrentFoodCatLeft, and onClick reads it.
     */
    private FoodCatList mCurrentFoodCatRight;

    protected OnItemSelectListener mOnItemSelectListener;
    private WheelPicker wpLeft;
    private WheelPicker wpRight;
    private String initFoodCatId;

    public FoodCatList getmCurrentFoodCatLeft() {
        return mCurrentFoodCatLeft;
    }

    public void setmCurrentFoodCatLeft(FoodCatList mCurrentFoodCatLeft) {
        this.mCurrentFoodCatLeft = mCurrentFoodCatLeft;
    }

    public FoodCatList getmCurrentFoodCatRight() {
        return mCurrentFoodCatRight;
    }

    public void setmCurrentFoodCatRight(FoodCatList mCurrentFoodCatRight) {
        this.mCurrentFoodCatRight = mCurrentFoodCatRight;
    }

    protected FoodTypeChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_food_type_choose, null);
    }

    @Override
    protected void initView(View rootView) {
        LogUtil.d("=============initView=======");
        TextView tvSure = (TextView) rootView.findViewById(R.id.tvSure);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        wpLeft = (WheelPicker) rootView.findViewById(R.id.wpLeft);
        wpRight = (WheelPicker) rootView.findViewById(R.id.wpRight);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        wpLeft.setOnItemSelectedListener(this);
        wpRight.setOnItemSelectedListener(this);
        initData();
    }

    private void initData() {
        wpLeft.setData(dataTransfer(mDataSource));
        // The right wheel first shows the first category's children. updateRight or setSelect
        // replaces them when another left category is chosen.
        wpRight.setData(dataTransfer(mDataSource.get(0).foodCatList));
        // Left and right are defaulted only when no left category was set beforehand through the
        // setter; a missing right then takes the left category's first child.
        if (mCurrentFoodCatLeft == null) {
            mCurrentFoodCatLeft = mDataSource.get(0);
            mCurrentFoodCatRight = mDataSource.get(0).foodCatList.get(0);
        }
        if (mCurrentFoodCatRight == null) {
            updateRight(mCurrentFoodCatLeft);
        }
        setSelect();
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Indices found by setSelect, kept in fields so the delayed subscriber can read them later.
     */
    int left = 0;
    int right = 0;

    /**
     * Searches every child of every top-level category for a matching fdCatID, and the first match
     * wins. With an empty id or no match, the defaults from initData stay.
     */
    public void setSelect() {
        if (!TextUtils.isEmpty(initFoodCatId)) {
            for (int i = 0; i < mDataSource.size(); i++) {
                List<FoodCatList> foodCatLists = mDataSource.get(i).foodCatList;
                for (int m = 0; m < foodCatLists.size(); m++) {
                    FoodCatList foodCatList = foodCatLists.get(m);
                    if (foodCatList.foodCatInfo.fdCatID.equals(initFoodCatId)) {
                        LogUtil.d("==========" + i + "===========" + m);
                        left = i;
                        right = m;
                        mCurrentFoodCatLeft = mDataSource.get(i);
                        // updateRight resets the right choice to the first child, so the match
                        // must be assigned after it.
                        updateRight(mCurrentFoodCatLeft);
                        mCurrentFoodCatRight = foodCatList;
                        // select the wheels after a short delay so they are laid out
                        Observable.just("").subscribeOn(Schedulers.newThread())
                                .delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new CSubscriber<String>() {
                            @Override
                            public void onPrepare() {

                            }

                            @Override
                            public void onSuccess(String s) {
                                // Positions here must line up with the list order, since
                                // dataTransfer keeps the data order.
                                wpLeft.setSelectedItemPosition(left);
                                wpRight.setSelectedItemPosition(right);
                            }

                            @Override
                            public void onError(ErrorThrowable mErrorThrowable) {

                            }
                        });
                        // Stops at the first match, so only one delayed selection is scheduled.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Keeps the data order, so a wheel position indexes straight into the list it came from.
     */
    private List<String> dataTransfer(List<FoodCatList> data) {
        List<String> strs = new ArrayList<>();
        for (FoodCatList str : data) {
            strs.add(str.foodCatInfo.fdCatName);
        }
        return strs;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            if (mOnItemSelectListener != null) {
                // The listener gets the child (right) category's info, never the top-level one.
                mOnItemSelectListener.dataCallBack(mCurrentFoodCatRight.foodCatInfo);
            }
        }
        dismiss();
    }


    public void setOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }


    public void setInitFoodCatId(String initFoodCatId) {
        this.initFoodCatId = initFoodCatId;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker == wpLeft) {
            // The left wheel's position indexes mDataSource directly; the right wheel is then
            // rebuilt and reset to its first child.
            mCurrentFoodCatLeft = mDataSource.get(position);
            updateRight(mCurrentFoodCatLeft);
        } else if (picker == wpRight) {
            // Right-wheel events are ignored until a right category has been set.
            if (mCurrentFoodCatRight == null) {
                return;
            }
            // The right wheel's position indexes the current left category's children.
            mCurrentFoodCatRight = mCurrentFoodCatLeft.foodCatList.get(position);
        }
    }

    /**
     * The parameter shadows the field. The method fills the right wheel from these children, moves
     * it to position 0 and makes the first child current, so the children list must not be empty.
     */
    private void updateRight(FoodCatList mCurrentFoodCatLeft) {
        wpRight.setData(dataTransfer(mCurrentFoodCatLeft.foodCatList));
        wpRight.setSelectedItemPosition(0);
        mCurrentFoodCatRight = mCurrentFoodCatLeft.foodCatList.get(0);
    }

    public void setDataSource(List<FoodCatList> mDataSource) {
        this.mDataSource = mDataSource;
    }

    public interface OnItemSelectListener {
        void dataCallBack(FoodCatInfo foodCatInfo);
    }


    public static class Builder {
        private List<FoodCatList> mDataSource;
        private String foodCatId;

        private Context context;
        private OnItemSelectListener listener;

        public Builder setDataSource(List<FoodCatList> mDataSource) {
            this.mDataSource = mDataSource;
            return this;
        }

        public Builder setInitFoodCatId(String foodCatId) {
            this.foodCatId = foodCatId;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnItemSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public FoodTypeChooseDialog build() {
            FoodTypeChooseDialog foodTypeChooseDialog = new FoodTypeChooseDialog(context);
            foodTypeChooseDialog.setOnItemSelectListener(listener);
            // A null or empty id is not passed on, and setSelect skips the search in either case.
            if (!TextUtils.isEmpty(foodCatId)) {
                foodTypeChooseDialog.setInitFoodCatId(foodCatId);
            }
            // The list is stored as given; initData and the wheel callbacks read it later.
            foodTypeChooseDialog.setDataSource(mDataSource);
            return foodTypeChooseDialog;
        }
    }

}
