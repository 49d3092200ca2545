/*
 * Shows a scrolling list of 100 generated text rows. init fills the list field first and then
 * attaches the adapter, whose item count and row text both read from that same list, so rows can
 * only appear once init has filled it.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CoorFragment extends BaseFragment {
    List<String> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coor;
    }

    @Override
    public void init() {
        // Adds labels "====0" through "====99". Nothing here clears the list, so each call to init
        // appends another 100 entries.
        for (int i = 0; i < 100; i++) {
            list.add("====" + i);
        }

        RecyclerView rvCoor = findView(R.id.rv_coor);
        rvCoor.setAdapter(new MyAdapter());
    }

    @Override
    public void setListener() {

    }

    class MyAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating with attachToRoot false leaves adding the row to the RecyclerView, while
            // still applying the parent's layout params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_str, viewGroup, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {
            TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
            // Position i indexes straight into list, which is valid because getItemCount reports
            // list.size().
            tvTitle.setText(list.get(i));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
