/*
 * String version of the Spinner adapter, also usable as a StringFilterableHolderAdapter
 * sub-adapter: it hands its list out through getDataSet and filters it with PinYinHelper.parse. As
 * in the pair adapter, getCount stores an empty or non-empty flag that getView and getItem use to
 * show or return the no-item text.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.PinYinHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 自定义Spinner数组适配器
 * 无数据时显示空提示
 */
public class StringSpinnerArrayAdapter extends ArrayAdapter<String> implements StringFilterableHolderAdapter.IStringFilter<String>,StringFilterableHolderAdapter.IGetDataSet<String> {

    private Context context;
    private List<String> mStaffList;
    /**
     * Set only by getCount: 0 for an empty list, 1 otherwise.
     */
    private int state = 0;

    public StringSpinnerArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.mStaffList = objects;
    }

    public StringSpinnerArrayAdapter(Context context, int resource, String[] objects) {
        super(context, resource,objects);
        this.context = context;
        // ArrayAdapter wraps the array in its own Arrays.asList view, so mStaffList and the
        // parent's storage are separate fixed-size lists over the same array.
        this.mStaffList = Arrays.asList(objects);
    }

    public StringSpinnerArrayAdapter(Context context, String[] objects) {
        super(context,R.layout.item_string_spinner, objects);
        this.context = context;
        this.mStaffList = Arrays.asList(objects);
    }

    /**
     * Replaces only the list used for row text, getDataSet and filtering; the parent
     * ArrayAdapter's storage, and so getCount, stays as it was.
     */
    public void setmStaffList(List<String> objects){
        this.mStaffList = objects;
    }

    public StringSpinnerArrayAdapter(Context context, List<String> objects) {
        this(context,R.layout.item_string_spinner,objects);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_string_spinner, parent, false);
        } else {
            v = convertView;
        }

        TextView tv = (TextView) v;
        if(state == 0){
            tv.setText(R.string.util_spinner_no_item);
        }
        else{
            // The text comes from mStaffList while the count comes from the parent list, so the
            // two must stay the same length.
            tv.setText(mStaffList.get(position));
        }
        tv.setGravity(Gravity.CENTER);
        return v;
    }

    @Override
    public int getCount() {
        if(super.getCount()==0){
            state = 0;
        }
        else{
            state = 1;
        }
        return super.getCount();
    }

    @Override
    public String getItem(int position) {
        if(state == 0){
            // While the list is empty every position returns the no-item text.
            return context.getString(R.string.util_spinner_no_item);
        }
        else{
            return super.getItem(position);
        }
    }

    @Override
    public List<String> getDataSet() {
        return mStaffList;
    }

    @Override
    public List<String> performFiltering(CharSequence constraint) {
        // Whatever PinYinHelper.parse returns goes straight to the holder adapter, which treats
        // null as no matches.
        return PinYinHelper.parse(mStaffList,constraint);
    }
}
