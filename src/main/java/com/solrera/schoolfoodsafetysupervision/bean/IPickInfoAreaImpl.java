/*
 * Serializable tree node copied from any IPickerInfoList. The constructor copies the id and
 * display text and wraps each child recursively, so the whole subtree is made of IPickInfoAreaImpl
 * nodes. Each node also carries isClose and canClick flags, and both start as true. getList
 * returns the live child list, while getChildList returns a new list each time.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IPickInfoAreaImpl implements IPickerInfoList, Serializable {
    String uniqueId;
    String displayStr;
    private boolean isClose=true;
    private boolean canClick=true;
    List<IPickInfoAreaImpl> list;

    /**
     * Recursion goes as deep as the source tree, and a null child list gives an empty list.
     */
    public IPickInfoAreaImpl(IPickerInfoList info) {
        this.uniqueId = info.getUniqueId();
        this.displayStr = info.getDisplayStr();
        list = new ArrayList<>();
        if (info.getChildList() != null) {
            for (IPickerInfoList infoList : info.getChildList()) {
                list.add(new IPickInfoAreaImpl(infoList));
            }
        }
    }
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }
    public List<IPickInfoAreaImpl> getList() {
        return list;
    }

    /**
     * Passing null here makes a later getChildList call throw NullPointerException from addAll.
     */
    public void setList(List<IPickInfoAreaImpl> list) {
        this.list = list;
    }
    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
    @Override
    public String getDisplayStr() {
        return displayStr;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Adding to or removing from the returned list leaves this node unchanged, but its elements
     * are the same child objects, so changes to a child are shared.
     */
    @Override
    public List<IPickerInfoList> getChildList() {
        List<IPickerInfoList> list = new ArrayList<>();
        list.addAll(this.list);
        return list;
    }
}
