/*
 * Fetches the map unit list and passes the result bodies to the view.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IMapUnitFragment;

public class MapUnitPresenter extends BasePresenter<IMapUnitFragment> {
    public MapUnitPresenter(Activity activity) {
        super(activity);
    }

    public MapUnitPresenter(IMapUnitFragment ui, Activity activity) {
        super(ui, activity);
    }

    public void getIndex() {
        // The raw service call is run through Http.applyApp() before subscribing, unlike the other
        // presenters here, which use the typed service groups.
        addSubscribe(Http.getService().getMapUnitList().compose(Http.applyApp())
                .subscribe(getSubscriber(bodies -> {
                    mView.onSuccess(bodies);
                })));
    }
}
