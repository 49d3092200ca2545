/*
 * Feeds IPickerInfo items to a spinner-style ArrayAdapter and also serves as the filter and data
 * source for StringFilterableHolderAdapter. getCount records in state whether the underlying list
 * is empty. getView and getItem read that flag, so they rely on getCount having run first. With an
 * empty list, a row shows a placeholder string and getItem returns null.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodListBody;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public class FoodSpinnerArrayAdapter extends ArrayAdapter<IPickerInfo> implements StringFilterableHolderAdapter.IStringFilter<IPickerInfo>, StringFilterableHolderAdapter.IGetDataSet<IPickerInfo> {

  private List<IPickerInfo> mStaffList;
  private Context context;
  /**
   * Becomes 0 after getCount sees an empty list and 1 otherwise; it starts at 0.
   */
  private int state=0;

  /**
   * Replaces only mStaffList. getCount still counts the list given to the ArrayAdapter
   * constructor, while getView, getItem, getDataSet and performFiltering read this one.
   */
  public void setmStaffList(List<IPickerInfo> mStaffList) {
    this.mStaffList = mStaffList;
  }

  public FoodSpinnerArrayAdapter(@NonNull Context context, int resource, List<IPickerInfo> staffList) {
    super(context, resource, staffList);
    this.context = context;
    mStaffList = staffList;
  }

  public FoodSpinnerArrayAdapter(@NonNull Context context, List<IPickerInfo> staffList) {
    this(context, R.layout.item_string_spinner, staffList);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_string_spinner, parent, false);
    }
    TextView t = ((TextView) convertView);
     if (state == 0) {
       t.setText(R.string.util_spinner_no_item);
     }else {
       // Any failure while reading the item is printed, and the view keeps whatever text it
       // already had.
       try {
         t.setText(mStaffList.get(position).getDisplayStr());
       } catch (Throwable e) {
         e.printStackTrace();
       }
       LogUtil.d("==============="+position);
     }

    return convertView;
  }

  @Override
  public int getCount() {
    if (super.getCount() ==0 ) {
      state=0;
    }else {
      state=1;
    }
    return super.getCount();
  }

  @Nullable
  @Override
  public IPickerInfo getItem(int position) {
    return state == 0 ? null : mStaffList.get(position);
  }

  @Override
  public List<IPickerInfo> getDataSet() {
    return mStaffList;
  }

  @Override
  public List<IPickerInfo> performFiltering(CharSequence constraint) {
    List<IPickerInfo> newValues = new ArrayList<>();
    for (IPickerInfo value : mStaffList) {
      if (value.getDisplayStr().startsWith(constraint.toString())) {
        newValues.add(value);
      }
    }
    return newValues;
  }

  /**
   * Collects each body's dish name, keeping list order.
   */
  private List<String> toStringArray(List<PostFoodListBody> bodys) {
    List<String> results = new ArrayList<>();
    for (PostFoodListBody b : bodys) {
      results.add(b.getDishName());
    }
    return results;
  }


}
