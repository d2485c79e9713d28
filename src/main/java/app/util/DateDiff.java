/*
 * Computes the gap between two Calendar dates as calendar years, months and days, plus a total day
 * count. between orders and clones the inputs, gets totalDays from dayNumber, then borrows months
 * and days to normalise the calendar parts.
 */
package app.util;

import java.util.Calendar;

public final class DateDiff {
    private final int years;
    private final int months;
    private final int days;
    private final int totalDays;

    public DateDiff(int years, int months, int days, int totalDays) {
        this.years = years;
        this.months = months;
        this.days = days;
        this.totalDays = totalDays;
    }

    /**
     * Takes a 1-based month, where 1 is January. Any month number not listed, including values
     * outside 1 to 12, returns 30.
     */
    public static int daysInMonth(int month, int year) {
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
            return 31;
        if (month == 2) {
            if (year % 4 == 0)
                return 29;
            else
                return 28;
        } else
            return 30;
    }

    // returns the difference between two dates as number of days, months, and years
    public static DateDiff between(Calendar d1, Calendar d2) {
        Calendar earlier, later;

        // Cloned so the caller's calendars are never modified.
        d1 = (Calendar) d1.clone();
        d2 = (Calendar) d2.clone();

        if (d1.getTimeInMillis() > d2.getTimeInMillis()) {
            earlier = d2;
            later = d1;
        } else {
            earlier = d1;
            later = d2;
        }

        int day1 = earlier.get(Calendar.DATE);
        int month1 = earlier.get(Calendar.MONTH);
        int year1 = earlier.get(Calendar.YEAR);
        int day2 = later.get(Calendar.DATE);
        int month2 = later.get(Calendar.MONTH);
        int year2 = later.get(Calendar.YEAR);
        int days, months, years;

        // Calendar months are 0-based, so one is added because dayNumber expects 1-based months.
        days = dayNumber(year2, month2 + 1, day2) - dayNumber(year1, month1 + 1, day1);
        years = year2 - year1;
        months = month2 - month1;

        if (months < 0) {
            years--;
            months += 12;
        }
        // When the later day is smaller, one month is borrowed. Because month2 is 0-based, its
        // value read as a 1-based number names the month before the later date, with 0 mapped to
        // December. Example: 2020-01-31 to 2020-03-15 gives months 2 and day2 15 − 31 = −16.
        // Borrowing gives months 1 and day2 −16 + 29 (February 2020) = 13.
        day2 = day2 - day1;
        if (day2 < 0) {
            if (months > 0) {
                months--;
                day2 += daysInMonth(month2 == 0 ? 12 : month2, year2);
            } else {
                years--;
                day2 += daysInMonth(month2 == 0 ? 12 : month2, year2);
                months = 11;
            }
        }
        return new DateDiff(years, months, day2, days);
    }

    /**
     * Counts days from a fixed origin using a year that starts in March, so February's leap day
     * falls at the end of that year. January and February count as months 10 and 11 of the
     * previous year. Example: 2000-03-01 gives 730485 and 2000-02-29 gives 730484.
     */
    private static int dayNumber(int year, int month, int day) {
        month = (month + 9) % 12;
        year = year - month / 10;
        return 365 * year + year / 4 - year / 100 + year / 400 + (month * 306 + 5) / 10 + (day - 1);
    }

    public int getYears() {
        return this.years;
    }
}
