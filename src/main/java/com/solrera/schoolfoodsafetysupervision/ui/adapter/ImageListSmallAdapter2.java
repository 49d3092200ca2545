/*
 * Display-only grid of image URLs in small rounded cells, with no add tile and no delete icon.
 * Each cell loads its URL through UiUtil with loading and empty placeholders. If a click listener
 * is set, the cell tags the tapped view with its bound position before forwarding the click, so
 * the listener reads the index through getTag(). A null list passed to the constructor becomes an
 * empty list, and setmImgList replaces the list and rebinds every cell.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.glide.UiUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.ui.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageListSmallAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> urls;
    private int size;
    private int type;
    private LayoutInflater inflater;
    private Context context;
    private View.OnClickListener mOnImageClick;

    public ImageListSmallAdapter2(Context context, List<String> urls, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.urls = urls;
        if (this.urls == null) this.urls = new ArrayList<>();
        this.size = this.urls.size();
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SupplierImageViewHolder(inflater.inflate(R.layout.item_add_image_small2, viewGroup, false));
    }

    /**
     * A null list here gives an item count of 0, so no cell is bound.
     */
    public void setmImgList(List<String> imgList) {
        this.urls = imgList;
        notifyDataSetChanged();
    }

    public void setImageClickListener(View.OnClickListener onImageClickListener) {
        this.mOnImageClick = onImageClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        SupplierImageViewHolder holder = (SupplierImageViewHolder) viewHolder;

            holder.supplierImage.setImageResource(R.mipmap.bg_btn_add_photo);
            // position always stays below urls.size() because getItemCount adds no extra slot.
            UiUtil.setRoundImage(holder.supplierImage, urls.get(position), R.drawable.ic_loading, R.drawable.ic_load_empty, 20);
            holder.itemView.setOnClickListener(v -> {
                if (mOnImageClick != null) {
                    // The bound position is captured in the listener. Within this adapter the list
                    // changes only through setmImgList, which rebinds every cell.
                    v.setTag(position);
                    mOnImageClick.onClick(v);
                }
            });


    }

    @Override
    public int getItemCount() {
        return urls != null ? urls.size() : 0;
    }

    public class SupplierImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView supplierImage;

        public SupplierImageViewHolder(@NonNull View itemView) {
            super(itemView);
            supplierImage = itemView.findViewById(R.id.ivAddImage);
        }
    }
}
