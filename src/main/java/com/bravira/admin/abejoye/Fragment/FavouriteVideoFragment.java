/*
 * Shows the favourite videos saved in the database as a vertical list. The list is kept in the
 * static Constant_Api.video_lists, where other screens can read it. onResume loads it again and
 * attaches a new VideoAdapter, so the list matches the database after the user returns from
 * another screen.
 */
package com.bravira.admin.abejoye.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravira.admin.abejoye.Adapter.VideoAdapter;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.DatabaseHandler;

public class FavouriteVideoFragment extends Fragment{

    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourite_video_fragment, container, false);
        Constant_Api.databaseHandler = new DatabaseHandler(getContext());
        Constant_Api.video_lists = Constant_Api.databaseHandler.getAllVideo();
        recyclerView = view.findViewById(R.id.recyclerview_favourite_video_fragment);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoAdapter(Constant_Api.video_lists, getActivity());
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onResume() {
        // The adapter is null until onCreateView has run; after that every resume, including the
        // first one just after creation, loads the list again.
        if (videoAdapter != null) {
            // Empties the old list object before the field is pointed at a new one, so anything
            // still holding the old reference sees an empty list.
            Constant_Api.video_lists.clear();
            Constant_Api.video_lists = Constant_Api.databaseHandler.getAllVideo();
            videoAdapter = new VideoAdapter(Constant_Api.video_lists, getActivity());
            recyclerView.setAdapter(videoAdapter);
            videoAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
