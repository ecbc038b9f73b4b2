/*
 * Base for the app's Robolectric tests: before each test it starts a local NewsApiServer over
 * stubs/newsapi/articles.json and puts its address in the news.endpoint system property, and after
 * each it stops the server and clears the property. Its helpers launch ArticleList as the launcher
 * does, wait for answers from other threads by running the main looper, cut the network, and read
 * the shown cards and status text back.
 */
package com.valvifen.forexnews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import newsapi.NewsApiServer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app against the news API stand-in, with news.endpoint pointed at it. */
public abstract class NewsAppCase {
    protected NewsApiServer server;

    @Before
    public void startServer() throws Exception {
        // UTC keeps the dates shown on cards and the parsed timestamps the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        server = new NewsApiServer(new File("stubs/newsapi/articles.json"));
        // A new server gets a new free port, so the property is set only after it has started;
        // tests that call startServer again get a fresh server and address.
        System.setProperty("news.endpoint", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("news.endpoint");
    }

    /** Takes the active network away, as InternetDetector sees it. */
    protected static void goOffline() {
        // Only the active network info is cleared, which is all InternetDetector reads, so it
        // answers false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Launches ArticleList as the launcher does, with the "cat" extra when cat is not null. */
    protected static ArticleList launch(String cat) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ArticleList.class);
        if (cat != null) {
            intent.putExtra("cat", cat);
        }
        final ArticleList list = Robolectric.buildActivity(ArticleList.class, intent).setup().get();
        // The first answer arrives after setup returns, so the launch waits for the refresh
        // indicator to stop; when no request is made, as offline, the indicator is already off and
        // this returns on the first check.
        waitFor(() -> !((SwipeRefreshLayout) list.findViewById(R.id.swipe_container)).isRefreshing());
        return list;
    }

    /** Runs the main looper until the condition holds: Retrofit answers on its own thread. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds with a 10 ms sleep, about five seconds plus idling, before failing;
        // each round first runs what other threads posted to the main looper, then checks the
        // condition.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Each card of the shown list as "title | author | date". */
    protected static List<String> cards(ArticleList list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.goallist);
        ArticlesAdapter adapter = (ArticlesAdapter) recycler.getAdapter();
        List<String> cards = new ArrayList<>();
        // The adapter check in the loop bound makes a list with no adapter give no cards.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Binding each position into a fresh holder reads every item, not only the rows on
            // screen.
            ArticlesAdapter.MyViewHolder card = adapter.createViewHolder(recycler, 0);
            adapter.bindViewHolder(card, i);
            cards.add(card.articleTitle.getText() + " | " + card.articleAuthor.getText() + " | " + card.articleDate.getText());
        }
        return cards;
    }

    protected static String status(ArticleList list) {
        return ((TextView) list.findViewById(R.id.status)).getText().toString();
    }
}
