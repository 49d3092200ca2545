/*
 * Builds a library list presenter around a manager that reports a server total, and starts the
 * first load at once.
 */
package com.solrera.schoolfoodsafetysupervision.widget.list;

import android.content.Context;

import com.solrera.library.listview.ListGroupPresenter;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;

/**
 * The library list presenter for the app's total-count managers (IGroupManager4).
 */
public class ListGroupPresenter4<T> extends ListGroupPresenter<T> {

    /**
     * Accepting only IGroupManager4 ties each presenter to a manager that reports a total; the
     * constructor is private, so every instance comes from this factory and has already called
     * onRefresh when it is returned.
     */
    public static <T> ListGroupPresenter4<T> create(Context context, RecycleListViewImpl<?> listView, IGroupManager4<T> manager,
                                                    LoadMoreRecycleAdapter<T, ?> adapter, LoadingPage page) {
        ListGroupPresenter4<T> presenter = new ListGroupPresenter4<>(context, listView, manager, adapter, page);
        presenter.onRefresh();
        return presenter;
    }

    private ListGroupPresenter4(Context context, RecycleListViewImpl<?> listView, IGroupManager4<T> manager,
                                LoadMoreRecycleAdapter<T, ?> adapter, LoadingPage page) {
        super(context, listView, manager, adapter, page);
    }
}
