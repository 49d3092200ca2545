/*
 * Implements IGroupManager4 directly instead of extending a paging base class: refreshData and
 * loadMoreData both issue the same unpaged request for ozone storage tasks by unit, so loading
 * more repeats that request.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.IGroupManager4;

import java.util.List;

import rx.Observable;

public class OzoneListManager implements IGroupManager4<PostOzoneListBody> {

    public static final int PAGE_SIZE = 10;

    private Observable<List<PostOzoneListBody>> getData() {
        return Http.DataService.postListStorageOzoneTaskByUnit();
    }

    @Override
    public Observable<List<PostOzoneListBody>> refreshData(Context context) {
        return getData();
    }

    @Override
    public Observable<List<PostOzoneListBody>> loadMoreData(Context context) {
        return getData();
    }

    @Override
    public int getTotalCount() {
        // Reports a total of zero no matter how many records arrived.
        return 0;
    }
}
