/*
 * Wraps a sub-adapter that can both hand out its full list and filter it by text, and shows a
 * filtered copy of that list to any widget that calls getFilter. The constructor copies the
 * sub-adapter's data set into resultSet and registers an observer, so every change notification
 * from the sub-adapter refills resultSet with the unfiltered list. Filtering runs the
 * sub-adapter's performFiltering on the Filter worker thread, then publishResults swaps the
 * matches into resultSet on the UI thread. Rows are drawn by the sub-adapter at the index its own
 * list holds the item, with an inflated no-item text row as the fallback.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.solrera.schoolfoodsafetysupervision.R;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type; A must be a BaseAdapter that also implements both inner interfaces, so one
 * object supplies the row views, the full list and the matching.
 */
public class StringFilterableHolderAdapter<T,A extends BaseAdapter
        & StringFilterableHolderAdapter.IStringFilter<T>
        & StringFilterableHolderAdapter.IGetDataSet<T>
        >
        extends ArrayAdapter<T> {

    private Context context;
    protected A subAdapter;
    /**
     * Items currently shown; getCount, getItem and the view lookups all read this list rather than
     * the parent ArrayAdapter's storage.
     */
    protected List<T> resultSet;
    protected ThisDefaultDataSetObserver thisDefaultDataSetObserver;

    protected StringFilter filter;


    public StringFilterableHolderAdapter(Context context, int resource, A subAdapter) {
        super(context, resource);
        this.context = context;
        resultSet = new ArrayList<T>();

        this.subAdapter = subAdapter;

        // With a null sub-adapter no observer is registered and resultSet stays empty, so getCount
        // is 0 and every filter run publishes zero results.
        if(this.subAdapter != null){
            thisDefaultDataSetObserver=new ThisDefaultDataSetObserver();
            this.subAdapter.registerDataSetObserver(thisDefaultDataSetObserver);
            resultSet.addAll(this.subAdapter.getDataSet());
        }
    }

    public StringFilterableHolderAdapter(Context context, A subAdapter) {
        this(context, R.layout.item_string_spinner,subAdapter);
    }

    public int getCount() {
        return resultSet.size();
    }

    /**
     * Positions at or above the size return null instead of throwing.
     */
    public T getItem(int pos) {
        if (pos < resultSet.size())
            return resultSet.get(pos);
        else
            return null;
    }

    public long getItemId(int pos) {
        return pos;

    }

    /**
     * Created on the first request and reused for all later calls.
     */
    public Filter getFilter() {
        if (filter == null)
            filter = new StringFilter();
        return filter;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The guard compares position with the sub-adapter's count, then maps the shown item back
        // to its index in the full list with indexOf, which matches by equals and takes the first
        // equal item; for example, if resultSet is [C] filtered from [A, B, C], position 0 maps to
        // index 2.
        if(subAdapter != null && subAdapter.getCount() > position){
            int positionAtSubAdapter = subAdapter.getDataSet().indexOf(resultSet.get(position));
            return subAdapter.getView(positionAtSubAdapter,convertView,parent);
        }

        // Fallback row: a freshly inflated view showing the no-item string; convertView is not
        // reused here.
        View v = LayoutInflater.from(context).inflate(R.layout.item_string_spinner, parent, false);

        TextView tv = (TextView) v;
        tv.setText(R.string.util_spinner_no_item);
        return v;
    }


    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same position mapping as getView, but delegates to the sub-adapter's drop-down view.
        if(subAdapter != null && subAdapter.getCount() > position){
            int positionAtSubAdapter = subAdapter.getDataSet().indexOf(resultSet.get(position));
            return subAdapter.getDropDownView(positionAtSubAdapter,convertView,parent);
        }

        View v = LayoutInflater.from(context).inflate(R.layout.item_string_spinner, parent, false);

        TextView tv = (TextView) v;
        tv.setText(R.string.util_spinner_no_item);
        return v;
    }

    /**
     * A null return is treated by StringFilter as no matches.
     */
    public interface IStringFilter<T> {
        public List<T> performFiltering(CharSequence constraint);
    }

    public interface IGetDataSet<T> {
        public List<T> getDataSet();
    }

    private class StringFilter extends Filter {

        /**
         * Runs on the Filter worker thread; it only reads subAdapter and builds a new result,
         * leaving resultSet untouched until publishResults.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            if (subAdapter != null) {
                List<T> l = ((IStringFilter<T>) subAdapter).performFiltering(constraint);
                if(l == null)
                    l = new ArrayList<T>();

                filterResults.values = l;
                filterResults.count = l.size();
            }
            else
                filterResults.count = 0;

            return filterResults;
        }

        /**
         * Runs on the UI thread: a positive count replaces resultSet with the matches and notifies
         * a change, while zero empties resultSet and invalidates the data set, so no match leaves
         * nothing to show.
         */
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            Logger.d(filterResults.count);
            {

                if(filterResults.count > 0){

                    resultSet.clear();
                    List<T> tmp = (List<T>)filterResults.values;
                    resultSet.addAll(tmp);

                    notifyDataSetChanged();
                }
                else{
                    resultSet.clear();
                    notifyDataSetInvalidated();
                }
            }
        }
    }


    /**
     * Registered on the sub-adapter in the constructor; each change there throws away the current
     * filter result and reloads the whole unfiltered list.
     */
    private class ThisDefaultDataSetObserver extends DataSetObserver{

        @Override
        public void onChanged() {
            super.onChanged();
            Logger.d("SubAdapter DataSet Changed!");
            resultSet.clear();
            resultSet.addAll(((IGetDataSet<T>)subAdapter).getDataSet());
            {
                notifyDataSetChanged();
            }
        }
    }

}
