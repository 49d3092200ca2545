/*
 * Small-cell image picker list: rounded image URLs, an optional trailing add tile and optional
 * delete icons. The flag needShowAddIcon adds the extra slot that getItemCount counts, and
 * needShowDelete shows or hides the delete icons. Calling the second constructor with false turns
 * off both, which gives a display-only list. Image taps forward to the View.OnClickListener with
 * the current adapter position as the view tag, and add taps call onAddClick with the
 * constructor's type. A null list passed to either constructor becomes an empty list.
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

import java.util.ArrayList;
import java.util.List;

public class ImageListSmallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> urls;
    private int size;
    private int type;
    /**
     * Must stay in step with getItemCount. onBindViewHolder treats index urls.size() as the add
     * tile only when this is true.
     */
    private boolean needShowAddIcon = true;
    private boolean needShowDelete =  true;

    private LayoutInflater inflater;
    private Context context;
    private OnImageClickListener mOnImageAddClick;
    private View.OnClickListener mOnImageClick;

    public ImageListSmallAdapter(Context context, List<String> urls, int type, OnImageClickListener mOnImageAddClick) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.urls = urls;
        if (this.urls == null) this.urls = new ArrayList<>();
        this.size = this.urls.size();
        this.type = type;
        this.mOnImageAddClick = mOnImageAddClick;
    }

    /**
     * Passing false for needShowDelete also hides the add tile, so the list only displays images.
     * Passing true keeps both defaults.
     */
    public ImageListSmallAdapter(boolean needShowDelete, Context context, List<String> urls, int type, OnImageClickListener mOnImageAddClick) {
        this.context = context;
        this.needShowDelete = needShowDelete;
        if(!needShowDelete){
            this.needShowAddIcon = false;
        }
        inflater = LayoutInflater.from(context);
        this.urls = urls;
        if (this.urls == null) this.urls = new ArrayList<>();
        this.size = this.urls.size();
        this.type = type;
        this.mOnImageAddClick = mOnImageAddClick;
    }

    public boolean isNeedShowDelete() {
        return needShowDelete;
    }

    /**
     * Rebinds all cells so existing delete icons pick up the new visibility.
     */
    public void setNeedShowDelete(boolean needShowDelete) {
        this.needShowDelete = needShowDelete;
        notifyDataSetChanged();
    }

    /**
     * Unlike setNeedShowDelete, this does not notify, so the change in slot count only shows on
     * the caller's next refresh.
     */
    public void setNeedShowAddIcon(boolean needShowAddIcon) {
        this.needShowAddIcon = needShowAddIcon;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SupplierImageViewHolder(inflater.inflate(R.layout.item_add_image_small, viewGroup, false));
    }

    /**
     * Accepts null, unlike the constructors. With a null list, getItemCount counts only the add
     * tile when it is shown.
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
        // When needShowAddIcon is false, getItemCount leaves no slot for this branch, so it is
        // only reached when the add tile is shown.
        if (urls == null || position == urls.size()) {
            if(needShowAddIcon) {
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivDelete.setOnClickListener(null);

                holder.supplierImage.setImageResource(R.mipmap.bg_btn_add_photo);
                holder.itemView.setOnClickListener(v -> {
                    if (mOnImageAddClick != null)
                        mOnImageAddClick.onAddClick(type);
                });
            }
        } else {
            holder.supplierImage.setImageResource(R.mipmap.bg_btn_add_photo);
            UiUtil.setRoundImage(holder.supplierImage, urls.get(position), R.drawable.ic_loading, R.drawable.ic_load_empty, 20);
            holder.itemView.setOnClickListener(v -> {
                // Read at tap time because a delete notifies only the removed index, which leaves
                // later cells with stale bound positions.
                int clickPosition = holder.getAdapterPosition();
                if (mOnImageClick != null && clickPosition != RecyclerView.NO_POSITION) {
                    v.setTag(clickPosition);
                    mOnImageClick.onClick(v);
                }
            });

            if (!needShowDelete) {
                holder.ivDelete.setVisibility(View.GONE);
            }else{
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
            // The listener is attached even when the icon is hidden; a view set to GONE receives
            // no taps.
            holder.ivDelete.setOnClickListener(v -> {
                int removePosition = holder.getAdapterPosition();
                if (removePosition == RecyclerView.NO_POSITION) return;
                // Removes the URL from the same list the caller passed in (when it was not null),
                // then animates out that one cell.
                urls.remove(removePosition);
                notifyItemRemoved(removePosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 URLs give 4 items with the add tile and 3 without it. A null list gives 1
        // or 0.
        return urls != null ? urls.size() + (needShowAddIcon ? 1:0) : (needShowAddIcon? 1:0);
    }

    public class SupplierImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView supplierImage;
        ImageView ivDelete;

        public SupplierImageViewHolder(@NonNull View itemView) {
            super(itemView);
            supplierImage = itemView.findViewById(R.id.ivAddImage);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnImageClickListener {
        void onAddClick(int type);
    }
}
