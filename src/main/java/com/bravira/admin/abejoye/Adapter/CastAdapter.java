/*
 * Fills a RecyclerView with cast entries. onCreateViewHolder inflates one cast_adapter_list row
 * per holder, and the ViewHolder looks up its two text views once. onBindViewHolder then copies
 * the character and artist name of the CastList at each position into those views. The row count
 * follows the size of the list given to the constructor.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravira.admin.abejoye.Item.CastList;
import com.bravira.admin.abejoye.R;

import java.util.ArrayList;
import java.util.List;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.ViewHolder> {
    private List<CastList> cast_lists = new ArrayList<>();
    private Activity activity;

    /**
     * Keeps the caller's list reference as it is, so changes the caller makes to that list show up
     * once the adapter is notified; the list must not be null, since getItemCount reads its size.
     */
    public CastAdapter(List<CastList> cast_lists, Activity activity) {
        this.cast_lists = cast_lists;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cast_adapter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so get stays in range.
        holder.textView_movie_character.setText(cast_lists.get(position).getMovie_character());
        holder.textView_artist_name.setText(cast_lists.get(position).getArtist_name());
    }

    @Override
    public int getItemCount() {
        return cast_lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_movie_character, textView_artist_name;

        public ViewHolder(View itemView) {
            super(itemView);
            textView_movie_character = itemView.findViewById(R.id.textView_movie_character_cast_crew_adapter);
            textView_artist_name = itemView.findViewById(R.id.textView_artist_name_cast_crew_adapter);
        }
    }
}
