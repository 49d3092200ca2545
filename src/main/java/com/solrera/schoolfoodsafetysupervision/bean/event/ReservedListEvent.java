/*
 * Event whose taskId is compared against the three static task_id_* codes (15, 16, 17). Each
 * constructor sets taskId and at most one payload, either id or the temp list; the payload not
 * passed stays null, so a receiver reads only the field matching the code.
 */
package com.solrera.schoolfoodsafetysupervision.bean.event;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostReservedRecordListBody;

import java.util.List;

public class ReservedListEvent {

    public int taskId;
    public static int task_id_update_selected_size = 15;
    public static int task_id_update_finish_size = 16;
    public static int task_id_add_print_task = 17;

    public String id;

    public List<PostReservedRecordListBody> temp;

    public ReservedListEvent(int taskId) {
        this.taskId = taskId;
    }

    public ReservedListEvent(int taskId, String id) {
        this.taskId = taskId;
        this.id = id;
    }

    public ReservedListEvent(int taskId, List<PostReservedRecordListBody> temp) {
        this.taskId = taskId;
        this.temp = temp;
    }
}
