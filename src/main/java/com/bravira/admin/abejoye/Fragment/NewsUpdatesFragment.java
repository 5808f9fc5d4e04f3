/*
 * Builds a news screen that fetches a JSON list of news items over HTTP, stores them in the shared
 * Constant_Api.news_lists and shows them in a vertical RecyclerView through NewsUpdatesAdapter.
 * onCreateView wires up the collapsing app bar and the list, then starts the fetch only when a
 * network is available; otherwise it shows a toast and hides the loading indicator. The fetch
 * clears the shared list, fills it from the response and only then attaches a new adapter, so the
 * adapter field stays null until a response parses fully. onResume refreshes that adapter, and
 * becoming visible to the user resets Util.onBackPress.
 */
package com.bravira.admin.abejoye.Fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravira.admin.abejoye.Adapter.NewsUpdatesAdapter;
import com.bravira.admin.abejoye.Item.NewsList;
import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.bravira.admin.abejoye.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsUpdatesFragment extends Fragment {
    /**
     * Root of the inflated layout, kept in a public field and returned by onCreateView.
     */
    public View view;
    private Toolbar toolbar;
    private AVLoadingIndicatorView progressBar;
    private RecyclerView recyclerView;
    private ImageView imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three;
    private RelativeLayout relativeLayout;
    /**
     * Null until a response parses without error, which is why onResume checks it before
     * refreshing.
     */
    private NewsUpdatesAdapter news_updates_adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.news_updates_fragment, container, false);

        toolbar = view.findViewById(R.id.toolbar_news_update_fragment);
        imageView_uparrow_one = view.findViewById(R.id.up_arrow_one_news_update);
        imageView_uparrow_two = view.findViewById(R.id.up_arrow_two_news_update);
        imageView_uparrow_three = view.findViewById(R.id.up_arrow_three_news_update);
        progressBar = view.findViewById(R.id.progresbar_news_update);
        relativeLayout = view.findViewById(R.id.relativeLayout_news_update_fragment);
        final CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.news_updates_main_collapsing);
        AppBarLayout appbar = view.findViewById(R.id.news_updates_main_appbar);
        Util.toolBarMargin(getActivity(), toolbar);

        Util.arrow(imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three);

        // Show the title only while the app bar is fully collapsed
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Set once the bar reaches full collapse, so the expand branch below runs once per
            // collapse instead of on every offset change.
            boolean isShow = false;
            // -1 marks the range as not yet read; it is taken on the first callback and reused for
            // every later one.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully expanded down to minus the total range;
                // with a range of 300, an offset of -300 sums to 0 and counts as collapsed, while
                // -299 does not.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    relativeLayout.setVisibility(View.GONE);
                    collapsingToolbarLayout.setTitle(getResources().getString(R.string.news_and_update));
                } else if (isShow) {
                    isShow = false;
                    relativeLayout.setVisibility(View.VISIBLE);
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view_news_update);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);


        // Without a connection no request is made, so the shared list keeps whatever it already
        // held and no adapter is attached.
        if (Constant_Api.isNetworkAvailable(getActivity())) {

            news_update_json_call_data();

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_not_available), Toast.LENGTH_SHORT).show();
            progressBar.hide();
        }

        return view;
    }

    /**
     * Starts one asynchronous GET and returns at once; the handler callbacks fill the list and
     * attach the adapter when the response arrives.
     */
    public void news_update_json_call_data() {

        progressBar.show();

        // Clearing first means each call starts from an empty list instead of appending
        // duplicates, and the list stays empty while the request is in flight.
        Constant_Api.news_lists.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant_Api.news_update, null, new AsyncHttpResponseHandler() {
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
                        String news_type = jsonObject.getString("news_type");
                        String news_heading = jsonObject.getString("news_heading");
                        String news_description = jsonObject.getString("news_description");
                        String news_video_id = jsonObject.getString("news_video_id");
                        String news_video_url = jsonObject.getString("news_video_url");
                        String news_date = jsonObject.getString("news_date");
                        String news_featured_image = jsonObject.getString("news_featured_image");
                        String total_views = jsonObject.getString("total_views");
                        // Each array entry becomes one NewsList, with its nine string fields
                        // passed in the order they are read.
                        Constant_Api.news_lists.add(new NewsList(id, news_type, news_heading, news_description, news_video_id, news_video_url, news_date, news_featured_image, total_views));
                    }

                    // A new adapter is built over the shared list on every successful load,
                    // replacing any earlier one.
                    news_updates_adapter = new NewsUpdatesAdapter(Constant_Api.news_lists, getActivity());
                    recyclerView.setAdapter(news_updates_adapter);
                    progressBar.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.hide();
                    Toast.makeText(getActivity(), getResources().getString(R.string.list_not_loaded), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Covers connection errors and non-success status codes; the shared list stays
                // empty from the clear done before the request.
                progressBar.hide();
                Toast.makeText(getActivity(), getResources().getString(R.string.list_not_loaded), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Redraws the rows whenever this fragment resumes; before the first successful load there
        // is no adapter and nothing to refresh.
        if (news_updates_adapter != null)
            news_updates_adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible the shared back-press flag is reset to false; losing
        // visibility leaves it unchanged.
        if (isVisibleToUser) {
            Util.onBackPress = false;
        }
    }
}
