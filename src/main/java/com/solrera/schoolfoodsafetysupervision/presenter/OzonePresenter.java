/*
 * Loads ozone storage tasks and disinfection devices for one screen and switches each kind of task
 * on or off. Each call sends a single request whose success goes to its own IOzoneDisinfectView
 * callback. The two switch methods read their flag in opposite ways.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.view.IOzoneDisinfectView;

import java.util.List;

public class OzonePresenter extends BasePresenter<IOzoneDisinfectView> {
	public OzonePresenter(IOzoneDisinfectView iView, Activity activity) {
		super(iView, activity);
	}


	public void loadContent() {
		addSubscribe(Http.DataService.postListStorageOzoneTaskByUnit()
				.subscribe(getSubscriber(new OnSubscribeSuccess<List<PostOzoneListBody>>() {
					@Override
					public void onSuccess(List<PostOzoneListBody> bean) {
						mView.loadSuccess(bean);
					}
				}))
		);
	}

	// 任务开关，0 为开启，其他为关闭
	public void switchTaskStatus(String serialNumber, int boolNumber) {
		// 0 opens the storage task, and 1, -1 or any other value closes it.
		if (boolNumber == 0) {
			addSubscribe(Http.DataService.postOpenStorageTask(serialNumber)
					.subscribe(getSubscriber(s -> mView.onOpenSuccess()))
			);
		} else {
			addSubscribe(Http.DataService.postCloseStorageTask(serialNumber)
					.subscribe(getSubscriber(s -> mView.onCloseSuccess()))
			);
		}
	}

	// 获取消毒设备列表
	public void loadContent2() {

		// The device list is separate from loadContent's task list and reaches the view through
		// loadSuccess2 instead of loadSuccess.
		addSubscribe(Http.DataService.postDisinfectionDeviceLightAll()
						.subscribe(getSubscriber(new OnSubscribeSuccess<List<PostDisinfectionDeviceLightBody>>() {
							@Override
							public void onSuccess(List<PostDisinfectionDeviceLightBody> bean) {
								mView.loadSuccess2(bean);
							}
						}))
		);
	}

	// 消毒任务开关
	public void DisTaskOnOff(String taskid, boolean taskIsOpen) {

		// The flag is the task's current state: true sends a close request and false sends an open
		// request, and the view receives the matching message.
		if (taskIsOpen) {
			addSubscribe(Http.DataService.postCloseTask(taskid)
					.subscribe(getSubscriber(s -> mView.onOpenOrCloseSuccess("关闭成功")))
			);
		} else {
			addSubscribe(Http.DataService.postOpenTask(taskid)
					.subscribe(getSubscriber(s -> mView.onOpenOrCloseSuccess("开启成功")))
			);
		}

	}
}
