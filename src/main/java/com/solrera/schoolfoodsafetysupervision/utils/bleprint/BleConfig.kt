/*
 * Single lazily built holder for a float offset, persisted through SPUtils under one key.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bleprint

import com.blankj.utilcode.util.SPUtils

/**
 * 蓝牙打印机配置类
 *
 */
class BleConfig private constructor() {
    /**
     * Loaded once at construction, 0 if never saved.
     */
    var offsetValue = SPUtils.getInstance().getFloat("ble_config", 0f)


    /**
     * 缓存偏移值
     */
    fun saveOffsetValue(value: Float) {
        offsetValue = value
        SPUtils.getInstance().put("ble_config",offsetValue)

    }

    companion object {
        val instance: BleConfig by lazy { BleConfig() }
    }
}
