/*
 * Keeps the school vacation-mode flag and the current school id in app preferences through SPHelp,
 * under fixed keys.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import com.solrera.library.cache.SPHelp;
import com.solrera.schoolfoodsafetysupervision.R;

public class CurrentSchoolUtils {
    public static void saveSchoolVacationMode(boolean vacationMode) {
        SPHelp.setAppParam("SchoolVacationMode", vacationMode);
    }

    /**
     * Shows the vacation toast and returns the same flag, so a caller can block an action with a
     * single check.
     */
    public static boolean isVacationModeToast() {
        if (isSchoolVacationMode())
            ToastUtil.showToast(R.string.msg_school_vacation);
        return isSchoolVacationMode();
    }

    public static boolean isSchoolVacationMode() {
        return (boolean) SPHelp.getAppParam("SchoolVacationMode", false);
    }

    /**
     * "-1" marks no current school, stored under the same key that putCurrentSchoolId writes.
     */
    public static void clearCurrentSchool() {
        SPHelp.setAppParam("KEY_SCHOOL_ID", "-1");
    }

    public static void putCurrentSchoolId(String schoolId) {
        SPHelp.setAppParam("KEY_SCHOOL_ID", schoolId);
    }
}
