/*
 * Loads the person list and saves an ozone disinfection task for a sensor. saveTask fills the
 * caller's PostOzoneTaskBean with the sensor id, person, repeat states and duration. It turns each
 * TimeConfig into a form whose end time is its start plus the duration in hours, then posts the
 * bean and calls onSettingSuccess on success.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostOzoneTaskBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.BaseDisinfectsettingFragment;
import com.solrera.schoolfoodsafetysupervision.view.IOzoneDisinfectSettingView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OzoneDisinfectSettingPresenter extends BasePresenter<IOzoneDisinfectSettingView> {
	public OzoneDisinfectSettingPresenter(IOzoneDisinfectSettingView iView, Activity activity) {
		super(iView, activity);
	}

	public OzoneDisinfectSettingPresenter(Activity activity) {
		super(activity);
	}

	/**
	 * 获取负责人
	 */
	public void getPersonList() {
		addSubscribe(Http.PersonService.getPersonList()
				.subscribe(getSubscriber(persons -> mView.onGetPersonListSuccess(persons)))
		);
	}

	/**
	 * 保存任务
	 */
	public void saveTask(String timeOffset, IPickerInfo person, PostOzoneTaskBean postOzoneTaskBean, List<String> state, List<BaseDisinfectsettingFragment.TimeConfig> timeConfigs, String id) {
		// The caller's bean is changed in place, while the forms list is built fresh on each call
		// and replaces any earlier one.
		postOzoneTaskBean.setSensorId(id);
		List<PostOzoneTaskBean.FormsBean> forms = new ArrayList<>();
		postOzoneTaskBean.setPersonName(person.getDisplayStr());
		postOzoneTaskBean.setPersonId(person.getUniqueId());
		postOzoneTaskBean.setRepeatType(state);

		// An empty timeOffset leaves the duration at 0, so every end time equals its start and
		// timeOffset stays unset. Otherwise the value is written back through float, so "2" is
		// stored as "2.0".
		float timeOf = 0;
		if (!TextUtils.isEmpty(timeOffset)) {
			timeOf = Float.parseFloat(timeOffset);
			postOzoneTaskBean.setTimeOffset(timeOf + "");
		}

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		for (BaseDisinfectsettingFragment.TimeConfig timeConfig : timeConfigs) {
			PostOzoneTaskBean.FormsBean formsBean = new PostOzoneTaskBean.FormsBean();
			formsBean.setStartTime(timeConfig.startTime);
			// 结束时间 = 开始时间 + 时长（小时）
			try {
				// Parsing and formatting both use HH:mm, so only the clock time matters. Start
				// 08:00 with offset 1.5 adds 5,400,000 ms and gives 09:30, and 23:00 plus 2 wraps
				// to 01:00.
				formsBean.setEndTime(TimeUtils.milliseconds2String((long) (sdf.parse(timeConfig.startTime).getTime() + timeOf * 60 * 60 * 1000L), sdf));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			forms.add(formsBean);
		}
		postOzoneTaskBean.setForms(forms);

		addSubscribe(Http.DataService.postStorageOzoneTask(postOzoneTaskBean)
				.subscribe(getSubscriber(new OnSubscribeSuccess<String>() {
					@Override
					public void onSuccess(String data) {
						mView.onSettingSuccess();
					}
				}))
		);
	}

}
