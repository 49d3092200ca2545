/*
 * Binds one unit node to a row made of an arrow, a title and a nested list of its children from
 * getChildren(). The node's isClose flag picks the arrow icon and whether the child list shows,
 * and tapping the arrow flips that flag when isCanClick allows it. Tapping the title tags the view
 * with the node and calls the shared listener. Children get their own BaseTreeViewAdapter with the
 * same listener, so the tree is drawn by recursion through nested lists.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;

public class BaseTreeViewHolder extends RecyclerView.ViewHolder {

    private ImageView iv_img;
    private TextView tv_title;
    private LinearLayout ll_title;
    private RecyclerView rv_list;
    private Context context;

    public BaseTreeViewHolder(@NonNull View itemView, Context context) {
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
    public void setData(GetUnitTreeBody tempData, View.OnClickListener onClickListener) {
        tv_title.setText(tempData.getName() + "");
        if (tempData.isClose()) {
            iv_img.setImageResource(R.drawable.ic_corner_right);
        } else {
            iv_img.setImageResource(R.drawable.ic_corner);
        }
        BaseTreeViewHolder holder = this;
        iv_img.setOnClickListener(v -> {
            // Non-clickable nodes keep their children shown, as forced further down.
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
            // The listener reads v.getTag() to learn which node, at any depth, was tapped.
            v.setTag(tempData);
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }

        });

        if (tempData.getChildren() == null || tempData.getChildren().isEmpty()) {
            // INVISIBLE keeps the arrow's space in the row, unlike GONE.
            iv_img.setVisibility(View.INVISIBLE);
            // Clearing the adapter keeps a recycled row from showing the children of its previous
            // node.
            rv_list.setAdapter(null);
            rv_list.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.VISIBLE);
            tv_title.setText(tempData.getName());
            BaseTreeViewAdapter adapter = new BaseTreeViewAdapter(context, tempData.getChildren());
            adapter.setOnClickListener(onClickListener);
            rv_list.setAdapter(adapter);
            if (tempData.isClose()) {
                rv_list.setVisibility(View.GONE);
            } else {
                rv_list.setVisibility(View.VISIBLE);
            }

            if (!tempData.isCanClick()) {
                rv_list.setVisibility(View.VISIBLE);
                // Shows and refreshes the children again after 500 ms, unless the holder has been
                // bound to a different node in the meantime, which the adapter identity check
                // detects.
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

    /**
     * 关闭动画
     */
    public void closeAnimation() {
        // Turns the arrow from 90 degrees back to 0 over 60 ms. With the default repeat count of
        // zero, the repeat mode has no effect and the animation runs once.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_img, "rotation", 90f, 0);
        animator.setDuration(60);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * 打开动画
     */
    private void openAnimation() {
        // The reverse of closeAnimation, turning the arrow from 0 to 90 degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_img, "rotation", 0f, 90f);
        animator.setDuration(60);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }
}
