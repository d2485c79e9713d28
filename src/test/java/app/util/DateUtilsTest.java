/*
 * Checks that DateUtils.convertDate turns the same ISO timestamp into day-month-year form whether
 * the input pattern quotes the T separator or writes it bare.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void isoDatesWithTheTSeparatorConvert() {
        assertEquals("05-01-2020 10:30", DateUtils.convertDate("2020-01-05T10:30:00Z", "yyyy-MM-dd'T'HH:mm:ss'Z'", "dd-MM-yyyy HH:mm"));
        assertEquals("05-01-2020 10:30", DateUtils.convertDate("2020-01-05T10:30", "yyyy-MM-ddTHH:mm", "dd-MM-yyyy HH:mm"));
    }
}
