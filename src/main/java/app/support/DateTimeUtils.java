package app.support;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the server sends them: ISO timestamps in GMT with milliseconds ("2020-01-31T10:00:00.000Z"),
 * or a plain day ("2020-01-31").
 */
public final class DateTimeUtils {
    private static final String ISO_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String DAY = "yyyy-MM-dd";

    private DateTimeUtils() {
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(date);
        return calendar;
    }

    /** The time of an ISO timestamp; a missing or unreadable one gives the current time. */
    public static Date parseTimestampOrNow(String timestamp) {
        Date date = parse(timestamp, ISO_TIMESTAMP, true);
        return date != null ? date : new Date();
    }

    /**
     * The time of an ISO timestamp or of a plain day (read in GMT when utc is set, else in the device's zone);
     * a missing or unreadable text gives the current time.
     */
    public static Date parseDate(String text, boolean utc) {
        Date date = parse(text, ISO_TIMESTAMP, true);
        if (date == null) {
            date = parse(text, DAY, utc);
        }
        return date != null ? date : new Date();
    }

    /** The current time as an ISO timestamp. */
    public static String getCurrentTimestamp() {
        return format(new Date());
    }

    /** How much time goes from one ISO timestamp to another, in whole units (negative when to is earlier). */
    public static long getDurationBetween(String from, String to, TimeUnit unit) {
        return unit.convert(parseTimestampOrNow(to).getTime() - parseTimestampOrNow(from).getTime(), TimeUnit.MILLISECONDS);
    }

    /** How much time lies between two times in milliseconds, in whole units, whichever comes first. */
    public static long timeBetween(long first, long second, TimeUnit unit) {
        return unit.convert(Math.abs(first - second), TimeUnit.MILLISECONDS);
    }

    private static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(ISO_TIMESTAMP, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    private static Date parse(String text, String pattern, boolean utc) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
