package com.solrera.library.listview.manager;

import android.content.Context;

import java.util.List;

import rx.Observable;

/**
 * The data side of a paged list, driven by ListGroupPresenter: refreshData loads the first page,
 * loadMoreData the next one; results arrive on the main thread.
 */
public interface IGroupManager<T> {

    Observable<List<T>> refreshData(Context context);

    Observable<List<T>> loadMoreData(Context context);

    /** Whether a further page exists once loadedCount items are shown. */
    boolean hasMore(int loadedCount);
}
