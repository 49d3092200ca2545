/*
 * Empty marker event; it carries no data, so only its type tells receivers what happened.
 */
package com.solrera.schoolfoodsafetysupervision.bean.event;

public class RefreshCheckSelfRecordListEvent {
}
