package com.solrera.schoolfoodsafetysupervision.bean.event;

/**
 * EventBus event telling the gateway list to reload.
 */
public class Event {
    private Object data;

    public Event(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
