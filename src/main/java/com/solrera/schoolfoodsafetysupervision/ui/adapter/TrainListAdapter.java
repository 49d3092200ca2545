/*
 * Lists training videos on top of a load-more base adapter. getItemViewType gives position 0 type
 * 1, other data rows type 2, and positions past the data 17. onCreateContentView inflates the
 * large layout for type 1 and the small one otherwise, and wraps both in BigViewHolder. setData
 * fills counts, source, title, like state and a rounded thumbnail. It then sets click listeners
 * that tag the view with the item and pass it to the item or rate listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.glide.UiUtil;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetVideoDetailBody;

public class TrainListAdapter extends LoadMoreRecycleAdapter<GetVideoDetailBody, RecyclerView.ViewHolder> {
    private View.OnClickListener mOnRateClickListener;

    public TrainListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        // Only position 0 has type 1, so position 0 inflates listitem_video_large and position 3
        // inflates listitem_video_small.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video_small, parent, false);
            return new BigViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video_large, parent, false);
            return new BigViewHolder(view);
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check means any holder of another type is left unbound instead of being
        // cast.
        if (holder instanceof BigViewHolder) {
            ((BigViewHolder) holder).setData(mData.get(position),position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 17: footer, 1: first (large) item, 2: other items
        if (position >= mData.size()) return 17;
        // With three items, position 0 gives 1, positions 1 and 2 give 2, and position 3 gives 17.
        return position == 0 ? 1 : 2;
    }

    public void setOnRateClickListener(View.OnClickListener onRateClickListener) {
        mOnRateClickListener = onRateClickListener;
    }

    public class BigViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSeeCount, tvSource, tvTitle, tvRate;
        private LinearLayout llRate;
        private ImageView ivVideoImg;
        public BigViewHolder(View view) {
            super(view);
            tvSeeCount = view.findViewById(R.id.tvSeeCount);
            tvSource = view.findViewById(R.id.tvSource);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvRate = view.findViewById(R.id.tvRate);
            llRate = view.findViewById(R.id.llRate);
            ivVideoImg = view.findViewById(R.id.ivVideoImg);
        }

        public void setData(GetVideoDetailBody body,int pos) {
            // Position 0 gets theme_white_bg, position 1 gets white, and so on alternately. Both
            // branches set a colour, so recycled rows do not keep an old background.
            if (pos%2==1){
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            }
            // Concatenating with "" makes the count a string, so the CharSequence overload of
            // setText is used.
            tvSeeCount.setText(body.getViewNum() + "");
            tvSource.setText("转自"+body.getSource());
            tvTitle.setText(body.getTitle());
            tvRate.setText(body.getAgreeNum() + "");
            // Any agree state other than the string "0", including null, marks the like area as
            // selected.
            llRate.setSelected(!"0".equals(body.getAgreeState()));

            // Shows ic_loading while the thumbnail loads and ic_load_empty when there is none.
            UiUtil.setRoundImage(ivVideoImg, body.getThumbnail(), R.drawable.ic_loading, R.drawable.ic_load_empty, 16);
            // mOnItemClickListener comes from the base adapter. Both listeners are called only
            // when set, and the clicked view carries this row's item as its tag.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag(body);
                    mOnItemClickListener.onClick(v);
                }
            });
            llRate.setOnClickListener(v -> {
                if (mOnRateClickListener != null) {
                    v.setTag(body);
                    mOnRateClickListener.onClick(v);
                }
            });
        }
    }

}
