/*
 * A header bar view that finds its title text and back button by id once inflation ends. The back
 * button finishes the hosting Activity. The setters return this, so calls chain, as in
 * init(activity).setTitle(id).setBlackTheme(). The inflated layout must contain title_center and
 * ivBack views.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;

public class HeadViewLayout extends RelativeLayout {
    TextView title_center;
    private ImageView ivBack;

    /**
     * Finds the header by R.id.headLayout in the activity's layout. It gives null if that layout
     * has no such view.
     */
    public static HeadViewLayout init(Activity activity) {
        return activity.findViewById(R.id.headLayout);
    }

    public HeadViewLayout(Context context) {
        super(context);
    }

    public HeadViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child views exist only after inflation, so the lookup happens here. Calling setTitle or
     * setBlackTheme before this point would use null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public TextView getTitle_center() {
        return title_center;
    }

    public HeadViewLayout setTitle(int resID) {
        return setTitle(getResources().getString(resID));
    }

    /**
     * A null or empty title leaves the current text as it is.
     */
    public HeadViewLayout setTitle(String title) {
        if (!TextUtils.isEmpty(title))
            title_center.setText(title);
        return this;
    }

    private void initView() {
        title_center = findViewById(R.id.title_center);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> {
            // If the view's context is not an Activity, the click does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public HeadViewLayout setBlackTheme(){
        title_center.setTextColor(getResources().getColor(R.color.theme_gray_text_01));
        ivBack.setImageResource(R.mipmap.btn_back_detect_result);
        // Replaces the back button's params with plain wrap-content RelativeLayout params, which
        // drops any rules or margins set in XML.
        ivBack.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

}
