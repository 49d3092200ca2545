package com.solrera.schoolfoodsafetysupervision.widget.list;

import com.solrera.library.listview.manager.IGroupManager;

/**
 * A list manager that knows the server's total: paging ends once that many rows are shown
 * (a total of 0 means one batch only).
 */
public interface IGroupManager4<T> extends IGroupManager<T> {

    int getTotalCount();

    @Override
    default boolean hasMore(int loadedCount) {
        return loadedCount < getTotalCount();
    }
}
