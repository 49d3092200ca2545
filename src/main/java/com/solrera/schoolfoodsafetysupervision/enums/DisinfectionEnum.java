/*
 * Maps the numeric disinfection method codes 1 to 3 to display names and back, with lookups that
 * fall back to an empty string or 0 instead of throwing.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

public enum DisinfectionEnum {
    Disinfection01(1, "热力"),
    Disinfection02(2, "化学"),
    Disinfection03(3, "紫外");
    int type;
    String name;

    DisinfectionEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parses the text and passes it to the int overload; a null or non-numeric input such as "abc"
     * is caught, its stack trace printed, and "" returned.
     */
    public static String getStrByType(String type) {
        try {
            int intType = Integer.parseInt(type);
            return getStrByType(intType);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Scans the constants in order; a code with no match, such as 4, gives "".
     */
    public static String getStrByType(int type) {
        DisinfectionEnum ret = null;
        for (DisinfectionEnum item : values()) {
            if (item.type == type) {
                ret = item;
                break;
            }
        }
        return ret == null ? "" : ret.getName();
    }

    /**
     * Matches the exact, case-sensitive name; a null or unknown name gives 0, which no constant
     * uses.
     */
    public static int getTypeByStr(String str) {
        DisinfectionEnum ret = null;
        for (DisinfectionEnum item : values()) {
            if (item.getName().equals(str)) {
                ret = item;
                break;
            }
        }
        return ret == null ? 0 : ret.getType();
    }
}
