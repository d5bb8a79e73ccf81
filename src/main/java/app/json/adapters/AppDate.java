/*
 * Extends java.util.Date with text conversions for the JSON layer and UI: ISO-8601 output in GMT,
 * fixed English-locale patterns, relative ages such as 3h, an age bracket from a birth date, and
 * calendar arithmetic. Formatters are built on each call, and no method declared here changes the
 * held instant after construction. toIsoString writes the same pattern that AppDateTypeAdapter
 * parses, so values round-trip to the millisecond.
 */
package app.json.adapters;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import app.support.DateUtils;

public class AppDate extends Date {

    /**
     * Works on plain strings in the default time zone with English names. A ParseException is
     * printed and an empty string is returned instead of throwing.
     */
    public static String reformat(String text, String inputFormat, String outputFormat) {
        DateFormat inputDateFormat = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        DateFormat outputDateFormat = new SimpleDateFormat(outputFormat, Locale.ENGLISH);

        try {
            Date date = inputDateFormat.parse(text);

            if (date != null) {
                return outputDateFormat.format(date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public String toIsoString() {
        // The 'Z' is a quoted literal, not a zone letter, and it matches the output only because
        // the formatter is set to GMT below.
        String DATE_FORMAT_NOW = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(this);
    }

    public String formatOrEmpty(String format) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }

        DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        return dateFormat.format(this);
    }

    /**
     * There is no emptiness check here, so a null pattern makes the SimpleDateFormat constructor
     * throw NullPointerException.
     */
    public String formatWith(String format) {
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        return dateFormat.format(this);
    }

    public String formatTime() {
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a MMM dd", Locale.US);
        return dateFormat.format(this);
    }

    public String formatDateTime() {
        DateFormat dateFormat = new SimpleDateFormat("MMM dd, h:mm a", Locale.US);
        return dateFormat.format(this);
    }

    public String formatDate() {
        DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        return dateFormat.format(this);
    }

    /**
     * Returns string value describing age range of profile in format "ageFrom-ageTo years" for following age values:
     * 18-20, 21-25, 26-29, 30-35, 36-40, 41-44, 45+.
     * <p/>
     * If age is less than 18 returns "Incorrect date".
     *
     * @return String
     */
    public String getAgeRange() {
        Calendar birthday = DateUtils.getCalendar(this);
        Calendar now = DateUtils.getCalendar(new Date());
        int diff = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age is the year difference, minus one while this year's birthday is still ahead. For
        // example, someone born in June with the current month March and the years 30 apart passes
        // the month test, so diff becomes 29 and the result is 26-29 years.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) ||
                (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && now.get(Calendar.DATE) < birthday.get(Calendar.DATE))) {
            diff--;
        }

        // Upper bounds are inclusive, so an age of exactly 20 is 18-20. A future birth date gives
        // a negative diff and also lands here.
        if (diff < 18) {
            return "Incorrect date";
        } else if (diff <= 20) {
            return "18-20 years";
        } else if (diff <= 25) {
            return "21-25 years";
        }else if (diff <= 29) {
            return "26-29 years";
        }else if (diff <= 35) {
            return "30-35 years";
        }else if (diff <= 40) {
            return "36-40 years";
        }else if (diff <= 44) {
            return "41-44 years";
        } else {
            return "45+ years";
        }
    }

    public long getMinutesAgo() {
        // Get msec from each, and subtract.
        Date now = new Date();

        // Math.abs makes a future instant count the same as a past one, and the division
        // truncates, so 119,999 ms gives 1 minute.
        long diffInMs = Math.abs(this.getTime() - now.getTime());

        return diffInMs / (60 * 1000);
    }

    public long getDaysAgo() {
        // Get msec from each, and subtract.
        Date now = new Date();

        long diffInMs = Math.abs(this.getTime() - now.getTime());

        return diffInMs / (24 * 60 * 60 * 1000);
    }

    public long getSecondsAgo() {
        // Get msec from each, and subtract.
        Date now = new Date();

        long diffInMs = Math.abs(this.getTime() - now.getTime());

        return diffInMs / 1000;
    }

    public String getTimeAgo() {
        // Get msec from each, and subtract.
        Date now = new Date();

        long diffInMs = Math.abs(this.getTime() - now.getTime());

        // The divisions truncate and the largest non-zero unit wins. 90 minutes gives hours 1 and
        // days 0, so the result is 1h; 10 days gives weeks 1, so 1w; anything under a minute
        // prints 0m.
        long minutes = diffInMs / (60 * 1000);
        long hours = minutes / 60;
        long days = hours / 24;
        long weeks = days / 7;

        if (weeks > 0) {
            return String.format(Locale.US, "%dw", weeks);
        } else if (days > 0) {
            return String.format(Locale.US, "%dd", days);
        } else if (hours > 0) {
            return String.format(Locale.US, "%dh", hours);
        } else {
            return String.format(Locale.US, "%dm", minutes);
        }
    }

    public String formatYear() {
        String DATE_FORMAT_NOW = "yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.US);
        // This uses GMT, unlike formatDate, which uses the device zone, so around New Year the two
        // can show different years.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(this);
    }

    public AppDate plus(int value, int type) {
        Timestamp timestamp = new Timestamp(this.getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp.getTime());
        // type is a Calendar field constant, and Calendar.add carries overflow into larger fields.
        // The result is a new AppDate, so this one stays unchanged.
        calendar.add(type, value);
        Date dueDate = calendar.getTime();

        return new AppDate(dueDate.getTime());
    }

    public AppDate() {
        // GregorianCalendar months are zero-based, so (1,0,1) is January 1 of year 1 in the
        // default zone.
        super((new GregorianCalendar(1,0,1).getTime().getTime()));
    }

    public AppDate(long date) {
        super(date);
    }

    public AppDate(String date) {
        super(DateUtils.parseTimestampOrNow(date).getTime());
    }
}
