/*
 * Base class for the server-backed tabs: a subclass gives the address through url() and turns the
 * response array into an adapter through adapter(). onCreateView inflates a loading indicator and
 * a vertical list, then fetches once if a network is up. The response body is parsed as a JSON
 * object, its "MOVIE_APP" array goes to adapter(), and the result is set on the list. A JSON error
 * and a failed request both end in the not-loaded toast, and the indicator is hidden on every
 * path.
 */
package com.bravira.admin.abejoye.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bravira.admin.abejoye.R;
import com.bravira.admin.abejoye.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list loaded from the API server into a vertical RecyclerView, with the loading indicator
 * meanwhile and a toast when there is no network.
 */
public abstract class ServerListFragment extends Fragment {

    /**
     * Both views are kept as fields because the asynchronous callbacks below reach them after
     * onCreateView has returned.
     */
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView progressBar;

    protected abstract String url();

    /**
     * Builds the adapter from the server's "MOVIE_APP" array.
     */
    protected abstract RecyclerView.Adapter adapter(JSONArray jsonArray) throws JSONException;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.server_list_fragment, container, false);
        progressBar = view.findViewById(R.id.progresbar_server_list_fragment);
        recyclerView = view.findViewById(R.id.recycler_view_server_list_fragment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Without a connection no request is made, and the list stays empty until the view is
        // created again.
        if (Constant_Api.isNetworkAvailable(getActivity())) {
            json_call_data();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_not_available), Toast.LENGTH_SHORT).show();
            progressBar.hide();
        }
        return view;
    }

    public void json_call_data() {
        progressBar.show();
        AsyncHttpClient client = new AsyncHttpClient();
        // A GET of url() with no query parameters. The request runs in the background, and one of
        // the two callbacks below runs when it ends.
        client.get(url(), null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                try {
                    // Parsing, the subclass's mapping and setAdapter all sit in one try. A
                    // malformed body or a missing field therefore leaves any earlier adapter in
                    // place.
                    recyclerView.setAdapter(adapter(new JSONObject(new String(responseBody)).getJSONArray("MOVIE_APP")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getResources().getString(R.string.list_not_loaded), Toast.LENGTH_SHORT).show();
                }
                progressBar.hide();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The indicator is hidden first so that a failure never leaves it spinning.
                progressBar.hide();
                Toast.makeText(getActivity(), getResources().getString(R.string.list_not_loaded), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
