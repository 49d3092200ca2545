/*
 * Builds a FrameLayout that holds the list view's root and, when a state page is given, that page
 * on top of it. Every load goes through load(refresh), which cancels any subscription still
 * running and subscribes to the manager's refreshData or loadMoreData. Results arrive in onLoaded
 * or onFailed, which update the adapter rows, the footer state, the page and the list visibility.
 * Three flags are shared across these paths: mLoading blocks overlapping load-mores, mHasMore
 * gates further pages, and mLoadFailed stops automatic retries after a failed load-more.
 */
package com.solrera.library.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.listview.loading.ILoadingPage;
import com.solrera.library.listview.manager.IGroupManager;
import com.solrera.library.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Joins a list view, a manager, an adapter and a state page into one paged list.
 * <ul>
 * <li>create loads the first page; onRefresh reloads it behind the loading page,
 * onRefreshNoLoading (and pull-down) without it. A refresh replaces the rows (setItems).</li>
 * <li>Reaching the end of the list loads the next page (manager.loadMoreData, adapter.addItems)
 * while the list view allows load-more, the last batch was not empty and manager.hasMore(rows).</li>
 * <li>No rows shows the empty page, a failed refresh the error page (a tap retries); a failed
 * load-more shows it in the footer and is retried by scrolling.</li>
 * </ul>
 */
public class ListGroupPresenter<T> implements RecycleListViewImpl.Callback {
    private final Context mContext;
    private final RecycleListViewImpl<?> mListView;
    private final IGroupManager<T> mManager;
    private final LoadMoreRecycleAdapter<T, ?> mAdapter;
    private final ILoadingPage mPage;
    private final FrameLayout mRootView;
    private final View mListRoot;
    /**
     * At most one request is live; each load unsubscribes the previous one before replacing it.
     */
    private Subscription mSubscription;
    private boolean mLoading;
    private boolean mHasMore;
    /**
     * Set by a failed load-more and cleared by the next load; while it is set, only
     * onLoadMore(true) proceeds.
     */
    private boolean mLoadFailed;

    public static <T> ListGroupPresenter<T> create(Context context, RecycleListViewImpl<?> listView, IGroupManager<T> manager,
                                                   LoadMoreRecycleAdapter<T, ?> adapter, ILoadingPage page) {
        ListGroupPresenter<T> presenter = new ListGroupPresenter<>(context, listView, manager, adapter, page);
        // The first page is requested before the caller gets the presenter back, so the state page
        // already shows loading.
        presenter.onRefresh();
        return presenter;
    }

    protected ListGroupPresenter(Context context, RecycleListViewImpl<?> listView, IGroupManager<T> manager,
                                 LoadMoreRecycleAdapter<T, ?> adapter, ILoadingPage page) {
        mContext = context;
        mListView = listView;
        mManager = manager;
        mAdapter = adapter;
        mPage = page;
        mRootView = new FrameLayout(context);
        mListRoot = listView.createView(context, adapter, this);
        mRootView.addView(mListRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (page != null) {
            mRootView.addView(page.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A retry tap reruns onRefresh, so the loading page shows again while it runs.
            page.setOnRetryListener(v -> onRefresh());
        }
    }

    public View getRootView() {
        return mRootView;
    }

    public void onRefresh() {
        if (mPage != null) {
            mPage.showLoading();
            mListRoot.setVisibility(View.GONE);
        }
        load(true);
    }

    public void onRefreshNoLoading() {
        load(true);
    }

    @Override
    public void onPullRefresh() {
        onRefreshNoLoading();
    }

    @Override
    public void onLoadMore(boolean byUser) {
        // After a failed load-more, a callback from a layout pass (byUser false) is ignored, but a
        // user scroll (byUser true) retries.
        if (!mLoading && mHasMore && (byUser || !mLoadFailed)) {
            load(false);
        }
    }

    private void load(final boolean refresh) {
        // Dropping the earlier subscription discards its result. A refresh started during a
        // load-more therefore can't have a stale page appended after it.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mLoading = true;
        mLoadFailed = false;
        Observable<List<T>> data = refresh ? mManager.refreshData(mContext) : mManager.loadMoreData(mContext);
        // A manager that returns no observable is treated as an empty batch. This ends paging and,
        // on refresh, leads to the empty page.
        if (data == null) {
            data = Observable.just(new ArrayList<T>());
        }
        // Both callbacks touch views; IGroupManager promises delivery on the main thread.
        mSubscription = data.subscribe(list -> onLoaded(refresh, list), e -> onFailed(refresh, e));
    }

    private void onLoaded(boolean refresh, List<T> list) {
        mLoading = false;
        if (refresh) {
            mAdapter.setItems(list);
        } else {
            mAdapter.addItems(list);
        }
        int count = mAdapter.getData().size();
        // An empty batch ends paging whatever hasMore says. With a total of 25 and pages of 10:
        // after 20 rows hasMore is true, after a third batch of 5 the count is 25 and it is false.
        mHasMore = mListView.isLoadMoreEnable() && list != null && !list.isEmpty() && mManager.hasMore(count);
        // No footer when there are no rows or load-more is off; otherwise a loading footer while
        // more pages follow, else the no-more footer.
        mAdapter.setLoadState(count == 0 || !mListView.isLoadMoreEnable() ? LoadMoreRecycleAdapter.STATE_NONE
                : mHasMore ? LoadMoreRecycleAdapter.STATE_LOADING : LoadMoreRecycleAdapter.STATE_NO_MORE);
        if (mPage != null) {
            if (count == 0) {
                mPage.showEmpty();
            } else {
                mPage.showContent();
            }
            // With a state page, the list is hidden while it has no rows, so only the empty page
            // shows.
            mListRoot.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
        if (refresh) {
            // Only refreshes report completion, which clears the pull-down hint.
            mListView.onRefreshComplete();
        }
    }

    private void onFailed(boolean refresh, Throwable e) {
        mLoading = false;
        ErrorThrowable error = ErrorThrowable.from(e);
        if (refresh) {
            // The rows are kept but hidden behind the error page, and no load-more can start until
            // a refresh succeeds.
            mHasMore = false;
            mAdapter.setLoadState(LoadMoreRecycleAdapter.STATE_NONE);
            if (mPage != null) {
                mPage.showError(error);
                mListRoot.setVisibility(View.GONE);
            }
            mListView.onRefreshComplete();
        } else {
            // A failed load-more keeps the rows visible, and the footer shows the error text
            // instead.
            mLoadFailed = true;
            mAdapter.setLoadState(LoadMoreRecycleAdapter.STATE_ERROR);
        }
    }
}
