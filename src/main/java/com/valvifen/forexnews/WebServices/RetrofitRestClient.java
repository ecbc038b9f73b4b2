package com.valvifen.forexnews.WebServices;

import retrofit.RestAdapter;

public class RetrofitRestClient {
    private RestAdapter restAdapter;

    public RetrofitRestClient(String endpoint) {

        // Request URLs carry the API key, so they are not logged
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("news.endpoint", endpoint))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
    }

    /**
     * Each call builds a new service proxy over the same adapter and endpoint.
     */
    public APIServices getService() {
        return restAdapter.create(APIServices.class);
    }
}
