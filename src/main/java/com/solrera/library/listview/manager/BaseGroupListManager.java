package com.solrera.library.listview.manager;

import android.content.Context;

import com.solrera.library.model.ListData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Manager whose getData returns a ListData batch; paging ends once ListData.size items are shown.
 * currentPage is 1 for the first page and goes up by one per load-more (back again on failure).
 */
public abstract class BaseGroupListManager<T> implements IGroupManager<T> {
    protected int currentPage;
    private int mTotal;

    protected abstract Observable<ListData<T>> getData(Context context);

    @Override
    public Observable<List<T>> refreshData(Context context) {
        int previousPage = currentPage;
        currentPage = 0;
        return load(context).doOnError(e -> currentPage = previousPage);
    }

    @Override
    public Observable<List<T>> loadMoreData(Context context) {
        return load(context);
    }

    @Override
    public boolean hasMore(int loadedCount) {
        return loadedCount < mTotal;
    }

    private Observable<List<T>> load(Context context) {
        currentPage++;
        return getData(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> currentPage--)
                .map(data -> {
                    mTotal = data == null ? 0 : data.size;
                    return data == null || data.list == null ? new ArrayList<T>() : data.list;
                });
    }
}
