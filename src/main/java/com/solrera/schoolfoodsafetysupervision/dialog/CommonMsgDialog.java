/*
 * A confirm/cancel dialog that shows a title and a message. Title and content set before the view
 * exists are kept in fields, and initView copies them into the views. When confirmed, the content
 * text is passed to the commit listener through the clicked view's tag.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;

public class CommonMsgDialog extends BaseAnimDialog implements View.OnClickListener {
    /**
     * Hold title and content only until initView runs; after that, the setters write straight to
     * the TextViews.
     */
    private String titleText, contentText;
    private View.OnClickListener onCommitListener;
    private TextView tvTitle;

    public void setOnCommitListener(View.OnClickListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    private TextView etContent;

    public CommonMsgDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_msg_text, null);
    }

    @Override
    protected void initView(View rootView) {
        // let the soft keyboard show for the dialog
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        etContent = (TextView) rootView.findViewById(R.id.etContent);
        TextView tvSure = (TextView) rootView.findViewById(R.id.tvSure);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);

        // These run after both TextViews are found, so they now write to the views instead of the
        // fields.
        setTitleText(titleText);
        setContentData(contentText);

        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * tvTitle is null until initView, so text set earlier is stored and applied later by initView.
     */
    public void setTitleText(String text) {
        if (tvTitle == null) {
            this.titleText = text;
            return;
        }
        tvTitle.setText(text);
    }

    public void setContentData(String content) {
        if (etContent == null) {
            this.contentText = content;
            return;
        }
        etContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            if (onCommitListener != null) {
                // onClick hands the listener only the view, so the content text travels in its tag
                // for the listener to read.
                v.setTag(etContent.getText().toString());
                onCommitListener.onClick(v);
            }
        }
        // Both buttons close the dialog, including a confirm with no listener.
        dismiss();
    }

}
