/*
 * Holds one home-screen entry as read from the server: title, description, video id, video URL and
 * image. All stay the strings the server sent, set once at construction with no setters and
 * nothing parsed or checked.
 */
package com.bravira.admin.abejoye.Item;

public class HomeList {

    private String title;
    private String description;
    private String video_id;
    private String video_url;
    private String video_image;

    public HomeList(String title, String description, String video_id, String video_url, String video_image) {
        this.title = title;
        this.description = description;
        this.video_id = video_id;
        this.video_url = video_url;
        this.video_image = video_image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_image() {
        return video_image;
    }
}
