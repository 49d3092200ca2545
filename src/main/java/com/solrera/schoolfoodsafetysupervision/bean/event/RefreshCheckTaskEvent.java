package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * 检查任务需要刷新
 */
public class RefreshCheckTaskEvent {
}
