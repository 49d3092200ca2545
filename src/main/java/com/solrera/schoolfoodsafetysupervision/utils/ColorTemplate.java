/*
 * Fixed RGB colors for the humidity chart, kept in a public mutable array that callers read by
 * index.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.graphics.Color;

public class ColorTemplate {

    //湿度饱和度
    public static int[] colorForHumidityChart = {
            Color.rgb(107, 255, 42),
            Color.rgb(34, 255, 242),
            Color.rgb(255, 247, 23),
            Color.rgb(255, 195, 78)
    };

}
