/*
 * Shows a pull-to-refresh list of news articles fetched from a REST endpoint, along with a
 * toolbar, a navigation drawer and a banner ad. onCreate sets up the views, then posts a first
 * load to the swipe layout. That load reads an optional "cat" intent extra into catName, and
 * catName decides, for the first load and for every refresh, whether the all-articles request or
 * the category request runs. Both requests use the same callback shape. On success a new
 * ArticlesAdapter is built over the returned list and the spinner stops. On failure the spinner
 * stops and the error is shown either in the status view or as a toast, depending on whether
 * articles is empty.
 */
package com.valvifen.forexnews;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.valvifen.forexnews.Drawer.DrawerItemClick;
import com.valvifen.forexnews.Drawer.FragmentDrawer;
import com.valvifen.forexnews.Helpers.InternetDetector;
import com.valvifen.forexnews.Models.Articles;
import com.valvifen.forexnews.Models.News;
import com.valvifen.forexnews.WebServices.RetrofitRestClient;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        FragmentDrawer.FragmentDrawerListener {
    /**
     * Holds the last successful result. It starts as an empty list so the failure callbacks can
     * call size() before any response has arrived.
     */
    List<Articles> articles;
    RecyclerView recyclerView;
    ArticlesAdapter articlesAdapter;
    TextView status;
    /**
     * The activity itself, kept so the anonymous callbacks can show Toasts.
     */
    Context c;
    private FragmentDrawer drawerFragment;
    private DrawerItemClick drawerItemClick;
    private LinearLayoutManager mLayoutManager;
    private Dao<News, Integer> goalsDao;
    private AdView mAdView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private Toolbar mToolbar;
    /**
     * Category from the "cat" extra; null selects the all-articles request. It is set only inside
     * the posted first load, and onRefresh reads the same value later.
     */
    String catName = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_goal_list);
        drawerItemClick = new DrawerItemClick(this);
        // Initialised with the ad app id from resources before initAds requests a banner.
        MobileAds.initialize(ArticleList.this, this.getResources().getString(R.string.ad_mob_id));


        recyclerView = (RecyclerView) findViewById(R.id.goallist);
        status = (TextView) findViewById(R.id.status);
        articles = new ArrayList<>();
        Log.d("Gola", "onCreateView: " + articles.size());
        c = this;
        mLayoutManager = new LinearLayoutManager(ArticleList.this);
        recyclerView.setLayoutManager(mLayoutManager);

        // The toolbar must exist before getDrawer runs, because getDrawer passes mToolbar to the
        // drawer's setUp.
        getToolBar();
        getDrawer();

        initSwipeView();

        initAds();

    }

    private void initAds() {
        // Ads
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initSwipeView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Posting runs the first load after the swipe layout is attached, so the spinner turned on
        // by setRefreshing(true) is visible while the request is in flight.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Without a connection no request is made: the spinner stops and a toast is shown.
                // catName also stays null in that case, so a later pull-to-refresh calls
                // getAllArticles even when a "cat" extra was passed.
                if (InternetDetector.checkIntern(ArticleList.this))
                {
                    Bundle extras = getIntent().getExtras();
                    if(extras !=null)
                    {
                         catName = extras.getString("cat");
                    }
                    if (catName == null) {
                        getAllArticles();
                    } else {
                        getArticles();
                    }

                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(c, "Internet Not Available.", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }


    /**
     * Requests the full article list asynchronously. The result arrives in the Callback below, not
     * as a return value.
     */
    public void getAllArticles() {
        try {
            RetrofitRestClient mRetrofitRestClient = new RetrofitRestClient("https://newsapi.org/v2");  // Retrofit class
            mRetrofitRestClient.getService().getAllArticlesList(  // service class
                    new Callback<News>() {
                        @Override
                        public void success(final News news, Response response) {
                            Log.i("Response:", "" + response.toString());
                            Log.i("Articles size:", "" + news.getArticles().size());
                            // Each success replaces both the list and the adapter, so a refresh
                            // discards the previous items instead of appending to them.
                            articles = news.getArticles();
                            articlesAdapter = new ArticlesAdapter(ArticleList.this, news.getArticles());
                            recyclerView.setAdapter(articlesAdapter);
                            articlesAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                            // An empty response shows "No data" in the status view; a non-empty
                            // one clears any earlier status message.
                            if (news.getArticles().size() <= 0) {
                                status.setText("No data");
                            } else {
                                status.setText("");
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // When the error has no message, a generic toast is shown; otherwise
                            // the message is only logged.
                            if (error.getMessage() == null) {
                                Toast.makeText(c, "Server Failure", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.i("Error:", "" + error.getMessage().toString());
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            // If nothing is listed yet, the error goes into the status view. If
                            // earlier articles are still on screen, they stay and the error
                            // appears only as a toast.
                            if (articles.size() == 0) {
                                status.setText("Some error occured,Please refresh!");
                            } else {
                                Toast.makeText(c, "Some error occured,Please refresh!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while building the client or starting the call.
            // Network and server errors arrive in failure instead.
            e.printStackTrace();
            Toast.makeText(c, "Some error occured. Please refresh!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Same flow as getAllArticles, except the category request takes catName. catName is non-null
     * whenever the first load or onRefresh chooses this method.
     */
    public void getArticles() {
        try {
            RetrofitRestClient mRetrofitRestClient = new RetrofitRestClient("https://newsapi.org/v2");  // Retrofit class
            mRetrofitRestClient.getService().getArticlesList(  // service class
                    catName,new Callback<News>() {
                        @Override
                        public void success(final News news, Response response) {
                            Log.i("Response:", "" + response.toString());
                            Log.i("Articles size:", "" + news.getArticles().size());
                            articles = news.getArticles();
                            articlesAdapter = new ArticlesAdapter(ArticleList.this, news.getArticles());
                            recyclerView.setAdapter(articlesAdapter);
                            articlesAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (news.getArticles().size() <= 0) {
                                status.setText("No data");
                            } else {
                                status.setText("");
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (error.getMessage() == null) {
                                Toast.makeText(c, "Server Failure", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.i("Error:", "" + error.getMessage().toString());
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            // Same rule as the all-articles failure path: inline status text when
                            // the list is empty, a toast otherwise.
                            if (articles.size() == 0) {
                                status.setText("Some error occured,Please refresh!");
                            } else {
                                Toast.makeText(c, "Some error occured,Please refresh!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(c, "Some error occured. Please refresh!", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Pull-to-refresh repeats the first load: all articles while catName is null, else the
     * category request.
     */
    @Override
    public void onRefresh() {
        if (catName == null) {
            getAllArticles();
        } else {
            getArticles();
        }
    }

    public void getDrawer() {
        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Needs mToolbar, so getToolBar must run first. Registering this activity as listener
        // routes drawer taps to onDrawerItemSelected.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
    }

    public void getToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() has a value here because setSupportActionBar ran on the previous
        // line.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }


    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Forwards the tapped position to the DrawerItemClick that was created in onCreate with
        // this activity.
        drawerItemClick.menuItemClick(position);

    }
}
