/*
 * Tests ToolsCommon on fixed dates at 10:30 local time: repetition dates for each frequency,
 * counts and lists of repetitions, durations, day bounds and period copies. It then covers
 * rounding and the text conversions of amounts, and finally the creation of a user folder under a
 * temporary home.
 */
package com.galmelia.core.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.entity.def.FrequencyType;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ToolsCommonTest {

    private final ToolsCommon tools = ToolsCommon.getInstance();

    /**
     * The month is 1-based here and shifted to the 0-based Calendar month. The fixed 10:30 lets
     * expected dates equal computed ones, which keep the hour.
     */
    private static Date day(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day, 10, 30).getTime();
    }

    @Test
    public void repetitionAndPeriodDates() {
        Date jan31 = day(2024, 1, 31);
        // months are added from the first date: the 31st gives the end of the shorter months
        assertEquals(day(2024, 2, 29), tools.getDate(FrequencyType.MONTHLY, jan31, 1));
        // Two months after January 31 is March 31, not the 29th, because getDate adds from the
        // first date instead of chaining from February 29.
        assertEquals(day(2024, 3, 31), tools.getDate(FrequencyType.MONTHLY, jan31, 2));
        assertEquals(day(2024, 2, 1), tools.getDate(FrequencyType.DAILY, jan31, 1));
        assertEquals(day(2024, 2, 14), tools.getDate(FrequencyType.WEEKLY, jan31, 2));
        assertEquals(day(2024, 2, 28), tools.getDate(FrequencyType.FORTNIGHTLY, jan31, 2));
        assertEquals(day(2024, 5, 31), tools.getDate(FrequencyType.BIMONTHLY, jan31, 2));
        assertEquals(day(2024, 4, 30), tools.getDate(FrequencyType.QUARTERLY, jan31, 1));
        assertEquals(day(2025, 1, 31), tools.getDate(FrequencyType.BIANNUAL, jan31, 2));
        assertEquals(day(2028, 1, 31), tools.getDate(FrequencyType.ANNUAL, jan31, 4));
        // NO_REPETITON falls to the default branch, so any index returns the date unchanged.
        assertEquals(jan31, tools.getDate(FrequencyType.NO_REPETITON, jan31, 3));

        // repetitions until the date of end, whatever its hour; none without frequency
        assertEquals(3, tools.getNbRepetition(FrequencyType.MONTHLY, day(2024, 1, 15),
                new GregorianCalendar(2024, 3, 15, 0, 0).getTime()));
        // The first call ends on 2024-04-15 at 00:00 (month 3 is April in GregorianCalendar).
        // Widened to 23:59:59.999, that end includes April 15 at 10:30, so February, March and
        // April count, giving 3; an end on April 14 stops at 2.
        assertEquals(2, tools.getNbRepetition(FrequencyType.MONTHLY, day(2024, 1, 15), day(2024, 4, 14)));
        assertEquals(0, tools.getNbRepetition(FrequencyType.NO_REPETITON, day(2024, 1, 15), day(2024, 4, 15)));
        // monthly payments of a credit begin with the first date
        assertEquals(Arrays.asList(day(2024, 1, 31), day(2024, 2, 29), day(2024, 3, 31)),
                tools.getListDate(jan31, FrequencyType.MONTHLY, 3));

        assertEquals(day(2026, 1, 31), tools.addDuration(jan31, DurationType.YEAR, 2));
        assertEquals(day(2024, 7, 31), tools.addDuration(jan31, DurationType.MONTH, 6));
        assertEquals(2024, tools.getYear(jan31));

        Calendar min = Calendar.getInstance();
        min.setTime(tools.formatTimeDateMin(jan31));
        Calendar max = Calendar.getInstance();
        max.setTime(tools.formatTimeDateMax(jan31));
        // The expected values are the day, hour, minute and millisecond of the min bound, then the
        // same four of the max bound, both staying on January 31.
        assertEquals(Arrays.asList(31, 0, 0, 0, 31, 23, 59, 999), Arrays.asList(min.get(Calendar.DAY_OF_MONTH),
                min.get(Calendar.HOUR_OF_DAY), min.get(Calendar.MINUTE), min.get(Calendar.MILLISECOND),
                max.get(Calendar.DAY_OF_MONTH), max.get(Calendar.HOUR_OF_DAY), max.get(Calendar.MINUTE),
                max.get(Calendar.MILLISECOND)));

        // a follow list opened from the treasury keeps its own dates
        Period period = new Period(day(2024, 1, 1), day(2024, 1, 31));
        Period copy = tools.createNewPeriod(period);
        assertEquals(period.getDateEnd(), copy.getDateEnd());
        assertNotSame(period.getDateBeginning(), copy.getDateBeginning());
        // Setting the source's beginning to the epoch must leave the copy untouched, which proves
        // the Date was copied rather than shared.
        period.getDateBeginning().setTime(0);
        assertEquals(day(2024, 1, 1), copy.getDateBeginning());
    }

    @Test
    public void amountsOfTheScreens() {
        // BigDecimal.valueOf reads 1.005 as its shortest decimal text, so HALF_UP gives 1.01;
        // -2.345 rounds away from zero to -2.35.
        assertEquals(1.01, tools.round(1.005, 2), 0);
        assertEquals(-2.35, tools.round(-2.345, 2), 0);
        assertEquals(0.0, tools.round(null, 2), 0);

        assertEquals("12.5", tools.convertToString(12.50));
        assertEquals("0", tools.convertToString(0.0));
        assertEquals("75001", tools.convertToString(75001));
        assertEquals("", tools.convertToString(null));

        // comma as decimal separator, grouping spaces ignored, a wrong or empty text gives 0
        assertEquals(1234.56, tools.convertToNumber("1 234,56", Double.class), 0);
        assertEquals(Integer.valueOf(12), tools.convertToNumber(" 12 ", Integer.class));
        assertEquals(Integer.valueOf(0), tools.convertToNumber("", Integer.class));
        // "12a" fails BigDecimal parsing, so the value stays at zero.
        assertEquals(0.0, tools.convertToNumber("12a", Double.class), 0);
        // convertToString gives "99.9" and convertToNumber reads it back to the same double.
        assertEquals(99.9, tools.convertToNumber(tools.convertToString(99.9), Double.class), 0);

        assertEquals(7, tools.max(3, 7, 5));
    }

    @Test
    public void userFolder() throws Exception {
        String home = System.getProperty("user.home");
        // user.home is pointed at a temporary folder, and getUserDir reads it on each call; the
        // finally block restores the property and deletes both folders.
        File tmp = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", tmp.getPath());
        try {
            assertFalse(tools.isUserDirExists(".galmelia-test"));
            assertTrue(tools.createUserDir(".galmelia-test"));
            assertTrue(tools.isUserDirExists(".galmelia-test"));
            assertFalse(tools.createUserDir(".galmelia-test"));
        } finally {
            System.setProperty("user.home", home);
            new File(tmp, ".galmelia-test").delete();
            tmp.delete();
        }
    }
}
