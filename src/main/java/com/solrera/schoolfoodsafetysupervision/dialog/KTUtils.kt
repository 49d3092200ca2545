/*
 * Narrows picker option lists by testing each item's displayStr against a query, either as a
 * prefix or anywhere in the text.
 */
package com.solrera.schoolfoodsafetysupervision.dialog

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo

object KTUtils {
    fun <T : IPickerInfo> filter(list: List<T>, str: String): List<T> = list.filter { it.displayStr.startsWith(str) }

    /**
     * Items whose match starts earlier come first, and sortedBy is stable, so ties keep list
     * order. For example, query "b" on ["ab", "bc"] gives ["bc", "ab"].
     */
    fun <T : IPickerInfo> filterContains(list: List<T>, str: String): List<T> =
            list.filter { it.displayStr.contains(str) }.sortedBy { it.displayStr.indexOf(str) }
}
