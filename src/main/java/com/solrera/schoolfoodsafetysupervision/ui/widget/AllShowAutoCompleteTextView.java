/*
 * An auto-complete field whose dropdown rows are indexes into its own data list. setData copies
 * the list and re-runs the filter. The filter works off the UI thread on a copy of the data and
 * returns matching indexes; publishResults installs them in mShown only if the data is unchanged.
 * Focusing or tapping the focused field shows the dropdown, listing every entry while the text is
 * empty. Clicks are translated back from row to data index.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests from setData's list: all of it while the text is empty (on focus or tap), else the
 * entries containing the text. Item clicks report the position in setData's list.
 */
public class AllShowAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * Guarded by its own lock because the filter reads it on a worker thread.
     */
    private final List<String> mData = new ArrayList<>();
    // positions in mData of the rows shown
    private List<Integer> mShown = new ArrayList<>();
    /**
     * Set as the adapter in the constructor; its rows come from mShown.
     */
    private final SuggestAdapter mAdapter = new SuggestAdapter();

    public AllShowAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public AllShowAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Together with enoughToFilter always returning true, this lets the dropdown open with
        // empty text.
        setThreshold(1);
        setAdapter(mAdapter);
    }

    public void setData(List<String> data) {
        synchronized (mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        // Rows are emptied until the new filter result arrives, so no row points into the replaced
        // list.
        mShown = new ArrayList<>();
        mAdapter.notifyDataSetChanged();
        // Re-filters with the current text so the dropdown matches the new data.
        mAdapter.getFilter().filter(getText());
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        // Row positions are mapped to data indexes. With data [apple, banana, grape] and text
        // "ap", mShown is [0, 2], so a click on row 1 reports 2. A position past the end of mShown
        // is passed on unchanged.
        super.setOnItemClickListener(l == null ? null : (parent, view, position, id) ->
                l.onItemClick(parent, view, position < mShown.size() ? mShown.get(position) : position, id));
    }

    @Override
    public boolean enoughToFilter() {
        // Filtering runs for any text length, empty text included.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            showAll();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on an already focused field reopens the list; the focus change from the first tap
        // is handled in onFocusChanged.
        if (event.getAction() == MotionEvent.ACTION_UP && isFocused()) {
            showAll();
        }
        return super.onTouchEvent(event);
    }

    private void showAll() {
        // Needs data, an attached window for the popup, and no popup already showing.
        if (!mData.isEmpty() && getWindowToken() != null && !isPopupShowing()) {
            // Filters on the current text, so empty text shows everything and other text shows its
            // matches.
            performFiltering(getText(), 0);
            showDropDown();
        }
    }

    private class SuggestAdapter extends BaseAdapter implements Filterable {

        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public String getItem(int position) {
            return mData.get(mShown.get(position));
        }

        @Override
        public long getItemId(int position) {
            // The id is the data index as well, so listeners also get it through the id.
            return mShown.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
            tv.setText(getItem(position));
            return tv;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Matching ignores case and surrounding spaces; e.g. " AP " matches "Apple".
                    String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                    List<Integer> shown = new ArrayList<>();
                    List<String> data;
                    synchronized (mData) {
                        // Copied under the lock so setData can change mData while this loop runs.
                        data = new ArrayList<>(mData);
                    }
                    for (int i = 0; i < data.size(); i++) {
                        String item = data.get(i);
                        // A null entry is shown only when the key is empty.
                        if (key.isEmpty() || (item != null && item.toLowerCase().contains(key))) {
                            shown.add(i);
                        }
                    }
                    FilterResults results = new FilterResults();
                    // The data copy travels with the indexes so publishResults can check they
                    // still fit mData.
                    results.values = new Object[]{shown, data};
                    results.count = shown.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    Object[] values = (Object[]) results.values;
                    // List equality compares contents. If setData changed the data after this
                    // filter started, the indexes may not fit, so the result is dropped and the
                    // filter started by setData publishes instead.
                    if (!values[1].equals(mData)) {
                        return;
                    }
                    mShown = (List<Integer>) values[0];
                    notifyDataSetChanged();
                }
            };
        }
    }
}
