/*
 * Builds printer label command text in an in-memory byte buffer: each print method formats one
 * command line ending in CRLF, encodes it with the configurable charset (gb2312 by default) and
 * appends it through write. The string constants supply the barcode types, text rotation keywords
 * and alignment words that are passed into those commands. A typical label starts with
 * printAreaSize, adds text, barcodes, QR codes, bitmaps, boxes or lines, and ends with print. The
 * bytes are then taken with getDataAndReset or getDataAndClose. write recreates the buffer if it
 * was closed, so the writer can be reused after getDataAndClose.
 */
package com.solrera.printer;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PrinterWriter {

    public static String F39 = "F39";
    public static String F39C = "F39C";
    public static String POSTNET = "POSTNET";
    public static String I2OF5 = "I2OF5";
    public static String I2OF5G = "I2OF5G";
    public static String I2OF5C = "I2OF5C";
    public static String MSI10 = "MSI10";
    public static String MSI1010 = "MSI1010";
    public static String MSI1110 = "MSI1110";
    public static String MSI = "MSI";
    public static String CONCAT = "CONCAT";
    public static String VCONCAT = "VCONCAT";
    public static String EAN13 = "EAN13";
    public static String EAN135 = "EAN135";
    public static String EAN8 = "EAN8";
    public static String EAN85 = "EAN85";
    public static String UPCA2 = "UPCA2";
    public static String UPCA5 = "UPCA5";
    public static String UPCE = "UPCE";
    public static String UPCE5 = "UPCE5";
    public static String EAN132 = "EAN132";
    public static String EAN82 = "EAN82";
    public static String UCCEAN128 = "UCCEAN128";
    public static String CODABAR = "CODABAR";
    public static String CODABAR16 = "CODABAR16";
    public static String UPCE2 = "UPCE2";
    public static String UPCA = "UPCA";
    public static String code39C = "39C";
    public static String code128 = "128";
    public static String code39 = "39";
    public static String code93 = "93";
    public static String FIM = "FIM";
    public static String VBARCODE = "VBARCODE";
    public static String BARCODE = "BARCODE";

    public static String TEXT_Anti_White = "TR";
    public static String TEXT = "T";
    public static String TEXT180 = "T180";
    public static String TEXT270 = "T270";
    public static String TEXT90 = "T90";

    public static String LEFT = "LEFT";
    public static String RIGHT = "RIGHT";
    public static String CENTER = "CENTER";

    private ByteArrayOutputStream bos;
    /**
     * Charset used by every command except printQR; changing it affects only commands written
     * afterwards.
     */
    private String CHARSET = "gb2312";

    public void setCharsetName(String charset) {
        this.CHARSET = charset;
    }

    public PrinterWriter() throws IOException {

        init();
    }

    public void init() throws IOException {
        bos = new ByteArrayOutputStream();
    }

    /**
     * 标签格式设置
     *
     * @throws Exception
     */
    public void printAreaSize(int width, int height, int gap, int paperWidth, int paperHeight) throws Exception {
        // Emitted as the label header line with the five values separated by single spaces, for
        // example 0, 200, 10, 400, 1 gives "! 0 200 10 400 1".
        String cmd = "! " + width + " " + height + " " + gap + " " + paperWidth + " " + paperHeight + "\r\n";
        write(cmd.getBytes(CHARSET));
    }

    /**
     * 打印命令
     *
     * @throws Exception
     */
    public void print() throws Exception {
        String cmd = "PRINT" + "\r\n";
        write(cmd.getBytes(CHARSET));
    }

    /**
     * 打印文字
     *
     * @param text     文字内容
     * @param x        打印位置X (px)
     * @param y        打印位置Y(px)
     * @param hmul     宽度放大倍率
     * @param vmul     高度放大倍率
     * @param rotation 文字旋转角度(0,90,180,270)
     * @throws Exception
     */
    public void printText(String text, int x, int y, int hmul,
                          int vmul, String rotation) throws Exception {
        // The text comes first, followed by the magnification, the position and the rotation; a
        // text containing spaces or a line break is written into the command line as is.
        String cmd = text + " " + hmul + " " + vmul + " " + x + " " + y + " " + rotation + "\r\n";
        write(cmd.getBytes(CHARSET));
    }

    /**
     * 设置加粗
     *
     * @param value 加粗程度
     * @throws Exception
     */
    public void setBold(int value) throws Exception {
        String cmd = "SETBOLD " + value + "\r\n";
        write(cmd.getBytes(CHARSET));
    }

    /**
     * 打印条形码
     *
     * @param content    数据
     * @param x          x
     * @param y          y
     * @param codetype   条形码码制
     * @param height     高度
     * @param hmul       宽度放大倍率
     * @param vmul       高度放大倍率
     * @param rotaion    条形码旋转角度(0,90,180,270)
     * @throws Exception
     */
    public void printBarcode(String content, int x, int y, String codetype,
                             float height, int hmul, int vmul, String rotaion) throws Exception {

        // Delegates with hri set to false, so the zero font, multiplier and height values are
        // never used.
        printBarcode(content, x, y, codetype, height, hmul, vmul, false, 0, 0, 0, rotaion);
    }

    public void printBarcode(String content, int x, int y, String codetype,
                             float height, int hmul, int vmul, boolean hri, int font,
                             int fontMul, int vHeight, String rotaion) throws Exception {

        // The float height is rendered by string concatenation, so 50f appears as 50.0 in the
        // command.
        String cmd = content + " " + codetype + " " + height + " " + hmul + " " + vmul + " " + x + " " + y + " " + rotaion
                + "\r\n";

        // With human-readable text enabled, the barcode line is wrapped between a BARCODE-TEXT
        // setup line and a BARCODE-TEXT OFF line, so the setting applies to this barcode only.
        if (hri == true) {
            cmd = "BARCODE-TEXT " + font + " " + fontMul + " " + vHeight + "\r\n" + cmd + "BARCODE-TEXT OFF\r\n";
        }

        write(cmd.getBytes(CHARSET));
    }

    /**
     * 二维码打印
     *
     * @param content    二维码数据
     * @param x          x
     * @param y          y
     * @param cellwidth  宽度
     * @param model      模式
     * @param mask       掩码
     * @throws Exception
     */
    public void printQR(String content, int x, int y, int cellwidth,
                        int model, String mask) throws Exception {

        String cmd = content + " QR" + " " + x + " " + y + " M " + cellwidth + " U " + model + "\r\n" + "MA," + mask + "\r\n"
                + "ENDQR" + "\r\n";
        // QR commands are encoded as UTF-8 whatever charset was set with setCharsetName.
        write(cmd.getBytes("utf-8"));
    }

    /**
     * 打印位图
     *
     * @param x
     * @param y
     * @param bitmap
     * @throws Exception
     */
    public void printBitmap(int x, int y, Bitmap bitmap) throws Exception {
        printBitmap(x, y, bitmap, false);
    }

    /**
     * 打印位图
     *
     * @param x
     * @param y
     * @param bitmap
     * @param vertical 是否纵向打印
     * @throws Exception
     */
    public void printBitmap(int x, int y, Bitmap bitmap, boolean vertical) throws Exception {

        byte[] datas = null;
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // Each row is packed into whole bytes, rounding up: a 10-pixel-wide bitmap gives
        // (10-1)/8+1 = 2 bytes per row.
        int pixesLen = (bmpWidth - 1) / 8 + 1;
        int dataLen = pixesLen * bmpHeight;
        datas = new byte[dataLen];
        int index = 0;
        for (int i = 0; i < bmpHeight; i++) {
            for (int j = 0; j < bmpWidth; j++) {
                int pixel = bitmap.getPixel(j, i);
                // only opaque black pixels set a bit
                if (pixel == 0xFF000000) {
                    // Pixel j sets bit 7-(j%8) of byte j/8 in the current row, most significant
                    // bit first; for j = 9 that is byte 1 with mask 0x40.
                    datas[index + j / 8] |= 0x80 >> j % 8;
                }
            }
            index += pixesLen;
        }
        String mode = vertical ? "VEG " : "EG ";
        // The width is given in bytes, not pixels, followed by the height, the position and the
        // bitmap as two hex digits per byte.
        String cmd = mode + pixesLen + " " + bmpHeight + " " + x + " " + y + " " + printHexString(datas) + "\r\n";
        write(cmd.getBytes(CHARSET));
    }

    public void printBox(int x, int y, int width, int height, int lineshadow) throws Exception {

        String cmd = "BOX " + x + " " + y + " " + width + " " + height + " " + lineshadow + "\r\n";
        write(cmd.getBytes(CHARSET));
    }

    public void printLine(String x, String y, String width, String height, String color) throws Exception {
        String cmd = "LINE " + x + " " + y + " " + width + " " + height + " " + color + "\r\n";
        write(cmd.getBytes(CHARSET));
    }

    private String printHexString(byte[] b) {

        String str = "";
        for (int i = 0; i < b.length; i++) {

            // Masking with 0xFF turns negative bytes into 0..255, and single digits are
            // zero-padded, so byte 0x0A becomes "0a".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            str += hex;
        }

        return str;
    }

    @Deprecated
    public byte[] getData() throws IOException {
        return getDataAndClose();
    }

    /**
     * 获取数据 并重置
     *
     * @return
     * @throws IOException
     */
    public byte[] getDataAndReset() throws IOException {
        byte[] data;
        // The buffer is emptied but kept, so further writes start a new command set on the same
        // stream.
        bos.flush();
        data = bos.toByteArray();
        bos.reset();
        return data;
    }

    public byte[] getDataAndClose() throws IOException {
        byte[] data;
        bos.flush();
        data = bos.toByteArray();
        // After closing, bos is null and the next write calls init to allocate a fresh buffer.
        bos.close();
        bos = null;
        return data;
    }

    //写入指令
    public void write(byte[] data) throws IOException {
        if (bos == null)
            init();
        bos.write(data);
    }

}
