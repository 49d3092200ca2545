/*
 * Shows disinfection records (DishwareDisinfectInfo2.ListBean) in a load-more list with two row
 * layouts, chosen by each record's type field. getViewType parses that field, onCreateContentView
 * picks ViewHolder2 for view type 1 and ViewHolder for any other value, and onBindView calls
 * setData through the shared SuperViewHolder base. The adapter-wide type field can only be set
 * through the two-argument constructor. It decides whether ViewHolder rows show their status block
 * and whether ViewHolder2 rows show their effect block. Both holders give rows alternating
 * backgrounds by position parity.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.libhikvision.util.StringUtils;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.DishwareDisinfectInfo2;
import com.solrera.schoolfoodsafetysupervision.enums.DishwareEffectEnum;
import com.solrera.schoolfoodsafetysupervision.enums.DisinfectionEnum;

/**
 *  餐具消毒记录
 */

public class DishwareDisinfectSituationListAdapter extends LoadMoreRecycleAdapter<DishwareDisinfectInfo2.ListBean,DishwareDisinfectSituationListAdapter.SuperViewHolder>{


  /**
   * Display mode shared by every row. A value of 1 hides ViewHolder's status block and shows
   * ViewHolder2's effect block; any other value does the reverse. It stays 0 with the one-argument
   * constructor.
   */
  private int type = 0;

  public DishwareDisinfectSituationListAdapter(Context context) {
    super(context);
    removeHeaderView(1638);
    removeFooterView(17);
  }

  /**
   * Unlike the one-argument constructor, this one does not call removeHeaderView or
   * removeFooterView.
   */
  public DishwareDisinfectSituationListAdapter(Context context,int type) {
    super(context);
    this.type = type;
  }

