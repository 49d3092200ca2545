/*
 * An ItemInputView with a read-only unit field beside the main input, its own bottom line and its
 * own click listener. After the base setup, it sends taps on the unit field and on the base
 * ivRight image to the unit listener, so that image serves as the unit picker trigger. The unit
 * value is read and written through getUnitText and setUnitText.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.inputview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * 右边有单位的 ItemInputView
 */

public class ItemInputViewWithUnit extends ItemInputView {
    private EditText etUnit;
    private OnClickListener mOnUnitTextClickListener;

    public ItemInputViewWithUnit(Context context) {
        this(context, null);
    }

    public ItemInputViewWithUnit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // indices into R.styleable.ItemInputView
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemInputView);
        // Reads the same index as the base class, so one attribute hides both bottom lines. The
        // unit line uses GONE where the base line uses INVISIBLE.
        boolean inputView_line_visible = attributes.getBoolean(8, true);
        String right_unit_choose = attributes.getString(11);
        attributes.recycle();

        initConfig(right_unit_choose, inputView_line_visible);
    }

    private void initConfig(String hintStr, boolean inputView_line_visible) {
        View vBottomLine = findViewById(R.id.vUnitBottomLine);
        vBottomLine.setVisibility(inputView_line_visible ? VISIBLE:GONE);
        etUnit = findViewById(R.id.etUnit);
        etUnit.setHint(hintStr);
        // The unit cannot be typed. It only takes focus and taps, and both are passed to the unit
        // listener.
        etUnit.setKeyListener(null);
        etUnit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                // Shares the base underline, so focusing the unit field shows the same line as
                // focusing the main field.
                this.getvLine().setVisibility(VISIBLE);
                if (mOnUnitTextClickListener != null) {
                    mOnUnitTextClickListener.onClick(v);
                }
            }else {
                this.getvLine().setVisibility(GONE);
            }
        });
        etUnit.setOnClickListener((v)-> {
            if (mOnUnitTextClickListener != null) {
                mOnUnitTextClickListener.onClick(v);
            }
        });

        // Replaces the listener the base class set on ivRight, so setOnImageClickListener and the
        // text-listener fallback no longer fire for this image. Taps go to the unit listener, with
        // etUnit as the source view.
        findViewById(R.id.ivRight).setOnClickListener((v)-> {
            if (mOnUnitTextClickListener != null) {
                Log.d("devuser", "============ findViewById(R.id.ivRight)");
                mOnUnitTextClickListener.onClick(etUnit);
            }
        });
    }

    public void setOnUnitTextClickListener(OnClickListener clickListener) {
        this.mOnUnitTextClickListener = clickListener;
    }

    public String getUnitText() {
        return etUnit.getText().toString();
    }

    public void setUnitHint(String str) {
        etUnit.setHint(str);
    }

    public void setUnitText(String value) {
        etUnit.setText(value);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_input_view_with_unit;
    }
}
