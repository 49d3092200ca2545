/*
 * Shows each string of a list as one row, inflating listitem_qrcode_data and putting the text into
 * its tvText view. The row count and contents come straight from the list held by the adapter.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;

import java.util.List;

public class QrcodeDisplayAdapter extends RecyclerView.Adapter<QrcodeDisplayAdapter.ViewHolder> {

    private List<String> textList;
    private Context mContext;

    public QrcodeDisplayAdapter(Context context, List<String> textList){
        // Keeps the caller's list reference, so changes to that list show only after the
        // RecyclerView is told to rebind.
        this.textList = textList;
        this.mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_qrcode_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(textList.get(position));
    }

    @Override
    public int getItemCount() {
        return textList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);
        }
        public void setData(String data){
            tvText.setText(data);
        }
    }
}
