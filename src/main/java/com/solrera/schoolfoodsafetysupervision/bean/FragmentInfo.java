/*
 * Holds a Fragment instance with a title and an int type, exactly as passed to the constructor.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import androidx.fragment.app.Fragment;

public class FragmentInfo {
    public Fragment fragment;
    public String title;
    public int type;

    public FragmentInfo(Fragment fragment, String title, int type) {
        this.fragment = fragment;
        this.title = title;
        this.type = type;
    }

}
