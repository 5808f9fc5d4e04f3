/*
 * Gives ServerListFragment the crew address. Each array object becomes a CrewList of its
 * "role_name" and "crew_name" fields, and CrewAdapter shows them in the same order.
 */
package com.bravira.admin.abejoye.Fragment;

import android.support.v7.widget.RecyclerView;

import com.bravira.admin.abejoye.Adapter.CrewAdapter;
import com.bravira.admin.abejoye.Item.CrewList;
import com.bravira.admin.abejoye.Util.Constant_Api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Crew tab: roles and the names of those who filled them, from the server.
 */
public class CrewFragment extends ServerListFragment {

    @Override
    protected String url() {
        return Constant_Api.crew_url;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray jsonArray) throws JSONException {
        List<CrewList> crew_lists = new ArrayList<>();
        // A missing key in any entry throws JSONException out of this method, so the base class
        // shows no list and the not-loaded toast instead.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            crew_lists.add(new CrewList(jsonObject.getString("role_name"), jsonObject.getString("crew_name")));
        }
        return new CrewAdapter(crew_lists, getActivity());
    }
}
