/*
 * Static helpers that match a raw string against enum constants and style a TextView from the
 * match, falling back to a default constant when nothing matches. Material results are shown as a
 * formatted, partly coloured string, while risk results set a title and text colour directly.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.enums.MaterialTextEnum;
import com.solrera.schoolfoodsafetysupervision.enums.RiskHeadlerEnum;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

public class TextViewColor {
    public static void setMaterialInspecion(TextView textView, String str) {
        boolean isExit = false;
        MaterialTextEnum result = MaterialTextEnum.NONE;
        MaterialTextEnum[] results = MaterialTextEnum.values();
        // A linear scan where the first constant whose value equals str wins. With no match,
        // result stays NONE.
        for (MaterialTextEnum enu : results) {
            if (enu.getValue().equals(str)) {
                isExit = true;
                result = enu;
                break;
            }
        }
        // Both branches format the same text, because a match means result.getValue() equals str.
        // For example, an unknown "x" still shows "x", but in NONE's colour.
        if (isExit) {
            String desc = textView.getContext().getString(R.string.material_check_result, result.getValue());
            CharSequence string = SpannableStringUtil.getStringWithColor(desc, new int[] { result.getColorValue().getColorId() }, 5);
            textView.setText(string);
        } else {
            String desc = textView.getContext().getString(R.string.material_check_result, str);
            CharSequence string = SpannableStringUtil.getStringWithColor(desc, new int[] { result.getColorValue().getColorId() }, 5);
            textView.setText(string);
        }
    }
    
    public static void setRiskHandlerResult(TextView textView, String value) {
        RiskHeadlerEnum enu = RiskHeadlerEnum.HANDLE;
        // value must not be null, since value.equals is called on it. When nothing matches, HANDLE
        // is kept, and its title replaces the raw text.
        for (RiskHeadlerEnum candidate : RiskHeadlerEnum.values()) {
            if (value.equals(candidate.getValue())) {
                enu = candidate;
                break;
            }
        }
        textView.setText(enu.getTitle());
        textView.setTextColor(textView.getContext().getResources().getColor(enu.getColor().getColorId()));
    }
}
