/*
 * Shows a list of MapUnitEnum entries in item_map_unit_type rows, and a tap on a row toggles that
 * entry. The tap flips the entry's isSelected flag, notifies the optional OnTypeSelectedListener,
 * then redraws all rows so every holder shows the new flags. The list and its entries are held by
 * reference, so the caller sees the changed flags directly.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.enums.MapUnitEnum;

import java.util.List;

public class MapUnitTypeAdapter extends RecyclerView.Adapter<MapUnitTypeHolder> {

    List<MapUnitEnum> list;
    Context context;
    OnTypeSelectedListener typeSelectedListener;

    public MapUnitTypeAdapter(List<MapUnitEnum> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setTypeSelectedListener(OnTypeSelectedListener typeSelectedListener) {
        this.typeSelectedListener = typeSelectedListener;
    }

    @NonNull
    @Override
    public MapUnitTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MapUnitTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_map_unit_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MapUnitTypeHolder holder, int position) {
        holder.setData(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(position).isSelected = !list.get(position).isSelected;
                if (typeSelectedListener != null) {
                    // The listener fires before notifyDataSetChanged, so it reads the flags after
                    // the toggle. With a null listener the callback is skipped, but the rows still
                    // refresh.
                    typeSelectedListener.onChange();
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnTypeSelectedListener {
        void onChange();
    }
}
