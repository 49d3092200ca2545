package com.solrera.libhikvision.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {
    /** For file names: 20240506_083000. */
    public static String formatDate(long ms) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(ms);
    }

    /** Without trailing zeros: 2.0 gives "2", 2.50 gives "2.5". */
    public static String formatDouble(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** One decimal: 1.25 gives "1.3". */
    public static String formatDouble1(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /** A text that is no number is returned as it is. */
    public static String formatDouble1(String value) {
        try {
            return formatDouble1(Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return value == null ? "" : value;
        }
    }
}
