/*
 * Lists food sample reservation records in a load-more list and lets the user tick records for a
 * batch action. Each record's selectBool flag holds the selection: the row check icon, select-all
 * and clearSelected write it, and getSelectResult reads it back. Check icons show only while
 * openSelected is on, and ticks are refused while isPrinting is set. Every accepted tick posts a
 * ReservedListEvent so a subscriber can refresh its selected-count display.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostReservedRecordListBody;
import com.solrera.schoolfoodsafetysupervision.bean.event.ReservedListEvent;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReservedRecordAdapter extends LoadMoreRecycleAdapter<PostReservedRecordListBody, ReservedRecordAdapter.ViewHolder>
{
    /**
     * Set by the owner while printing; while true, tapping a row's check icon only shows a toast
     * and leaves the selection unchanged.
     */
    private boolean isPrinting;
    /**
     * Holds the last value given to setSelectAllMode; ticking single rows afterwards does not
     * change it.
     */
    boolean selectAllMode = false;
    /**
     * Whether rows show their check icon; it is read on each bind.
     */
    boolean openSelected = false;

    public ReservedRecordAdapter(Context context)
    {
        super(context);
        this.isPrinting = false;
        removeHeaderView(1638);
        removeFooterView(17);
    }

    public boolean isPrinting()
    {
        return isPrinting;
    }

    public void setPrinting(boolean printing)
    {
        isPrinting = printing;
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_reserved_record, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position)
    {
        holder.setData(mData.get(position));
    }

    public List<PostReservedRecordListBody> getSelectResult()
    {

        // Builds a new list on every call, holding the records whose selectBool is true in list
        // order. With nothing ticked it returns an empty list, not null.
        List<PostReservedRecordListBody> resultList = new ArrayList<>();
        for (PostReservedRecordListBody mDatum : mData)
        {
            if (mDatum.selectBool)
            {
                resultList.add(mDatum);
            }
        }

        return resultList;


    }

    public boolean isSelectAllMode()
    {
        return selectAllMode;
    }

    /**
     * Writes the flag onto every loaded record, so true ticks all rows and false clears them all.
     * It then redraws so each bound icon picks up the new state.
     */
    public void setSelectAllMode(boolean selectAllMode)
    {
        this.selectAllMode = selectAllMode;
        for (PostReservedRecordListBody mDatum : mData)
        {
            mDatum.selectBool = selectAllMode;
        }
        notifyDataSetChanged();
    }

    public void setOpenSelected(boolean openSelected)
    {
        // Only stores the flag; the icons change on the redraw, where each row's icon becomes
        // VISIBLE or INVISIBLE.
        this.openSelected = openSelected;
        notifyDataSetChanged();
    }

    /**
     * Unticks the first record whose id equals the given one, then redraws. An id that matches
     * nothing changes nothing and triggers no redraw.
     */
    public void clearSelected(String id)
    {
        for (PostReservedRecordListBody mDatum : getData())
        {
            if (mDatum.getId().equals(id))
            {
                mDatum.selectBool = false;
                notifyDataSetChanged();
                break;
            }
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {


        private TextView tvDishName;
        private TextView tvMealTime;
        private TextView tvReservedTime;
        private TextView tvReservedPerson;
        private TextView tvDestroyTime;
        private TextView tvDestroyPerson;
        private TextView tvReservedNumber;
        private ImageView ivEdit;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tvDishName = itemView.findViewById(R.id.tvDishName);
            tvMealTime = itemView.findViewById(R.id.tvMealTime);
            tvReservedTime = itemView.findViewById(R.id.tvReservedTime);
            tvReservedPerson = itemView.findViewById(R.id.tvReservedPerson);
            tvDestroyTime = itemView.findViewById(R.id.tvDestroyTime);
            tvDestroyPerson = itemView.findViewById(R.id.tvDestroyPerson);
            tvReservedNumber = itemView.findViewById(R.id.tvReservedNumber);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }

        public void setData(PostReservedRecordListBody postReservedRecordListBody)
        {
            tvDishName.setText(postReservedRecordListBody.getDishName());
            tvMealTime.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.reserved_mill_time, postReservedRecordListBody.getMealName()),
                    new int[]{R.color.theme_gray_text_01}, 3));
            // The reserve time goes through a milliseconds converter and the destroy time through
            // a string converter, so the record supplies the two times in different forms.
            tvReservedTime.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.reserved_date, TimeUtils.milliseconds2String(postReservedRecordListBody.getReserveTime())),
                    new int[]{R.color.theme_gray_text_01}, 5));
            tvReservedPerson.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.reserved_person, postReservedRecordListBody.getReservePersonName()),
                    new int[]{R.color.theme_blue_main}, 5));
            tvDestroyTime.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.reserved_destroy_date, TimeUtils.strToYYYY_MM_DD_hm(postReservedRecordListBody.getDestoryTime())),
                    new int[]{R.color.theme_gray_text_01}, 5));
            tvDestroyPerson.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.reserved_destroy_person, postReservedRecordListBody.getDestoryPersonName()),
                    new int[]{R.color.theme_gray_text_01}, 5));
            tvReservedNumber.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.reserved_num, postReservedRecordListBody.getSampleQuantity() + postReservedRecordListBody.getSampleUnit()),
                    new int[]{R.color.theme_gray_text_01}, 4));


            // The record is stored as the view's tag before the listener runs, so the listener
            // reads the tapped record from v.getTag().
            itemView.setOnClickListener((View v) -> {
                if (mOnItemClickListener != null)
                {
                    v.setTag(postReservedRecordListBody);
                    mOnItemClickListener.onClick(v);
                }
            });

            // Listeners are set again on each bind because holders are recycled, and the lambda
            // must capture the record shown now.
            ivEdit.setOnClickListener((View v) -> {
                if (isPrinting)
                {
                    ToastUtil.showToast(R.string.msg_print_op_forbidden);

                } else
                {
                    // The icon's selected state and the record's selectBool flip together so they
                    // stay equal. The posted event carries task_id_update_selected_size.
                    if (ivEdit.isSelected())
                    {
                        ivEdit.setSelected(false);
                        postReservedRecordListBody.selectBool = false;
                    } else
                    {
                        ivEdit.setSelected(true);
                        postReservedRecordListBody.selectBool = true;

                    }

                    EventBus.getDefault().post(new ReservedListEvent(ReservedListEvent.task_id_update_selected_size));
                }

            });

            // Restores the icon from the record flag on every bind, since a recycled icon still
            // holds the previous row's state. INVISIBLE keeps the icon's space, so the row layout
            // does not shift when selection mode is toggled.
            ivEdit.setSelected(postReservedRecordListBody.selectBool);
            if (openSelected)
            {
                ivEdit.setVisibility(View.VISIBLE);

            } else
            {
                ivEdit.setVisibility(View.INVISIBLE);

            }

        }
    }
}
