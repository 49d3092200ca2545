/*
 * Shows a list of check templates with single selection. The adapter stores the chosen row index,
 * passes it to each holder when binding, and reports it to an optional listener on each tap.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTemplateListBody;

import java.util.List;

public class ChooseCheckTemplateAdapter extends RecyclerView.Adapter<TemplateHolder> {

    List<GetTemplateListBody> list;
    Context context;
    /**
     * -1 means no row is chosen; the value is passed unchanged to every holder that is bound.
     */
    private int selectedPos=-1;
    OnSelectedListener onSelectedListener;

    public ChooseCheckTemplateAdapter(List<GetTemplateListBody> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TemplateHolder(LayoutInflater.from(context).inflate(R.layout.listitem_template, parent, false));
    }

    public void setSelectedPos(int pos)
    {
        // Only stores the index; the caller must notify the adapter before rows already on screen
        // show the change.
        selectedPos=pos;
    }
    public void setOnSelectedListener(OnSelectedListener onSelectedListener)
    {
        this.onSelectedListener=onSelectedListener;
    }
    @Override
    public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
        holder.setData(list.get(position),selectedPos,position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the index first and redraws all rows so the old choice loses its mark,
                // then tells the listener. position is the value captured at bind time, and it
                // stays correct because the full refresh rebinds every row.
                selectedPos=position;
                notifyDataSetChanged();
                if(onSelectedListener!=null)
                {
                    onSelectedListener.onSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnSelectedListener{
        void onSelected(int pos);
    }
}
