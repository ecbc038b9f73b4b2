/*
 * Read-only holder for one article: the fields have no setters and are filled from the JSON by
 * field name, so renaming a field breaks that mapping. publishedAt stays the raw text.
 */
package com.valvifen.forexnews.Models;

/**
 * One article of the news API's answer.
 */
public class Articles {
    private String author;
    private String title;
    private String description;
    private String url;
    private String urlToImage;
    private String publishedAt;

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlToImage() {
        return urlToImage;
    }

    public String getPublishedAt() {
        return publishedAt;
    }
}
