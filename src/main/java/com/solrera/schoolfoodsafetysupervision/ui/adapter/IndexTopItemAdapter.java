/*
 * Renders rows from IndexTopItemInfo items. Each row fills a name and two data texts and shows a
 * status icon drawn as a WaveDrawable. The WaveDrawable wraps the item's drawable and takes the
 * item's colour, and its level is computed from the item's rate. A new WaveDrawable is built on
 * every bind, so nothing carries over when a holder is reused.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.IndexTopItemInfo;
import com.solrera.schoolfoodsafetysupervision.ui.widget.waveView.WaveDrawable;
import com.solrera.schoolfoodsafetysupervision.utils.ScreenUtil;

import java.util.List;

public class IndexTopItemAdapter extends RecyclerView.Adapter<IndexTopItemAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and not null-checked; getItemCount reads its size directly.
     */
    private List<IndexTopItemInfo> indexTopItemInfos;
    public IndexTopItemAdapter(Context mContext, List<IndexTopItemInfo> indexTopItemInfos) {
        this.mContext=mContext;
        this.indexTopItemInfos=indexTopItemInfos;
    }

    @NonNull
    @Override
    public IndexTopItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new IndexTopItemAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_index_top,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(indexTopItemInfos.get(i),i);
    }

    @Override
    public int getItemCount() {
        return indexTopItemInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemName;
        private TextView tvCenterData;

        private TextView tvRightData;
        private ImageView ivStatus;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvCenterData = itemView.findViewById(R.id.tvCenterData);
            tvRightData = itemView.findViewById(R.id.tvRightData);
            ivStatus = itemView.findViewById(R.id.ivStatus);
        }

        public void setData(IndexTopItemInfo indexTopItemInfo, int i) {
            tvItemName.setText(indexTopItemInfo.itemName);
            tvCenterData.setText(indexTopItemInfo.centerData);
            tvRightData.setText(indexTopItemInfo.rightData);
            // The drawable is set on the ImageView before it is configured. The setters below act
            // on the same drawable instance.
            WaveDrawable drawable = new WaveDrawable(mContext, indexTopItemInfo.drawable);
            ivStatus.setImageDrawable(drawable);
            drawable.setWaveColor(indexTopItemInfo.clolorFilter);
            // The level starts at 500 and rises by 80 per unit of rate, truncated to int. For
            // example, rate 10 gives 1300 and rate 100 gives 8500, both within Drawable's level
            // range of 0 to 10000.
            drawable.setLevel((int) (500+indexTopItemInfo.rate*80));
            // The wavelength is 18dp and the amplitude 1dp, both converted to pixels for the
            // current screen density.
            drawable.setWaveLength(ScreenUtil.dip2px(mContext,18));
            drawable.setWaveAmplitude(ScreenUtil.dip2px(mContext,1));
        }
    }
}
