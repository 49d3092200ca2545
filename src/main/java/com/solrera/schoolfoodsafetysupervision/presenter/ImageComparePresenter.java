/*
 * Compares a local photo with the server: the file is compressed, encoded as Base64, sent with a
 * "BASE64" type, and deleted once an answer or an error comes back.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.BitmapUtil;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.image.ImageCompareInfo;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccessOrFail;
import com.solrera.schoolfoodsafetysupervision.utils.Base64Util;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IImageCompareView;

import java.io.File;

public class ImageComparePresenter extends BasePresenter<IImageCompareView> {
    public ImageComparePresenter(Activity activity) {
        super(activity);
    }

    public void compareImage(File localImagePath) {
        // Compression runs before encoding, so the Base64 string holds the file contents as they
        // are after this call.
        BitmapUtil.compressSize(localImagePath, 5d);
        String base64 = Base64Util.imageToBase64(localImagePath);
        addSubscribe(Http.PersonService.imageCompare(base64, "BASE64")
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<ImageCompareInfo>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        ToastUtil.showToast(throwable.msg);
                        deleteFile(localImagePath);
                    }

                    @Override
                    public void onSuccess(ImageCompareInfo imageCompareInfo) {
                        // The file is deleted before the view sees the result, so the view must
                        // not rely on it still existing.
                        deleteFile(localImagePath);
                        mView.onCompareResult(imageCompareInfo);
                    }
                }))
        );
    }

    /**
     * Checking exists first makes repeated or late calls harmless; the result of delete is not
     * checked.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
