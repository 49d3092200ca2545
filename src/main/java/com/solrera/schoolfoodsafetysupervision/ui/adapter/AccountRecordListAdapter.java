/*
 * Lists material purchase records in a list built on the load-more adapter. The base adapter is
 * typed on SuperViewHolder, whose setData does nothing, but onCreateContentView always builds the
 * ViewHolder subclass, so each bind runs the subclass's setData. That method fills product name,
 * purchase date, quantity, shelf life and supplier, then styles the supplier as a link. It wires
 * two clicks: the supplier text calls the listener set through setOnSupplierClick, and the rest of
 * the row calls the base class's item listener. Both put the record in the view tag first.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialListBody;

public class AccountRecordListAdapter extends LoadMoreRecycleAdapter<PostMaterialListBody, AccountRecordListAdapter.SuperViewHolder> {

    /**
     * Optional. It is read at click time, so it may be set before or after rows are bound; while
     * it is null, supplier taps do nothing.
     */
    private View.OnClickListener mOnSupplierClick;

    public AccountRecordListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    public void setOnSupplierClick(View.OnClickListener onSupplierClick) {
        this.mOnSupplierClick = onSupplierClick;
    }

    @Override
    public SuperViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.listitem_account_record, parent, false));
    }

    @Override
    public void onBindView(SuperViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    /**
     * The holder type the adapter is declared with. Its empty setData is only the hook that
     * ViewHolder overrides.
     */
    public class SuperViewHolder extends RecyclerView.ViewHolder {
        public SuperViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(PostMaterialListBody postMaterialListBody, int position) {

        }

    }

    public class ViewHolder extends SuperViewHolder {

        private TextView tvPurchaseDate;
        private TextView tvFoodName;
        private TextView tvPurchaseNum;
        private TextView tvShelfLife;
        private TextView tvSupplier;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFoodName = itemView.findViewById(R.id.tvFoodName);
            tvPurchaseDate = itemView.findViewById(R.id.tvPurchaseDate);
            tvPurchaseNum = itemView.findViewById(R.id.tvPurchaseNum);
            tvShelfLife = itemView.findViewById(R.id.tvShelfLife);
            tvSupplier = itemView.findViewById(R.id.tvSupplier);
        }

        public void setData(PostMaterialListBody postMaterialListBody, int position) {
            tvFoodName.setText(postMaterialListBody.getProductName());
            tvPurchaseDate.setText(TimeUtils.strToYYYY_MM_DD(postMaterialListBody.getPurchaseDate()));
            // Quantity and unit are joined with no separator, so a quantity of 5 and a unit of kg
            // show as "5kg".
            tvPurchaseNum.setText(postMaterialListBody.getPurchaseQuantity() + postMaterialListBody.getPurchaseUnit());
            // TextUtils.isEmpty treats null and "" alike, so either one shows the "none" string
            // instead of time plus unit. Only the time is checked, not the unit.
            if (!TextUtils.isEmpty(postMaterialListBody.getExpirationTime())) {
                tvShelfLife.setText(postMaterialListBody.getExpirationTime() + postMaterialListBody.getExpirationUnit());
            } else {
                tvShelfLife.setText(R.string.none);
            }
            tvSupplier.setText(postMaterialListBody.getSupplierName());
            // The supplier is styled as a link on every bind. The underline flag is added to the
            // paint's existing flags.
            tvSupplier.setTextColor(mContext.getResources().getColor(R.color.theme_blue_main));
            tvSupplier.getPaint().setFlags(tvSupplier.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The lambda captures the record passed to this bind, so the tag is always the record
            // this holder was last bound to.
            tvSupplier.setOnClickListener(view -> {
                if (mOnSupplierClick != null) {
                    view.setTag(postMaterialListBody);
                    mOnSupplierClick.onClick(view);
                }
            });
            // A tap on the supplier text goes to the supplier listener. A tap anywhere else on the
            // row reaches this one.
            itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    view.setTag(postMaterialListBody);
                    mOnItemClickListener.onClick(view);
                }
            });
        }
    }
}
