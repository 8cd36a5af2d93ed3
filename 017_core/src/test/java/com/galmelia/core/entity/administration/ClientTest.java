/*
 * Exercises the licence expiration of Client against a fixed now: no date, a date ten days ahead,
 * today, yesterday, and a last server date past the expiration. It then checks that diffInDays
 * counts calendar days.
 */
package com.galmelia.core.entity.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmelia.core.tools.ToolsCommon;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class ClientTest {

    /**
     * Keeps the same time of day and shifts it by whole calendar days, so diffInDays on the result
     * gives exactly the days asked.
     */
    private static Date inDays(Date from, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    @Test
    public void expirationOfTheLicence() {
        Date now = new Date();
        Client client = new Client();
        assertFalse(client.isExpired());
        // A new client is expected to report -1, the same value as the expired client further
        // down.
        assertEquals(-1, client.getExpirationDays());

        client.setExpirationDate(inDays(now, 10));
        client.refreshExpired(now);
        assertFalse(client.isExpired());
        assertEquals(10, client.getExpirationDays());

        // the last day of the licence is still allowed
        client.setExpirationDate(now);
        client.refreshExpired(now);
        assertFalse(client.isExpired());
        assertEquals(0, client.getExpirationDays());

        client.setExpirationDate(inDays(now, -1));
        client.refreshExpired(now);
        assertTrue(client.isExpired());
        assertEquals(-1, client.getExpirationDays());

        // the last date given by the server counts when the computer is set back before it
        Client late = new Client();
        late.setExpirationDate(inDays(now, 5));
        late.setLastServerDate(inDays(now, 10));
        // No refreshExpired call is made here; the test expects the server date ten days ahead to
        // already exceed the expiration five days ahead.
        assertTrue(late.isExpired());

        // days are counted on the calendar, whatever the hours
        Calendar evening = Calendar.getInstance();
        evening.set(2024, Calendar.MARCH, 30, 23, 0);
        Calendar morning = Calendar.getInstance();
        morning.set(2024, Calendar.APRIL, 1, 1, 0);
        // Only 26 hours separate the two times, yet they fall on March 30 and April 1, which gives
        // 2; swapping the arguments flips the sign.
        assertEquals(2, ToolsCommon.getInstance().diffInDays(evening.getTime(), morning.getTime()));
        assertEquals(-2, ToolsCommon.getInstance().diffInDays(morning.getTime(), evening.getTime()));
    }
}
