/*
 * Callback contract on ILoadingView for changing a binding: it receives the area list as
 * GetEnableRoomBody items and a no-argument signal once the binding changes.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEnableRoomBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public abstract interface ISwitchBindView
        extends ILoadingView
{
    public abstract void onChangeBindSuccess();
    
    public abstract void onGetAreaListSuccess(List<GetEnableRoomBody> list);
}
