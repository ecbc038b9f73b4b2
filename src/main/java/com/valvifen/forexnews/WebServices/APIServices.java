/*
 * Declares the Retrofit endpoints for the news search; each method runs asynchronously and hands
 * the parsed News body to its Callback. Two use fixed queries, while getArticlesList appends its
 * argument as the q parameter.
 */
package com.valvifen.forexnews.WebServices;

import com.valvifen.forexnews.Models.News;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface APIServices {

    @GET("/everything?sources=bloomberg&sources=cnn&pageSize=100&sortBy=publishedat&language=en&q=sports%20OR%20forex%20OR%20Politics%20OR%20Tech&apiKey=YOUR_API_KEY")
    void getAllArticlesList(Callback<News> callback);


    @GET("/everything?sources=bbc&sources=cnn&pageSize=100&sortBy=publishedat&language=en&q=entertainment%20OR%20movies&apiKey=YOUR_API_KEY")
    void getMoviesList(Callback<News> callback);


    /**
     * code is sent as q; for example, "Tech" adds &q=Tech to the fixed query.
     */
    @GET("/everything?sources=bloomberg&sources=cnn&pageSize=100&sortBy=publishedat&language=en&apiKey=YOUR_API_KEY")
    void getArticlesList(@Query("q") String code, Callback<News> callback);

}
