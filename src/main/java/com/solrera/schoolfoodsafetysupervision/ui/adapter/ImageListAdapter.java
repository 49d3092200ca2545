/*
 * Lists picked image URLs, followed by one trailing add tile. The add tile hides its delete icon,
 * and tapping it calls onAddClick with the type given at construction. Each image cell loads its
 * URL with rounded corners and forwards taps to the View.OnClickListener, tagging the view with
 * its current adapter position. An image cell's delete icon removes its URL from the list and
 * animates the removal. Because the list is held by reference, a delete also shrinks the caller's
 * list.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.glide.UiUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.ui.widget.RoundedImageView;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> urls;
    private int size;
    private int type;
    private LayoutInflater inflater;
    private Context context;
    private OnImageClickListener mOnImageAddClick;
    private View.OnClickListener mOnImageClick;
    public ImageListAdapter(Context context, List<String> urls, int type,OnImageClickListener mOnImageAddClick) {
        this.context = context;
        inflater=LayoutInflater.from(context);
        this.urls=urls;
        this.size=urls.size();
        this.type=type;
        this.mOnImageAddClick=mOnImageAddClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SupplierImageViewHolder(inflater.inflate(R.layout.item_add_image,viewGroup,false));
    }

    /**
     * Swaps the reference without notifying. ImageContainerAdapter calls this and then sets the
     * adapter on its RecyclerView, which binds the cells again.
     */
    public void setmImgList(List<String> imgList) {
        this.urls = imgList;
    }

    public void setImageClickListener(View.OnClickListener onImageClickListener) {
        this.mOnImageClick = onImageClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        SupplierImageViewHolder holder=(SupplierImageViewHolder)viewHolder;
        // The index one past the last URL is the add tile, and a null list gives only that tile at
        // position 0. For example, 3 URLs give an item count of 4: positions 0 to 2 are images and
        // position 3 is the add tile.
        if (urls == null || position == urls.size()) {
            holder.ivDelete.setVisibility(View.GONE);
            // Cleared because holders are reused, and a recycled image cell would otherwise keep
            // its delete listener.
            holder.ivDelete.setOnClickListener(null);

            holder.supplierImage.setImageResource(R.mipmap.bg_btn_add_photo);
            holder.itemView.setOnClickListener(v -> {
                if (mOnImageAddClick !=null)
                    mOnImageAddClick.onAddClick(type);
            });
        } else {
            holder.supplierImage.setImageResource(R.mipmap.bg_btn_add_photo);
            UiUtil.setRoundImage(holder.supplierImage,urls.get(position),R.drawable.ic_loading,R.drawable.ic_load_empty,20);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, not taken from the bind, because a delete
                // calls only notifyItemRemoved and leaves later cells bound with their old index.
                int current = holder.getAdapterPosition();
                if (mOnImageClick!=null && current != RecyclerView.NO_POSITION){
                    v.setTag(current);
                    mOnImageClick.onClick(v);
                }
            });

            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes the URL from the shared list, then notifies only that index.
                // getItemCount drops by one at the same time, so the add tile stays last.
                urls.remove(current);
                notifyItemRemoved(current);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always counts one extra slot for the add tile, even when the list is null.
        return urls!=null?urls.size()+1:1;
    }

    public class SupplierImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView supplierImage;
        ImageView ivDelete;
        public SupplierImageViewHolder(@NonNull View itemView) {
            super(itemView);
            supplierImage=itemView.findViewById(R.id.ivAddImage);
            ivDelete=itemView.findViewById(R.id.iv_delete);
        }
    }
    public interface OnImageClickListener {
        void onAddClick(int type);
    }
}
