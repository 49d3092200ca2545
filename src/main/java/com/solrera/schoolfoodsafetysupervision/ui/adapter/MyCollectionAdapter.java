/*
 * Binds ArticleInfo items into listitem_my_collection rows with striped backgrounds, a rounded
 * article picture, a title and the content text. A row click is passed to the adapter's
 * mOnItemClickListener with the bound article set as the view's tag. Nothing happens when no
 * listener is set.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.glide.UiUtil;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.ArticleInfo;

public class MyCollectionAdapter extends LoadMoreRecycleAdapter<ArticleInfo, MyCollectionAdapter.ViewHolder> {

    public MyCollectionAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_my_collection, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivArticlePicture;
        private TextView tvTitle, tvContent;

        public ViewHolder(View v) {
            super(v);
            ivArticlePicture = v.findViewById(R.id.ivArticlePicture);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvContent = v.findViewById(R.id.tvContent);
        }

        public void setData(ArticleInfo data, int position) {
            // Position 0 gets white and position 1 gets theme_white_bg, alternating down the list.
            // Setting a color in both cases on every bind clears colors left on recycled views.
            if (position % 2 == 1) {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // imageUrl is passed as it is, with no server prefix. The mipmap ic_healthy_img_empty
            // takes the place of the ic_load_empty drawable that the news list uses.
            UiUtil.setRoundImage(ivArticlePicture, data.imageUrl, R.drawable.ic_loading, R.mipmap.ic_healthy_img_empty, 20);
            tvTitle.setText(data.title);
            tvContent.setText(data.content);
            itemView.setOnClickListener(v -> {
                if (getOuterAdapter().mOnItemClickListener != null) {
                    v.setTag(data);
                    getOuterAdapter().mOnItemClickListener.onClick(v);
                }
            });
        }

        /**
         * Returns the enclosing adapter, so the click lambda reads its listener field when the
         * click happens.
         */
        private MyCollectionAdapter getOuterAdapter() {
            return MyCollectionAdapter.this;
        }
    }

}
