/*
 * Binds one area node to a row made of an arrow, a title and a nested list of the node's children.
 * setData sets the arrow and the child list from the node's isClose flag, wires the arrow to
 * toggle that flag, and wires the title to pass the node to the shared click listener. Children
 * get their own BaseAreaViewAdapter with the same listener, so the tree is built by recursion
 * through nested lists.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoAreaImpl;

public class BaseAreaViewHolder extends RecyclerView.ViewHolder {

    private ImageView iv_img;
    private TextView tv_title;
    private LinearLayout ll_title;
    private RecyclerView rv_list;
    private Context context;

    public BaseAreaViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        ll_title = itemView.findViewById(R.id.ll_title);
        iv_img = itemView.findViewById(R.id.iv_img);
        tv_title = itemView.findViewById(R.id.tv_title);
        rv_list = itemView.findViewById(R.id.rv_list);
    }

    /**
     * Runs on every bind, so each click handler is replaced and captures the current node.
     */
    public void setData(IPickInfoAreaImpl tempData, View.OnClickListener onClickListener) {
        tv_title.setText(tempData.getDisplayStr() + "");
        if (tempData.isClose()) {
            iv_img.setImageResource(R.drawable.ic_corner_right);
        } else {
            iv_img.setImageResource(R.drawable.ic_corner);
        }
        BaseAreaViewHolder holder = this;
        iv_img.setOnClickListener(v -> {
            if (!tempData.isCanClick()) {
                return;
            }
            tempData.setClose(!tempData.isClose());

            if (tempData.isClose()) {
                holder.iv_img.setImageResource(R.drawable.ic_corner_right);
                holder.rv_list.setVisibility(View.GONE);

            } else {
                holder.iv_img.setImageResource(R.drawable.ic_corner);
                holder.rv_list.setVisibility(View.VISIBLE);
            }

        });

        tv_title.setOnClickListener(v -> {
            // Tagging the view with its node lets one listener serve every level, because it reads
            // v.getTag() to find the tapped node.
            v.setTag(tempData);
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });

        // Emptiness is judged by getChildList(), while the child adapter below is built from
        // getList().
        if (tempData.getChildList() == null || tempData.getChildList().isEmpty()) {
            // INVISIBLE, unlike GONE, keeps the arrow's space in the row.
            iv_img.setVisibility(View.INVISIBLE);
            // Clearing the adapter stops a recycled row from keeping the children of the node it
            // held before.
            rv_list.setAdapter(null);
            rv_list.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.VISIBLE);
            tv_title.setText(tempData.getDisplayStr());
            BaseAreaViewAdapter adapter = new BaseAreaViewAdapter(context, tempData.getList());
            adapter.setOnClickListener(onClickListener);
            rv_list.setAdapter(adapter);
            if (tempData.isClose()) {
                rv_list.setVisibility(View.GONE);
            } else {
                rv_list.setVisibility(View.VISIBLE);
            }

            if (!tempData.isCanClick()) {
                rv_list.setVisibility(View.VISIBLE);
                // Shows and refreshes the children after 500 ms. The adapter check skips this if
                // the holder has since been bound to another node.
                rv_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rv_list.getAdapter() != adapter) {
                            return;
                        }
                        rv_list.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }, 500);
            }
        }


    }

}
