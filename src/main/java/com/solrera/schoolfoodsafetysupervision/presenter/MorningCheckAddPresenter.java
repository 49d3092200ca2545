/*
 * Loads the staff list for the morning check screen and uploads one check covering the selected
 * people. The upload needs a non-empty id list, turns each answer string into a boolean and posts
 * a single PostMorningCheckListBean. The view's onSaveSuccess runs when the post succeeds.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMorningCheckListBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IMorningCheckAddView;

import java.util.List;

public class MorningCheckAddPresenter extends BasePresenter<IMorningCheckAddView> {
	public MorningCheckAddPresenter(Activity activity) {
		super(activity);
	}

	public void getStaffList() {
		addSubscribe(Http.PersonService.getPersonList()
				.subscribe(getSubscriber(list -> mView.onGetStaffListSuccess(list))
				));
	}

	/**
	 * Answers map by parameter: name_b to fever, name_c to diarrhea, name_e to pharynx, name_g to
	 * skin and name_i to safe. checkTime becomes the check date unchanged, checkPerson gives the
	 * operator id and totalDegree gives the temperature.
	 */
	public void uploadStaffMorning(List<String> checkPersonIds, IPickerInfo checkPerson, double totalDegree, String name_b, String name_c, String name_e, String name_g, String name_i, String name_j, String checkTime) {

		if (null == checkPersonIds || checkPersonIds.isEmpty()) {
			ToastUtil.showToast("请选择晨检人员！");
			return;
		}

		PostMorningCheckListBean postMorningCheckList = new PostMorningCheckListBean();
		postMorningCheckList.setCheckIds(checkPersonIds);
		postMorningCheckList.setCheckDate(checkTime);
		postMorningCheckList.setIsDiarrhea(getBooleanValue(name_c));
		postMorningCheckList.setIsFever(getBooleanValue(name_b));
		postMorningCheckList.setIsPharynx(getBooleanValue(name_e));
		postMorningCheckList.setIsSafe(getBooleanValue(name_i));
		postMorningCheckList.setIsSkin(getBooleanValue(name_g));
		postMorningCheckList.setOperateId(checkPerson.getUniqueId());
		postMorningCheckList.setTemperature(totalDegree);

		addSubscribe(Http.PersonService.postMorningCheckList(postMorningCheckList)
				.subscribe(getSubscriber(list -> mView.onSaveSuccess()))
		);
	}

	/**
	 * The literal 是 is the receiver, so null or any other string gives false.
	 */
	private boolean getBooleanValue(String state) {
		return "是".equals(state);
	}

	/**
	 * Same test as getBooleanValue, but equals is called on the argument, so state must be
	 * non-null.
	 */
	private boolean getState(String state) {
		return state.equals("是");
	}
}
