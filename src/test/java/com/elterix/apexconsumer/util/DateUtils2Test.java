/*
 * Checks that DateUtils2 reads and packs the pod's UTC times, and checks its duration strings and
 * the edges of a local month.
 */
package com.elterix.apexconsumer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The pod's packed times (HHMMSSmmm, DDMMYY, UTC) and the app's time formats.
 */
public class DateUtils2Test {

    @Test
    public void packedTimesParseAndPackBack() {
        // 134512250 reads as 13:45:12.250 and 150421 as 15 April 2021, both in UTC.
        Date date = DateUtils2.parseDateTime(134512250, 150421);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(2021, Calendar.APRIL, 15, 13, 45, 12);
        utc.set(Calendar.MILLISECOND, 250);
        assertEquals(utc.getTimeInMillis(), date.getTime());
        assertEquals(134512250, DateUtils2.toHhmmssmsInt(date));
        // 10203004 is 01:02:03.004 with its leading zero lost as an int. Packing the time again
        // gives the same number.
        assertEquals(10203004, DateUtils2.toHhmmssmsInt(DateUtils2.parseDateTime(10203004, 10120)));
        // The milliseconds are dropped: 13×3600 + 45×60 + 12 = 49512.
        assertEquals(13 * 3600 + 45 * 60 + 12, DateUtils2.packedToSeconds(134512250));
        // Only hours and minutes are kept, so the 12 s 250 ms drop off: 12250 ms.
        assertEquals(utc.getTimeInMillis() - 12250, DateUtils2.parseDateMinutes(134512250, 150421).getTime());
    }

    @Test
    public void durationsAndMonthBoundaries() {
        assertEquals("01:02:05", DateUtils2.formatSeconds(3725));
        // Hours are not wrapped at 24.
        assertEquals("26:00:00", DateUtils2.formatSeconds(26 * 3600));
        assertEquals("1:30", DateUtils2.formatHoursMinutes(0.5, 3));

        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(2024, Calendar.FEBRUARY, 1, 0, 0, 0);
        // The month here is 1-based (2 is February), unlike Calendar. With false the result is the
        // first millisecond of the month in local time.
        assertEquals(local.getTimeInMillis(), DateUtils2.monthBoundaryMillis(2024, 2, false));
        local.set(2024, Calendar.MARCH, 1, 0, 0, 0);
        // With true the result is the last millisecond of February 2024, which has 29 days: 1
        // March minus 1 ms.
        assertEquals(local.getTimeInMillis() - 1, DateUtils2.monthBoundaryMillis(2024, 2, true));
    }
}
