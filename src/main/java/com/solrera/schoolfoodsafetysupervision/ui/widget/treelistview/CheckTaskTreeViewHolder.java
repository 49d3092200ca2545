/*
 * Binds one unit node to a row made of a three-state selection icon, an expand arrow, a title and
 * a nested list of children. isSelected picks the icon: 0 unselected, 1 half, anything else
 * selected. Tapping the icon passes 2 or 0 to setChildStatus and reports the row's position to
 * onSelectedListener. For a node with children, the child adapter's listener recounts the
 * children's states into this node's isSelected, refreshes the child rows and then reports to its
 * own listener, so a change climbs the tree one level at a time.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;

public class CheckTaskTreeViewHolder extends RecyclerView.ViewHolder {

    private ImageView iv_img;
    private TextView tv_title;
    private RecyclerView rv_list;
    private ImageView iv_selected_status;
    private Context context;
    /**
     * Set by the adapter before each setData and read only when a click or a child change happens.
     */
    OnSelectedListener onSelectedListener;

    public CheckTaskTreeViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        iv_selected_status = itemView.findViewById(R.id.iv_selected_status);
        iv_img = itemView.findViewById(R.id.iv_img);
        tv_title = itemView.findViewById(R.id.tv_title);
        rv_list = itemView.findViewById(R.id.rv_list);
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Rebuilt on each bind of a node with children. The recount callback uses it to rebind the
     * child rows.
     */
    CheckTaskTreeViewAdapter adapter = null;

    public void setData(GetUnitTreeBody tempData, View.OnClickListener onClickListener, int position) {
        // A null node leaves the row exactly as it was last bound.
        if (tempData == null) {
            return;
        }
        // Nodes that cannot be selected hide the icon and never mark the title as selected,
        // whatever isSelected holds.
        if (tempData.isCanSelected()) {
            iv_selected_status.setVisibility(View.VISIBLE);
        } else {
            iv_selected_status.setVisibility(View.GONE);
        }
        if (tempData.getIsSelected() == 0) {
            iv_selected_status.setImageResource(R.drawable.ic_unit_unselected);
        } else if (tempData.getIsSelected() == 1) {
            iv_selected_status.setImageResource(R.drawable.ic_unit_selected_half);
        } else {
            iv_selected_status.setImageResource(R.drawable.ic_unit_selected);
        }

        iv_selected_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 0 a tap selects fully, and from 1 or 2 it clears, so a half state always
                // clears on tap.
                if (tempData.getIsSelected() == 0) {
                    tempData.setChildStatus(2);
                } else {
                    tempData.setChildStatus(0);
                }
                if (onSelectedListener != null) {
                    LogUtil.d("================点击========" + tempData.getName());
                    // position is this row's index in its own adapter's list.
                    onSelectedListener.onSelected(position);
                } else {
                    LogUtil.d("===================点击===null==" + tempData.getName());
                }
            }
        });

        tv_title.setText(tempData.getName() + "");
        if (tempData.isCanSelected()) {
            tv_title.setSelected(tempData.getIsSelected() != 0);
        } else {
            tv_title.setSelected(false);
        }
        CheckTaskTreeViewHolder holder = this;
        iv_img.setOnClickListener(v -> {
            if (!tempData.isCanClick()) {
                return;
            }
            // Visibility is set from the isClose value before it is flipped, so a closed node
            // opens its list and an open node hides it.
            if (tempData.isClose()) {
                holder.rv_list.setVisibility(View.VISIBLE);
            } else {
                holder.rv_list.setVisibility(View.GONE);
            }

            tempData.setClose(!tempData.isClose());

            if (tempData.isClose()) {
                holder.iv_img.setImageResource(R.drawable.ic_corner_right);

            } else {
                holder.iv_img.setImageResource(R.drawable.ic_corner);
            }

        });

        if (tempData.isClose()) {
            iv_img.setImageResource(R.drawable.ic_corner_right);
        } else {
            iv_img.setImageResource(R.drawable.ic_corner);
        }

        tv_title.setOnClickListener(v -> {
            // Tagging the view with its node lets one shared listener find the tapped node at any
            // depth.
            v.setTag(tempData);
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }

        });

        if (tempData.getChildren() == null || tempData.getChildren().isEmpty()) {
            // INVISIBLE keeps the arrow's space in the row, unlike GONE.
            iv_img.setVisibility(View.INVISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.VISIBLE);
            tv_title.setText(tempData.getName());
            adapter = new CheckTaskTreeViewAdapter(context, tempData.getChildren(), new OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    // noSelectedCount counts children at 2, and halfSelectedCount counts children
                    // at 1. For example, children at 2, 0, 0 give counts 1 and 0, so this node
                    // becomes 1. Children at 2, 2, 2 make it 2, and children at 0, 0, 0 make it 0.
                    int noSelectedCount = 0;
                    int halfSelectedCount = 0;
                    for (GetUnitTreeBody t : tempData.getChildren()) {
                        if (t.getIsSelected() == 2) { //是否全选
                            noSelectedCount++;
                        } else if (t.getIsSelected() == 1) {
                            halfSelectedCount++;
                        }
                    }
                    if (noSelectedCount == tempData.getChildren().size()) {
                        tempData.setIsSelected(2);
                    } else if (halfSelectedCount > 0 || noSelectedCount > 0) {
                        tempData.setIsSelected(1);
                    } else {
                        tempData.setIsSelected(0);
                    }
                    // Rebinds the child rows so that their icons match the states just changed.
                    adapter.notifyDataSetChanged();
                    if (onSelectedListener != null) {
                        LogUtil.d("============被选中" + tempData.getName()+"==="+noSelectedCount);
                        // This position is the callback's own parameter, the index of the child
                        // row. It shadows the setData position.
                        onSelectedListener.onSelected(position);
                    }
                }
            });
            adapter.setOnClickListener(onClickListener);
            rv_list.setAdapter(adapter);
            if (tempData.isClose()) {
                rv_list.setVisibility(View.GONE);
            } else {
                rv_list.setVisibility(View.VISIBLE);
            }

            // Nodes that cannot be clicked keep their children shown whatever isClose says.
            if (!tempData.isCanClick()) {
                rv_list.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * 关闭动画
     */
    public void closeAnimation() {
        // Turns the arrow from 90 degrees to 0 over 60 ms, once, since the repeat count stays at
        // its default of zero.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_img, "rotation", 90f, 0);
        animator.setDuration(60);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * 打开动画
     */
    private void openAnimation() {
        // The reverse of closeAnimation, from 0 to 90 degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_img, "rotation", 0f, 90f);
        animator.setDuration(60);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * Receives the index of a row whose selection has just changed.
     */
    public interface OnSelectedListener {
        void onSelected(int position);
    }

}
