/*
 * Binds InfoBean items from LoadMoreRecycleAdapter's mData into listitem_news rows. Each row gets
 * a striped background, a rounded thumbnail, a title and a summary. onCreateContentView always
 * builds the ViewHolder subclass, and onBindView calls setData through the SuperViewHolder type,
 * so ViewHolder's override runs while HeadViewHolder keeps the empty base version. A row click is
 * passed to the adapter's mOnItemClickListener with the bound item attached as the view's tag.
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
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;

public class InfoListAdapter extends LoadMoreRecycleAdapter<InfoBean, InfoListAdapter.SuperViewHolder> {

    public InfoListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public InfoListAdapter.SuperViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new InfoListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_news,
                parent, false));
    }

    @Override
    public void onBindView(InfoListAdapter.SuperViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    public class ViewHolder extends SuperViewHolder {
        private ImageView ivNewsImg;
        private TextView tvNewsTitle, tvNewsContent;

        public ViewHolder(View v) {
            super(v);
            ivNewsImg = (ImageView) v.findViewById(R.id.ivNewsImg);
            tvNewsTitle = (TextView) v.findViewById(R.id.tvNewsTitle);
            tvNewsContent = (TextView) v.findViewById(R.id.tvNewsContent);
        }

        @Override
        public void setData(InfoBean data, int position) {
            // Odd positions get theme_white_bg and even ones white, so rows 0, 1 and 2 come out
            // white, theme_white_bg and white. Both branches set a color on every bind, so a
            // recycled view never keeps the color of its earlier row.
            if (position % 2 == 1) {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // The image path is appended to a fixed server prefix. If imgUrl is null, Java string
            // concatenation ends the URL with the text "null".
            UiUtil.setRoundImage(ivNewsImg, "http://media-server.example:9089" + data.imgUrl, R.drawable.ic_loading,
                    R.drawable.ic_load_empty, 16);
            tvNewsTitle.setText(data.title);
            tvNewsContent.setText(data.summary);
            // The listener is replaced on every bind, so it always holds the item from the current
            // binding. The tag tells the listener which InfoBean was clicked, and the click does
            // nothing when no listener is set.
            itemView.setOnClickListener(v -> {
                if (getOuterAdapter().mOnItemClickListener != null) {
                    v.setTag(data);
                    getOuterAdapter().mOnItemClickListener.onClick(v);
                }
            });
        }

        /**
         * Returns the enclosing adapter, so the lambda reads mOnItemClickListener at click time
         * rather than at bind time.
         */
        private InfoListAdapter getOuterAdapter() {
            return InfoListAdapter.this;
        }
    }

    public class HeadViewHolder extends SuperViewHolder {

        public HeadViewHolder(View v) {
            super(v);
        }
    }

    public class SuperViewHolder extends RecyclerView.ViewHolder {

        public SuperViewHolder(View v) {
            super(v);
        }

        /**
         * Empty by default, so binding a holder that does not override it, such as HeadViewHolder,
         * leaves the row as inflated.
         */
        public void setData(InfoBean data, int position) {

        }
    }
}
