/*
 * Binds manual disinfection records (PostManualListBody) to rows of a load-more RecyclerView, one
 * row layout per item. onCreateContentView inflates the row, and onBindView hands the item at that
 * position to ViewHolder.setData, which fills six text views and wires the row click. Clicking a
 * row puts its record in the view's tag and forwards the view to the base class's item click
 * listener, if one is set.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostManualListBody;
import com.solrera.schoolfoodsafetysupervision.enums.DisinfectionEnum;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

public class DishwareDisinfectListAdapter extends LoadMoreRecycleAdapter<PostManualListBody, DishwareDisinfectListAdapter.ViewHolder> {

  /**
   * Calls the base class's header and footer removal with fixed arguments as soon as the adapter
   * is built.
   */
  public DishwareDisinfectListAdapter(Context context) {
    super(context);
    removeHeaderView(1638);
    removeFooterView(17);
  }

  @Override
  public ViewHolder onCreateContentView(ViewGroup parent, int i) {
    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_dishware_disinfect, parent, false));
  }

  @Override
  public void onBindView(ViewHolder holder, int position) {
    holder.setData(mData.get(position));
  }

  public class ViewHolder extends RecyclerView.ViewHolder{

    private TextView tvDishwareName,tvDishwareNumber,tvDisinfectStart,tvDisinfectTime,tvDisinfectPerson,tvDisinfectWay;

    public ViewHolder(View itemView) {
      super(itemView);
      tvDishwareName = itemView.findViewById(R.id.tvDishwareName);
      tvDishwareNumber = itemView.findViewById(R.id.tvDishwareNumber);
      tvDisinfectStart = itemView.findViewById(R.id.tvDisinfectStart);
      tvDisinfectTime = itemView.findViewById(R.id.tvDisinfectTime);
      tvDisinfectPerson = itemView.findViewById(R.id.tvDisinfectPerson);
      tvDisinfectWay = itemView.findViewById(R.id.tvDisinfectWay);
    }

    public void setData(PostManualListBody bean) {
      tvDishwareName.setText(bean.getTablewareName());
      // Count and unit are joined with no separator, so a count of 12 with the unit "pcs" shows as
      // 12pcs.
      tvDishwareNumber.setText(bean.getNum() +bean.getUnitOfNum());
      // Each labelled line is a formatted string resource passed with one color resource and the
      // value 5 to SpannableStringUtil.getStringWithColor, which returns the styled text. The
      // start time is first formatted by TimeUtils.strToYYYY_MM_DD.
      tvDisinfectStart.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.dishware_disinfect_start,TimeUtils.strToYYYY_MM_DD(bean.getStartTime())),
              new int[]{R.color.theme_gray_text_01},5));
      // The result gets a fixed suffix and the blue theme color, while the other three lines use
      // the gray text color.
      tvDisinfectTime.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.dishware_disinfect_time,bean.getResult() + "小时"),
              new int[]{R.color.theme_blue_main},5));
      tvDisinfectPerson.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.dishware_disinfect_person,bean.getPersonName()),
              new int[]{R.color.theme_gray_text_01},5));
      // The record's type is turned into display text by DisinfectionEnum.getStrByType.
      tvDisinfectWay.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.dishware_disinfect_way,DisinfectionEnum.getStrByType(bean.getType())),
              new int[]{R.color.theme_gray_text_01},5));

      // The listener is set again on every bind, so a recycled row always tags the record it shows
      // now. A click does nothing while no item listener is set.
      itemView.setOnClickListener(v->{
        if (mOnItemClickListener != null) {
          v.setTag(bean);
          mOnItemClickListener.onClick(v);
        }
      });

    }
  }

}
