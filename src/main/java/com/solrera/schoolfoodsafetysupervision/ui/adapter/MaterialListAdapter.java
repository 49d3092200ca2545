/*
 * Binds PostMaterialListBody items into listitem_material rows. Each row shows the purchase date,
 * the product name, the first inspection's item and result, and the supplier. Labels come from
 * string resources with the value formatted in; SpannableStringUtil then colors them from a fixed
 * offset, and TextViewColor styles the result text. A click passes the bound item to the adapter's
 * mOnItemClickListener as the view tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialListBody;
import com.solrera.schoolfoodsafetysupervision.enums.MaterialTextEnum;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;
import com.solrera.schoolfoodsafetysupervision.view.TextViewColor;

public class MaterialListAdapter extends LoadMoreRecycleAdapter<PostMaterialListBody, MaterialListAdapter.ViewHolder> {

    public MaterialListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_material, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPurchaseDate, tvMaterialName, tvCheckProject, tvCheckResult, tvSupplier;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPurchaseDate = itemView.findViewById(R.id.tvPurchaseDate);
            tvMaterialName = itemView.findViewById(R.id.tvMaterialName);
            tvCheckProject = itemView.findViewById(R.id.tvCheckProject);
            tvCheckResult = itemView.findViewById(R.id.tvCheckResult);
            tvSupplier = itemView.findViewById(R.id.tvSupplier);
        }

        public void setData(PostMaterialListBody data, int position) {
            tvPurchaseDate.setText(TimeUtils.strToYYYY_MM_DD(data.getPurchaseDate()));
            tvMaterialName.setText(mContext.getString(R.string.material_name, data.getProductName()));
            // These defaults stay when the inspection list is null or empty, so a material with no
            // inspections shows the NONE item and the UNCHECK result text.
            String inspectionProject = MaterialTextEnum.NONE.getValue();
            String inspectionResult = MaterialTextEnum.UNCHECK.getValue();
            // Logs the product name and the inspection count, writing 0 for a null list so the log
            // line does not fail on missing data.
            LogUtil.d("=======" + data.getProductName() + "============"
                    + (data.getFoodMaterialInspectionVoList() == null ? 0 : data.getFoodMaterialInspectionVoList().size()));
            if (data.getFoodMaterialInspectionVoList() != null && !data.getFoodMaterialInspectionVoList().isEmpty()) {
                // Only the first inspection is shown: with three entries, the items and results of
                // the second and third never reach the row.
                inspectionProject = data.getFoodMaterialInspectionVoList().get(0).getInspectionItem();
                inspectionResult = data.getFoodMaterialInspectionVoList().get(0).getInspectionResult();
            }
            TextViewColor.setMaterialInspecion(tvCheckResult, inspectionResult);
            // The offset differs per line, 5 here and 4 for the supplier, and each offset is tied
            // to its own format string resource. Changing either resource's text therefore needs
            // its offset checked as well.
            tvCheckProject.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.material_check_project, inspectionProject), new int[]{R.color.theme_gray_text_01}, 5));
            tvSupplier.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.material_supplier, data.getSupplierName()), new int[]{R.color.theme_gray_text_01}, 4));
            itemView.setOnClickListener(v -> {
                // The item is read again from mData using the position captured at bind time, so
                // the tag is whatever sits at that index when the click happens.
                v.setTag(mData.get(position));
                getOuterAdapter().mOnItemClickListener.onClick(v);
            });
        }

        /**
         * Gives the click lambda the enclosing adapter so it can reach mOnItemClickListener.
         */
        private MaterialListAdapter getOuterAdapter() {
            return MaterialListAdapter.this;
        }
    }


}
