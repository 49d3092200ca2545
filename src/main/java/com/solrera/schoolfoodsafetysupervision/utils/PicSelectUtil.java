/*
 * Turns selected media into path strings using each item's getAvailablePath, in list order. Null
 * or empty input gives an empty new list rather than null.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PicSelectUtil {

    /**
     * 将多媒体对象转化为文件的字符串路径集合
     *
     * @param list 选择的多媒体对象集合
     * @return 文件路径集合
     */
    public static List<String> toUriStringLiST(List<LocalMedia> list) {
        List<String> uriList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (LocalMedia media : list) {
                uriList.add(media.getAvailablePath());
            }
        }
        return uriList;
    }
}
