/*
 * Converts between packed integer times and dates, and formats dates and durations for display.
 * Packed values use dateDigits as DDMMYY and timeDigits as HHMMSSmmm. parseDateTime,
 * parseDateMinutes and packedToSeconds decode them by integer division, and toHhmmssmsInt rebuilds
 * them. The formatters mix fixed patterns, the device default zone and UTC. getMonthName and
 * getAbbreviatedDayName turn Calendar fields into localized string resources that the composite
 * formatters use. Each SimpleDateFormat is created inside its call and never shared.
 */
package com.elterix.apexconsumer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.elterix.apexconsumer.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    /**
     * Builds a UTC Date from packed digits. For example, dateDigits 150421 and timeDigits
     * 123456789 give day 15, month 4, year 2000 + 21 = 2021, at 12:34:56.789 UTC. The year is
     * always 2000 plus the last two digits.
     */
    public static Date parseDateTime(int timeDigits, int dateDigits) {
        Date date = null;

        int day = dateDigits / 10000;
        int month = (dateDigits / 100) % 100;
        int year = 2000 + dateDigits % 100;

        int hour = (timeDigits / 10000000) % 100;
        int min = (timeDigits / 100000) % 100;
        int sec = (timeDigits / 1000) % 100;
        int ms = timeDigits % 1000;

        // The Calendar starts in UTC, so the fields set below are read as UTC. The month is made
        // zero-based for Calendar.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.set(year, month - 1, day, hour, min, sec);
        cal.set(Calendar.MILLISECOND, ms);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        date = cal.getTime();
        return date;
    }

    /**
     * Uses the same decoding as parseDateTime but forces seconds and milliseconds to zero. For
     * example, timeDigits 123456789 gives 12:34:00.000 UTC.
     */
    public static Date parseDateMinutes(int timeDigits, int dateDigits) {
        Date date = null;

        int day = dateDigits / 10000;
        int month = (dateDigits / 100) % 100;
        int year = 2000 + dateDigits % 100;

        int hour = (timeDigits / 10000000) % 100;
        int min = (timeDigits / 100000) % 100;

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.set(year, month - 1, day, hour, min, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        date = cal.getTime();
        return date;
    }

    /**
     * Reverses the time decoding by formatting the UTC time as HH:mm:ss.SSS and stripping the
     * separators. So 12:34:56.789 becomes 123456789. 01:02:03.004 becomes 10203004 because the int
     * parse drops the leading zero, and the division-based decoding still reads it back correctly.
     */
    public static int toHhmmssmsInt(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateStr = format.format(date);
        String dateStr2 = dateStr.replace(":", "");
        String dateStr3 = dateStr2.replace(".", "");
        return Integer.valueOf(dateStr3);
    }

    /**
     * Formats as dd/MM/yy in the default zone and locale.
     */
    public static String formatShortDate(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Month abbreviations follow the default locale.
     */
    public static String formatMediumDate(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        return dateFormat.format(new Date(timestamp));
    }

    public static String formatMonthYear(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-yyyy");
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Gives day, full month name and year in the default locale and zone, upper-cased.
     */
    public static String formatLongDateUpper(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        SimpleDateFormat format = new SimpleDateFormat("d MMMM yyyy");
        return format.format(cal.getTime()).toUpperCase();
    }

    /**
     * Joins the day, the localized month name from resources, the year and the HH:mm time from
     * formatTime, all in the default zone. Calendar.MONTH is zero-based, so one is added before
     * calling getMonthName.
     */
    public static String formatDateTimeLong(final Context context, long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        final StringBuilder sb = new StringBuilder();

        // 15 April 2105
        sb.append(cal.get(Calendar.DAY_OF_MONTH))
                .append(" ")
                .append(DateUtils2.getMonthName(context.getResources(), cal.get(Calendar.MONTH) + 1))
                .append(" ")
                .append(cal.get(Calendar.YEAR))
                .append(", ");

        sb.append(formatTime(cal.getTime()));
        return sb.toString();
    }

    /**
     * Uses English weekday and month abbreviations whatever the device locale. A null unixTime
     * throws when it is unboxed.
     */
    public static String formatDateTimeEn(Long unixTime) {
        SimpleDateFormat dtFormat = new SimpleDateFormat("EE dd MMM yyyy, HH:mm", Locale.ENGLISH);
        return dtFormat.format(new Date(unixTime));
    }

    /**
     * Returns MM/dd when the first configured locale's country is US, compared case-insensitively,
     * and dd/MM otherwise. For example, month 3 day 9 gives 03/09 or 09/03.
     */
    public static String formatDayMonth(Date date, Context context) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        StringBuilder sb = new StringBuilder();

        int month = cal.get(Calendar.MONTH) + 1;
        sb.append(String.format("%02d", month));

        sb.append("/");

        int dayOfMonth = cal.get(Calendar.DATE);
        sb.append(String.format("%02d", dayOfMonth));

        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        if (locale.getCountry().equalsIgnoreCase("US")) {
            return sb.toString();
        } else {
            sb = new StringBuilder();

            int dayOfMonth2 = cal.get(Calendar.DATE);
            sb.append(String.format("%02d", dayOfMonth2));

            sb.append("/");

            int month2 = cal.get(Calendar.MONTH) + 1;
            sb.append(String.format("%02d", month2));

            return sb.toString();
        }
    }

    /**
     * Formats HH:mm in the device's current default zone.
     */
    public static String formatTime(Date date) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        return timeFormat.format(date);
    }

    /**
     * Joins the abbreviated day name, the unpadded day of month and the month name with single
     * spaces, in the default zone. Calendar.MONTH gets one added, as in formatDateTimeLong.
     */
    public static String formatDayDate(Resources resources, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int dayOfMonth = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);

        StringBuilder sb = new StringBuilder();
        sb.append(DateUtils2.getAbbreviatedDayName(resources, dayOfWeek));
        sb.append(" ");
        sb.append(dayOfMonth);
        sb.append(" ");
        sb.append(DateUtils2.getMonthName(resources, month + 1));

        return sb.toString();
    }

    /**
     * Adds the given seconds to midnight at the start of year 2000 UTC. For example, 3661 gives
     * 01:01:01 UTC, and values past 86399 roll into later days.
     */
    public static Date secondsToDate(int secondsOfDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.set(2000, 0, 1, 0, 0, 0);
        cal.add(Calendar.SECOND, secondsOfDay);
        return cal.getTime();
    }

    /**
     * Converts packed HHMMSSmmm to seconds of the day. For example, 123456789 gives 12*3600 +
     * 34*60 + 56 = 45296.
     */
    public static long packedToSeconds(int packedTime) {
        long hh = (packedTime / 10000000) % 100 * 60 * 60;
        long mm = (packedTime / 100000) % 100 * 60;
        long ss = (packedTime / 1000) % 100;
        long ms = packedTime % 1000 / 1000;
        long res = hh + mm + ss + ms;
        return res;
    }

    /**
     * Hours are not wrapped at 24, so 90061 gives 25:01:01.
     */
    public static String formatSeconds(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long sec = seconds % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, sec);
    }

    /**
     * Gives the same output as formatSeconds. For example, 3725 gives 01:02:05.
     */
    public static String formatSecondsHms(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long sec = seconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, sec);
    }

    /**
     * Month is one-based. Values outside 1 to 12 give an empty string.
     */
    public static String getMonthName(Resources resources, int month) {
        switch (month) {
            case 1:
                return resources.getString(R.string.january);
            case 2:
                return resources.getString(R.string.febuary);
            case 3:
                return resources.getString(R.string.march);
            case 4:
                return resources.getString(R.string.april);
            case 5:
                return resources.getString(R.string.may);
            case 6:
                return resources.getString(R.string.june);
            case 7:
                return resources.getString(R.string.july);
            case 8:
                return resources.getString(R.string.august);
            case 9:
                return resources.getString(R.string.september);
            case 10:
                return resources.getString(R.string.october);
            case 11:
                return resources.getString(R.string.november);
            case 12:
                return resources.getString(R.string.december);
            default:
                return "";
        }
    }

    /**
     * Expects Calendar.DAY_OF_WEEK constants. Any other value gives an empty string.
     */
    private static String getAbbreviatedDayName(Resources resources, int day) {
        switch (day) {
            case Calendar.MONDAY:
                return resources.getString(R.string.mon_abr);
            case Calendar.TUESDAY:
                return resources.getString(R.string.tue_abr);
            case Calendar.WEDNESDAY:
                return resources.getString(R.string.wed_abr);
            case Calendar.THURSDAY:
                return resources.getString(R.string.thur_abr);
            case Calendar.FRIDAY:
                return resources.getString(R.string.fri_abr);
            case Calendar.SATURDAY:
                return resources.getString(R.string.sat_abr);
            case Calendar.SUNDAY:
                return resources.getString(R.string.sun_abr);
            default:
                return "";
        }
    }
    /**
     * An elapsed time between 2 given dates
     *
     * @param startTimestamp start of the interval
     * @param endTimestamp end of the interval
     * @return elapsed time (or sum of 2 dates in one if spawns midnight) in format "%02d:%02d:%02d"
     */
    @SuppressLint("SimpleDateFormat")
    public static String elapsedHms(Date startTimestamp, Date endTimestamp) {
        // This value is returned unchanged if parsing fails.
        String diffTime = "00:00:00";
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");


        try {

            long diff = endTimestamp.getTime() - startTimestamp.getTime();
            // A negative span is treated as crossing midnight. The time from start up to the
            // parsed "24:00:00" instant is added to end's millis, so start and end are expected to
            // be times of day parsed onto the same base day.
            if (diff < 0) {
                Date date = df.parse("24:00:00");
                diff = date.getTime() - startTimestamp.getTime() + endTimestamp.getTime();
            }
            long millis = diff;
            // Whole days are removed and never shown, so only the remainder below 24 hours
            // appears. For example, 9015000 ms gives 02:30:15.
            int days = (int) (millis / (1000 * 60 * 60 * 24));
            millis -= days * (1000 * 60 * 60 * 24);

            int hours = (int) (millis / (1000 * 60 * 60));
            millis -= hours * (1000 * 60 * 60);

            int minutes = (int) (millis / (1000 * 60));
            millis -= minutes * (1000 * 60);

            int seconds = (int) (millis / (1000));

            diffTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return diffTime;
    }

    /**
     * Returns epoch millis for the first instant (flag false) or the last millisecond (flag true)
     * of a one-based month, in the default zone. For example, month 2 with true lands on day 28 or
     * 29 at 23:59:59.999. A null flag throws when it is unboxed.
     */
    public static long monthBoundaryMillis(int year, int month, Boolean isToBoundary) {
        final Calendar cal = Calendar.getInstance();
        // Day is set to 1 before year and month, so a current day such as 31 cannot roll a shorter
        // month forward.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);

        if (isToBoundary) {
            // getActualMaximum resolves the year and month just set, giving that month's day
            // count.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.MILLISECOND, 999);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.HOUR_OF_DAY, 23);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);
        }

        return cal.getTimeInMillis();
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimeLocal(Date time) {
        SimpleDateFormat dtFormat = new SimpleDateFormat("HH:mm");
        try {
            dtFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            TimeZone timeZone = TimeZone.getDefault();
            dtFormat.setTimeZone(timeZone);
            String timeLocal = dtFormat.format(time);
            return timeLocal;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Multiplies the two inputs into hours with a fraction. It prints the whole hours, a colon,
     * then the fraction as minutes padded to two digits. For example, 0.25 and 10 give 2.5 hours,
     * shown as 2:30.
     */
    public static String formatHoursMinutes(double totalSecWorked, double maxSecInHH) {
        double totalTimeWorkedSec = totalSecWorked * maxSecInHH;

        double whole = Math.floor(totalTimeWorkedSec);
        double fraction = totalTimeWorkedSec - whole;
        String stringHourFraction = String.valueOf(Math.round(fraction * 60));
        if (stringHourFraction.length() == 1) {
            stringHourFraction = "0" + stringHourFraction;
        }

        String strTimeString = String.valueOf((int) totalTimeWorkedSec) + ":" + stringHourFraction;
        return strTimeString;
    }

}
