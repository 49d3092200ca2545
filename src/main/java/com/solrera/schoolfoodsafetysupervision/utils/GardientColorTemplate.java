/*
 * Builds two-color lists, start color first, for bar-chart gradients, reading the colors from
 * resources through AppContext. Each call makes a new list. The gradients chain together: the
 * blue-to-blue end color is the blue-to-yellow start color, and the blue-to-yellow end color is
 * the yellow-to-red start color.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import com.solrera.library.app.AppContext;
import com.solrera.schoolfoodsafetysupervision.R;

import java.util.ArrayList;
import java.util.List;

public class GardientColorTemplate {

    /**
     * Each color comes from the app context's resources, so AppContext must already hold a context
     * when this is called.
     */
    public static List<Integer> gardientBlueToBlue() {
        List<Integer> colors = new ArrayList<>();
        colors.add(AppContext.getContext().getResources().getColor(R.color.bar_chart_color_35d8f7));
        colors.add(AppContext.getContext().getResources().getColor(R.color.bar_chart_color_23f0e5));
        return colors;
    }

    public static List<Integer> gardientBlueToYellow() {
        List<Integer> colors = new ArrayList<>();
        colors.add(AppContext.getContext().getResources().getColor(R.color.bar_chart_color_23f0e5));
        colors.add(AppContext.getContext().getResources().getColor(R.color.bar_chart_color_f7e426));
        return colors;

    }

    public static List<Integer> gardientYellowToRed() {
        List<Integer> colors = new ArrayList<>();
        colors.add(AppContext.getContext().getResources().getColor(R.color.bar_chart_color_f7e426));
        colors.add(AppContext.getContext().getResources().getColor(R.color.bar_chart_color_fe7b20));
        return colors;
    }
}
