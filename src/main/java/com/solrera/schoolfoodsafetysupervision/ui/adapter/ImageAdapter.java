/*
 * Shows one image card per URL string in a RecyclerView. Each holder loads its URL through UiUtil
 * with a loading placeholder and an empty placeholder. When a click listener is set, the holder
 * tags the tapped view with its list index before forwarding the click, so the listener reads the
 * index through getTag(). CardAdapterHelper receives each new card view, and on each bind it
 * receives the position and the total count. The adapter holds the caller's list by reference and
 * does not copy it.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.glide.UiUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.CardAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, so getItemCount fails if a null list
     * is passed in.
     */
    private List<String> mImgList=new ArrayList<>();

    private View.OnClickListener onImageClickListener;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private Context mContext;

    public ImageAdapter(Context context,List<String> imgList) {
        this.mImgList = imgList;
        this.mContext=context;
    }

    @NonNull
    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_card_item, viewGroup, false);
        mCardAdapterHelper.onCreateViewHolder(viewGroup, view);
        return new ImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAdapter.ViewHolder viewHolder, int position) {
        mCardAdapterHelper.onBindViewHolder(viewHolder.itemView, position, getItemCount());
        viewHolder.setData(mImgList.get(position),position);
    }

    public void setOnImageClickListener(View.OnClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Only swaps the list reference and notifies nothing, so the caller must refresh the adapter
     * before the new images show.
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

            mImageView = view.findViewById(R.id.imageView);
        }

        public void setData(String url,int position) {
            UiUtil.setImage(mImageView,url,R.drawable.ic_loading,R.drawable.ic_load_empty);
            // position is the index at bind time. The tag is set just before onClick so the
            // listener can read it back as an Integer.
            mImageView.setOnClickListener(v -> {
                if (onImageClickListener!=null){
                    v.setTag(position);
                    onImageClickListener.onClick(v);
                }
            });
            //场景转场动画
            if (Build.VERSION.SDK_INT > 20) {
                ActivityOptions options = ActivityOptions
                        .makeSceneTransitionAnimation((Activity) mContext, mImageView, "transitionImg");
                options.toBundle();
            }
        }
    }
}
