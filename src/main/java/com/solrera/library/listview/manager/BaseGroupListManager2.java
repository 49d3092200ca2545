package com.solrera.library.listview.manager;

import android.content.Context;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Manager that keeps its own paging cursors: each getData call returns the next batch, and paging
 * ends with the first empty batch.
 */
public abstract class BaseGroupListManager2<T> implements IGroupManager<T> {

    protected abstract Observable<List<T>> getData(Context context);

    @Override
    public Observable<List<T>> refreshData(Context context) {
        return loadMoreData(context);
    }

    @Override
    public Observable<List<T>> loadMoreData(Context context) {
        return getData(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean hasMore(int loadedCount) {
        return true;
    }
}
