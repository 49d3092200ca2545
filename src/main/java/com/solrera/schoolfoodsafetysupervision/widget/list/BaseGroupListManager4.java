/*
 * Subclasses supply getData, which reads currentPage to build the request. load bumps the page
 * before calling getData and rolls it back on error. The mapped body feeds both the returned list
 * and getTotalCount, which IGroupManager4.hasMore compares against.
 */
package com.solrera.schoolfoodsafetysupervision.widget.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Paged manager over QueryBaseBody. getData sends currentPage: 1 for the first page (refreshData
 * resets it), one more per loadMoreData, back again when that load fails. Each page's total goes
 * to setTotalCount on the main thread.
 */
public abstract class BaseGroupListManager4<T> implements IGroupManager4<T> {
    protected int currentPage;
    private int totalCount;

    protected abstract Observable<QueryBaseBody<T>> getData(Context context);

    @Override
    public Observable<List<T>> refreshData(Context context) {
        int previousPage = currentPage;
        // Set to zero so that load's increment asks for page 1; on failure load's decrement runs
        // first, then this restores the old page, so from page 3 it goes 1, 0, then back to 3.
        currentPage = 0;
        return load(context).doOnError(e -> currentPage = previousPage);
    }

    @Override
    public Observable<List<T>> loadMoreData(Context context) {
        return load(context);
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private Observable<List<T>> load(Context context) {
        // The increment happens when the Observable is built, not when it is subscribed, so
        // getData already sees the new page; a load from page 3 asks for page 4 and returns to 3
        // on error.
        currentPage++;
        Observable<QueryBaseBody<T>> data = getData(context);
        if (data == null) {
            data = Observable.just(null);
        }
        return data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> currentPage--)
                .map(body -> {
                    // A null body counts as a total of 0 with no rows, so hasMore becomes false.
                    setTotalCount(body == null ? 0 : body.getTotal());
                    return body == null || body.getRecords() == null ? new ArrayList<T>() : body.getRecords();
                });
    }
}
