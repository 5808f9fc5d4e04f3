/*
 * Gives ServerListFragment the home address and builds a HomeList from each object's title,
 * description, video id, video URL and image, which HomeAdapter shows. When the tab becomes
 * visible it clears the shared back-press flag.
 */
package com.bravira.admin.abejoye.Fragment;

import android.support.v7.widget.RecyclerView;

import com.bravira.admin.abejoye.Adapter.HomeAdapter;
import com.bravira.admin.abejoye.Item.HomeList;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the film's home videos from the server.
 */
public class HomeFragment extends ServerListFragment {

    @Override
    protected String url() {
        return Constant_Api.home_url;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray jsonArray) throws JSONException {
        List<HomeList> home_lists = new ArrayList<>();
        // Order and count follow the server array. An object missing any of the five keys makes
        // getString throw, so no list is shown.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            home_lists.add(new HomeList(jsonObject.getString("title"), jsonObject.getString("description"),
                    jsonObject.getString("video_id"), jsonObject.getString("video_url"), jsonObject.getString("video_image")));
        }
        return new HomeAdapter(home_lists, getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resetting the flag here means a back press after switching to this tab asks again before
        // MainActivity closes.
        if (isVisibleToUser) {
            Util.onBackPress = false;
        }
    }
}
