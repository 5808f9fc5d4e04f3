/*
 * Holds one news entry as strings: id, type, heading, description, video id and URL, date,
 * featured image and view count. It implements Serializable so it can be written as a byte stream,
 * which is what putting it into a Bundle or intent extra by putExtra(String, Serializable)
 * requires. Only the view count can change after construction.
 */
package com.bravira.admin.abejoye.Item;

import java.io.Serializable;

public class NewsList implements Serializable {

    private String id;
    private String news_type;
    private String news_heading;
    private String news_description;
    private String news_video_id;
    private String news_video_url;
    private String news_date;
    private String news_featured_image;
    /**
     * The view count is a string, not a number, so any increment means parsing it and writing the
     * new text back through the setter.
     */
    private String news_total_views;

    /**
     * Arguments follow the field order. All are strings, so swapping two of them still compiles
     * and goes unnoticed.
     */
    public NewsList(String id, String news_type, String news_heading, String news_description, String news_video_id, String news_video_url, String news_date, String news_featured_image, String news_total_views) {
        this.id = id;
        this.news_type = news_type;
        this.news_heading = news_heading;
        this.news_description = news_description;
        this.news_video_id = news_video_id;
        this.news_video_url = news_video_url;
        this.news_date = news_date;
        this.news_featured_image = news_featured_image;
        this.news_total_views = news_total_views;
    }

    public String getId() {
        return id;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getNews_heading() {
        return news_heading;
    }

    public String getNews_description() {
        return news_description;
    }

    public String getNews_video_id() {
        return news_video_id;
    }

    public String getNews_video_url() {
        return news_video_url;
    }

    public String getNews_date() {
        return news_date;
    }

    public String getNews_featured_image() {
        return news_featured_image;
    }

    public String getNews_total_views() {
        return news_total_views;
    }

    public void setNews_total_views(String news_total_views) {
        this.news_total_views = news_total_views;
    }
}
