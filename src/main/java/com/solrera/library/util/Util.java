/*
 * Reads an age from free text: digits alone are taken as the age, otherwise the text goes through
 * DateUtils.strToDate and whole years are counted from that birthday to today.
 */
package com.solrera.library.util;

import java.util.Calendar;
import java.util.Date;

public class Util {

    /**
     * Age from the text: a number is the age itself, a date ("yyyy-MM-dd") is a birthday. 0 when
     * neither.
     */
    public static int parseAge(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        if (text.trim().matches("\\d+")) {
            return Strings.toInt(text);
        }
        Date birthday = DateUtils.strToDate(text);
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Month times 100 plus day orders dates within a year, e.g. today March 5 (205) before a
        // May 10 birthday (410) takes one year off.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }
}
