/*
 * A standalone labelled input row with a left title, a central EditText and optional right text,
 * but no image. It repeats ItemInputView's setup instead of extending it. The two-argument
 * constructor reads ItemInputView's XML attributes, inflates the layout and wires focus and click
 * handling. A non-editable field still fires the text-click listener when it gains focus, so it
 * can open a picker. Unlike ItemInputView, it has no row-level click handler, no bottom-line
 * toggle and no length limit.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.inputview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * 右边没有图片的 ItemInputViewWithNoImage
 */

public class ItemInputViewWithNoImage extends RelativeLayout {
    private TextView tvLeft;
    protected EditText etCenter;
    private TextView tvRight;
    private View vLine;
    private View vContent;

    private OnClickListener mOnTextClickListener;
    private OnClickListener mOnImageClickListener;


    public ItemInputViewWithNoImage(Context context) {
        super(context);
    }

    public ItemInputViewWithNoImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // indices into R.styleable.ItemInputView
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemInputView);
        // Reads the same styleable as ItemInputView, so the same XML attributes apply. The image,
        // max-length and line-visibility entries are not read here.
        int inputType = attributes.getInt(1, 1);
        String editString = attributes.getString(2);
        String iv_string_text = attributes.getString(10);
        String et_string_hint = attributes.getString(5);
        boolean et_editable = attributes.getBoolean(3, true);
        boolean et_requestFocus = attributes.getBoolean(4, false);
        String rightText = attributes.getString(9);
        attributes.recycle();

        this.initViewConfig(inputType, editString, iv_string_text,
                et_string_hint, et_editable, et_requestFocus, rightText);
    }

    private void initViewConfig(int inputType, String editString, String iv_string_text,
                                String et_string_hint, boolean et_editable, boolean et_requestFocus,
                                String tv_right_text ) {
        // The layout is attached to this view. Every view looked up below must exist in it, except
        // tvRight, which may be missing.
        vContent = inflate(getContext(), getLayout(), this);
        tvLeft = vContent.findViewById(R.id.tvLeft);
        etCenter = vContent.findViewById(R.id.etCenter);
        tvRight = vContent.findViewById(com.solrera.libhikvision.R.id.tvRight);
         vLine = vContent.findViewById(R.id.vLine);

        tvLeft.setText(iv_string_text);
        etCenter.setHint(et_string_hint);

        etCenter.setInputType(inputType);
        if (tvRight != null) {
            tvRight.setText(tv_right_text);
        }
        etCenter.setText(editString);

        // The underline is shown by hand because the focus listener is attached only further down
        // and would miss this focus change.
        if (et_requestFocus) {
            etCenter.requestFocus();
            vLine.setVisibility(VISIBLE);
        }
        // Typing is blocked but the field stays focusable, so the focus listener below can still
        // pass focus on to the text-click listener.
        if (!et_editable) {
            etCenter.setKeyListener(null);
        }

        // The underline follows focus. For a read-only field, gaining focus also fires the
        // text-click listener, with the field as the source view.
        etCenter.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                vLine.setVisibility(VISIBLE);
                if (!et_editable && mOnTextClickListener != null) {
                    mOnTextClickListener.onClick(v);
                }
            } else {
                vLine.setVisibility(GONE);
            }
        });

        // There is no click handler on the row itself, so only taps on the field reach the
        // listener.
        etCenter.setOnClickListener(v -> {
            if (mOnTextClickListener != null) {
                mOnTextClickListener.onClick(v);
            }
        });
    }

    public void setOnTextClickListener(OnClickListener clickListener) {
        this.mOnTextClickListener = clickListener;
    }

    public void setOnImageClickListener(OnClickListener clickListener) {
        this.mOnImageClickListener = clickListener;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public EditText getEtCenter() {
        return etCenter;
    }


    public String getInputText() {
        return etCenter.getText().toString();
    }

    public void setHintText(String str) {
        etCenter.setHint(str);
    }

    public void setText(String value) {
        etCenter.setText(value);
    }

    public void setTitle(String value) {
        tvLeft.setText(value);
    }


    /**
     * Called from the constructor, so an override must not depend on subclass fields, which are
     * not yet set.
     */
    protected int getLayout() {
        return R.layout.item_input_view_no_image;
    }

    public View getvLine() {
        return vLine;
    }

}
