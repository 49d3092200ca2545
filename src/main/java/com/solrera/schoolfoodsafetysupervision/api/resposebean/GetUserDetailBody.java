/*
 * Describes the signed-in user: id, username, the unit they belong to, the menu tree and a list of
 * operation codes. The menu tree reuses GetRoleBody.AppMenuBean, so both classes share one menu
 * structure. The nested AffiliatedUnitBean carries the unit's id, name, centre coordinates as text
 * and an area code.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.util.List;

/**
 * The logged-in user; appMenu null means every menu is allowed.
 */
public class GetUserDetailBody {
    private String id;
    private String username;
    private AffiliatedUnitBean affiliatedUnit;
    private GetRoleBody.AppMenuBean appMenu;
    /**
     * operateList may be null when never filled, so any lookup in it must guard for that.
     */
    private List<String> operateList;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public AffiliatedUnitBean getAffiliatedUnit() {
        return affiliatedUnit;
    }

    public GetRoleBody.AppMenuBean getAppMenu() {
        return appMenu;
    }

    public List<String> getOperateList() {
        return operateList;
    }

    public static class AffiliatedUnitBean {
        private String id;
        private String name;
        /**
         * Centre coordinates are strings, so a map needs them parsed before use and an empty value
         * fails there.
         */
        private String centerLatitude;
        private String centerLongitude;
        private String centerAdcode;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCenterLatitude() {
            return centerLatitude;
        }

        public String getCenterLongitude() {
            return centerLongitude;
        }

        public String getCenterAdcode() {
            return centerAdcode;
        }
    }
}
