// Stand-in for InfiniteCycleViewPager's transform listener (not served here): told before and after each page is moved.
package com.gigamole.infinitecycleviewpager;

import android.view.View;

public interface OnInfiniteCyclePageTransformListener {
    void onPreTransform(View page, float position);

    void onPostTransform(View page, float position);
}
