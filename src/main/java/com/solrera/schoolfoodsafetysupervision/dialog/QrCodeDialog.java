/*
 * Dialog that shows a QR code image drawn from a URL string given through its Builder. build
 * stores the URL on a new dialog; if the image view is not found yet, setUrl only keeps the value,
 * and initView calls it again to draw the code once the view exists.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.utils.QrCodeGenerateUtil;

public class QrCodeDialog extends BaseAnimDialog {
    private ImageView ivQrCode;
    private String mUrL;

    protected QrCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_qrcode, null);
    }

    @Override
    protected void initView(View view) {
        ivQrCode = view.findViewById(R.id.ivQrCode);

        setUrl(mUrL);
    }

    private void setUrl(String mUrL) {
        this.mUrL = mUrL;
        // Nothing is drawn while the view is missing or the URL is null or empty; the value is
        // still stored for later.
        if (null == ivQrCode || TextUtils.isEmpty(mUrL)) return;
        QrCodeGenerateUtil.setQrCodeToImage(ivQrCode, this.mUrL);
    }

    /**
     * Collects a context and URL; each build call creates a new dialog with the current URL.
     */
    public static class Builder<T extends IPickerInfo> {
        private Context context;
        private String mUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQrCodeUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public QrCodeDialog build() {
            QrCodeDialog dialog = new QrCodeDialog(context);
            dialog.setUrl(mUrl);
            return dialog;
        }
    }
}
