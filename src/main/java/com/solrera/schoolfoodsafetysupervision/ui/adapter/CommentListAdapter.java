/*
 * Shows a paged list of comments. Each row has an avatar, a name, the score as both a number and
 * stars, the comment text, a date, a row of labels and a row of images. The base
 * LoadMoreRecycleAdapter holds the data, and onBindView passes each entry to
 * CommentViewHolder.setData. setData fills the views and builds fresh child adapters for the two
 * nested lists.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialCommentListBody;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentListAdapter extends LoadMoreRecycleAdapter<PostSocialCommentListBody, CommentListAdapter.CommentViewHolder> {


    private View.OnClickListener mOnClickListener;

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public CommentViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail, parent, false));
    }

    @Override
    public void onBindView(CommentViewHolder holder, final int position) {
        holder.setData(getData().get(position), position);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_header;
        private RecyclerView rv_label,rv_comment_image;
        private TextView tv_comment_content,tv_name,tv_score,tv_date;
        private RatingBar rb_comment;
        public CommentViewHolder(View itemView) {
            super(itemView);
            iv_header = (ImageView)itemView.findViewById(R.id.iv_header);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_score = (TextView)itemView.findViewById(R.id.tv_score);
            tv_comment_content = (TextView)itemView.findViewById(R.id.tv_comment_content);
            tv_date = (TextView)itemView.findViewById(R.id.tv_date);
            rb_comment = (RatingBar)itemView.findViewById(R.id.rb_comment);
            rv_label = (RecyclerView)itemView.findViewById(R.id.rv_label);
            rv_comment_image = (RecyclerView)itemView.findViewById(R.id.rv_comment_image);
        }

        public void setData(PostSocialCommentListBody body, final int postion){
            // The avatar loads asynchronously, is cached on disk at every level, fitted, and
            // cropped to a circle. Because the request targets iv_header, a newer into call on a
            // recycled row replaces the earlier request for that view.
            Glide.with(mContext)
                    .load(body.getHeadImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(iv_header);
            tv_name.setText(body.getNickname());
            // The same score feeds both the text and the rating bar, which receives it cast to
            // float; for example, a score of 4.5 shows as the text 4.5 and a rating of 4.5f.
            tv_score.setText(String.valueOf(body.getServiceScore()));
            rb_comment.setRating((float) body.getServiceScore());
            tv_comment_content.setText(body.getComment());
            tv_date.setText(TimeUtils.strToYYYY_MM_DD(body.getCommentTime()));

            // New child adapters are created on each bind, so the nested lists always match the
            // bound comment; a null label list shows as an empty row because
            // CommentLabelBlueAdapter replaces it.
            CommentLabelBlueAdapter adapter = new CommentLabelBlueAdapter(mContext,body.getLabelList());
            rv_label.setAdapter(adapter);

            // The comment's image files go to their own nested list in the same way.
            ImageRadiusAdapter imageRadiusAdapter = new ImageRadiusAdapter(mContext,body.getFileList());
            rv_comment_image.setAdapter(imageRadiusAdapter);
        }
    }
}
