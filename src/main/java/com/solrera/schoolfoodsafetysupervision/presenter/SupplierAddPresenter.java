/*
 * Presenter that saves a new or edited supplier. It first uploads the qualification images through
 * PostImageUtils. Then, inside flatMap, it writes the returned URL strings into the caller's
 * PostSupplierBean and posts it, so the supplier request starts only after the upload emits. On
 * success the view gets onSaveSuccess, and the bean passed in has been changed in place.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSupplierBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.utils.FileUtils;
import com.solrera.schoolfoodsafetysupervision.utils.PostImageUtils;
import com.solrera.schoolfoodsafetysupervision.view.ISupplierAddView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 *@des 供应商入库 - 添加/编辑
*/
public class SupplierAddPresenter extends BasePresenter<ISupplierAddView> {

    public SupplierAddPresenter(Activity context) {
        super(context);
    }


    public void saveSupplierInfo(PostSupplierBean postSupplierBean, List<String> urlList) {
        addSubscribe(PostImageUtils.postImages(urlList, PostImageBean.PostImageType.SupplierQualification)
                .flatMap(strings -> {
                    postSupplierBean.setFoodSupplierFileFormListUrls(strings);
                    return Http.DataService.postSupplier(postSupplierBean);
                })
                .subscribe(getSubscriber(o -> mView.onSaveSuccess())));


    }

    /**
     * Uses the same upload-then-post chain as saveSupplierInfo, but sends the bean to the modify
     * endpoint addressed by supplierId.
     */
    public void modifiedSupplierInfo(String supplierId, PostSupplierBean postSupplierBean, List<String> urlList) {
        addSubscribe(PostImageUtils.postImages(urlList, PostImageBean.PostImageType.SupplierQualification)
                .flatMap(strings -> {
                    postSupplierBean.setFoodSupplierFileFormListUrls(strings);
                    return Http.DataService.postSupplierModified(supplierId,postSupplierBean);
                })
                .subscribe(getSubscriber(o -> mView.onSaveSuccess())));
    }

    /**
     * 获取图片上传keys
     */
    private Map<String, RequestBody> getUploadPart(List<String> urlList, int imgType, long schoolId) {
        // Builds one multipart part for each image path whose file exists on disk, plus plain-text
        // imgType and vendorId parts. Paths whose file is missing are skipped without notice.
        Map<String, RequestBody> signMap = new HashMap<>();
        for (int i = 0; i < urlList.size(); i++) {
            File file = new File(urlList.get(i));
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(FileUtils.getImageMediaTypeFromFileName(file.getName()), file);
                // The key closes the part name and appends a filename attribute. For file a.jpg, a
                // header written as name="<key>" therefore reads name="imgFiles";
                // filename="a.jpg". Files with the same name overwrite each other in the map.
                signMap.put("imgFiles\"; filename=\"" + file.getName(), requestFile);
            }
        }

        signMap.put("imgType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(imgType)));
        signMap.put("vendorId", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(schoolId)));

        return signMap;
    }

}
