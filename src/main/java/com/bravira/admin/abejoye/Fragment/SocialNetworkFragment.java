/*
 * Shows the social_network_names array as a plain text list. A tap opens the entry at the same
 * index of social_network_urls with an ACTION_VIEW intent, so the two arrays must stay in the same
 * order. Becoming the visible tab clears the shared back-press flag.
 */
package com.bravira.admin.abejoye.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Util;

/**
 * The Social network tab: the film's social pages (res/values/strings.xml), each opening in the
 * browser.
 */
public class SocialNetworkFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the inflated view is cast and returned
        // directly.
        ListView listView = (ListView) inflater.inflate(R.layout.social_network_fragment, container, false);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.social_network_names)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the URL array, so that array needs at least
                // as many entries as the names array.
                String url = getResources().getStringArray(R.array.social_network_urls)[position];
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        return listView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Resetting the flag means a back press right after switching here shows the
            // press-again toast instead of closing the app.
            Util.onBackPress = false;
        }
    }
}
