/*
 * Shows the favourite wallpapers saved in the database as a two-column grid, using
 * Wallpaper_Adapter. The list is loaded into the static Constant_Api.wallpaper_list, and a tap
 * opens WallpaperDetail with the tapped position, which indexes that same list. onResume loads it
 * again and attaches a new adapter, so changes made on the detail screen appear on return.
 */
package com.bravira.admin.abejoye.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravira.admin.abejoye.Activity.WallpaperDetail;
import com.bravira.admin.abejoye.Adapter.Wallpaper_Adapter;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.DatabaseHandler;
import com.bravira.admin.abejoye.Util.RecyclerTouchListener;

public class FavouriteWallpaperFragment extends Fragment {

    private RecyclerView recyclerView;
    public View view;
    private Wallpaper_Adapter wallpaper_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.favourite_wallpaper_fragment, container, false);
        // databaseHandler and wallpaper_list are static in Constant_Api. WallpaperDetailAdapter
        // reads Constant_Api.wallpaper_list when it saves a like, so this list is shared across
        // screens.
        Constant_Api.databaseHandler = new DatabaseHandler(getContext());
        Constant_Api.wallpaper_list = Constant_Api.databaseHandler.getAllWallpaper();
        recyclerView = view.findViewById(R.id.recyclerview_favourite_wallpaper_fragment);
        recyclerView.setHasFixedSize(true);
        // Two columns, matching the column width that Wallpaper_Adapter works out from the screen
        // width.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new Wallpaper_Adapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent one = new Intent(getContext(), WallpaperDetail.class);
                // Only the index is passed; the detail screen has to read the same static list for
                // it to point at the right wallpaper.
                one.putExtra("position", position);
                startActivity(one);
                Log.d("Data",String.valueOf(Constant_Api.wallpaper_list));
            }

            // Long presses are received but do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        wallpaper_adapter = new Wallpaper_Adapter(Constant_Api.wallpaper_list, getActivity());
        recyclerView.setAdapter(wallpaper_adapter);
        return view;
    }

    @Override
    public void onResume() {
        // Skipped until onCreateView has built the adapter; afterwards each resume, including the
        // first one, reloads from the database.
        if (wallpaper_adapter != null) {
            // Clears the old shared list in place before the field is replaced, so the old adapter
            // and any other holder of that object see it empty.
            Constant_Api.wallpaper_list.clear();
            Constant_Api.wallpaper_list = Constant_Api.databaseHandler.getAllWallpaper();
            wallpaper_adapter = new Wallpaper_Adapter(Constant_Api.wallpaper_list, getActivity());
            recyclerView.setAdapter(wallpaper_adapter);
            wallpaper_adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
