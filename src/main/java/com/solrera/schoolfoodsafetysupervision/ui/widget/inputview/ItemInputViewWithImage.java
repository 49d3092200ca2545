/*
 * An ItemInputView whose layout adds a second right-hand image. That image has its own click
 * listener, separate from the base text and image listeners.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.inputview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * 右边有两个图片的 ItemInputView
 */

public class ItemInputViewWithImage extends ItemInputView {
    private ImageView ivRight2;
    /**
     * Public and nullable. Taps on ivRight2 are dropped while it is null, with no fallback to the
     * text listener.
     */
    public OnClickListener mOnRightImageClickListener;

    public ItemInputViewWithImage(Context context) {
        this(context, null);
    }

    public ItemInputViewWithImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // index into R.styleable.ItemInputView
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemInputView);
        // Read after super() has inflated the layout, so ivRight2 already exists when initConfig
        // looks it up.
        int rightImage2 = attributes.getResourceId(7, R.drawable.select_material_search);
        attributes.recycle();

        initConfig(rightImage2);
    }

    private void initConfig(int rightImage2) {
        ivRight2 = findViewById(R.id.ivRight2);
        ivRight2.setImageDrawable(getResources().getDrawable(rightImage2));
        ivRight2.setOnClickListener(v -> {
            if (mOnRightImageClickListener != null) {
                mOnRightImageClickListener.onClick(v);
            }
        });
    }
    public ImageView getIvRight2() {
        return ivRight2;
    }

    public void setOnRight2ImageClickListener(OnClickListener clickListener) {
        this.mOnRightImageClickListener = clickListener;
    }

    @Override
    protected int getLayout() {
        // Returned during the base constructor, so this layout must hold every id the base class
        // looks up, plus ivRight2.
        return R.layout.item_input_view_with_image;
    }
}
