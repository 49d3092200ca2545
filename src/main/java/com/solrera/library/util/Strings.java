package com.solrera.library.util;

public class Strings {

    /** Whole number in the text, 0 when there is none (e.g. " 12 " gives 12, "12.5" gives 12). */
    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
