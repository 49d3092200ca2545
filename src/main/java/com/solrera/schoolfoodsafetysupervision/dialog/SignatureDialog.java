/*
 * Dialog where the user draws a signature; on save it writes the drawing to an image file and
 * passes the file's absolute path to a listener. The file name is fixed at construction from the
 * current time in milliseconds and placed under the "signature" directory through AppFileManager.
 * Saving with nothing drawn shows a toast and keeps the dialog open. Saving with no listener set
 * dismisses without writing a file.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.f1reking.signatureview.SignatureView;
import com.solrera.library.app.AppContext;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.AppFileManager;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class SignatureDialog extends BaseAnimDialog {

    public final String LogFileDir = "signature";

    //文件名称
    public String LogFileName = "sign.png";

    SignatureView signature_view;

    OnConfirmListener onConfirmListener;

    public SignatureDialog(Context context) {
        super(context);
        // Gives each instance a name like sign_<millis>.png; repeated saves from the same instance
        // reuse that one name.
        LogFileName = "sign_" + Calendar.getInstance().getTimeInMillis() + ".png";
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated with a null parent, so layout params from the root element are not applied
        // against a container.
        return inflater.inflate(R.layout.dialog_signature, null);
    }

    @Override
    protected void initView(View view) {
        signature_view = view.findViewById(R.id.signature_view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (signature_view.getTouched()) {
                    if (onConfirmListener != null) {
                        // The listener is called only after the file is created and saved; an
                        // IOException from either step shows a toast, and the dialog is still
                        // dismissed below.
                        try {
                            File file = AppFileManager.getInstance(AppContext.getContext()).createFile(LogFileDir,LogFileName );
                            signature_view.save(file.getAbsolutePath(),true,10);
                            onConfirmListener.onSelected(file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("保存图片失败！");
                        }

                    }
                    dismiss();
                } else {
                    ToastUtil.showToast("没有填写任何内容！");
                }
            }
        });
         
    }

    public interface OnConfirmListener{
        void onSelected(String filePath);
    }
}
