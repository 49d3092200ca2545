package com.solrera.schoolfoodsafetysupervision.utils.ble;

public class ByteUtil {

    /**
     * Unsigned 16-bit value, high byte first, at offset (e.g. 0x01 0x6D = 365).
     */
    public static int bytesToInt2d(byte[] b, int offset) {
        return ((b[offset] & 0xFF) << 8) | (b[offset + 1] & 0xFF);
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
