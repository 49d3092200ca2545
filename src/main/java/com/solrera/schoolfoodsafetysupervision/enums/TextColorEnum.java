package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * Text colours of the status enums; colorId is an R.color id.
 */
public enum TextColorEnum {
    NORMAL(R.color.theme_gray_text_01),
    RED(R.color.theme_red_error),
    GREEN(R.color.theme_green_right),
    YELLOW(R.color.theme_yellow_warning),
    BLUE(R.color.theme_blue_main);

    public final int colorId;

    TextColorEnum(int colorId) {
        this.colorId = colorId;
    }

    public int getColorId() {
        return colorId;
    }
}
