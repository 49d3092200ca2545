/*
 * Shows the details of one sample-retention record, which arrives as a serializable extra.
 * buildBundle stores the record under the key that getExtra reads. init binds the views and then
 * calls initData, which fills each TextView from a formatted string resource. SpannableStringUtil
 * then colours each string using a colour resource and a count argument. The back icon closes the
 * screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostReservedRecordListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

/**
 * 留样详情
 */
public class ReservedInfoActivity extends BaseFuncActivity {
    /**
     * This stays null when the "reservedRecordInfo" extra is missing, and initData dereferences it
     * without a check.
     */
    private PostReservedRecordListBody mReservedRecordInfo;
    private TextView tvReservedDishName;
    private TextView tvMealTime;
    private TextView tvReservedNum;
    private TextView tvReservedDate;
    private TextView tvReservedPerson;
    private TextView tvDestroyTime;
    private TextView tvDestroyPerson;
    private ImageView ivBack;


    @Override
    public void getExtra() {
        // The key matches the one buildBundle writes.
        mReservedRecordInfo = (PostReservedRecordListBody) getIntent().getSerializableExtra("reservedRecordInfo");
    }

    public static Bundle buildBundle(PostReservedRecordListBody recordListBody) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("reservedRecordInfo", recordListBody);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserved_info;
    }

    @Override
    protected void init() {
        tvReservedDishName = (TextView) findView(R.id.tvReservedDishName);
        tvMealTime = (TextView) findView(R.id.tvMealTime);
        tvReservedNum = (TextView) findView(R.id.tvReservedNum);
        tvReservedDate = (TextView) findView(R.id.tvReservedDate);
        tvReservedPerson = (TextView) findView(R.id.tvReservedPerson);
        tvDestroyTime = (TextView) findView(R.id.tvDestroyTime);
        tvDestroyPerson = (TextView) findView(R.id.tvDestroyPerson);
        ivBack = (ImageView) findView(R.id.ivBack);
        // initData runs after every findView call, so all the views it writes are already bound.
        initData();
    }

    private void initData() {
        tvReservedDishName.setText(SpannableStringUtil.getStringWithColor(getString(R.string.reserved_dish_name, mReservedRecordInfo.getDishName()), new int[]{R.color.theme_gray_text_01}, 5));
        tvMealTime.setText(SpannableStringUtil.getStringWithColor(getString(R.string.reserved_mill_time, mReservedRecordInfo.getMealName()), new int[]{R.color.theme_gray_text_01}, 3));
        // The reserve time is in milliseconds and formatted by milliseconds2String, while the
        // destroy time below is a string passed through strToYYYY_MM_DD.
        tvReservedDate.setText(SpannableStringUtil.getStringWithColor(getString(R.string.reserved_date, TimeUtils.milliseconds2String(mReservedRecordInfo.getReserveTime())), new int[]{R.color.theme_gray_text_01}, 5));
        tvReservedPerson.setText(SpannableStringUtil.getStringWithColor(getString(R.string.reserved_person, mReservedRecordInfo.getReservePersonName()), new int[]{R.color.theme_gray_text_01}, 5));
        tvDestroyTime.setText(SpannableStringUtil.getStringWithColor(getString(R.string.reserved_destroy_date, TimeUtils.strToYYYY_MM_DD(mReservedRecordInfo.getDestoryTime())), new int[]{R.color.theme_gray_text_01}, 5));
        tvDestroyPerson.setText(SpannableStringUtil.getStringWithColor(getString(R.string.reserved_destroy_person, mReservedRecordInfo.getDestoryPersonName()), new int[]{R.color.theme_gray_text_01}, 5));
        // The quantity and unit are joined into a single argument; for example, quantity 200 with
        // unit "g" gives "200g".
        tvReservedNum.setText(SpannableStringUtil.getStringWithColor(getString(R.string.reserved_num, mReservedRecordInfo.getSampleQuantity() + mReservedRecordInfo.getSampleUnit()), new int[]{R.color.theme_gray_text_01}, 4));


    }

    @Override
    protected void setListener() {
        ClickView(ivBack).subscribe(aVoid -> {
            finish();
        });
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);

    }

    /**
     * The string codes "0" and "1" both map to breakfast, "2" to lunch and "3" to dinner. Any
     * other value, including an empty string, gives the unknown-meal text, and a null code throws
     * because equals is called on it.
     */
    private String getMealTime(String mealType) {
        if (mealType.equals("1") || mealType.equals("0")) {
            return "早餐";
        } else if (mealType.equals("2")) {
            return "午餐";
        } else if (mealType.equals("3")) {
            return "晚餐";

        } else {
            return "未知餐次";
        }

    }
}
