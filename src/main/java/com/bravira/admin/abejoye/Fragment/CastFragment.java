/*
 * Gives ServerListFragment the cast address. Each object of the returned array becomes a CastList
 * of its "movie_character" and "artist_name" fields, and CastAdapter shows the list.
 */
package com.bravira.admin.abejoye.Fragment;

import android.support.v7.widget.RecyclerView;

import com.bravira.admin.abejoye.Adapter.CastAdapter;
import com.bravira.admin.abejoye.Item.CastList;
import com.bravira.admin.abejoye.Util.Constant_Api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Cast tab: characters and the artists who play them, from the server.
 */
public class CastFragment extends ServerListFragment {

    @Override
    protected String url() {
        return Constant_Api.cast_url;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray jsonArray) throws JSONException {
        List<CastList> cast_lists = new ArrayList<>();
        // getString throws JSONException when a key is missing, so one bad entry drops the whole
        // list and the base class shows the not-loaded toast.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            cast_lists.add(new CastList(jsonObject.getString("movie_character"), jsonObject.getString("artist_name")));
        }
        return new CastAdapter(cast_lists, getActivity());
    }
}
