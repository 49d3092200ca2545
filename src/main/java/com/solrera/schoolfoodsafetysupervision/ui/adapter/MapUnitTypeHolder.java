package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.enums.MapUnitEnum;

/**
 * A unit type chip of the map filter: its icon and name, selected while the type is shown.
 */
public class MapUnitTypeHolder extends RecyclerView.ViewHolder {
    private ImageView ivImage;
    private TextView tvName;

    public MapUnitTypeHolder(View itemView) {
        super(itemView);
        ivImage = itemView.findViewById(R.id.iv_image);
        tvName = itemView.findViewById(R.id.tv_name);
    }

    public void setData(MapUnitEnum unitEnum) {
        ivImage.setImageResource(unitEnum.iconId);
        tvName.setText(unitEnum.name);
        // the icon is a selector, so the selected state switches its look
        itemView.setSelected(unitEnum.isSelected);
        ivImage.setSelected(unitEnum.isSelected);
        tvName.setSelected(unitEnum.isSelected);
    }
}
