/*
 * Reverses the byte order of a byte array in place, or of a short, int or long value. The integer
 * forms split the value into bytes, low byte first, and rebuild it with those bytes in reverse
 * order.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

class ByteOrder {
    /**
     * Swaps from both ends toward the middle; an odd length leaves the middle byte untouched, and
     * a null array throws on data.length.
     */
    public static void reverse(byte[] data) {
        int len = data.length;
        int half = len / 2;
        for (int i = 0; i < half; i++) {
            byte temp = data[i];
            data[i] = data[len - i - 1];
            data[len -i - 1] = temp;
        }
    }

    public static int reverse(int data) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte)(data & 0xFF);
        bytes[1] = (byte)(data >> 8 & 0xFF);
        bytes[2] = (byte)(data >> 16 & 0xFF);
        bytes[3] = (byte)(data >> 24 & 0xFF);

        // For 0x12345678 the bytes are 78 56 34 12, and the sum gives 0x78563412. When the low
        // byte is 0x80 or more, its shift to the top is negative, but the bits still come out
        // right since no two terms overlap.
        int ret = 0;
        ret += (int)(bytes[3] & 0xff);
        ret += (int)((bytes[2] & 0xff) << 8);
        ret += (int)((bytes[1] & 0xff) << 16);
        ret += (int)((bytes[0] & 0xff) << 24);
        return ret;
    }

    public static long reverse(long data) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte)(data & 0xFF);
        bytes[1] = (byte)(data >> 8 & 0xFF);
        bytes[2] = (byte)(data >> 16 & 0xFF);
        bytes[3] = (byte)(data >> 24 & 0xFF);
        bytes[4] = (byte)(data >> 32 & 0xFF);
        bytes[5] = (byte)(data >> 40 & 0xFF);
        bytes[6] = (byte)(data >> 48 & 0xFF);
        bytes[7] = (byte)(data >> 56 & 0xFF);

        // shift as long so the upper bytes are not lost
        long ret = 0;
        ret += (long)(bytes[7] & 0xff);
        ret += ((long)(bytes[6] & 0xff) << 8);
        ret += ((long)(bytes[5] & 0xff) << 16);
        ret += ((long)(bytes[4] & 0xff) << 24);
        ret += ((long)(bytes[3] & 0xff) << 32);
        ret += ((long)(bytes[2] & 0xff) << 40);
        ret += ((long)(bytes[1] & 0xff) << 48);
        ret += ((long)(bytes[0] & 0xff) << 56);

        return ret;
    }

    public static short reverse(short data) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte)(data & 0xFF);
        bytes[1] = (byte)(data >> 8 & 0xFF);

        // The += narrows each sum back to short, so 0x1234 becomes 0x3412 even when the low byte,
        // moved to the top, is 0x80 or more.
        short ret = 0;
        ret += (short)(bytes[1] & 0xff);
        ret += (short)((bytes[0] & 0xff) << 8);
        
        return ret;
    }
}
