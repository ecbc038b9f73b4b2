/*
 * Asks the news service for its movies list through RetrofitRestClient, built on the news API's
 * base address, and checks the titles it returns, in order. Retrofit answers off the test thread,
 * so the test pumps the main looper until the titles list has something in it.
 */
package com.valvifen.forexnews;

import static org.junit.Assert.assertEquals;

import com.valvifen.forexnews.Models.Articles;
import com.valvifen.forexnews.Models.News;
import com.valvifen.forexnews.WebServices.RetrofitRestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class APIServicesTest extends NewsAppCase {

    @Test
    public void moviesListHasBbcAndCnnEntertainmentArticles() throws Exception {
        final List<String> titles = new ArrayList<>();
        new RetrofitRestClient("https://newsapi.org/v2").getService().getMoviesList(new Callback<News>() {
            @Override
            public void success(News news, Response response) {
                for (Articles article : news.getArticles()) {
                    titles.add(article.getTitle());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Recording the error text also ends the wait and makes the assertion fail showing
                // that text, instead of timing out.
                titles.add(error.toString());
            }
        });
        waitFor(() -> !titles.isEmpty());
        assertEquals(Arrays.asList("Movies that topped the weekend box office", "Festival lineup announced"), titles);
    }
}
