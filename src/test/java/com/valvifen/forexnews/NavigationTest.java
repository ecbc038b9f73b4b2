/*
 * Drives the navigation drawer, the rate and share rows, article taps and the About screen, and
 * checks the intents each one starts. Rows are tapped through the drawer fragment's ListView after
 * scrolling them into view. Started activities are read from Robolectric's record of the activity
 * rather than launched, except MainActivity, which is built from the captured intent to see the
 * address its WebView loads.
 */
package com.valvifen.forexnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends NewsAppCase {
    /**
     * Query tail of the market: address the rate row is expected to open first.
     */
    private static final String STORE = "://details?id=com.example.headlinesapp";

    /** Taps the drawer row at position, checking its label, and returns what it started. */
    private static Intent tapDrawerRow(ArticleList list, int position, String label) {
        ListView rows = (ListView) list.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView();
        // setSelection scrolls the row into view and idling lets the list lay it out; the later
        // rows, up to 12, may otherwise lie below the screen.
        rows.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child views are counted from the first visible row, so the adapter position is offset by
        // it; for row 12 with row 5 first visible, child 7 is taken.
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        assertEquals(label, ((TextView) row).getText().toString());
        // The item id passed is the position itself, matching what the array adapter reports.
        rows.performItemClick(row, position, position);
        // Gives the next recorded start and removes it from the record, or null when nothing was
        // started.
        return shadowOf(list).getNextStartedActivity();
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames, which would drive it. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the looper clock by a second lets the drawer's slide time pass, computeScroll
        // lets the drawer step its scroll to the end, and the final idle runs what that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerButtonOpensDrawerWhoseRowsStartTheirScreens() throws Exception {
        ArticleList list = launch(null);
        DrawerLayout drawer = (DrawerLayout) list.findViewById(R.id.drawer_layout);
        ArrayList<View> button = new ArrayList<>();
        // The drawer button has no id to look up, so it is found by its content description.
        list.findViewById(R.id.tool_bar).findViewsWithText(button, "Open navigation", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Row 2 is expected to read Sports, restart ArticleList with that label as the "cat" extra
        // and finish the current screen; the drawer closes because FragmentDrawer closes it after
        // notifying its listener.
        Intent sports = tapDrawerRow(list, 2, "Sports");
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(ArticleList.class.getName(), sports.getComponent().getClassName());
        assertEquals("Sports", sports.getStringExtra("cat"));
        assertTrue(list.isFinishing());

        Intent home = tapDrawerRow(list, 0, "Home");
        assertEquals(ArticleList.class.getName(), home.getComponent().getClassName());
        // Home restarts ArticleList with no extras at all, the same as the launcher start in
        // NewsAppCase.launch.
        assertNull(home.getExtras());
        assertEquals(About.class.getName(), tapDrawerRow(list, 10, "About").getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreAppElseTheStorePage() throws Exception {
        ArticleList list = launch(null);
        // By default activities aren't checked, so the market: intent counts as started;
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task each time.
        Intent rate = tapDrawerRow(list, 11, "Rate App");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market" + STORE), rate.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT, rate.getFlags());

        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, links);
        // With checking on, starting an intent that no activity resolves throws; the rate row is
        // expected to catch that for the market: address and open the https store page instead,
        // which the browser filter registered above resolves.
        shadowOf(app).checkActivities(true);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.headlinesapp"),
                tapDrawerRow(list, 11, "Rate App").getData());
    }

    @Test
    public void shareOffersAChooserOverTheStoreLink() throws Exception {
        // Share is expected to wrap a plain text send, with the store page as text and a fixed
        // subject, in a chooser titled Share via.
        Intent chooser = tapDrawerRow(launch(null), 12, "Share App");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("APP NAME (Open it in Google Play Store to Download the Application)", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.headlinesapp", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingACardOpensItsPageUnlessOffline() throws Exception {
        ArticleList list = launch(null);
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.goallist);
        // Child 0 is the newest card, so its address is the first article's.
        cards.getChildAt(0).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/dollar-climbs", page.getStringExtra("url"));
        // The captured intent is fed to a real MainActivity; its WebView is the content root's
        // only child because MainActivity sets it as the content view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, page).setup().get();
        WebView web = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://news.example/dollar-climbs", shadowOf(web).getLastLoadedUrl());

        goOffline();
        // Offline, tapping a card must only warn with a toast and start nothing.
        cards.getChildAt(0).performClick();
        assertEquals("Internet Not Available.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheAppNameAndItsText() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        String text = ((TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // Only the start of the text is checked, so the rest of about_text can change without
        // breaking the test.
        assertTrue(text.startsWith("Forex News\n\nHeadlines on politics"));
    }
}
