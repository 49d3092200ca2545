/*
 * Lists material inspection records (PostMaterialInspectionListBody) in a load-more RecyclerView
 * with one row layout. Rows are bound through a SuperViewHolder base whose own setData is empty.
 * Each row shows the product, check item, date, result and supplier on an alternating background.
 * The supplier text is underlined and reports clicks to mOnSupplierClick, while a click elsewhere
 * on the row goes to the base item click listener. Both handlers tag the clicked view with the
 * record first.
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
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialInspectionListBody;
import com.solrera.schoolfoodsafetysupervision.view.TextViewColor;

public class FoodCheckConditionAdapter extends LoadMoreRecycleAdapter<PostMaterialInspectionListBody, FoodCheckConditionAdapter.SuperViewHolder> {

  /**
   * Optional callback; supplier clicks are ignored while it is null.
   */
  private View.OnClickListener mOnSupplierClick;
  public FoodCheckConditionAdapter(Context context) {
    super(context);
    removeHeaderView(1638);
    removeFooterView(17);
  }

  public void setOnSupplierClick(View.OnClickListener onSupplierClick) {
    mOnSupplierClick = onSupplierClick;
  }

  @Override
  public SuperViewHolder onCreateContentView(ViewGroup parent, int i) {
    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_food_check_condition,parent,false));
  }

  @Override
  public void onBindView(SuperViewHolder holder, int position) {
    holder.setData(mData.get(position),position);
  }

  public class ViewHolder extends SuperViewHolder {

    private TextView tvFoodName,tvCheckDate,tvCheckResult,tvCheckItem,tvSupplier ;
    public ViewHolder(View itemView) {
      super(itemView);
      tvFoodName = itemView.findViewById(R.id.tvFoodName);
      tvCheckDate = itemView.findViewById(R.id.tvCheckDate);
      tvCheckResult = itemView.findViewById(R.id.tvCheckResult);
      tvCheckItem = itemView.findViewById(R.id.tvCheckItem);
      tvSupplier = itemView.findViewById(R.id.tvSupplier);
    }

    @Override
    public void setData(PostMaterialInspectionListBody result, int position) {
      // Odd positions get theme_white_bg and even positions get white. Setting both keeps recycled
      // rows from keeping the old color.
      if (position%2 ==1) {
        itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
      }else {
        itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
      }

      tvFoodName.setText(result.getProductName());
      // An empty or null inspection item shows a fixed placeholder text.
      tvCheckItem.setText(TextUtils.isEmpty(result.getInspectionItem()) ?"无" :result.getInspectionItem());
      // With no inspection time, the date column shows the inspection result text instead.
      // Otherwise the time is formatted by TimeUtils.strToYYYY_MM_DD.
      tvCheckDate.setText(TextUtils.isEmpty(result.getInspectionTime()) ? result.getInspectionResult() : TimeUtils.strToYYYY_MM_DD(result.getInspectionTime()));
      // The result view is marked selected only when an inspection item exists.
      // TextViewColor.setMaterialInspecion then styles it from the result text.
      if (!TextUtils.isEmpty(result.getInspectionItem())) {
        tvCheckResult.setSelected(true);
      }else {
        tvCheckResult.setSelected(false);
      }
      TextViewColor.setMaterialInspecion(tvCheckResult,result.getInspectionResult());

      tvSupplier.setText(result.getSupplierName());
      // The supplier's color is set in code on every bind, not left to the layout.
      tvSupplier.setTextColor(mContext.getResources().getColor(R.color.theme_blue_main));
      // Underline is added to the existing paint flags, so anti-aliasing and the other flags stay.
      tvSupplier.setPaintFlags(tvSupplier.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      // Setting the tag before the callback lets the listener read the record with v.getTag(). The
      // listener is replaced on each bind, so a recycled row reports its current record.
      tvSupplier.setOnClickListener(v->{
        if (mOnSupplierClick != null) {
          v.setTag(result);
          mOnSupplierClick.onClick(v);
        }
      });

      itemView.setOnClickListener(v->{
        if (mOnItemClickListener != null) {
          v.setTag(result);
          mOnItemClickListener.onClick(v);
        }
      });

    }
  }

  /**
   * Common base that lets onBindView call setData without knowing the concrete holder. Its own
   * setData does nothing.
   */
  public class SuperViewHolder extends RecyclerView.ViewHolder {
    public SuperViewHolder(View itemView) {
      super(itemView);
    }

    public void setData(PostMaterialInspectionListBody result, int position){}
  }
}
