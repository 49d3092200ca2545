/*
 * Views and edits AuthManager's menu rights as bit masks. mask() builds a group's mask by reading
 * each code's AuthStatus. set() writes the selected flag of each code whose bit is given and
 * passes it to AuthManager.updateNode. The operation flags are read and written straight through.
 * Nothing but the singleton is held here, so every query reflects AuthManager at the moment of the
 * call.
 */
package com.solrera.schoolfoodsafetysupervision.utils.auth;

/**
 * AuthManager's rights as bit masks (test screen): bit i of group 01 is menu 01(i+1) (0101..0108), of group 02 is
 * 02(i+1) (0201..0207); the operation flags are AuthManager's. Changes go straight into AuthManager.
 */
public class AuthBinaray {
    private static AuthBinaray instance;

    /**
     * Group-01 and group-02 constants share values; which group a bit belongs to comes only from
     * the method it is passed to.
     */
    public final int code_0101 = 1;
    public final int code_0102 = 1 << 1;
    public final int code_0103 = 1 << 2;
    public final int code_0104 = 1 << 3;
    public final int code_0105 = 1 << 4;
    public final int code_0106 = 1 << 5;
    public final int code_0107 = 1 << 6;
    public final int code_0108 = 1 << 7;
    public final int code_0201 = 1;
    public final int code_0202 = 1 << 1;
    public final int code_0203 = 1 << 2;
    public final int code_0204 = 1 << 3;
    public final int code_0205 = 1 << 4;
    public final int code_0206 = 1 << 5;
    public final int code_0207 = 1 << 6;
    /**
     * ALL_01 is 0xFF (8 menus), ALL_02 is 0x7F (7 menus).
     */
    private static final int ALL_01 = (1 << 8) - 1;
    private static final int ALL_02 = (1 << 7) - 1;

    public static synchronized AuthBinaray getInstance() {
        if (instance == null) instance = new AuthBinaray();
        return instance;
    }

    public boolean has01ByCode(int code) {
        // True only when every bit of code is set, so a code of 0 is always true.
        return (mask("01", 8) & code) == code;
    }

    public boolean has02ByCode(int code) {
        return (mask("02", 7) & code) == code;
    }

    public void add01bycode(int code) {
        set("01", code, true);
    }

    public void add02bycode(int code) {
        set("02", code, true);
    }

    public void remove01bycode(int code) {
        set("01", code, false);
    }

    public void remove02bycode(int code) {
        set("02", code, false);
    }

    public void addAll01() {
        set("01", ALL_01, true);
    }

    public void addAll02() {
        set("02", ALL_02, true);
    }

    public void removeAll01() {
        set("01", ALL_01, false);
    }

    public void removeAll02() {
        set("02", ALL_02, false);
    }

    public boolean isAddAuth() {
        return AuthManager.getInstance().addAuth;
    }

    public void setAddAuth(boolean addAuth) {
        AuthManager.getInstance().addAuth = addAuth;
    }

    public boolean isDelAuth() {
        return AuthManager.getInstance().delAuth;
    }

    public void setDelAuth(boolean delAuth) {
        AuthManager.getInstance().delAuth = delAuth;
    }

    public boolean isOutputAuth() {
        return AuthManager.getInstance().outputAuth;
    }

    public void setOutputAuth(boolean outputAuth) {
        AuthManager.getInstance().outputAuth = outputAuth;
    }

    /**
     * Bit index to menu code: group "01" with bit 0 gives "0101", and bit 7 gives "0108".
     */
    private static String code(String group, int bit) {
        return group + (bit < 9 ? "0" : "") + (bit + 1);
    }

    private static int mask(String group, int width) {
        int mask = 0;
        for (int i = 0; i < width; i++) {
            AuthStatus status = AuthManager.getInstance().map.get(code(group, i));
            // A code absent from the map counts as set.
            if (status == null || status.isSelected) mask |= 1 << i;
        }
        return mask;
    }

    /** Selects or clears the menus of the set bits; AuthManager updates their groups. */
    private static void set(String group, int bits, boolean selected) {
        AuthManager auth = AuthManager.getInstance();
        // Walks 8 bits for both groups; a set bit whose code has no map entry is skipped.
        for (int i = 0; i < 8; i++) {
            AuthStatus status = auth.map.get(code(group, i));
            if ((bits & 1 << i) != 0 && status != null) {
                status.isSelected = selected;
                auth.updateNode(status);
            }
        }
    }

    @Override
    public String toString() {
        // Debug text: each mask in binary, then the add (新增), export (导出) and delete (删除) flags.
        return "01:" + bits(mask("01", 8), 8) + "\n02:" + bits(mask("02", 7), 7)
                + "\n新增:" + isAddAuth() + " 导出:" + isOutputAuth() + " 删除:" + isDelAuth();
    }

    private static String bits(int value, int width) {
        // Left-pads with zeros to the group width, e.g. 5 at width 8 gives "00000101".
        StringBuilder sb = new StringBuilder(Integer.toBinaryString(value));
        while (sb.length() < width) sb.insert(0, '0');
        return sb.toString();
    }
}
