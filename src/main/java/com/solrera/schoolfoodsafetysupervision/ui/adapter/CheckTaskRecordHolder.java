/*
 * Holds the single date text view of an issue-record row for CheckTaskRecordAdapter.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;

class CheckTaskRecordHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the adapter can set the text directly.
     */
    public TextView tv_date;

    public CheckTaskRecordHolder(@NonNull View itemView) {
        super(itemView);
        tv_date=itemView.findViewById(R.id.tv_date);
    }
}
