/*
 * Holds one wallpaper entry as eight strings in the same order as DatabaseHandler's wallpaper
 * columns; that class stores and rebuilds the entry by position. Views, likes and downloads have
 * setters, while id, title, description and the two images are fixed.
 */
package com.bravira.admin.abejoye.Item;

public class WallpaperList {

    private String id;
    private String wallpaper_title;
    private String wallpaper_description;
    private String wallpaper_image;
    private String wallpaper_image_thumb;
    private String total_views;
    private String total_likes;
    private String total_download;

    /**
     * DatabaseHandler.getAllWallpaper calls this by position with the row's columns 0 to 7, so
     * reordering these parameters means reordering WALLPAPER_COLUMNS too.
     */
    public WallpaperList(String id, String wallpaper_title, String wallpaper_description, String wallpaper_image, String wallpaper_image_thumb, String total_views, String total_likes, String total_download) {
        this.id = id;
        this.wallpaper_title = wallpaper_title;
        this.wallpaper_description = wallpaper_description;
        this.wallpaper_image = wallpaper_image;
        this.wallpaper_image_thumb = wallpaper_image_thumb;
        this.total_views = total_views;
        this.total_likes = total_likes;
        this.total_download = total_download;
    }

    public String getId() {
        return id;
    }

    public String getWallpaper_title() {
        return wallpaper_title;
    }

    public String getWallpaper_description() {
        return wallpaper_description;
    }

    public String getWallpaper_image() {
        return wallpaper_image;
    }

    public String getWallpaper_image_thumb() {
        return wallpaper_image_thumb;
    }

    public String getTotal_views() {
        return total_views;
    }

    /**
     * The three counters are strings. DatabaseHandler's update methods copy whatever text they
     * hold from Constant_Api.wallpaper_list into the stored favourite.
     */
    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    public String getTotal_download() {
        return total_download;
    }

    public void setTotal_download(String total_download) {
        this.total_download = total_download;
    }
}
