/*
 * Shows a dialog with a title and an editable text field, asks for the soft keyboard, and passes
 * the typed text to a caller's listener when the confirm button is pressed. Title and content set
 * before the views are found are kept in fields, and initView applies them; after that the setters
 * write straight to the views. Either button closes the dialog.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;

public class LongTextEditDialog extends BaseAnimDialog implements View.OnClickListener {
    private TextView tvTitle;
    private String titleText;

    private EditText etContent;
    private String contentText = "";

    private View.OnClickListener onCommitListener;

    public LongTextEditDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_text_edit, null);
    }

    @Override
    protected void initView(View view) {
        // Clearing the not-focusable and alt-focusable-IM flags lets the EditText take focus and
        // reach the input method, and the state-visible mode asks for the keyboard to show when
        // the window opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        tvTitle = view.findViewById(R.id.tvTitle);
        etContent = view.findViewById(R.id.etContent);
        TextView tvSure = view.findViewById(R.id.tvSure);
        TextView tvCancel = view.findViewById(R.id.tvCancel);

        // Applies values that setters stored while tvTitle and etContent were still null.
        setTitleText(titleText);
        setContentData(contentText);

        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setTitleText(String titleText) {
        if (null == tvTitle) {
            this.titleText = titleText;
            return;
        }
        tvTitle.setText(titleText);
    }

    public void setContentData(String contentText) {
        if (null == etContent) {
            this.contentText = contentText;
            return;
        }
        etContent.setText(contentText);
        // Moves the cursor to the end, e.g. "abc" puts it at 3; the null check keeps length() from
        // being called on null.
        if (null != contentText)
            etContent.setSelection(contentText.length());
    }

    public void setOnCommitListener(View.OnClickListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            if (null != onCommitListener) {
                // The listener gets the text only through the clicked view's tag, so it reads
                // v.getTag() as a String.
                v.setTag(etContent.getText().toString());
                onCommitListener.onClick(v);
            }
        }
        // Cancel, and confirm with no listener, just close the dialog.
        dismiss();
    }
}
