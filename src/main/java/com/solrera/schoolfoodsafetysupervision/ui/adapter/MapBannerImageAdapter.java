/*
 * Builds banner pages from image URL strings: each page inflates item_image_map and loads its
 * String into the iv_img view as a rounded image with corner argument 15.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.widget.ImageView;

import com.solrera.library.glide.UiUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class MapBannerImageAdapter extends BaseBannerAdapter<String> {


    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.iv_img);
        UiUtil.setRoundImage(imageView, data, R.drawable.ic_loading, R.drawable.ic_load_empty, 15);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every page uses the same layout, whatever the view type.
        return R.layout.item_image_map;
    }

}
