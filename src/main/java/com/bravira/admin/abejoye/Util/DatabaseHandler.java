/*
 * Keeps favourite videos and wallpapers in a SQLite database with one table each; every column is
 * TEXT and the id is the primary key. Each public method maps a VideoList or WallpaperList onto a
 * few generic helpers that take the table and its column list. The order of VIDEO_COLUMNS and
 * WALLPAPER_COLUMNS must therefore match both the getters passed to insert and the constructor
 * arguments used when rows are read back. The update methods read their new value from the shared
 * lists in Constant_Api by position, so those lists must already hold that entry.
 */
package com.bravira.admin.abejoye.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravira.admin.abejoye.Item.VideoList;
import com.bravira.admin.abejoye.Item.WallpaperList;

import java.util.ArrayList;

/**
 * Local database of favourite videos and wallpapers.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade drop both tables, and every stored favourite with them, before
     * creating them again.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "abejoye_favourite";

    private static final String TABLE_VIDEO = "video";
    private static final String TABLE_WALLPAPER = "wallpaper";

    /**
     * createTable makes the first column the primary key. getAll returns cells in this order, and
     * getAllVideo passes them straight to the VideoList constructor.
     */
    private static final String[] VIDEO_COLUMNS = {"id", "video_title", "video_url", "video_id",
            "video_thumbnail_b", "video_thumbnail_s", "video_duration", "video_description", "total_views"};
    private static final String[] WALLPAPER_COLUMNS = {"id", "wallpaper_title", "wallpaper_description",
            "wallpaper_image", "wallpaper_image_thumb", "total_views", "total_likes", "total_download"};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(TABLE_VIDEO, VIDEO_COLUMNS));
        db.execSQL(createTable(TABLE_WALLPAPER, WALLPAPER_COLUMNS));
    }

    /**
     * For example, table t with columns a, b, c gives CREATE TABLE t (a TEXT PRIMARY KEY, b TEXT,
     * c TEXT). The array needs at least one column.
     */
    private static String createTable(String table, String[] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (" + columns[0] + " TEXT PRIMARY KEY");
        for (int i = 1; i < columns.length; i++) {
            sql.append(", ").append(columns[i]).append(" TEXT");
        }
        return sql.append(")").toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables are dropped before onCreate because CREATE TABLE fails on a table that
        // already exists.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLPAPER);
        onCreate(db);
    }

    private void insert(String table, String[] columns, String... values) {
        ContentValues contentValues = new ContentValues();
        // Values pair with columns by index, so callers must pass exactly one value per column, in
        // column order.
        for (int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }
        // CONFLICT_REPLACE means adding an id that is already stored overwrites that row instead
        // of failing. Adding a favourite twice therefore keeps one row holding the newest values.
        getWritableDatabase().insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void delete(String table, String id) {
        // Deleting an id that is not stored changes nothing and raises no error.
        getWritableDatabase().delete(table, "id = ?", new String[]{id});
    }

    /**
     * True when the id is NOT stored.
     */
    private boolean isAbsent(String table, String id) {
        // Only the id column is fetched because just the row count matters. The primary key allows
        // at most one match.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null);
        boolean absent = cursor.getCount() == 0;
        cursor.close();
        return absent;
    }

    private void update(String table, String column, String value, String id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(column, value);
        getWritableDatabase().update(table, contentValues, "id = ?", new String[]{id});
    }

    /**
     * Reads every row in storage order with no sorting. Cell i comes from column i, so callers
     * index the result by the same column list.
     */
    private ArrayList<String[]> getAll(String table, String[] columns) {
        ArrayList<String[]> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(table, columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String[] row = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = cursor.getString(i);
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    public void addVideo(VideoList video) {
        insert(TABLE_VIDEO, VIDEO_COLUMNS, video.getId(), video.getVideo_title(), video.getVideo_url(),
                video.getVideo_id(), video.getVideo_thumbnail_b(), video.getVideo_thumbnail_s(),
                video.getVideo_duration(), video.getVideo_description(), video.getTotal_views());
    }

    public void deleteVideo(String id) {
        delete(TABLE_VIDEO, id);
    }

    /**
     * Returns true when the video is not a favourite and false when it is.
     */
    public boolean checkIdVideo(String id) {
        return isAbsent(TABLE_VIDEO, id);
    }

    public ArrayList<VideoList> getAllVideo() {
        ArrayList<VideoList> videos = new ArrayList<>();
        for (String[] r : getAll(TABLE_VIDEO, VIDEO_COLUMNS)) {
            videos.add(new VideoList(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8]));
        }
        return videos;
    }

    /**
     * Copies the view count of Constant_Api.video_lists at position into the stored row for id.
     */
    public void updateVideoView(String id, int position) {
        // Throws IndexOutOfBoundsException if position is outside the shared list. Does nothing
        // when the id is not stored.
        update(TABLE_VIDEO, "total_views", Constant_Api.video_lists.get(position).getTotal_views(), id);
    }

    public void addWallpaper(WallpaperList wallpaper) {
        insert(TABLE_WALLPAPER, WALLPAPER_COLUMNS, wallpaper.getId(), wallpaper.getWallpaper_title(),
                wallpaper.getWallpaper_description(), wallpaper.getWallpaper_image(), wallpaper.getWallpaper_image_thumb(),
                wallpaper.getTotal_views(), wallpaper.getTotal_likes(), wallpaper.getTotal_download());
    }

    public void deleteWallpaper(String id) {
        delete(TABLE_WALLPAPER, id);
    }

    public boolean checkIdWallpaper(String id) {
        // Returns true when the wallpaper is not stored, as with checkIdVideo.
        return isAbsent(TABLE_WALLPAPER, id);
    }

    public ArrayList<WallpaperList> getAllWallpaper() {
        ArrayList<WallpaperList> wallpapers = new ArrayList<>();
        for (String[] r : getAll(TABLE_WALLPAPER, WALLPAPER_COLUMNS)) {
            wallpapers.add(new WallpaperList(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7]));
        }
        return wallpapers;
    }

    /**
     * Each of these copies one count of Constant_Api.wallpaper_list at position into the stored
     * row for id.
     */
    public void updateWallpaperView(String id, int position) {
        // As with videos, position must be valid in Constant_Api.wallpaper_list, and an id that is
        // not stored updates no row.
        update(TABLE_WALLPAPER, "total_views", Constant_Api.wallpaper_list.get(position).getTotal_views(), id);
    }

    public void updateWallpaperDownlode(String id, int position) {
        update(TABLE_WALLPAPER, "total_download", Constant_Api.wallpaper_list.get(position).getTotal_download(), id);
    }

    public void updateWallpaperLike(String id, int position) {
        update(TABLE_WALLPAPER, "total_likes", Constant_Api.wallpaper_list.get(position).getTotal_likes(), id);
    }
}
