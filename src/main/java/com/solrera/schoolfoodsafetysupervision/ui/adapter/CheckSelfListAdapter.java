/*
 * Pages a list of self-check tasks through LoadMoreRecycleAdapter, whose mData holds the rows.
 * Each row shows the task's name, check-time type, issue date, issuing unit and a coloured
 * days-left count. A selection mode shows a toggle per row that writes into the row's selectBool
 * and posts a RefreshEvent on the default EventBus; getSelectResult and isAllSelected then read
 * those flags back from mData. The finish button opens AddCheckSelfActivity for the row only when
 * the user has add permission. An isOver flag hides each row's bottom bar.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.enums.CheckTimeEnum;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.AddCheckSelfActivity;
import com.solrera.schoolfoodsafetysupervision.ui.video.RefreshEvent;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自查列表
 */
public class CheckSelfListAdapter extends LoadMoreRecycleAdapter<PostCheckSelfBody, CheckSelfListAdapter.ViewHolder> {
    private CheckSelfListAdapter.ItemClickListener itemClickListener;

    private boolean isOver = false;

    /**
     * Unlike the two-argument constructor, this one calls removeHeaderView and removeFooterView,
     * and leaves isOver false so rows keep their bottom bar.
     */
    public CheckSelfListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    /**
     * Skips the header and footer removal done by the other constructor; isOver is passed to every
     * bound row.
     */
    public CheckSelfListAdapter(Context context, boolean isOver) {
        super(context);
        this.isOver = isOver;
    }

    /**
     * Collects rows whose selectBool is set, in mData order, into a new list; gives an empty list
     * when nothing is selected.
     */
    public List<PostCheckSelfBody> getSelectResult() {
        List<PostCheckSelfBody> list = new ArrayList<>();
        for (PostCheckSelfBody select : mData) {
            if (select.selectBool) {
                list.add(select);
            }
        }
        return list;
    }

    /**
     * Returns true for an empty mData, since no row fails the check.
     */
    public boolean isAllSelected() {
        for (PostCheckSelfBody select : mData) {
            if (!select.selectBool) {
                return false;
            }
        }

        return true;
    }

    /**
     * Changes only the row flags; selectAllMode is untouched, so if the mode is off the toggles
     * stay hidden after the redraw.
     */
    public void setAllSelected(boolean isAllSelect) {
        for (PostCheckSelfBody select : mData) {
            select.selectBool = isAllSelect;
        }
        notifyDataSetChanged();
    }

    /**
     * Read by every bind to show or hide ivEdit, so it must be set through setSelectAllMode to
     * take effect on visible rows.
     */
    boolean selectAllMode = false;

    /**
     * Entering the mode selects every row and leaving it clears every row, so selections never
     * carry over between modes.
     */
    public void setSelectAllMode(boolean selectAllMode) {
        this.selectAllMode = selectAllMode;
        for (PostCheckSelfBody custom : mData) {
            custom.selectBool = selectAllMode;
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_start_date;
        private TextView tv_location;
        private TextView tv_days_left;
        private Button btn_to_finish;
        private LinearLayout ll_bottom;
        private ImageView ivEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_start_date = (TextView) itemView.findViewById(R.id.tv_start_date);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_days_left = (TextView) itemView.findViewById(R.id.tv_days_left);
            btn_to_finish = (Button) itemView.findViewById(R.id.btn_to_finish);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }

        /**
         * Everything is reset on each bind because RecyclerView reuses holders; visibility and
         * listeners from a previous row would otherwise remain.
         */
        public void setData(PostCheckSelfBody data, int position, boolean isOver) {
            final ViewHolder holder = this;
            if (isOver) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
            tv_name.setText(data.getName());
            tv_type.setText(CheckTimeEnum.getByTitle(data.getType()).value);
            tv_start_date.setText(TimeUtils.strToYYYY_MM_DD(data.getIssueDate()));
            tv_location.setText(data.getIssueUnitName());
            // The coloured span starts at character 6 of the formatted str_day_left text and
            // covers as many characters as getDaysLeft() has, e.g. "12" gives 6 to 8; this depends
            // on where the placeholder sits in that string resource.
            tv_days_left.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.str_day_left, data.getDaysLeft()),
                    new int[]{R.color.theme_blue_main, R.color.theme_gray_text_02}, 6, 6 + data.getDaysLeft().length()));
            if (selectAllMode){
                ivEdit.setVisibility(View.VISIBLE);
            }else {
                ivEdit.setVisibility(View.GONE);
            }
            // Selection state comes from the data object, not the recycled view, so it survives
            // scrolling.
            ivEdit.setSelected(data.selectBool);
            // Toggles the view and the data flag together, then posts a RefreshEvent after every
            // tap.
            ivEdit.setOnClickListener((v) -> {
                if (holder.ivEdit.isSelected()){
                    holder.ivEdit.setSelected(false);
                    data.selectBool = false;
                }else {
                    holder.ivEdit.setSelected(true);
                    data.selectBool = true;
                }
                EventBus.getDefault().post(new RefreshEvent());
            });
            // Admins lose the finish button; INVISIBLE keeps its space in the layout while the
            // divider v_line2 is removed entirely.
            if (UserManager4.isAdmin()){
                btn_to_finish.setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.v_line2).setVisibility(View.GONE);
            }else {
                btn_to_finish.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.v_line2).setVisibility(View.VISIBLE);
            }
            // Permission is checked at click time, not at bind time.
            btn_to_finish.setOnClickListener((v) -> {
                if (AuthManager.getInstance().isAddAuth()){
                    AddCheckSelfActivity.startActivity(holder.itemView.getContext(), data);
                }else {
                    ToastUtil.showToast("无操作权限！");
                }

            });
        }

    }

    @Override
    public CheckSelfListAdapter.ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_check_self, parent, false);
        CheckSelfListAdapter.ViewHolder holder = new CheckSelfListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindView(CheckSelfListAdapter.ViewHolder holder, int position) {
        // Passes the adapter-wide isOver, so every row shows or hides its bottom bar the same way.
        holder.setData(mData.get(position), position, this.isOver);
    }


    public CheckSelfListAdapter.ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(CheckSelfListAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onImagePreviewClick(String transferObj, int position);
    }


}
