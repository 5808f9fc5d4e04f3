/*
 * Holds one video entry. Its nine string fields come in the same order as the video table's
 * columns in DatabaseHandler, which stores and rebuilds objects of this class by position. Only
 * the view count can change after construction.
 */
package com.bravira.admin.abejoye.Item;

public class VideoList {

    private String id;
    private String video_title;
    private String video_url;
    private String video_id;
    /**
     * The two thumbnail addresses are stored separately, under the _b and _s keys of the server
     * entry.
     */
    private String video_thumbnail_b;
    private String video_thumbnail_s;
    private String video_duration;
    private String video_description;
    private String total_views;

    /**
     * VideoFragment and DatabaseHandler.getAllVideo both pass arguments by position, so a change
     * to the parameter order must be made in both.
     */
    public VideoList(String id, String video_title, String video_url, String video_id, String video_thumbnail_b, String video_thumbnail_s, String video_duration, String video_description, String total_views) {
        this.id = id;
        this.video_title = video_title;
        this.video_url = video_url;
        this.video_id = video_id;
        this.video_thumbnail_b = video_thumbnail_b;
        this.video_thumbnail_s = video_thumbnail_s;
        this.video_duration = video_duration;
        this.video_description = video_description;
        this.total_views = total_views;
    }

    public String getId() {
        return id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_thumbnail_b() {
        return video_thumbnail_b;
    }

    public String getVideo_thumbnail_s() {
        return video_thumbnail_s;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public String getVideo_description() {
        return video_description;
    }

    public String getTotal_views() {
        return total_views;
    }

    /**
     * DatabaseHandler.updateVideoView copies the value from this getter into the favourites table,
     * so a change made through the setter reaches the table only after that call.
     */
    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }
}
