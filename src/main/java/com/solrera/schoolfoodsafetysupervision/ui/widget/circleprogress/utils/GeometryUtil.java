/*
 * Returns the two opposite ends of a circle's diameter that runs perpendicular to a line of the
 * given slope; the second point mirrors the first through the center.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.circleprogress.utils;

import android.graphics.PointF;

public  class GeometryUtil {

    /**
     * 获取圆心为pCenter、半径为radius的圆与过圆心且垂直于斜率为slope的直线的两个交点
     * <p>
     * slope为null时(竖直线)取水平方向的两个交点
     */

    public static PointF[] getIntersectionPoints(PointF pCenter, float radius, Double slope) {
        float radianX, radianY;
        if (slope == null) {
            radianX = radius;
            radianY = 0;
        } else {
            // 利用反三角函数，获取夹角的弧度
            double radian = (float) Math.atan(slope);
            radianX = (float) (radius * Math.sin(radian));
            radianY = (float) (radius * Math.cos(radian));
        }
        // For slope 0 the angle is 0, so the offsets are (0, radius) and the points sit directly
        // above and below the center.
        PointF point1 = new PointF(pCenter.x + radianX, pCenter.y - radianY);
        PointF point2 = new PointF(pCenter.x - radianX, pCenter.y + radianY);
        return new PointF[]{point1, point2};
    }

}
