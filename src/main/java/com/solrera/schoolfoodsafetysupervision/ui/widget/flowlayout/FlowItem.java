/*
 * Holds a selectable named option with an optional id and exposes it through IPickerInfo, whose
 * display string is the name and whose unique id is the id. The one-argument constructor leaves id
 * null, so getUniqueId returns null for such items.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

/**
 * A chip of the flow list: its name, optional id and selected flag.
 */
public class FlowItem implements IPickerInfo {
    public String name;
    public String id;
    public boolean select;

    public FlowItem(String name) {
        this.name = name;
    }

    public FlowItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String getDisplayStr() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
