package com.solrera.schoolfoodsafetysupervision.utils.auth;

/**
 * Rights as bit masks (test screen): one bit per menu of group 01 (0101..0108) and of group 02
 * (0201..0207), plus the add / export / delete operation flags.
 */
public class AuthBinaray {
    private static AuthBinaray instance;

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
    private static final int ALL_01 = (1 << 8) - 1;
    private static final int ALL_02 = (1 << 7) - 1;

    private int auth01;
    private int auth02;
    private boolean addAuth;
    private boolean delAuth;
    private boolean outputAuth;

    public static synchronized AuthBinaray getInstance() {
        if (instance == null) instance = new AuthBinaray();
        return instance;
    }

    public boolean has01ByCode(int code) {
        return (auth01 & code) == code;
    }

    public boolean has02ByCode(int code) {
        return (auth02 & code) == code;
    }

    public void add01bycode(int code) {
        auth01 |= code;
    }

    public void add02bycode(int code) {
        auth02 |= code;
    }

    public void remove01bycode(int code) {
        auth01 &= ~code;
    }

    public void remove02bycode(int code) {
        auth02 &= ~code;
    }

    public void addAll01() {
        auth01 = ALL_01;
    }

    public void addAll02() {
        auth02 = ALL_02;
    }

    public void removeAll01() {
        auth01 = 0;
    }

    public void removeAll02() {
        auth02 = 0;
    }

    public boolean isAddAuth() {
        return addAuth;
    }

    public void setAddAuth(boolean addAuth) {
        this.addAuth = addAuth;
    }

    public boolean isDelAuth() {
        return delAuth;
    }

    public void setDelAuth(boolean delAuth) {
        this.delAuth = delAuth;
    }

    public boolean isOutputAuth() {
        return outputAuth;
    }

    public void setOutputAuth(boolean outputAuth) {
        this.outputAuth = outputAuth;
    }

    @Override
    public String toString() {
        return "01:" + bits(auth01, 8) + "\n02:" + bits(auth02, 7)
                + "\n新增:" + addAuth + " 导出:" + outputAuth + " 删除:" + delAuth;
    }

    private static String bits(int value, int width) {
        StringBuilder sb = new StringBuilder(Integer.toBinaryString(value));
        while (sb.length() < width) sb.insert(0, '0');
        return sb.toString();
    }
}
