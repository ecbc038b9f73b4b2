package com.valvifen.forexnews.Models;

import java.util.List;

/**
 * The news API's answer, filled by Retrofit's Gson: {"status","totalResults","articles":[...]}.
 */
public class News {
    private List<Articles> articles;

    public List<Articles> getArticles() {
        return articles;
    }
}
