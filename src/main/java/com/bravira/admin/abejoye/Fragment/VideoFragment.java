/*
 * Gives ServerListFragment the video address and fills the shared Constant_Api.video_lists from
 * the response. It hands that same list to VideoAdapter, so the adapter and every other reader of
 * the list work on one object. Becoming the visible tab clears the back-press flag.
 */
package com.bravira.admin.abejoye.Fragment;

import android.support.v7.widget.RecyclerView;

import com.bravira.admin.abejoye.Adapter.VideoAdapter;
import com.bravira.admin.abejoye.Item.VideoList;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Videos tab. It fills the shared Constant_Api.video_lists, which VideoPlayDetail pages
 * through.
 */
public class VideoFragment extends ServerListFragment {

    @Override
    protected String url() {
        return Constant_Api.video_url;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray jsonArray) throws JSONException {
        // Clearing first keeps a reload from appending duplicates. Because the list is shared, it
        // is emptied even if a later entry then fails to parse, which leaves only the entries read
        // before the failure.
        Constant_Api.video_lists.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Constant_Api.video_lists.add(new VideoList(jsonObject.getString("id"), jsonObject.getString("video_title"),
                    jsonObject.getString("video_url"), jsonObject.getString("video_id"),
                    jsonObject.getString("video_thumbnail_b"), jsonObject.getString("video_thumbnail_s"),
                    jsonObject.getString("video_duration"), jsonObject.getString("video_description"),
                    jsonObject.getString("total_views")));
        }
        return new VideoAdapter(Constant_Api.video_lists, getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Resetting the flag means the next back press on this tab asks before closing.
            Util.onBackPress = false;
        }
    }
}
