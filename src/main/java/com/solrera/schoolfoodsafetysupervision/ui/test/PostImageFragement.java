/*
 * Lets the user pick one image with MultiImageSelector, shows it, and uploads its local path
 * through Http.BaseService.postImage as a supplier-qualification image, toasting the string the
 * call returns. The chosen path arrives in onActivityResult and is kept in url, which the upload
 * button requires.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solrera.library.glide.UiUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.HttpSubscriber;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class PostImageFragement extends BaseFragment {
    Button btn_choose, btn_upload;
    ImageView iv_image;
    /**
     * Request code 10003. onActivityResult compares against it to recognise the selector's result.
     */
    public static int typeCode = 10 * 1000 + 3;
    /**
     * Passed to the selector as the already-picked paths. Nothing in this class adds to it, so the
     * picker opens with no preselection.
     */
    ArrayList<String> origin = new ArrayList<>();
    String url;

    @Override
    public int getLayoutId() {
        return R.layout.fg_post_image;
    }

    @Override
    public void init() {
        iv_image = findView(R.id.iv_image);
        btn_upload = findView(R.id.btn_upload);
        btn_choose = findView(R.id.btn_choose);
    }

    @Override
    public void setListener() {
        // count(1) limits the pick to one image, which is why onActivityResult reads only index 0.
        btn_choose.setOnClickListener(v -> MultiImageSelector.create().count(1).origin(origin).start(this, typeCode));

        btn_upload.setOnClickListener(v -> {
            // Nothing is uploaded until an image has been picked.
            if (TextUtils.isEmpty(url)) {

                return;
            }
            //上传图片
            Http.BaseService.postImage(url, PostImageBean.PostImageType.SupplierQualification)
                    .subscribe(new HttpSubscriber<String>() {
                        @Override
                        public void onSuccess(String s) {
                            ToastUtil.showToast(s);
                        }


                    });
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code is treated as a completed pick; any other code, such as a cancel,
        // leaves url unchanged.
        if (resultCode == 26214) {
            List<String> images = data.getStringArrayListExtra("select_result");
            if (requestCode == PostImageFragement.typeCode) {
                url = images.get(0);
                UiUtil.setImage(iv_image, images.get(0));
            }
        }
    }


}
