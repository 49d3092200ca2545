/*
 * Backs the purchase-record entry screen. It loads the picker lists (blank categories, food
 * categories, suppliers, staff and products) and passes each one to its IMaterialAddView callback.
 * It also validates and saves a purchase record, and creates a new product for a chosen supplier
 * and category. Saving first uploads the images, then builds one PostMaterialBean per pattern view
 * from a shared base. It then either posts all of them as new records or, when an existing detail
 * body is given, updates the record with the first bean only. Every request is registered through
 * addSubscribe, and its result reaches mView through getSubscriber or getSubscriberNoProgress.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.evrora.sendemaillib.SendMailUtil;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.FoodMaterialInspectionBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMaterialBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMaterialProductBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMaterialDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodCategoryBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccessOrFail;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.ProductPackageType;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.Log2FileUtil;
import com.solrera.schoolfoodsafetysupervision.utils.PostImageUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IMaterialAddView;
import com.solrera.schoolfoodsafetysupervision.widget.FoodMaterialPatternView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MaterialAddPresenter extends BasePresenter<IMaterialAddView> {
	public MaterialAddPresenter(Activity activity) {
		super(activity);
	}

	public void getEmptyCategory() {
		addSubscribe(Http.DataService.getBlankCategory()
				.subscribe(getSubscriber(list -> mView.onGetBlankCatListSuccess(list))
				));
	}

	public void getFoodCatList() {
		addSubscribe(Http.DataService.postFoodCategoryList()
				.subscribe(getSubscriber(list -> mView.onGetFoodCatListSuccess(list))
				));
	}

	public void getVendorList() {
		addSubscribe(Http.DataService.postSupplierAll()
				.subscribe(getSubscriber(list -> mView.onGetSupplierListSuccess(list))
				));
	}

	/**
	 * Staff and product lists use getSubscriberNoProgress, while the category and supplier lists
	 * above use getSubscriber; each result goes straight to its view callback.
	 */
	public void getStaffList() {
		addSubscribe(Http.PersonService.getPersonList()
				.subscribe(getSubscriberNoProgress(list -> mView.onGetPersonListSuccess(list))
				));
	}

	public void postAllProductName() {
		addSubscribe(Http.DataService.postAllProduct()
				.subscribe(getSubscriberNoProgress(list -> mView.onGetAllProductListSuccess(list))
				));
	}

	//region 保存进货单
	public void addMaterialFoods(GetMaterialDetailBody bodys, ProductPackageType type, List<FoodMaterialPatternView> viewPatterns, IPickerInfo supplier, IPickerInfo checkPerson, String purchaseDate, String sensoryQuality, List<String> images, String productionDate, String expirationTime, String expirationUnit) {
		// Marker lines written here and along the save chain show how far a save got, because
		// onError mails the whole log and then deletes it.
		Log2FileUtil.saveLog2Sdcard("==================开始===");
		// 非法检验
		for (final FoodMaterialPatternView viewPattern : viewPatterns) {
			if (!viewPattern.isFillEnough(type)) {
				return;
			}
		}
		// 未定型
		if (type == ProductPackageType.UNPATTERN) {
			if (TextUtils.isEmpty(productionDate)) {
				ToastUtil.showToast(R.string.msg_empty_production_date);
				return;
			}
			if (TextUtils.isEmpty(expirationTime)) {
				ToastUtil.showToast(R.string.msg_empty_expiration_time);
				return;
			}
			if (TextUtils.isEmpty(expirationUnit)) {
				ToastUtil.showToast(R.string.msg_empty_expiration_time_unit);
				return;
			}
			if (TextUtils.isEmpty(sensoryQuality)) {
				ToastUtil.showToast(R.string.msg_empty_sensoryQuality);
				return;
			}
		}
		// 通用
		if (supplier == null || TextUtils.isEmpty(supplier.getUniqueId())) {
			ToastUtil.showToast(R.string.msg_empty_supplier_name);
			return;
		}
		if (checkPerson == null || TextUtils.isEmpty(checkPerson.getUniqueId())) {
			ToastUtil.showToast(R.string.msg_empty_check_person_name);
			return;
		}
		if (TextUtils.isEmpty(purchaseDate)) {
			ToastUtil.showToast(R.string.msg_empty_purchase_date);
			return;
		}
		// Null and an empty list are both rejected, so no upload starts without at least one
		// image.
		if (images == null || images.size() == 0) {
			ToastUtil.showToast(R.string.msg_empty_image);
			return;
		}
		//region 保存
		Log2FileUtil.saveLog2Sdcard("==================通信===");
		// The images are uploaded first and their URL list seeds the base bean; observeOn moves
		// the rest of the chain onto a new thread.
		addSubscribe(PostImageUtils.postImages(images, PostImageBean.PostImageType.ProductNameClaimPicture)
				.observeOn(Schedulers.newThread())
				.flatMap(urls -> {
					final PostMaterialBean body = new PostMaterialBean();
					body.setFoodMaterialFileFormListUrl(urls);
					Log2FileUtil.saveLog2Sdcard("==================flatMap0.1===");
					return Observable.just(body);
				})
				.flatMap(body -> {
					// These fields are the same for every record, so they are set once on the base
					// bean before it is cloned for each view.
					body.setSupplierName(supplier.getDisplayStr());
					body.setSupplierId(supplier.getUniqueId());
					body.setPurchaseDate(purchaseDate);
					body.setCheckPersonName(checkPerson.getDisplayStr());
					body.setCheckPersonId(checkPerson.getUniqueId());
					if (type == ProductPackageType.UNPATTERN) {
						body.setProductionDate(productionDate);
						// The field was only checked for emptiness, so the text is parsed as
						// typed; for example, "7" becomes 7L.
						body.setExpirationTime(Long.parseLong(expirationTime));
						body.setExpirationUnit(expirationUnit);
						// Only the exact string 合格 gives true; any other value, including null,
						// gives false.
						body.setSensoryQuality("合格".equals(sensoryQuality));
					}
					final List<PostMaterialBean> beans = new ArrayList<>();
					viewPatterns.forEach(viewPattern -> {
						//保存多次，浅拷贝的对象属性的会改变，一定要深拷贝
						final PostMaterialBean postMaterialBean = body.clone();
						viewPattern.setPostBean(postMaterialBean, type);
						beans.add(postMaterialBean);
					});
					Log2FileUtil.saveLog2Sdcard("==================flatMap02===");
					return Observable.just(beans);
				})
				.flatMap(beans -> {
					// A null bodys means a new record, and all beans are posted in one call;
					// otherwise an existing record is edited with beans.get(0), identified by
					// bodys.getId().
					if (bodys == null) {
						Log2FileUtil.saveLog2Sdcard("==================flatMap03 新增===");
						return Http.DataService.postMaterialList(beans);
					} else {
						Log2FileUtil.saveLog2Sdcard("==================flatMap03 修改===");
						//修改模式如果检测依然保存
						List<PostMaterialBean.FoodMaterialInspectionFormList> lis = beans.get(0).getFoodMaterialInspectionAppForms();
						// Only the first inspection form is examined. When it is a new detection,
						// its measurements are combined with the existing record's product,
						// purchase date and supplier and posted, and the flatMap runs putMaterial
						// only after that post emits.
						if (lis != null) {
							PostMaterialBean.FoodMaterialInspectionFormList material = lis.get(0);
							if (material.isNewDetect()) {
								FoodMaterialInspectionBean foodMaterialInspectionBean = new FoodMaterialInspectionBean();
								foodMaterialInspectionBean.setInspectionItem(material.getInspectionItem());
								foodMaterialInspectionBean.setInspectionLimit(material.getInspectionLimit());
								foodMaterialInspectionBean.setInspectionResult(material.getInspectionResult());
								foodMaterialInspectionBean.setInspectionStandard(material.getInspectionStandard());
								// The current time in milliseconds is passed as a decimal string
								// to TimeUtils.strToYYYY_TO_SS.
								foodMaterialInspectionBean.setInspectionTime(TimeUtils.strToYYYY_TO_SS("" + Calendar.getInstance().getTimeInMillis()));
								foodMaterialInspectionBean.setMeasureUnit(material.getMeasureUnit());
								foodMaterialInspectionBean.setMeasureValue(material.getMeasureValue());
								foodMaterialInspectionBean.setProductId(bodys.getProductId());
								foodMaterialInspectionBean.setProductName(bodys.getProductName());
								foodMaterialInspectionBean.setPurchaseDate(bodys.getPurchaseDate());
								foodMaterialInspectionBean.setMaterialId(bodys.getId());
								foodMaterialInspectionBean.setSupplierId(bodys.getSupplierId());
								foodMaterialInspectionBean.setSupplierName(bodys.getSupplierName());
								Log2FileUtil.saveLog2Sdcard("==================flatMap03 修改 新检测了===");
								return Http.DataService.postMateriaInspection(foodMaterialInspectionBean)
										.flatMap(AppException -> {
													return Http.DataService.putMaterial(bodys.getId(), beans.get(0));
												}
										);
							}
						}
						Log2FileUtil.saveLog2Sdcard("==================flatMap03 修改 putMaterial===");
						// With no inspection list, or when the first entry is not a new detection,
						// the record is updated directly.
						return Http.DataService.putMaterial(bodys.getId(), beans.get(0));
					}
				})
				.subscribe(getSubscriber(new OnSubscribeSuccessOrFail<String>() {
					@Override
					public void onError(ErrorThrowable t) {
						// The error is shown at once. The log work runs on its own thread in this
						// order: device info and the error are appended, the log is mailed, then
						// the log is deleted, so the mail holds both.
						mView.showError(t);
						new Thread(new Runnable() {
							@Override
							public void run() {
								Log2FileUtil.saveDeviceInfo();
								Log2FileUtil.saveError2Sdcard(t);
								//发邮箱
								SendMailUtil.send(Log2FileUtil.getLog());
								Log2FileUtil.delself();
							}
						}).start();
					}

					@Override
					public void onSuccess(String s) {
						// Both the create path and the update path end here with the server's
						// string result.
						mView.onSaveSuccess(s);
					}
				}))
		);
	}
	//endregion

	//region 未备案供应商保存
	public void addToEmptyCategory(IPickerInfo supplier, ProductPackageType packageType, String materialName, PostFoodCategoryBody category, ItemInputView input_materialName, ItemInputView input_materialCategory) {
		// A null category returns silently, while a null supplier shows a toast; packageType and
		// materialName are used as given.
		if (category == null) {
			return;
		}
		if (supplier == null) {
			ToastUtil.showToast("请选择一个供应商");
			return;
		}
		final PostMaterialProductBean request = new PostMaterialProductBean();
		request.setSupplierId(supplier.getUniqueId());
		request.setSupplierName(supplier.getDisplayStr());
		request.setCategoryCode(category.getCategoryCode());
		request.setCategoryName(category.getCategoryName());
		request.setPackageType(packageType.getDisplayStr());
		request.setProductName(materialName);
		// On success, input_materialName takes the new product as its tag and text, and
		// input_materialCategory takes the category. Both tags hold IPickerInfo values carrying id
		// and display text. The view is notified last.
		addSubscribe(Http.DataService.postMaterialProduct(request)
				.subscribe(getSubscriber(response -> {
							final IPickerInfo selectedProduction = new IPickerInfo() {
								@Override
								public String getDisplayStr() {
									return response.getDisplayStr();
								}

								@Override
								public String getUniqueId() {
									return response.getUniqueId();
								}
							};
							input_materialName.setTag(selectedProduction);
							input_materialName.setText(selectedProduction.getDisplayStr());
							// Name and code are copied into final locals, so the anonymous
							// IPickerInfo keeps returning these strings even if the category
							// object changes later.
							final String categoryName = category.getCategoryName();
							final String categoryCode = category.getCategoryCode();
							input_materialCategory.setText(categoryName);
							final IPickerInfo selectedCategory = new IPickerInfo() {
								@Override
								public String getDisplayStr() {
									return categoryName;
								}

								@Override
								public String getUniqueId() {
									return categoryCode;
								}
							};
							input_materialCategory.setTag(selectedCategory);
							mView.onPostNewEmptyCategoryProductSuccess(response);
						}
				)));
	}
	//endregion
}
