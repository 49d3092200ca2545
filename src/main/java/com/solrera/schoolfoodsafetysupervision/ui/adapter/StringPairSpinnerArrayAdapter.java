/*
 * Spinner adapter over (id, label) pairs that also serves as a sub-adapter for
 * StringFilterableHolderAdapter by exposing its list and a text filter. getCount records in state
 * whether the list is empty, and getView and getItem read that flag to show or return a
 * placeholder no-item entry. Filtering keeps pairs whose label contains the constraint either as
 * written or in the form returned by PinYinHelper.converterToFirstSpell. Two helpers translate
 * between a pair's integer id and its list position.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.PinYinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Spinner数组适配器
 * 无数据时显示空提示
 */
public class StringPairSpinnerArrayAdapter extends ArrayAdapter<Pair<Integer,String>> implements StringFilterableHolderAdapter.IStringFilter<Pair<Integer,String>>, StringFilterableHolderAdapter.IGetDataSet<Pair<Integer,String>>{

    private Context context;
    private List<Pair<Integer,String>> dataSet;
    /**
     * 0 when the last getCount saw an empty list, 1 otherwise; only getCount updates it, so
     * getView and getItem rely on getCount having run first.
     */
    private int state = 0;

    public StringPairSpinnerArrayAdapter(Context context, List<Pair<Integer,String>> dataSet) {
        // ArrayAdapter is given the same list reference kept in dataSet, so super.getCount reports
        // the size of the list that getView and the filter read.
        super(context, R.layout.item_string_spinner, dataSet);
        this.context = context;
        this.dataSet = dataSet;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_string_spinner, parent, false);
        } else {
            v = convertView;
        }

        TextView tv = (TextView) v;
        // With an empty list the collapsed view shows the no-item text instead of indexing into
        // dataSet.
        if(state == 0){
            tv.setText(R.string.util_spinner_no_item);
        }
        else{
            tv.setText(dataSet.get(position).second);
        }
        tv.setGravity(Gravity.CENTER);
        return v;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_string_spinner, parent, false);
        } else {
            v = convertView;
        }
        TextView tv = (TextView) v;

        // The drop-down view reads dataSet directly, with no empty-list check.
        tv.setText(dataSet.get(position).second);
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
    public Pair<Integer,String> getItem(int position) {
        if(state == 0){
            // Placeholder pair with id -1 and the no-item text, returned for any position while
            // the list is empty.
            return new Pair<Integer,String>(-1,context.getString(R.string.util_spinner_no_item));
        }
        else{
            return super.getItem(position);
        }
    }

    /**
     * Linear search by id that returns the first matching position; an id that no pair has falls
     * back to position 0, so it selects the first entry.
     */
    public int getPairPositionById(int id){
        int i = 0;
        for(i=0;i<dataSet.size();i++){
            if(dataSet.get(i).first == id)
                return i;
        }

        return 0;
    }

    public int getPairIdByPosition(int position) {
        // No range check is made; the position must be valid for dataSet.
        return dataSet.get(position).first;
    }

    @Override
    public List<Pair<Integer, String>> getDataSet() {
        return dataSet;
    }

    @Override
    public List<Pair<Integer, String>> performFiltering(CharSequence constraint) {
        // A null or empty list returns null, which the holder adapter turns into an empty result.
        if(dataSet != null && dataSet.size() > 0)
            return pinyinParse(dataSet, constraint);

        return null;
    }

    private List<Pair<Integer,String>> pinyinParse(final List<Pair<Integer, String>> dataSet, CharSequence constraint) {
        List<Pair<Integer,String>> list = new ArrayList<Pair<Integer,String>>();
        // A null constraint returns every pair; an empty constraint also keeps every label, since
        // contains("") is always true.
        if (constraint != null) {
            String str = constraint.toString();
            for (Pair<Integer, String> c : dataSet) {
                //判断中文
                if (c.second.contains(str)) {
                    list.add(c);
                } else {
                    //取首字母拼写后进行一次子字符串的contains

                    String i = PinYinHelper.converterToFirstSpell(c.second);
                    // A pair is added at most once, because this check only runs when the label
                    // itself did not match.
                    if (i.contains(str)) {
                        list.add(c);
                    }
                }
            }
        } else {
            list.addAll(dataSet);
        }
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
