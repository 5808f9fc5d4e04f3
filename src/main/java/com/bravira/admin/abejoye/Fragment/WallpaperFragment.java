/*
 * Shows wallpapers in a two-column grid, filled from a JSON list fetched over HTTP into the shared
 * Constant_Api.wallpaper_list and bound through Wallpaper_Adapter. onCreateView sets up the
 * collapsing app bar, the grid and a tap listener, then starts the fetch only when a network is
 * available; otherwise it shows a toast and hides the indicator. A tap opens WallpaperDetail
 * carrying only the tapped position, an index into that shared list. The adapter field stays null
 * until a response parses fully; onResume refreshes it when present, and becoming visible resets
 * Util.onBackPress.
 */
package com.bravira.admin.abejoye.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravira.admin.abejoye.Activity.WallpaperDetail;
import com.bravira.admin.abejoye.Adapter.Wallpaper_Adapter;
import com.bravira.admin.abejoye.Item.WallpaperList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.RecyclerTouchListener;
import com.bravira.admin.abejoye.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperFragment extends Fragment {

    /**
     * Root of the inflated layout, kept in a public field and returned by onCreateView.
     */
    public View view;
    AppBarLayout appbar;
    AVLoadingIndicatorView progressBar;
    private ImageView imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private RelativeLayout relativeLayout;
    /**
     * Null until the first response parses without error; only then does onResume have anything to
     * refresh.
     */
    private Wallpaper_Adapter wallpaper_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.wallpaper_fragment, container, false);
        toolbar = view.findViewById(R.id.toolbar_wallpaper_fragment);
        imageView_uparrow_one = view.findViewById(R.id.up_arrow_one_wallpaper);
        imageView_uparrow_two = view.findViewById(R.id.up_arrow_two_wallpaper);
        imageView_uparrow_three = view.findViewById(R.id.up_arrow_three_wallpaper);
        progressBar = view.findViewById(R.id.progresbar_wallpaper);
        relativeLayout = view.findViewById(R.id.relativeLayout_wallpaper_fragment);
        final CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_wallpaper);
        appbar = view.findViewById(R.id.wallpaper_main_appbar);
        Util.toolBarMargin(getActivity(), toolbar);

        Util.arrow(imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three);

        // Show the title only while the app bar is fully collapsed
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // True only while the bar is known to be fully collapsed; it keeps the expand branch
            // from re-running on every small scroll.
            boolean isShow = false;
            // Read lazily on the first offset callback and cached; -1 means not read yet.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // With a total range of 400 the bar counts as collapsed only at offset -400; a
                // partial scroll such as -120 leaves the sum at 280, so the title stays hidden.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    relativeLayout.setVisibility(View.GONE);
                    collapsingToolbarLayout.setTitle(getResources().getString(R.string.wallpapers));
                } else if (isShow) {
                    isShow = false;
                    relativeLayout.setVisibility(View.VISIBLE);
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view_wallpaper_fragment);
        // Fixed size lets the grid skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);

        // Two columns: ten wallpapers fill five rows, with positions 0 and 1 on the first row and
        // 2 and 3 on the next.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Taps are detected by a touch listener attached to the RecyclerView itself and reported
        // with the tapped adapter position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new Wallpaper_Adapter.ClickListener() {

            @Override
            public void onClick(View view, final int position) {

                // Only the position travels in the Intent; it equals the index in
                // Constant_Api.wallpaper_list because the adapter was built from that list in
                // order.
                Intent one = new Intent(getContext(), WallpaperDetail.class);
                one.putExtra("position", position);
                startActivity(one);

                // Logs the whole shared list on each tap.
                Log.d("Data", String.valueOf(Constant_Api.wallpaper_list));
            }

            // Long presses are accepted but do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Without a connection no request is sent, the shared list keeps its old contents and no
        // adapter is attached.
        if (Constant_Api.isNetworkAvailable(getActivity())) {

            wallpaper_json_call_data();

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_not_available), Toast.LENGTH_SHORT).show();
            progressBar.hide();
        }
        return view;
    }

    /**
     * Starts one asynchronous GET and returns at once; the callbacks below parse the response,
     * fill the list and attach the adapter.
     */
    public void wallpaper_json_call_data() {
        progressBar.isShown();
        // Cleared before the request so a reload does not append duplicates; the list stays empty
        // until the response is parsed.
        Constant_Api.wallpaper_list.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant_Api.wallpaper_url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The body is decoded with the platform default charset, both for this log line
                // and for parsing.
                Log.d("Response", new String(responseBody));

                try {
                    JSONObject object = new JSONObject(new String(responseBody));
                    // getString throws JSONException for any missing field, which ends the loop.
                    // Entries already added stay in the shared list, but no adapter is set; the
                    // indicator is hidden and the user told.
                    JSONArray jsonArray = object.getJSONArray("MOVIE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String wallpaper_title = jsonObject.getString("wallpaper_title");
                        String wallpaper_description = jsonObject.getString("wallpaper_description");
                        String wallpaper_image = jsonObject.getString("wallpaper_image");
                        String wallpaper_image_thumb = jsonObject.getString("wallpaper_image_thumb");
                        String total_views = jsonObject.getString("total_views");
                        String total_likes = jsonObject.getString("total_likes");
                        String total_download = jsonObject.getString("total_download");

                        // Each entry becomes one WallpaperList, built from eight string fields in
                        // the order they are read.
                        Constant_Api.wallpaper_list.add(new WallpaperList(id, wallpaper_title, wallpaper_description, wallpaper_image, wallpaper_image_thumb, total_views, total_likes, total_download));
                    }

                    // A fresh adapter over the shared list replaces any earlier one after each
                    // successful load.
                    wallpaper_adapter = new Wallpaper_Adapter(Constant_Api.wallpaper_list, getActivity());
                    recyclerView.setAdapter(wallpaper_adapter);
                    progressBar.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.hide();
                    Toast.makeText(getActivity(), getResources().getString(R.string.list_not_loaded), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Covers connection errors and non-success status codes; the list is left empty
                // from the earlier clear and no adapter is set.
                progressBar.hide();
                Toast.makeText(getActivity(), getResources().getString(R.string.list_not_loaded), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onResume() {
        // Refreshes the grid on every resume, for example after returning from WallpaperDetail;
        // skipped while no load has succeeded.
        if (wallpaper_adapter != null)
            wallpaper_adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whenever this page becomes visible the shared back-press flag is reset to false; a false
        // hint leaves the flag as it was.
        if (isVisibleToUser) {
            Util.onBackPress = false;
        }
    }
}
