/*
 * Lets a role act as a picker entry through IPickerInfo, showing its name and keyed by its id, and
 * nests AppMenuBean, the menu tree that GetUserDetailBody holds as appMenu.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.List;

public class GetRoleBody implements IPickerInfo {
    private String id;
    private String name;

    @Override
    public String getDisplayStr() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * A menu code (see AuthEnum) and its sub menus.
     */
    public static class AppMenuBean {
        private String code;
        /**
         * children recurses into further AppMenuBean nodes, and a leaf may hold null or an empty
         * list, so any tree walk must handle both.
         */
        private List<AppMenuBean> children;

        public String getCode() {
            return code;
        }

        public List<AppMenuBean> getChildren() {
            return children;
        }
    }
}
