/*
 * Immutable pair of start and end times in epoch ms that can list the local days it spans.
 */
package com.solrera.libhikvision.activity.widget.slice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A stretch of time that has recordings, in ms.
 */
public class RecordDataExistTimeSegment {
    private final long startTimeInMillisecond;
    private final long endTimeInMillisecond;

    public RecordDataExistTimeSegment(long startTimeInMillisecond, long endTimeInMillisecond) {
        this.startTimeInMillisecond = startTimeInMillisecond;
        this.endTimeInMillisecond = endTimeInMillisecond;
    }

    public long getStartTimeInMillisecond() {
        return startTimeInMillisecond;
    }

    public long getEndTimeInMillisecond() {
        return endTimeInMillisecond;
    }

    /** Local midnight of every day the segment touches, first day first. */
    public List<Long> getCoverDateZeroOClockList() {
        List<Long> days = new ArrayList<>();
        // The default time zone decides where the day boundaries fall.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(startTimeInMillisecond);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Inclusive at both ends: 23:00 on one day to 01:00 the next gives two midnights, and an
        // end exactly at a midnight also lists that day.
        while (day.getTimeInMillis() <= endTimeInMillisecond) {
            days.add(day.getTimeInMillis());
            // Adding a calendar day rather than 86400000 ms keeps each entry at midnight across
            // daylight-saving changes.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
