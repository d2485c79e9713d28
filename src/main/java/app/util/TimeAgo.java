/*
 * Turns a past millisecond timestamp into text such as "3 days ago", counting in the largest unit
 * that fits. The two lists pair each unit's length with its name by index and run from largest to
 * smallest, which the loop in timeAgo depends on.
 */
package app.util;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeAgo {
    /**
     * Months count as 30 days and years as 365 days.
     */
    public static final List < Long > unitMillis = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(7),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1)
    );
    public static final List < String > unitNames = Arrays.asList(
            "year",
            "month",
            "week",
            "day",
            "hour",
            "minute",
            "second"
    );
    public static long startTime = currentTimeMillis();
    /**
     * Uses the first unit whose whole-number quotient is positive. For example, 90 minutes ago
     * gives 5,400,000 / 3,600,000 = 1, which reads "1 hour ago". A gap under one second, or a time
     * in the future, gives "0 seconds ago".
     */
    public static String timeAgo(long time) {
        final long duration = currentTimeMillis() - time;
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < TimeAgo.unitMillis.size(); i++) {
            long current = TimeAgo.unitMillis.get(i);
            long temp = duration / current;
            if (temp > 0) {
                res.append(temp).append(" ").append(TimeAgo.unitNames.get(i))
                        .append(temp != 1 ? "s" : "").append(" ago");
                break;
            }
        }
        if ("".equals(res.toString())) {
            return "0 seconds ago";
        } else {
            return res.toString();
        }
    }
    private static long currentTimeMillis() {
        return new Date().getTime();
    }
}
