/*
 * Builds a printer job as text command lines in memory. Each public print or set method formats
 * one command, such as the area header, text, barcode, QR code, packed bitmap, box, line or PRINT
 * terminator, and appends its bytes to one shared buffer in call order. Nothing checks that order,
 * so the header and PRINT lines land wherever they are called. The finished bytes are taken with
 * getDataAndReset, which keeps the writer usable, or getDataAndClose, after which the next write
 * starts a fresh buffer.
 */
package com.solrera.schoolfoodsafetysupervision.utils.qrcodeprinter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PrinterWriter {
    /**
     * Barcode type tokens; printBarcode copies the chosen one verbatim into its command line right
     * after the data text.
     */
    public static String MSI10 = "MSI10";//MSI校验码采用Mod10 （一个校验码）
    public static String MSI1010 = "MSI1010";//MSI采用双校验码Mod10,Mod10
    public static String MSI1110 = "MSI1110";//MSI采用双校验码Mod11,Mod10
    public static String POSTNET = "POSTNET";
    public static String UPCA = "UPCA";//UPCA商品码
    public static String UPCA2 = "UPCA2";//UPCA商品码,带2位附加码
    public static String UPCA5 = "UPCA5";//UPCA商品码，带5位附加码
    public static String UPCE = "UPCE";//UPCEC压缩商品码
    public static String UPCE2 = "UPCE2";//UPCEC压缩商品码,带2位附加码
    public static String UPCE5 = "UPCE5";//UPCEC压缩商品码,带5位附加码
    public static String EAN13 = "EAN13";//EAN-13商品码
    public static String EAN132 = "EAN132";//EAN-13商品码,带2位附加码
    public static String EAN135 = "EAN135";//EAN-13商品码,带5位附加码
    public static String EAN8 = "EAN8";//EAN-8商品码
    public static String EAN82 = "EAN82";//EAN-8商品码,带2位附加码
    public static String EAN85 = "EAN85";//EAN-8商品码,带5位附加码
    public static String code39 = "39";//标准39条码
    public static String code93 = "93";//93条码
    public static String code39C = "39C";//标准条码39，带校验码
    public static String F39 = "F39";//扁平条码 12d
    public static String F39C = "F39C";//扁平条码 12d，带校验码
    public static String I2OF5 = "I2OF5";//交插条码 12d
    public static String I2OF5C = "I2OF5C";//交插条码 12d 加校验码
    public static String FIM = "FIM";//美国邮政条码
    public static String I2OF5G = "I2OF5G";//意大利邮政条码
    public static String code128 = "128";//128条码
    public static String VBARCODE = "VBARCODE";//垂直条码
    public static String CODABAR = "CODABAR";//库地巴条码
    public static String CODABAR16 = "CODABAR16";//16进制库地巴条码
    public static String UCCEAN128 = "UCCEAN128";//UCC/EAN128条码
    public static String MSI = "MSI";//MSI条码（一个校验码）
    public static String CONCAT = "CONCAT";//条码并连打印
    public static String VCONCAT = "VCONCAT";//条码竖向并连打印
    public static String CENTER = "CENTER";
    public static String LEFT = "LEFT";
    public static String RIGHT = "RIGHT";
    public static String BARCODE = "BARCODE";
    /**
     * Text rotation tokens, written verbatim as the last field of the text command.
     */
    public static String TEXT = "T";//文本方向正常横打
    public static String TEXT_Anti_White = "TR";//白底黑字反白打印
    public static String TEXT90 = "T90";//文本方向横只顺时针旋转90度
    public static String TEXT180 = "T180";//文本方向横只顺时针旋转180度
    public static String TEXT270 = "T270";//文本方向横只顺时针旋转270度

    /**
     * Every command except printQR is encoded in this charset; getBytes with a charset name can
     * throw UnsupportedEncodingException, which the command methods pass on through throws
     * Exception.
     */
    private static final String CHARSET = "gb2312";
    /**
     * Holds all bytes written since the last init or reset; getDataAndClose sets it to null until
     * write recreates it.
     */
    private ByteArrayOutputStream bos;

    public PrinterWriter() throws IOException {
        this.init();
    }

    /**
     * Replaces the buffer, so any commands not yet taken out are dropped.
     */
    public void init() throws IOException {
        this.bos = new ByteArrayOutputStream();
    }

    /**
     * Writes the job header "! width height xOffset yOffset pitch": printAreaSize(576, 400, 0, 0,
     * 1) appends "! 576 400 0 0 1\r\n".
     */
    public void printAreaSize(int width, int height, int xOffset, int yOffset, int pitch) throws Exception {
        log("! " + width + " " + height + " " + xOffset + " " + yOffset + " " + pitch + "\r\n");
        this.write(("! " + width + " " + height + " " + xOffset + " " + yOffset + " " + pitch + "\r\n").getBytes(CHARSET));
    }

    /**
     * Only appends the PRINT line to the buffer; no bytes leave the writer until the caller takes
     * them.
     */
    public void print() throws Exception {

        log("PRINT\r\n");
        this.write("PRINT\r\n".getBytes(CHARSET));
    }

    private void log(String string) {
        Log.d("printerlog", string);
    }

    /**
     * Output order differs from parameter order, with the offsets before the scales:
     * printText("Hi", 1, 2, 10, 20, TEXT) writes "Hi 10 20 1 2 T\r\n".
     */
    public void printText(String text, int hScale, int vScale, int hOffset, int vOffset, String rotation) throws Exception {
        String printString = text + " " + hOffset + " " + vOffset + " " + hScale + " " + vScale + " " + rotation + "\r\n";
        log(printString);
        this.write(printString.getBytes(CHARSET));
    }

    public void setBold(int intensity) throws Exception {
        this.write(("SETBOLD " + intensity + "\r\n").getBytes(CHARSET));
    }

    /**
     * Barcode without human-readable text; the zero text position and size are ignored because
     * includeText is false.
     */
    public void printBarcode(String text, int hOffset, int vOffset, String type, float barWideToNarrow, int narrowPlusOffset, int height, String rotation) throws Exception{
        printBarcode(text, hOffset, vOffset,  type,  barWideToNarrow, narrowPlusOffset,  height, false, 0,  0,  0,rotation);
    }

    /**
     * The float ratio uses Java's float formatting, so 2f becomes "2.0": printBarcode("123", 5, 6,
     * code128, 2f, 1, 50, false, 0, 0, 0, TEXT) writes "123 128 2.0 1 50 5 6 T\r\n".
     */
    public void printBarcode(String text, int hOffset, int vOffset, String type, float barWideToNarrow, int narrowPlusOffset, int height, boolean includeText, int hOffsetText, int vOffsetText, int textSize, String rotation) throws Exception {
        String printString = text + " " + type + " " + barWideToNarrow + " " + narrowPlusOffset + " " + height + " " + hOffset + " " + vOffset + " " + rotation + "\r\n";
        // With includeText the barcode line is wrapped between a BARCODE-TEXT line carrying the
        // text offsets and size and a BARCODE-TEXT OFF line.
        if(includeText){
            printString = "BARCODE-TEXT " + hOffsetText + " " + vOffsetText + " " + textSize + "\r\n" + printString + "BARCODE-TEXT OFF\r\n";
        }
        log(printString);
        this.write(printString.getBytes(CHARSET));
    }

    /**
     * Writes three lines: printQR("Q", 10, 20, 2, 6, "abc") gives "Q QR 10 20 M 2 U
     * 6\r\nMA,abc\r\nENDQR\r\n".
     */
    public void printQR(String identifier, int hOffset, int vOffset, int model, int size, String address) throws Exception {
        String printString = identifier + " QR " + hOffset + " " + vOffset + " M "+ model + " U " + size + "\r\n" + "MA,"+address + "\r\n" + "ENDQR\r\n";
        // Unlike the other commands this one is UTF-8, so non-ASCII characters in the address
        // reach the buffer as UTF-8 bytes, not GB2312.
        byte[] data = (printString).getBytes(StandardCharsets.UTF_8);
        log(printString);
        this.write(data);
    }

    public void printBitmap(int hOffset, int vOffset, Bitmap bMap) throws Exception {
        printBitmap(hOffset, vOffset, bMap, false);
    }

    /**
     * Packs the bitmap one bit per pixel, most significant bit first, and writes it as hex;
     * doubledHeight switches the command word from EG to VEG.
     */
    public void printBitmap(int hOffset, int vOffset, Bitmap bMap, boolean doubledHeight) throws Exception {
        int nXwidth = bMap.getWidth();
        int nYWidth = bMap.getHeight();
        // Bytes per row round the width up to whole bytes: width 10 gives 9 / 8 + 1 = 2, width 16
        // gives 2, width 17 gives 3.
        int nBytesInOneRow = (nXwidth - 1) / 8 + 1;
        byte[] buf = new byte[nYWidth * nBytesInOneRow];
        for (int i = 0; i < nYWidth; i++) {
            for (int j = 0; j < nXwidth; j++) {
                // Only pixels exactly equal to opaque Color.BLACK set a bit; any other colour,
                // including dark grey or transparent black, stays blank.
                if (bMap.getPixel(j, i) == Color.BLACK) {
                    // Because % binds tighter than >>, the mask is 128 >> (j % 8): pixel j = 10
                    // goes into byte 1 of its row with mask 0x20.
                    buf[i * nBytesInOneRow + j / 8] |= 128 >> j % 8;
                }
            }
        }
        String printStart = "EG ";
        if (doubledHeight) {
            printStart = "VEG ";
        }
        // Command shape is "EG bytesPerRow rows hOffset vOffset hexData", with two hex characters
        // per packed byte.
        String printString = printStart + nBytesInOneRow + " " + nYWidth + " " + hOffset + " " + vOffset +" "+ printHexString(buf) + "\r\n";
        this.write(printString.getBytes(CHARSET));
    }

    public void printBox(int x1, int y1, int x2, int y2, int thickness) throws Exception {
        byte[] printString = ("BOX " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + thickness + "\r\n").getBytes(CHARSET);
        log("BOX " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + thickness + "\r\n");
        this.write(printString);
    }

    /**
     * Every field is a string written verbatim, so the caller formats the numbers.
     */
    public void printLine(String x1, String y1, String x2, String y2, String top) throws Exception {
        byte[] printString = ("LINE " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + top + "\r\n").getBytes(CHARSET);
        this.write(printString);
    }

    /**
     * Each byte becomes two lowercase hex digits; & 0xFF stops sign extension so byte -1 gives
     * "ff" rather than "ffffffff", and 0x0a is padded to "0a".
     */
    private String printHexString(byte[] b) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            stringBuffer.append(hex);
        }
        return stringBuffer.toString();
    }

    /**
     * Alias of getDataAndClose, so it also drops the buffer.
     */
    @Deprecated
    public byte[] getData() throws IOException {
        return getDataAndClose();
    }

    /**
     * Returns a copy of the buffered bytes and empties the buffer, leaving the writer ready for
     * the next job.
     */
    public byte[] getDataAndReset() throws IOException {
        this.bos.flush();

        byte[] source = bos.toByteArray();

        this.bos.reset();
        return source;
    }

    /**
     * Returns the bytes and drops the buffer; a later write recreates it through init, but
     * getDataAndReset or getDataAndClose called before any write throws NullPointerException on
     * the null buffer.
     */
    public byte[] getDataAndClose() throws IOException {
        this.bos.flush();

        byte[] source = bos.toByteArray();

        this.bos.close();
        this.bos = null;
        return source;
    }

    /**
     * Recreates the buffer when getDataAndClose has nulled it, so writing after a close starts an
     * empty job.
     */
    public void write(byte[] bytes) throws IOException {
        if (bos == null) {
            init();
        }
        this.bos.write(bytes);
    }


}
