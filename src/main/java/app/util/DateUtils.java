/*
 * Static helpers for formatting, parsing and converting date strings with SimpleDateFormat, plus
 * age and same-day checks. Most methods log and swallow failures, returning an empty string, 0 or
 * the current time instead of throwing. Format patterns pass through quoteTLiteral so that a bare
 * ISO T separator is read as a literal.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    private static final String TAG = "DateUtils";

    /**
     * Format the given date into the given pattern
     */
    public static String formatMillis(long millis, String pattern) {
        // The empty result is returned both for an empty pattern and for any formatting failure.
        String result = "";
        if (AppUtils.isNullOrEmpty(pattern))
            return result;
        try {
            Date d = new Date(millis);
            // quote 'T' for ISO char requirements
            pattern = quoteTLiteral(pattern);
            SimpleDateFormat formatterFrom = new SimpleDateFormat(pattern);
            result = formatterFrom.format(d);
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return result;
    }

    public static long parseToMillis(String dateString, String sourceFormat) {
        // 0 signals both missing input and a failed parse, so a real epoch-zero date cannot be
        // told apart from an error.
        long millis = 0;
        if (AppUtils.isNullOrEmpty(dateString) || AppUtils.isNullOrEmpty(sourceFormat))
            return millis;
        try {

            // quote 'T' for ISO char requirements
            sourceFormat = quoteTLiteral(sourceFormat);

            SimpleDateFormat formatterFrom = new SimpleDateFormat(sourceFormat);
            Date d = formatterFrom.parse(dateString);
            millis = d.getTime();
        } catch (ParseException pe) {
            DebugLog.logException(TAG, pe);
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return millis;
    }

    /**
     * format "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd'T'HH:mm:ss'Z'" to whatever format you want
     */
    public static String convertDate(String dateString, String sourceFormat, String resultFormat) {
        String result = "";
        if (AppUtils.isNullOrEmpty(dateString))
            return result;
        try {
            // A null source or result format throws inside quoteTLiteral and is caught below,
            // giving an empty string.
            sourceFormat = quoteTLiteral(sourceFormat);

            SimpleDateFormat formatterFrom = new SimpleDateFormat(sourceFormat);
            Date date = formatterFrom.parse(dateString);
            SimpleDateFormat formatterTo = new SimpleDateFormat(quoteTLiteral(resultFormat));
            result = formatterTo.format(date);
        } catch (ParseException pe) {
            DebugLog.logException(TAG, pe);
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return result;
    }

    /**
     * Get age in years by the given date of birth
     */
    public static String getAgeInYears(Date dateTime) {
        // Only year, month and day are copied onto a calendar holding the current time, so the
        // time of birth is ignored. The age is the whole years DateDiff counts up to today.
        Calendar cal = new GregorianCalendar();
        cal.setTime(dateTime);
        int yearOfBirth = cal.get(Calendar.YEAR);
        int monthOfBirth = cal.get(Calendar.MONTH);
        int dayOfBirth = cal.get(Calendar.DAY_OF_MONTH);
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(yearOfBirth, monthOfBirth, dayOfBirth);
        int age = DateDiff.between(dob, today).getYears();

        return age + "";
    }

    /**
     * Get the currentDateTime in Millis
     */
    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    public static String formatNow(String pattern) {
        return formatMillis(System.currentTimeMillis(), pattern);
    }

    public static String getNowDateTime() {

        // Uses the same pattern as parseDateTime, so the output of one can be parsed by the other.
        return formatNow("yyyy-MM-dd HH:mm");
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    @SuppressLint("SimpleDateFormat")
	public static Date parseDate(String dateString, String formatString) {

        // Built outside the try, so a null or invalid pattern throws to the caller instead of
        // being logged.
        DateFormat format = new SimpleDateFormat(formatString);
        // Defaults to the current time, which is what comes back for an empty string or a failed
        // parse.
        Date result = new Date();
        try {
            if (AppUtils.isNullOrEmpty(dateString))
                return result;
            result = format.parse(dateString);
        } catch (ParseException pe) {
            DebugLog.logException(TAG, pe);
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        return result;
    }

    public static Date parseDateTime(String dateString) {

        return parseDate(dateString, "yyyy-MM-dd HH:mm");
    }

    private static String quoteIsoLiterals(String dateString) {
        // ISO dates may have 'T' or 'Z' chars.
        // The following makes sure that they are quoted properly for parsing
        if (dateString.contains("T") && !dateString.contains("T'")
                && !dateString.contains("'T'"))
            dateString = dateString.replace("T", "'T'");
        if (dateString.contains("Z") && !dateString.contains("'Z'"))
            dateString = dateString.replace("Z", "'Z'");

        return dateString;
    }

    private static String quoteTLiteral(String dateString) {
        // Example: "yyyy-MM-ddTHH:mm" becomes "yyyy-MM-dd'T'HH:mm", while a pattern already
        // containing T' is left as is. When the check passes, every T in the pattern is wrapped,
        // not just the first.
        if (dateString.contains("T") && !dateString.contains("T'")
                && !dateString.contains("'T'"))
            dateString = dateString.replace("T", "'T'");
        return dateString;
    }

    public static boolean isSameDay(String date) {
        try {
            Date givenDate = DateUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss");
            // Both dates are truncated to midnight in the default time zone, so only the calendar
            // day is compared; any exception yields false.
            givenDate = org.apache.commons.lang3.time.DateUtils.truncate(givenDate, Calendar.DAY_OF_MONTH);
            Date today = org.apache.commons.lang3.time.DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
            return givenDate.equals(today);
        } catch (Exception e) {
            return false;
        }
    }
}
