/*
 * Shows a vertical stack of rows, where each row is a two-column grid of images from one inner
 * list of URLs. Each outer position gets its own ImageListAdapter, created on first bind and kept
 * in a SparseArray keyed by position. Later binds reuse that adapter and push the current inner
 * list into it. The row position is passed as the inner adapter's type, so an add tap reports
 * which row it came from. The Context given to the constructor must implement
 * ImageListAdapter.OnImageClickListener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.CardAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageContainerAdapter extends RecyclerView.Adapter<ImageContainerAdapter.ViewHolder> {

    private List<List<String>> mImgList=new ArrayList<>();

    private View.OnClickListener onImageClickListener;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private Context mContext;
    /**
     * Inner adapters keyed by outer position. Entries are never removed, so a position keeps its
     * adapter across list replacements.
     */
    private SparseArray<ImageListAdapter> imageAdapterSparseArray;

    public ImageContainerAdapter(Context context, List<List<String>> imgList) {
        this.mImgList = imgList;
        this.mContext=context;
        imageAdapterSparseArray=new SparseArray<>();
    }

    @NonNull
    @Override
    public ImageContainerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_container, viewGroup, false);
        mCardAdapterHelper.onCreateViewHolder(viewGroup, view);
        return new ImageContainerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageContainerAdapter.ViewHolder viewHolder, int position) {
        mCardAdapterHelper.onBindViewHolder(viewHolder.itemView, position, getItemCount());
        viewHolder.setData(mImgList.get(position),position);
    }

    public void setOnImageClickListener(View.OnClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Replaces the outer list and rebinds every row. On that rebind, each cached inner adapter
     * receives its new inner list through setData.
     */
    public void setmImgList(List<List<String>> mImgList) {
        this.mImgList = mImgList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mImgList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rvContent;

        public ViewHolder(View view) {
            super(view);
            rvContent = view.findViewById(R.id.rvContent);
        }

        public void setData(List<String> url,int position) {

            // The first bind of a position builds its adapter with type equal to position. The
            // cast throws ClassCastException if mContext does not implement the listener
            // interface.
            if (imageAdapterSparseArray.get(position)==null){
                imageAdapterSparseArray.put(position,new ImageListAdapter(mContext,url,position,(ImageListAdapter.OnImageClickListener) mContext));
            }
            ImageListAdapter imageListAdapter = imageAdapterSparseArray.get(position);
            imageListAdapter.setmImgList(url);
            // A fresh two-column vertical grid is set on every bind. Vertical scrolling is
            // switched off, so drags on the grid scroll the outer list instead.
            rvContent.setLayoutManager(new GridLayoutManager(mContext,2,GridLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvContent.setAdapter(imageListAdapter);
        }
    }
}
