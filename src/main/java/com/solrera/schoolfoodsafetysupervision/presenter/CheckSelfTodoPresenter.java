/*
 * Deletes several selected check records in one batch request. It collects each selected entry's
 * check id, sends them together, and on success shows a toast and tells the view. An empty
 * selection shows a toast and sends nothing.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfTodoView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CheckSelfTodoPresenter extends BasePresenter<ICheckSelfTodoView> {
	public CheckSelfTodoPresenter(ICheckSelfTodoView view, Activity activity) {
		super(view, activity);
	}
	
	
	public void multiDelete(@NotNull List<PostCheckSelfBody> multiTaskList) {
		// Ids are added in selection order, and duplicates are kept as they are.
		List<String> arrayList = new ArrayList<>();
		// Guard against an empty selection, so the batch endpoint is never called with an empty id
		// list.
		if (multiTaskList.isEmpty()) {
			ToastUtil.showToast("选择为空！");
			return;
		}
		for (PostCheckSelfBody postCheckSelfBody : multiTaskList) {
			arrayList.add(postCheckSelfBody.getCheckId());
		}
		addSubscribe(Http.getService()
				.postDeleteCheckRecordBatch(arrayList)
				.compose(Http.applyApp())
				.subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
					@Override
					public void onSuccess(Object result) {
						ToastUtil.showToast("删除成功！");
						mView.onDeleteSuccess();
					}
				})));
	}
}
