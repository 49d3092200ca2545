// Stand-in for MarqueeView's SimpleMF (not served here): makes one single-line TextView per data item.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one single-line TextView per item, cut off with an ellipsis at the end, and each setData
 * call replaces the views from before.
 */
public class SimpleMF<E> {
    private final Context mContext;
    private final List<TextView> mViews = new ArrayList<>();

    public SimpleMF(Context context) {
        mContext = context;
    }

    public void setData(List<E> data) {
        mViews.clear();
        for (E item : data) {
            TextView tv = new TextView(mContext);
            tv.setText(String.valueOf(item));
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            mViews.add(tv);
        }
    }

    public List<TextView> getMarqueeViews() {
        return mViews;
    }
}
