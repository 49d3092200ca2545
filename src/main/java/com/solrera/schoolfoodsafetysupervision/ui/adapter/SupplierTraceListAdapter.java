/*
 * Shows supplier records in a RecyclerView built on LoadMoreRecycleAdapter, one row for each
 * PostSupplierListBody in mData. Each row shows the supplier name, address and legal
 * representative as formatted resource strings with a colored span. A row click passes its record
 * to the item click listener through the view's tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

public class SupplierTraceListAdapter extends LoadMoreRecycleAdapter<PostSupplierListBody, SupplierTraceListAdapter.ViewHolder> {

    public SupplierTraceListAdapter(Context context) {
        super(context);
        // The constructor removes a header view and a footer view through the base adapter,
        // passing these fixed values as the base class expects them.
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_supplier_trace, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSupplierName,tvSupplierAddress,tvLegalPerson;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSupplierName  = (TextView) itemView.findViewById(R.id.tvSupplierName);
            tvSupplierAddress  = (TextView) itemView.findViewById(R.id.tvSupplierAddress);
            tvLegalPerson  = (TextView) itemView.findViewById(R.id.tvLegalPerson);
        }

        public void setData(PostSupplierListBody bean) {
            // Each text is a formatted resource string passed to
            // SpannableStringUtil.getStringWithColor with a single color and a trailing count (6,
            // 6 and 5 for the three rows).
            tvSupplierName.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.supplier_name,bean.getSupplierName()), new int[]{R.color.theme_gray_text_01},6));
            tvSupplierAddress.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.supplier_address,bean.getAddress()), new int[]{R.color.theme_gray_text_01},6));
            tvLegalPerson.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.supplier_legal_person,bean.getLegalRepresentative()), new int[]{R.color.theme_gray_text_01},5));

            // The listener is set again on every bind, so the tag always carries the record now
            // bound to this recycled holder; mOnItemClickListener is read at click time, and with
            // none set the click does nothing.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag(bean);
                    mOnItemClickListener.onClick(v);
                }
            });
        }
    }
}
