/*
 * Shows comment-detail images with rounded corners and opens a preview dialog when a cell is
 * tapped. The constructor copies the given URLs into the adapter's own list, so later changes to
 * the caller's list don't reach the adapter; a null list leaves it empty. Each bind wires two
 * taps. A tap on the cell opens ImagePreViewDialog on the full list, starting at that position. A
 * tap on the image view itself goes to an optional listener, with the position as the view's tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.utils.Utils;
import com.solrera.library.glide.UiUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageRadiusAdapter extends RecyclerView.Adapter<ImageRadiusAdapter.ViewHolder> {

    private List<String> mImgList=new ArrayList<>();

    private View.OnClickListener onImageClickListener;
    private Context mContext;


    /**
     * addAll copies the contents rather than keeping the caller's list.
     */
    public ImageRadiusAdapter(Context context, List<String> imgList) {
        if(null != imgList){
            this.mImgList.addAll(imgList);
        }
        this.mContext=context;
    }

    @NonNull
    @Override
    public ImageRadiusAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_commnet_detail_image, viewGroup, false);

        return new ImageRadiusAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageRadiusAdapter.ViewHolder viewHolder, int position) {
        viewHolder.setData(mImgList.get(position),position);

        // Taps that land on the image view are taken by the image view's own listener from
        // setData. This listener gets taps on the rest of the cell.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImagePreViewDialog(mContext, mImgList, position).show();
            }
        });
    }

    public void setOnImageClickListener(View.OnClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Unlike the constructor, this keeps the caller's list by reference and does not notify.
     */
    public void setmImgList(List<String> mImgList) {
        this.mImgList = mImgList;
    }

    @Override
    public int getItemCount() {
        return mImgList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;

        public ViewHolder(View view) {
            super(view);

            mImageView = view.findViewById(R.id.iv_img);
        }

        public void setData(String url, int position) {

            // The corner radius is 16dp converted to pixels with the chart library's Utils, then
            // truncated by the int cast.
            UiUtil.setRoundImage(true,mImageView,url,R.drawable.ic_loading,R.drawable.ic_load_empty, (int) Utils.convertDpToPixel(16));
            mImageView.setOnClickListener(v -> {
                if (onImageClickListener!=null){
                    v.setTag(position);
                    onImageClickListener.onClick(v);
                }
            });
        }
    }
}
