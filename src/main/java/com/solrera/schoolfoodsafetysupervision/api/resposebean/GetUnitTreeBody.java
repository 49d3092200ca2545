/*
 * Serializable tree node for a unit picker, combining data fields (id, name, parent, type,
 * children) with UI state for expansion, clickability and a three-state selection. The setChild
 * methods push one value down a whole subtree depth-first, and setIsSelectedByCode marks the
 * subtree under a matching id. Because that marking leaves ancestors untouched, updateAllSelected
 * should then run on the root to rebuild each inner node's state from its leaves.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfoList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetUnitTreeBody implements Serializable, IPickerInfoList {
    private boolean isClose = true;
    private boolean canClick =  true;
    /**
     * Selection state: 0 none, 1 some, 2 all, as returned by updateAllSelected; leaves hold the
     * value that counts and inner nodes are recomputed.
     */
    private int isSelected = 0;
    private boolean isCanSelected = true;

    public boolean isCanSelected() {
        return isCanSelected;
    }

    public void setCanSelected(boolean canSelected) {
        isCanSelected = canSelected;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    /**
     * category : 0
     * havePermission : true
     * id : 12
     * name : 测试用单位
     * parentId :
     * type : 1
     * videoAreaId : 12
     * children : []
     */

    private int category;
    private boolean havePermission;
    private String id;
    private String name;
    private String parentId;
    private int type;
    private String videoAreaId;
    /**
     * May be null; every recursive method here treats null and empty alike as a leaf, and the
     * recursion expects an acyclic tree.
     */
    private List<GetUnitTreeBody> children;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isHavePermission() {
        return havePermission;
    }

    public void setHavePermission(boolean havePermission) {
        this.havePermission = havePermission;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoAreaId() {
        return videoAreaId;
    }

    public void setVideoAreaId(String videoAreaId) {
        this.videoAreaId = videoAreaId;
    }

    public List<GetUnitTreeBody> getChildren() {
        return children;
    }

    public void setChildren(List<GetUnitTreeBody> children) {
        this.children = children;
    }

    /**
     * Sets this node first, then recurses into each child, so the whole subtree ends up with
     * pStatus regardless of earlier values.
     */
    public void setChildStatus(int pStatus) {
        setIsSelected(pStatus);
        if (null != children && !children.isEmpty()) {
            for (GetUnitTreeBody child :children) {
                child.setChildStatus(pStatus);
            }
        }
    }

    public void setChildIsClose(boolean isClose) {
        this.isClose = isClose;
        if (null != children && !children.isEmpty()) {
            for (GetUnitTreeBody child :children) {
                child.setChildIsClose(isClose);
            }
        }
    }

    public void setChildIsCanClick(boolean canClick) {
        this.canClick = canClick;
        if (null != children && !children.isEmpty()) {
            for (GetUnitTreeBody child :children) {
                child.setChildIsCanClick(canClick);
            }
        }
    }

    public void setChildIsCanSelected(boolean isCanSelected) {
        this.isCanSelected = isCanSelected;
        if (null != children && !children.isEmpty()) {
            for (GetUnitTreeBody child :children) {
                child.setChildIsCanSelected(isCanSelected);
            }
        }
    }

    /**
     * 选中 id 匹配的节点，只有当前节点匹配时返回 true
     */
    public boolean setIsSelectedByCode(String code) {
        // id must be non-null on every node visited, or equals throws NullPointerException; a null
        // code simply matches nothing.
        if (this.id.equals(code)) {
            // Marks the matching node and its whole subtree as 2. Ancestors keep their old values.
            setChildStatus(2);
            return  true;
        }
        if (null != children && !children.isEmpty()) {
            for (GetUnitTreeBody info : children) {
                // The return value is true only for a direct match, so the break skips the
                // remaining siblings only when this child itself matched; a match deeper down
                // returns false and the loop continues. Example: a root with children A (whose
                // child A1 has id x) and B (id x) marks both A1 and B.
                if (info.setIsSelectedByCode(code)) {
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public List<IPickerInfoList> getChildList() {
        // Builds a new list on each call holding the same child objects, so reordering the result
        // leaves children alone but changes to its elements affect the tree; null children yields
        // an empty list.
        List<IPickerInfoList> lists = new ArrayList<>();
        if (null != children) {
            for (GetUnitTreeBody info : children) {
                lists.add(info);
            }
        }
        return lists;
    }

    @Override
    public String getDisplayStr() {
        return this.name;
    }

    @Override
    public String getUniqueId() {
        return this.id;
    }


    /**
     * 更新 节点的选择状态
     * @return 1选中一些  2全选 0空选
     */
    public int updateAllSelected(){
        // Leaves return their stored value untouched, so the states set on leaves drive every
        // inner node above them.
        if (null == this.children || this.children.isEmpty()) {
            return this.isSelected;
        }
        int selectedNum = 0;
        int cancelNum = 0;
        for (GetUnitTreeBody unitTree : children) {
            int selected = unitTree.updateAllSelected();
            switch (selected) {
                case 1:
                    break;
                case 2:
                    selectedNum  ++;
                    break;
                case 0:
                    cancelNum ++;
                    break;
            }
        }

        // Example: three children returning 2, 2, 0 give selectedNum 2 and cancelNum 1, neither
        // equal to 3, so this node becomes 1; a child returning 1 or any unlisted value counts
        // toward neither total and likewise forces 1.
        if (selectedNum == this.children.size()) {
            this.isSelected = 2;
        }else if (cancelNum == this.children.size()){
            this.isSelected = 0;
        } else {
            this.isSelected = 1;
        }
        return this.isSelected;
    }
}
