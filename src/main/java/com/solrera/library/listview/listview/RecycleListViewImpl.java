package com.solrera.library.listview.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.R;

/**
 * The list part of a ListGroupPresenter: a vertical RecyclerView (id my_recycler_view) with
 * optional pull-down refresh, load-more at the end of the list and row dividers.
 */
public class RecycleListViewImpl<T> {

    /** Told after every refresh of the list (success or failure). */
    public interface IRefresh {
        void onRefreshComplete();
    }

    /** Gestures reported to the presenter. */
    public interface Callback {
        void onPullRefresh();

        /** byUser: the user scrolled, not a layout pass. */
        void onLoadMore(boolean byUser);
    }

    private final boolean mRefreshEnable;
    private final boolean mLoadMoreEnable;
    private final boolean mDivider;
    private IRefresh mListener;
    private TextView mHint;
    private float mDownY;
    private boolean mPulling;

    /**
     * @param refreshEnable  pull down at the top reloads the list
     * @param loadMoreEnable reaching the end loads the next page
     * @param divider        a line between rows
     */
    public RecycleListViewImpl(boolean refreshEnable, boolean loadMoreEnable, boolean divider) {
        mRefreshEnable = refreshEnable;
        mLoadMoreEnable = loadMoreEnable;
        mDivider = divider;
    }

    public void setListener(IRefresh listener) {
        mListener = listener;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public View createView(Context context, RecyclerView.Adapter<?> adapter, final Callback callback) {
        View root = LayoutInflater.from(context).inflate(R.layout.lib_recycle_list, null);
        mHint = root.findViewById(R.id.lib_refresh_hint);
        final RecyclerView rv = root.findViewById(R.id.my_recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(context));
        if (mDivider) {
            rv.addItemDecoration(new DividerDecoration(context, 0));
        }
        rv.setAdapter(adapter);
        if (mLoadMoreEnable) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy >= 0 && !recyclerView.canScrollVertically(1)) {
                        // posted: this may run inside a layout pass
                        recyclerView.post(() -> callback.onLoadMore(dy > 0));
                    }
                }
            });
        }
        if (mRefreshEnable) {
            final int threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
            rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
                    float dy = e.getY() - mDownY;
                    switch (e.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownY = e.getY();
                            mPulling = !view.canScrollVertically(-1);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (mPulling && dy > 0) {
                                showHint(dy > threshold ? "释放立即刷新" : "下拉刷新");
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (mPulling) {
                                mPulling = false;
                                if (e.getActionMasked() == MotionEvent.ACTION_UP && dy > threshold) {
                                    showHint("正在刷新...");
                                    callback.onPullRefresh();
                                } else {
                                    showHint(null);
                                }
                            }
                            break;
                    }
                    return false;
                }
            });
        }
        return root;
    }

    /** Called by the presenter when a refresh has finished. */
    public void onRefreshComplete() {
        showHint(null);
        if (mListener != null) {
            mListener.onRefreshComplete();
        }
    }

    private void showHint(String text) {
        if (mHint != null) {
            mHint.setText(text);
            mHint.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }
}
