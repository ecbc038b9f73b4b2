/*
 * Checks ArticlesAdapter's date helpers with UTC as the default zone, so the expected millisecond
 * values don't depend on the machine's zone.
 */
package com.valvifen.forexnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvifen.forexnews.Models.Articles;

import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ocpsoft.prettytime.PrettyTime;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticlesAdapterTest {

    @Test
    public void dateHelpers() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600 * 1000;
        // Compared with PrettyTime's own output rather than a fixed string; a null timestamp gives
        // empty text.
        assertEquals(new PrettyTime().format(new java.util.Date(twoHoursAgo)), ArticlesAdapter.ConvertTimeStampintoAgo(twoHoursAgo));
        assertEquals("", ArticlesAdapter.ConvertTimeStampintoAgo(null));

        // 1522943760000 is 2018-04-05 15:56:00 UTC in milliseconds; text that doesn't fit the
        // day-month-year-time pattern gives 0 instead of an error.
        assertEquals(1522943760000L, ArticlesAdapter.getDateInMillis("5 April 2018, 03:56 PM"));
        assertEquals(0, ArticlesAdapter.getDateInMillis("yesterday"));

        ArticlesAdapter adapter = new ArticlesAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Articles>());
        // The ISO form with a trailing Z parses to the same day plus 56 seconds; null and text in
        // other forms give null.
        assertEquals(1522943816000L, adapter.convertStringToDate("2018-04-05T15:56:56Z").getTime());
        assertNull(adapter.convertStringToDate(null));
        assertNull(adapter.convertStringToDate("05-04-2018"));
        // The month argument counts from zero, as Calendar's does, so 3 prints as 4 in
        // day/month/year order.
        assertEquals("5/4/2018", adapter.getCurrentDate(5, 3, 2018));
    }
}
