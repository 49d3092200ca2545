/*
 * A labelled input row: a left title, a central EditText, an optional right text and a right
 * image, all inflated from the layout that getLayout() returns and set up from XML attributes in
 * the constructor. Taps on the row, on the field and on the image all go to one shared text-click
 * listener, though the image first tries its own listener. A non-editable field can still take
 * focus, and gaining focus fires the text-click listener, so the field can open a picker. Picker
 * choices can be kept in app preferences: getValueFromCache(key) remembers the key, and a later
 * setTag(IPickerInfo) saves the choice under that key as JSON.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.inputview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.solrera.library.cache.SPHelp;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoImpl;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.utils.ScreenUtil;

import java.util.List;

/**
 * Subclasses change the row layout by overriding getLayout(). That layout must contain every id
 * looked up in initViewConfig, because only tvRight is null-checked.
 */
public class ItemInputView extends RelativeLayout {
    private TextView tvLeft;
    protected EditText etCenter;
    private ImageView ivRight;
    private TextView tvRight;
    private View vLine;
    private View vContent;

    /**
     * Shared target for row taps, field taps and the image fallback. It may stay null, and every
     * caller checks it before use.
     */
    private View.OnClickListener mOnTextClickListener;
    private View.OnClickListener mOnImageClickListener;


    public ItemInputView(Context context) {
        this(context, null);
    }

