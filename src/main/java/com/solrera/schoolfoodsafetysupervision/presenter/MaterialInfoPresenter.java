/*
 * Fetches one material record's detail by id and passes the body to onGetMaterialDetailSuccess;
 * the request is registered through addSubscribe so the base presenter tracks it.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMaterialDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IMaterialInfoView;

public class MaterialInfoPresenter extends BasePresenter<IMaterialInfoView> {
	public MaterialInfoPresenter(Activity activity) {
		super(activity);
	}

	public void getMaterialInfo(String id) {
		addSubscribe(Http.DataService.getMaterialDetail(id)
				.subscribe(getSubscriber(body -> mView.onGetMaterialDetailSuccess(body)))
		);
	}
}
