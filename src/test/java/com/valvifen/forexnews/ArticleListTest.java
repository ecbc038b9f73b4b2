/*
 * Checks the article list screen against the local news server: which cards the home list and a
 * category show, that pull-to-refresh shows the same cards again, and how the screen reports no
 * connection, an empty answer and a failed request. Cards and status text are read through
 * NewsAppCase's helpers.
 */
package com.valvifen.forexnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest extends NewsAppCase {
    private static final List<String> SPORTS = Arrays.asList(
            "Leagues plan the return of fans to stadiums | Dana White | 04-04-2018 18:45",
            "Sponsorship deals lift club revenue | Ann Lee | 01-04-2018 07:00");

    /** Pulls to refresh and waits until the answer's new adapter is shown. */
    private static void refresh(final ArticleList list) throws Exception {
        // The adapter is taken before refreshing because a successful answer is expected to
        // install a new adapter; seeing a different instance is how the end of the refresh is
        // detected, so an answer that kept the old adapter would time out here.
        final RecyclerView.Adapter shown = ((RecyclerView) list.findViewById(R.id.goallist)).getAdapter();
        list.onRefresh();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.goallist)).getAdapter() != shown);
    }

    @Test
    public void homeListShowsMatchingBloombergAndCnnArticlesNewestFirstAlsoOnRefresh() throws Exception {
        ArticleList list = launch(null);
        List<String> home = Arrays.asList(
                "Dollar climbs as forex traders weigh the rate path | Ann Lee | 05-04-2018 15:56",
                "Senate vote sets up a budget fight | Mark Ruiz | 05-04-2018 12:10",
                "Leagues plan the return of fans to stadiums | Dana White | 04-04-2018 18:45",
                "Tech shares lead Asian markets higher | Kenji Sato | 04-04-2018 09:30",
                "Sponsorship deals lift club revenue | Ann Lee | 01-04-2018 07:00");
        // Dates read day-month-year hour:minute in UTC, since NewsAppCase sets the default zone
        // before each test; an empty status text means nothing went wrong.
        assertEquals(home, cards(list));
        assertEquals("", status(list));

        refresh(list);
        assertEquals(home, cards(list));
    }

    @Test
    public void categoryListShowsOnlyThatCategoryAndRefreshReplacesIt() throws Exception {
        ArticleList list = launch("Sports");
        assertEquals(SPORTS, cards(list));

        refresh(list);
        assertEquals(SPORTS, cards(list));
    }

    @Test
    public void withoutConnectionNothingIsRequested() throws Exception {
        goOffline();
        ArticleList list = launch(null);
        // Offline, the screen must warn with a toast and leave the list without any adapter, that
        // is, it must make no request.
        assertEquals("Internet Not Available.", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) list.findViewById(R.id.goallist)).getAdapter());
    }

    @Test
    public void emptyResultShowsNoData() throws Exception {
        // No article in the server's data is expected to match this category, so the answer's list
        // is empty and the status text says so.
        ArticleList list = launch("Gardening");
        assertEquals("No data", status(list));
        assertEquals(0, cards(list).size());
    }

    @Test
    public void failureShowsStatusWhileNothingIsShownElseToast() throws Exception {
        // With the server stopped before launch, the request fails while no cards are shown, so
        // the failure is expected in the status text.
        server.stop();
        assertEquals("Some error occured,Please refresh!", status(launch("Sports")));

        startServer();
        // After a successful launch, a failed refresh must not clear what is shown: the failure
        // goes to a toast, the refresh indicator stops, and the earlier cards and empty status
        // stay.
        ArticleList list = launch("Sports");
        server.stop();
        list.onRefresh();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some error occured,Please refresh!", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipe_container)).isRefreshing());
        assertEquals("", status(list));
        assertEquals(SPORTS, cards(list));
    }
}
