/*
 * Shows named FlowItem chips in a RecyclerView and keeps a caller-supplied selection list in step
 * with each item's select flag. Tapping a chip toggles that flag, adds the item to or removes it
 * from the list, notifies the listener and rebinds all rows. Names and preselected names can
 * arrive in either order. setAllFoodItems marks new items whose names setSelectItems already
 * cached, and setSelectItems marks items that are already loaded. Every mutating method ends with
 * notifyDataSetChanged, so rows redraw from the flags.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;

import java.util.List;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.FlowHolder> {

    /**
     * Both lists come from the caller and are changed in place; mSelectItems is the same list
     * getSelectedList returns.
     */
    private List<FlowItem> mAllFoodItems;
    private List<FlowItem> mSelectItems;

    ISelectedListener listener;

    public interface ISelectedListener {
        void onSelected(FlowItem item);
    }

    public FlowAdapter(List<FlowItem> mAllFoodItems, List<FlowItem> mSelectItems) {
        this.mAllFoodItems = mAllFoodItems;
        this.mSelectItems = mSelectItems;
    }

    @Override
    public FlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout params are not taken from
        // the RecyclerView.
        return new FlowHolder(View.inflate(parent.getContext(), R.layout.list_item_flow,null));
    }

    @Override
    public void onBindViewHolder(@NonNull FlowHolder holder, int position) {
        LogUtil.d("==========" + position + "===" + mAllFoodItems.get(position).getName());
        holder.setData(mAllFoodItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mAllFoodItems.size();
    }

    class FlowHolder extends RecyclerView.ViewHolder {

        private TextView tvText;

        public FlowHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);
        }

        /**
         * Rows are recycled, so the selected state and click listener are set again on every bind
         * from the item's current flag.
         */
        public void setData(FlowItem item) {
            tvText.setText(item.name);
            itemView.setSelected(item.select);
            FlowHolder holder = this;
            // The item's flag decides the toggle direction, so the flag and the selection list
            // change together and cannot drift apart through taps.
            itemView.setOnClickListener(view -> {
                if(item.isSelect()){
                    holder.itemView.setSelected(false);
                    item.setSelect(false);
                    mSelectItems.remove(item);
                }else{
                    holder.itemView.setSelected(true);
                    item.setSelect(true);
                    mSelectItems.add(item);
                }
                if(listener!=null){
                    listener.onSelected(item);
                }
                // Rebinds every row after each tap, which also reinstalls each row's click
                // listener.
                notifyDataSetChanged();
            });

        }

    }

    /**
     * Returns the live selection list rather than a copy, so later taps change what the caller
     * holds.
     */
    public List<FlowItem> getSelectedList(){
        return mSelectItems;
    }

    private List<String> cacheFoodNames;
    private List<String> cacheSelectNames;

    /**
     * Appends to whatever mAllFoodItems already holds rather than replacing it. Names already
     * cached by setSelectItems start selected. A null list only triggers a refresh, and duplicate
     * names give separate items.
     */
    public void setAllFoodItems(List<String> foodNames) {
        this.cacheFoodNames = foodNames;
        if (cacheFoodNames != null) {
            for (String foodName : this.cacheFoodNames) {
                FlowItem item = new FlowItem(foodName);
                if(cacheSelectNames!=null && cacheSelectNames.contains(foodName)){
                    item.setSelect(true);
                    mSelectItems.add(item);
                }
                mAllFoodItems.add(item);
            }
        }
        notifyDataSetChanged();
    }
    public void setSelectItems(List<String> cacheSelect){
        this.cacheSelectNames=cacheSelect;
        // Does nothing until food names are set. Otherwise it marks each existing item whose
        // name is cached as selected.
        if(cacheFoodNames!=null&&cacheSelectNames!=null){
            for(FlowItem item : mAllFoodItems){
                if(cacheSelectNames.contains(item.getName()) && !mSelectItems.contains(item)){
                    item.setSelect(true);
                    mSelectItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every flag and empties the selection list; with a null item list it only refreshes.
     */
    public void unSelectAll(){
        if (mAllFoodItems != null) {
            for (FlowItem item : mAllFoodItems) {
                item.setSelect(false);
            }
            mSelectItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears before adding all, so the selection list never holds an item twice.
     */
    public void selectAll(){
            if (mAllFoodItems != null) {
                for (FlowItem item : mAllFoodItems) {
                    item.setSelect(true);
                }
                mSelectItems.clear();
                mSelectItems.addAll(mAllFoodItems);
        }
        notifyDataSetChanged();
    }

    public void setSelectItem(String name) {
        if (mAllFoodItems == null) {
            return;
        }
        // Needs setAllFoodItems to have run, since cacheFoodNames is read without a null check.
        // The name's position must match the item's position in mAllFoodItems. An item that is
        // already selected is not added again.
        int pos = cacheFoodNames.indexOf(name);
        if (pos != -1) {
            FlowItem item = mAllFoodItems.get(pos);
            item.setSelect(true);
            if (!mSelectItems.contains(item)) {
                mSelectItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public ISelectedListener getListener() {
        return listener;
    }

    public void setListener(ISelectedListener listener) {
        this.listener = listener;
    }


}
