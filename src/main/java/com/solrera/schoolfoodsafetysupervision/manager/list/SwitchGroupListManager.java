/*
 * Shows the equipment and devices attached to the machine id given at construction. The service
 * returns a plain list, which getData wraps in a QueryBaseBody so the paging base class can
 * consume it like any other page.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEquipmentDeviceBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

public class SwitchGroupListManager extends BaseGroupListManager4<GetEquipmentDeviceBody> {

    public static final int PAGE_SIZE = 10;

    private String mMacId;

    public SwitchGroupListManager(String macId) {
        this.mMacId = macId;
    }

    @Override
    protected Observable<QueryBaseBody<GetEquipmentDeviceBody>> getData(Context context) {
        // 设备列表不分页，包装成分页结构返回
        return Http.DataService.getEquipmentAndDevice(mMacId).flatMap(list -> {
            QueryBaseBody<GetEquipmentDeviceBody> body = new QueryBaseBody<>();
            // Only the records are filled; the body's other fields keep the values a new
            // QueryBaseBody starts with.
            body.setRecords(list);
            return Observable.just(body);
        });

    }
}
