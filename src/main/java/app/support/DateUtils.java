/*
 * Date helpers that parse and format the app's ISO-style timestamps and build display strings such
 * as relative ages, day labels and room durations. Most string-based methods go through
 * parseTimestampOrNow, which reads the timestamp as UTC and substitutes the current time for an
 * empty string. parseTimestamp also returns the current time when parsing fails, so bad input
 * shows up as "now" rather than as an error. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package app.support;

import android.text.TextUtils;

import app.json.adapters.AppDate;

import com.vallevia.fishbowl.model.SelroVioModel;
import com.vallevia.fishbowl.model.DateModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class DateUtils {

	public static boolean isPastMonth(Date checkDate) {
		Calendar currentDate = new GregorianCalendar();
		currentDate.setTime(new Date());

		int yearNow = currentDate.get(Calendar.YEAR);
		int monthNow = currentDate.get(Calendar.MONTH) + 1;
		Calendar check = new GregorianCalendar();
		check.setTime(checkDate);// your given date

		int yearCheck = check.get(Calendar.YEAR);
		int monthCheck = check.get(Calendar.MONTH) + 1;

		// True when the date's year and month are not after the current ones: an earlier year
		// always passes, the same year passes when its month is the same or earlier, and a later
		// year fails. Day and time are ignored.
		return (yearCheck <= yearNow) && (yearNow != yearCheck || monthCheck <= monthNow);
	}

	public static String reformatDate(String timestamp, String from) {

		DateFormat inputDateFormat = new SimpleDateFormat(from, Locale.US);
		DateFormat outputDateFormat =
				new SimpleDateFormat("yyyy-MM-15'T'HH:mm:ss.SSS'Z'", Locale.US);
		String reformatted = "";

		try {
			Date date = inputDateFormat.parse(timestamp);
			if (date != null) {
				reformatted = outputDateFormat.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Stays empty when the input fails to parse.
		return reformatted;

	}

	public static String formatNow(String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
		return simpleDateFormat.format(new Date());
	}

	public static DateModel getTimeDifference(@NotNull AppDate dateStart, @NotNull AppDate dateEnd) {

		// Splits the span into days, hours, minutes and seconds; for 90061000 ms that is 1 day
		// leaving 3661000, 1 hour leaving 61000, 1 minute leaving 1000, and 1 second.
		long duration = dateEnd.getTime() - dateStart.getTime();

		long diffInDays = (duration / (1000 * 60 * 60 * 24));

		duration = duration - (diffInDays * 24 * 60 * 60 * 1000);

		long diffInHours = (duration / (1000 * 60 * 60));

		duration = (duration - ((diffInHours % 24) * 60 * 60 * 1000));

		long diffInMinutes = (duration / (1000 * 60)) % 60;

		duration = duration - (diffInMinutes % 60 * 1000 * 60);

		long diffInSeconds = (duration / 1000) % 60;

		DateModel dateModel = new DateModel(
				(int) diffInDays, (int) diffInHours, (int) diffInMinutes, (int) diffInSeconds);

		return dateModel;
	}

	public static Calendar getCalendar(Date date) {
		Calendar cal = Calendar.getInstance(Locale.US);
		cal.setTime(date);
		return cal;
	}

	public static String getCurrentTimestamp() {
		return formatIsoTimestamp(Calendar.getInstance()
				                          .getTime());
	}

	public static String formatIsoTimestamp(Date date) {
		SimpleDateFormat dateFormat =
				new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		// GMT makes the time match the literal Z written after it.
		dateFormat
				.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat.format(date);
	}

	public static Date parseTimestampOrNow(String timestamp) {
		if (TextUtils.isEmpty(timestamp)) {
			return new Date();
		} else {
			return parseTimestamp(timestamp, true);
		}
	}

	public static Date parseTimestamp(String timestamp, boolean isUTC) {
		if (TextUtils.isEmpty(timestamp)) return null;
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		if (isUTC) {
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		// Starts as the current time so a parse failure returns now instead of null; only an empty
		// input returns null.
		Date date = new Date();
		try {
			date = format.parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static long getDurationIn(long startTime, long endTime, TimeUnit durationUnit) {

		long duration;
		int divider;

		switch (durationUnit) {
			case DAYS:
				divider = 1000 * 60 * 60 * 24;
				break;
			case HOURS:
				divider = 1000 * 60 * 60;
				break;
			case MINUTES:
				divider = 1000 * 60;
				break;
			case SECONDS:
				divider = 1000;
				break;
			case MILLISECONDS:
				divider = 1;
				break;
			case MICROSECONDS:
				divider = 60;
				break;
			default:
				divider = 60;
		}

		// Absolute difference, so argument order does not matter; integer division truncates, so
		// 90 minutes in HOURS gives 1.
		duration = Math.abs(endTime - startTime) / divider;

		return duration;
	}

	public static long getDurationBetween(String startTime, String endTime, TimeUnit durationUnit) {
		// An empty timestamp gives 0 before parsing, so the now fallback of parseTimestampOrNow
		// never applies to empty input here; an unparseable timestamp still reads as the current
		// time.
		if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) return 0;
		Date start = parseTimestampOrNow(startTime);
		Date end = parseTimestampOrNow(endTime);

		int divider = 0;

		switch (durationUnit) {
			case DAYS:
				divider = 1000 * 60 * 60 * 24;
				break;
			case HOURS:
				divider = 1000 * 60 * 60;
				break;
			case MINUTES:
				divider = 1000 * 60;
				break;
			case SECONDS:
				divider = 1000;
				break;
			case MILLISECONDS:
				divider = 1;
				break;
			case MICROSECONDS:
				divider = 60;
				break;
			default:
				divider = 60;
		}

		return Math.abs(end.getTime() - start.getTime()) / divider;
	}

	/**
	 * A room's date line: empty without a start time, the start date while the room has not ended,
	 * and the date with the duration once it has.
	 */
	public static String formatRoomDate(SelroVioModel room) {
		if (room.getStartedOn() == null || room.getStartedOn().trim().isEmpty()) return "";
		if (room.getEndedOn() == null || room.getEndedOn().trim().isEmpty()) {
			return new AppDate(room.getStartedOn()).formatDate();
		}
		return formatConvoDuration(room);
	}

	public static String formatConvoDuration(SelroVioModel selroVioModel) {
		AppDate start = new AppDate(selroVioModel.getStartedOn());
		AppDate end = new AppDate(selroVioModel.getEndedOn());
		long time = end.getTime() - start.getTime();
		// Minutes are what remains after whole hours: 95 minutes gives "1 hr, 35 min" behind a
		// bullet separator, exactly 60 gives "1 hr", and under one minute adds no suffix at all.
		long hours = TimeUnit.MILLISECONDS.toHours(time);
		long min = TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(hours);
		StringBuilder duration = new StringBuilder();
		if (hours > 0) {
			duration.append(hours)
					.append(" hr");
		}
		if (min > 0) {
			if (hours > 0) {
				duration.append(", ");
			}
			duration.append(min)
					.append(" min");
		}
		if (duration.length() > 0) {
			duration.insert(0, " \u2022 ");
		}
		// Only the date part is uppercased; the duration suffix keeps its case.
		return start.formatDate()
				       .toUpperCase() + duration;
	}

	public static Date parseDate(String timestamp, boolean isUTC) {
		if (TextUtils.isEmpty(timestamp)) return null;
		DateFormat format =
				new SimpleDateFormat("MMM d, yyyy", Locale.US);
		if (isUTC) {
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		Date date = new Date();
		try {
			date = format.parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String formatRelativeDay(String timestamp) {
		SimpleDateFormat dateFormat;
		Date date = parseTimestampOrNow(timestamp);
		Date now = new Date();
		// Whole days between the timestamp and now in either direction: seven or more shows a
		// numeric date, one to six the weekday abbreviation, under one the clock time.
		long duration = Math.abs(date.getTime() - now.getTime()) / 1000 / 60 / 60 / 24;
		if ((duration / 7) > 0) { // a week or more
			dateFormat = new SimpleDateFormat("M/d/y", Locale.US);
		} else if (duration > 0) { // a day or more
			dateFormat = new SimpleDateFormat("EEE", Locale.US);
		} else {
			dateFormat = new SimpleDateFormat("hh:mm aaa", Locale.US);
		}
		return dateFormat.format(date);
	}

	public static String formatRelativeAge(String timestamp) {
		Date date = parseTimestampOrNow(timestamp);
		Date now = new Date();
		// Counts whole minutes, then truncates into larger units: 50 minutes gives "50m", 90
		// minutes "1h", 8 days "1w"; nothing is rounded.
		long duration = Math.abs(date.getTime() - now.getTime()) / 1000 / 60;
		long hours = duration / 60;
		long days = hours / 24;
		long weeks = days / 7;
		if (weeks > 0) {
			return String.format(Locale.US, "%dw", weeks);
		} else if (days > 0) {
			return String.format(Locale.US, "%dd", days);
		} else if (hours > 0) {
			return String.format(Locale.US, "%dh", hours);
		} else {
			return String.format(Locale.US, "%dm", duration);
		}
	}

	public static long getTimeMillis(String timestamp) {
		// An empty timestamp gives the current time in milliseconds.
		return parseTimestampOrNow(timestamp).getTime();
	}

	public static boolean isSameDay(String timestamp1, String timestamp2) {
		// Empty input gives false rather than comparing with now; days are compared by calendar
		// fields in the device's default time zone, not in UTC.
		if (TextUtils.isEmpty(timestamp1) || TextUtils.isEmpty(timestamp2)) return false;
		Date date1 = parseTimestampOrNow(timestamp1);
		Date date2 = parseTimestampOrNow(timestamp2);
		boolean isSame = false;
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date2);

		int year1 = calendar1.get(Calendar.YEAR);
		int month1 = calendar1.get(Calendar.MONTH);
		int day1 = calendar1.get(Calendar.DAY_OF_MONTH);

		int year2 = calendar2.get(Calendar.YEAR);
		int month2 = calendar2.get(Calendar.MONTH);
		int day2 = calendar2.get(Calendar.DAY_OF_MONTH);

		if ((year1 == year2) && (month1 == month2) && (day1 == day2)) {
			isSame = true;
		}
		return isSame;
	}
}
