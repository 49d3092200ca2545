/*
 * Lists viewpoint entries in a load-more list. Each row is a single TextView reading
 * "name说：content", with alternating background colours.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostViewPointBody;

public class ViewPointListAdapter extends LoadMoreRecycleAdapter<PostViewPointBody, ViewPointListAdapter.ViewHolder> {

    public ViewPointListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_view_point, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvViewPoint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The layout's root must itself be a TextView, because the item view is cast directly.
            tvViewPoint = (TextView) itemView;
        }

        public void setData(PostViewPointBody body, int position) {
            // Odd positions get white and even ones the theme background, so row 0 is
            // theme_white_bg, row 1 white and row 2 theme_white_bg again.
            if (position % 2 == 1) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
            } else {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.theme_white_bg));
            }
            // The user name and content are joined with 说：, and a null field prints as "null".
            tvViewPoint.setText(body.getUserName() + "说：" + body.getContent());
        }
    }
}
