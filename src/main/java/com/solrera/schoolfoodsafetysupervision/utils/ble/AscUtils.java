/*
 * Text helpers over characters and bytes: an XOR checksum rendered as hex, and byte arrays turned
 * into characters or into concatenated decimal values.
 */
package com.solrera.schoolfoodsafetysupervision.utils.ble;

import android.text.TextUtils;

import java.util.Arrays;

public class AscUtils {

    /**
     * 将输入的字符串进行异或运算，然后换成16进制
     */
    public static String getVerification(String content){
        if (TextUtils.isEmpty(content)) {
            throw new NullPointerException("the string is null");
        }else{
            char[] tmp = content.toCharArray();
            int result = 0;

            // All character codes are XORed together and printed as lowercase hex without leading
            // zeros; example: "AB" gives 0x41 ^ 0x42 = 3, returned as "3". A null or empty string
            // throws instead.
            for (int i=0;i<tmp.length;i++) {
                if (i == 0){
                    result = (int)tmp[i];
                }else {
                    result = result ^ (int) tmp[i];
                }
            }

            return Integer.toHexString(result);
        }
    }

    /**
     * 将字节数据转换成对应的ASC码字符转
     */
    public static String asc2Char(byte[] content){
        if (TextUtils.isEmpty(Arrays.toString(content))) {
            throw new NullPointerException("the data is null");
        }else{
            String result = "";
            for (byte aContent : content) {
                // Bytes are signed, so a negative byte sign-extends to a char from U+FF80 upward,
                // e.g. -1 becomes U+FFFF.
                result += (char) aContent;
            }

            return result;
        }
    }

    /**
     * 将字节数组转换为ASC码值进行组合，最后返回一串String类型的数字串
     */
    public static String asc2Int(byte[] content){
        if (TextUtils.isEmpty(Arrays.toString(content))){
            throw new NullPointerException("the data is null");
        }else{
            String result = "";
            for (byte aContent : content) {
                // Values are joined with no separator and keep their sign, so {1, 23} and {12, 3}
                // both give "123", and -1 adds "-1".
                result += (int) aContent;
            }

            return result;
        }
    }

}
