/*
 * Fetches one page of news per call, turning DataManager's page reply into the ListData that the
 * base class pages with.
 */
package com.solrera.schoolfoodsafetysupervision.manager;

import android.content.Context;

import com.solrera.library.listview.manager.BaseGroupListManager;
import com.solrera.library.model.ListData;
import com.solrera.schoolfoodsafetysupervision.api.DataManager;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;

import rx.Observable;

/**
 * The news items of one type from the news server, a page at a time; the server's totalCount ends
 * the paging.
 */
public class InfoListManager extends BaseGroupListManager<InfoBean> {
    public static final int PAGE_SIZE = 10;
    private final int typeId;

    public InfoListManager(int typeId) {
        this.typeId = typeId;
    }

    @Override
    protected Observable<ListData<InfoBean>> getData(Context context) {
        // currentPage comes from the base class; typeId is sent as its decimal string.
        return DataManager.queryInformationByTypeId(String.valueOf(typeId), currentPage, PAGE_SIZE)
                .map(page -> {
                    ListData<InfoBean> data = new ListData<>();
                    // A null reply maps to a ListData with a null list and size 0 rather than
                    // failing inside map.
                    data.list = page == null ? null : page.list;
                    data.size = page == null ? 0 : page.size;
                    return data;
                });
    }
}
