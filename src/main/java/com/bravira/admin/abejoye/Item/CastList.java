/*
 * Immutable pair of a character name and the artist who plays it, read from one cast entry of the
 * server response.
 */
package com.bravira.admin.abejoye.Item;

public class CastList {

    private String movie_character;
    private String artist_name;

    public CastList(String movie_character, String artist_name) {
        this.movie_character = movie_character;
        this.artist_name = artist_name;
    }

    public String getMovie_character() {
        return movie_character;
    }

    public String getArtist_name() {
        return artist_name;
    }
}