  @Override
  public int getViewType(int position, int itemCount) {
    // The result starts at 1, so a type that fails to parse falls back to view type 1 and the
    // ViewHolder2 layout. The Throwable catch also covers a missing, non-numeric or null value, or
    // a bad position. A type of "2" parses to 2 and gets the ViewHolder layout.
    int result = 1;
    try {
      result = Integer.parseInt(mData.get(position).getType());
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public SuperViewHolder onCreateContentView(ViewGroup parent, int i) {
    if (i ==1) {
      return new ViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.listitem_dishware_disinfect_situation2,parent,false));
    }else {
      return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_dishware_disinfect_situation,parent,false));
    }

  }

  @Override
  public void onBindView(SuperViewHolder holder, int position) {
    holder.setData(mData.get(position),position);
  } 


  public class ViewHolder extends SuperViewHolder {

    private TextView tvDishwareName,tvDishwareNum,tvDisinfectStartTime,tvDisinfectWay,tvOperator,tvDeviceState,tvTimeLength;
    private ImageView ivDishwareDisinfectPic;
    private RelativeLayout rl_status;
    public ViewHolder(View itemView) {
      super(itemView);
      rl_status = (RelativeLayout) itemView.findViewById(R.id.rl_status);
      ivDishwareDisinfectPic = itemView.findViewById(R.id.ivDishwareDisinfectPic);
      tvDishwareName = itemView.findViewById(R.id.tvDishwareName);
      tvDisinfectStartTime = itemView.findViewById(R.id.tvDisinfectStartTime);
      tvTimeLength = itemView.findViewById(R.id.tvTimeLength);
      tvDishwareNum = itemView.findViewById(R.id.tvDishwareNum);
      tvOperator = itemView.findViewById(R.id.tvOperator);
      tvDeviceState = itemView.findViewById(R.id.tvDeviceState);
      tvDisinfectWay = itemView.findViewById(R.id.tvDisinfectWay);
    }

    @Override
    public void setData(DishwareDisinfectInfo2.ListBean listBean, int position) {
      // Odd positions get theme_white_bg and even positions get white. For example, position 3
      // gives 3 % 2 = 1, so it is theme_white_bg. Both branches set a color, so a recycled row
      // never keeps the previous row's background.
      if (position%2 ==1) {
        itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
      }else {
        itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
      }
      tvDisinfectStartTime.setText(TimeUtils.strToYYYY_TO_SS(listBean.getDate()));
      // An empty or null time result shows the none string. Any other value is formatted by
      // StringUtils.formatDouble1 and gets a fixed suffix.
      if (!TextUtils.isEmpty(listBean.getTimeResult())){
        String time = StringUtils.formatDouble1(listBean.getTimeResult())+"小时";
        tvTimeLength.setText(time);
      }else {
        tvTimeLength.setText(R.string.none);
      }
      tvDishwareName.setText(listBean.getName());
      // In mode 1 the status block is hidden for every row of this layout.
      if (type == 1){
        rl_status.setVisibility(View.GONE);
      }else {
        rl_status.setVisibility(View.VISIBLE);
      }
      tvDishwareNum.setText(listBean.getNum()+ listBean.getCutleryUnit());
      tvOperator.setText(listBean.getOper());
      // The state text and icon are the same for every row, whatever the record holds.
      tvDeviceState.setText("已消毒");
      ivDishwareDisinfectPic.setImageResource(R.mipmap.icon_heat_complete);
      // The disinfection way comes from the record's manualType. The type field only picks the
      // layout.
      tvDisinfectWay.setText(DisinfectionEnum.getStrByType(listBean.getManualType()));
    }
  }

  public class ViewHolder2 extends SuperViewHolder {

    private TextView tvDishwareName,tv_person,tv_time,tv_name,tv_tep,tv_date,tv_date_long,tv_effect_result;
    private RelativeLayout rl_effect;
    public ViewHolder2(View itemView) {
      super(itemView);
      rl_effect = itemView.findViewById(R.id.rl_effect);
      tv_effect_result = itemView.findViewById(R.id.tv_effect_result);
      tv_date = itemView.findViewById(R.id.tv_date);
      tv_date_long = itemView.findViewById(R.id.tv_date_long);
      tvDishwareName = itemView.findViewById(R.id.tvDishwareName);
      tv_person = itemView.findViewById(R.id.tv_person);
      tv_time = itemView.findViewById(R.id.tv_time);
      tv_name = itemView.findViewById(R.id.tv_name);
      tv_tep = itemView.findViewById(R.id.tv_tep);
    }

    @Override
    public void setData(DishwareDisinfectInfo2.ListBean listBean, int position) {
      // SuperViewHolder.setData has an empty body, so this call changes nothing on the row.
      super.setData(listBean, position);
      if (position%2 ==1) {
        itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
      }else {
        itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
      }
      // In mode 1 the effect block is shown, and DishwareEffectEnum.setTextStatus fills
      // tv_effect_result from the record's maximum temperature.
      if (type == 1){
        rl_effect.setVisibility(View.VISIBLE);
        DishwareEffectEnum.setTextStatus(tv_effect_result,listBean.getMaxTemp());
      }else {
        rl_effect.setVisibility(View.GONE);
      }
      tv_date.setText(TimeUtils.strToYYYY_MM_DD(listBean.getDate()));
      // The time result is formatted by StringUtils.formatDouble1 and given the same fixed suffix
      // that ViewHolder uses.
      tv_date_long.setText(StringUtils.formatDouble1(listBean.getTimeResult())+"小时");
      LogUtil.d("======tvDishwareName====="+listBean.getName());
      tvDishwareName.setText(listBean.getName());
      tv_person.setText(listBean.getOper());
      tv_name.setText(listBean.getEqName());
      tv_time.setText(listBean.getDisinfectTime());
      // The maximum temperature is shown with a degree Celsius sign appended.
      tv_tep.setText(listBean.getMaxTemp()+"℃");
    }
  }

  /**
   * Common base that lets onBindView call setData on either row type. Its own setData does
   * nothing.
   */
  public class SuperViewHolder extends RecyclerView.ViewHolder {

    public SuperViewHolder(View itemView) {
      super(itemView);
    }

    public void setData(DishwareDisinfectInfo2.ListBean listBean, int position){
    }
  }

}
