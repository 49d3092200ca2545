/*
 * Lays adapter positions out as header types, then data rows, then footer types; footers count
 * only while the load state is not STATE_NONE. getItemViewType and onBindViewHolder turn adapter
 * positions into data indexes by subtracting the header count. Header and footer positions get a
 * TextView built in code, and on bind it shows the text for the current load state. Each mutator
 * calls notifyDataSetChanged, so every row is rebound, the footer text included.
 */
package com.solrera.library.listview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with built-in extra rows after the data: the load-more footer (view type 17), which
 * shows the paging state while it is set. Subclasses create and bind the data rows; positions
 * passed to onBindView and getViewType are data indexes.
 */
public abstract class LoadMoreRecycleAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder checks header and footer types first, so a subclass returning 17 from
     * getViewType would get a plain TextView, not its own holder.
     */
    public static final int TYPE_FOOTER = 17;
    /** Footer states: hidden, more pages follow, all shown, the last load failed. */
    public static final int STATE_NONE = 0, STATE_LOADING = 1, STATE_NO_MORE = 2, STATE_ERROR = 3;
    /**
     * Indexed by mLoadState, so the order must follow the STATE_ values 0 to 3.
     */
    private static final String[] STATE_TEXT = {"", "正在加载...", "没有更多了", "加载失败，上拉重试"};

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    protected View.OnClickListener mOnItemClickListener;
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private final List<Integer> mFooterTypes = new ArrayList<>();
    private int mLoadState = STATE_NONE;

    public LoadMoreRecycleAdapter(Context context) {
        mContext = context;
        // The footer is registered from the start; getItemCount leaves it out while the state is
        // STATE_NONE.
        mFooterTypes.add(TYPE_FOOTER);
    }

    public abstract VH onCreateContentView(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, int position);

    /** View type of the data row at position (of itemCount rows). */
    public int getViewType(int position, int itemCount) {
        return 0;
    }

    public void removeHeaderView(int type) {
        // The Integer cast selects remove(Object); without it, remove(int) would treat 17 as a
        // list index.
        mHeaderTypes.remove((Integer) type);
        notifyDataSetChanged();
    }

    public void removeFooterView(int type) {
        mFooterTypes.remove((Integer) type);
        notifyDataSetChanged();
    }

    /** One of the STATE_ values; shown by the footer when it is not removed. */
    public void setLoadState(int state) {
        mLoadState = state;
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Copies into a new list so later changes to the caller's list don't reach the adapter;
        // null gives no rows.
        mData = new ArrayList<>();
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With no headers, 10 rows and STATE_LOADING this is 11; with STATE_NONE it is 10.
        return mHeaderTypes.size() + mData.size() + (mLoadState == STATE_NONE ? 0 : mFooterTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderTypes.size();
        if (position < headers) {
            return mHeaderTypes.get(position);
        }
        if (position >= headers + mData.size()) {
            // With no headers and 10 rows, position 10 maps to footer index 0, which is type 17.
            return mFooterTypes.get(position - headers - mData.size());
        }
        return getViewType(position - headers, mData.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderTypes.contains(viewType) || mFooterTypes.contains(viewType)) {
            TextView tv = new TextView(parent.getContext());
            // 12 dp of padding, truncated to whole pixels.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(tv) {
            };
        }
        return onCreateContentView(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An index outside the data range means a header or footer position; these get the state
        // text, not onBindView.
        int index = position - mHeaderTypes.size();
        if (index >= 0 && index < mData.size()) {
            onBindView((VH) holder, index);
        } else if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(STATE_TEXT[mLoadState]);
        }
    }
}