    public ItemInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // indices into R.styleable.ItemInputView
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemInputView);
        int imageResource = attributes.getResourceId(6, R.mipmap.ic_edit_input);
        int inputType = attributes.getInt(1, 1);
        String editString = attributes.getString(2);
        String iv_string_text = attributes.getString(10);
        String et_string_hint = attributes.getString(5);
        boolean et_editable = attributes.getBoolean(3, true);
        // Defaults to -1, so a length filter is added only when the attribute is given a positive
        // value.
        int max_length = attributes.getInt(0, -1);
        boolean et_requestFocus = attributes.getBoolean(4, false);
        String tv_right_text = attributes.getString(9);
        boolean inputView_line_visible = attributes.getBoolean(8, true);
        // All values are copied into locals first, because the TypedArray must not be used after
        // recycle().
        attributes.recycle();

        this.initViewConfig(imageResource, inputType, editString, iv_string_text, et_string_hint, max_length,
                et_editable, et_requestFocus, tv_right_text, inputView_line_visible);
    }

    private void initViewConfig(int imageResource, int inputType, String editString, String iv_string_text,
                                String et_string_hint, int max_length, boolean et_editable, boolean et_requestFocus,
                                String tv_right_text, boolean inputView_line_visible) {
        // Inflating with this as root attaches the layout to this view. getLayout() is
        // overridable, so a subclass override runs here, inside the superclass constructor, before
        // any subclass fields are set.
        vContent = inflate(getContext(), getLayout(), this);
        tvLeft = vContent.findViewById(R.id.tvLeft);
        etCenter = vContent.findViewById(R.id.etCenter);
        // Resolved through a different R class. It may be absent from a given layout, hence the
        // null check below.
        tvRight = vContent.findViewById(com.solrera.libhikvision.R.id.tvRight);
        ivRight = vContent.findViewById(R.id.ivRight);
        vLine = vContent.findViewById(R.id.vLine);
        View vBottomLine = findViewById(R.id.vBottomLine);
        // Uses INVISIBLE rather than GONE, so the line's space is kept when it is hidden.
        vBottomLine.setVisibility(inputView_line_visible ? VISIBLE : INVISIBLE);

        tvLeft.setText(iv_string_text);
        etCenter.setHint(et_string_hint);
        if (max_length > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(max_length)};
            etCenter.setFilters(filters);
        }

        etCenter.setInputType(inputType);
        if (tvRight != null) {
            tvRight.setText(tv_right_text);
        }
        // The empty_dra drawable means "no image", and width 0 collapses the icon. Any other
        // resource gets a fixed width of 48 dp, converted to pixels by ScreenUtil.
        if (imageResource == R.drawable.empty_dra) {
            ivRight.getLayoutParams().width = 0;
        } else {
            ivRight.getLayoutParams().width = (int) ScreenUtil.dp2px(getResources(), 48);
            ivRight.setImageResource(imageResource);
        }
        etCenter.setText(editString);

        // The underline is shown by hand because the focus listener is attached only further down
        // and would miss this focus change.
        if (et_requestFocus) {
            etCenter.requestFocus();
            vLine.setVisibility(VISIBLE);
        }
        // Removing the key listener blocks typing but leaves the field focusable and clickable,
        // which the focus and click handlers below depend on.
        if (!et_editable) {
            etCenter.setKeyListener(null);
        }

        // The underline follows focus. For a non-editable field, gaining focus also fires the
        // text-click listener, so a tap that only focuses the field still reaches it.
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
        // Taps on the row itself pass etCenter as the source view, so listeners get the same view
        // as for taps on the field.
        this.setOnClickListener(v -> {
            if (mOnTextClickListener != null) {
                mOnTextClickListener.onClick(etCenter);
            }
        });

        etCenter.setOnClickListener(v -> {
            if (mOnTextClickListener != null) {
                mOnTextClickListener.onClick(v);
            }
        });

        // The image prefers its own listener and falls back to the text listener, again passing
        // etCenter.
        this.ivRight.setOnClickListener(v -> {
            if (mOnImageClickListener != null) {
                mOnImageClickListener.onClick(v);
            } else if (mOnTextClickListener != null) {
                mOnTextClickListener.onClick(etCenter);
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

    public ImageView getIvRight() {
        return ivRight;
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

    public void setImageResource(int resid) {
        ivRight.setImageResource(resid);
    }

    protected int getLayout() {
        return R.layout.item_input_view;
    }

    public View getvLine() {
        return vLine;
    }

    /**
     * Disables the field outright, unlike the et_editable attribute, which keeps the field
     * focusable.
     */
    public void setEditableFalse() {
        etCenter.setEnabled(false);
        etCenter.setOnKeyListener(null);
    }

    /**
     * Preference key for saving picker choices. It stays null until getValueFromCache sets it, and
     * setTag saves nothing while it is empty.
     */
    String key;

    /**
     * Always stores the tag on the view. An IPickerInfo tag is also wrapped in IPickInfoImpl and
     * written as JSON under key, while other tag types are not persisted.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        LogUtil.e("==========setTag=" + key);
        if (TextUtils.isEmpty(key)) return;
        if (tag instanceof IPickerInfo) {
            IPickerInfo info = (IPickerInfo) tag;
            IPickInfoImpl iPickInfo = new IPickInfoImpl(info);
            SPHelp.setAppParam(key, new Gson().toJson(iPickInfo));
        }
    }

    /**
     * Shows info only when some entry in source has the same unique id. Returns info itself, not
     * the matching entry, or null when source is empty or nothing matches.
     */
    public IPickerInfo checkAndSetValue(List<IPickerInfo> source, IPickerInfo info) {
        for (IPickerInfo model : source) {
            if (model.getUniqueId().equals(info.getUniqueId())) {
                etCenter.setText(info.getDisplayStr());
                return info;
            }
        }
        return null;
    }

    /**
     * Records key for later setTag calls even when nothing is cached, so call this before setting
     * a tag. Returns null for a missing or empty entry, or when the JSON cannot be parsed.
     */
    public IPickerInfo getValueFromCache(String key) {
        this.key = key;
        String json = (String) SPHelp.getAppParam(key, "");
        LogUtil.d("devuser", "==========getTag==" + json);

        if (TextUtils.isEmpty(json)) return null;
        try {
            IPickInfoImpl info = new Gson().fromJson(json, IPickInfoImpl.class);
            return info;
        }catch (Throwable e){
            LogUtil.d("devuser", "==========Throwable==");
            e.printStackTrace();
            return null;
        }

    }

}
