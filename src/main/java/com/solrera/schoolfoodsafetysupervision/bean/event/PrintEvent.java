/*
 * Event that carries a printing status code in taskId; the static taskId_* fields hold the codes,
 * six distinct values from 0x0a to 0x0f.
 */
package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * @desc: 打印事件
 */
public class PrintEvent {

    public int taskId;

    public static int taskId_unBind = 0x0a;

    public static int taskId_Blue_Connect = 0x0b;

    public static int taskId_Blue_Disconnect = 0x0c;

    public static int taskId_Blue_unStart = 0x0d;

    public static int taskId_Blue_unMatch = 0x0e;

    public static int taskId_Blue_STOP = 0x0f;

    public PrintEvent(int taskId) {
        this.taskId = taskId;
    }
}
