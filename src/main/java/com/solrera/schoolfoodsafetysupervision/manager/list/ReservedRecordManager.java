/*
 * Loads reserved-sample records ten per page and picks between two service calls depending on
 * whether a date or meal filter is set. refreshData notifies an optional RefreshListener before
 * handing off to the base class, and setSelectedDate sets currentPage to 0 when a non-empty date
 * is chosen, so the next load starts from the first page.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostReservedListBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostReservedRecordListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import java.util.List;

import rx.Observable;

public class ReservedRecordManager extends BaseGroupListManager4<PostReservedRecordListBody> {

    public static final int PAGE_SIZE = 10;
    private String date;
    private String dinner;

    RefreshListener listener;

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public interface RefreshListener {
        void onRefresh();
    }


    @Override
    public Observable<List<PostReservedRecordListBody>> refreshData(Context context) {
        // The listener runs before the base refresh builds its request, and only when one has been
        // registered.
        if (listener != null) {
            listener.onRefresh();
        }
        return super.refreshData(context);
    }

    @Override
    protected Observable<QueryBaseBody<PostReservedRecordListBody>> getData(Context context) {
        // With neither filter set the plain list call is used; for example date "" and dinner null
        // both count as empty.
        if (TextUtils.isEmpty(date) && TextUtils.isEmpty(dinner)) {
            return Http.DataService.postReservedRecordList(currentPage, PAGE_SIZE);
        } else {
            // Only non-empty filters are copied into the bean, so either filter can be sent on its
            // own.
            PostReservedListBean bean = new PostReservedListBean();
            if (!TextUtils.isEmpty(date)) {
                bean.setDate(date);
            }
            if (!TextUtils.isEmpty(dinner)) {
                bean.setMealName(dinner);
            }
            return Http.DataService.postReservedRecordListApp(currentPage, PAGE_SIZE, bean);
        }

    }

    public void setSelectedDate(String date) {
        // A null or empty date is stored as "" and leaves currentPage untouched; only a real date
        // resets paging.
        if (TextUtils.isEmpty(date)) {
            this.date = "";
        } else {
            this.date = date;
            currentPage = 0;
        }
    }

    public void setSelectedDinner(String dinner) {
        // Stored as given, without the page reset that the date setter performs.
        this.dinner = dinner;
    }
}
