/*
 * Fills a RecyclerView with crew entries. Each row is inflated from crew_adapter, and its two text
 * views are found once in the ViewHolder. onBindViewHolder sets them from the role and crew name
 * of the CrewList at that position. The number of rows equals the size of the list passed to the
 * constructor.
 */
package com.bravira.admin.abejoye.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravira.admin.abejoye.Item.CrewList;
import com.bravira.admin.abejoye.R;

import java.util.ArrayList;
import java.util.List;

public class CrewAdapter extends RecyclerView.Adapter<CrewAdapter.ViewHolder> {

    private List<CrewList> crew_lists = new ArrayList<>();
    private Activity activity;

    /**
     * Stores the given list reference directly; getItemCount and onBindViewHolder both read from
     * it, so it must be non-null and hold CrewList items with the two getters used below.
     */
    public CrewAdapter(List<CrewList> crew_lists, Activity activity) {
        this.crew_lists = crew_lists;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crew_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView_role_name.setText(crew_lists.get(position).getRole_name());
        holder.textView_crew_name.setText(crew_lists.get(position).getCrew_name());
    }

    @Override
    public int getItemCount() {
        return crew_lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_role_name, textView_crew_name;

        public ViewHolder(View itemView) {
            super(itemView);
            textView_role_name = itemView.findViewById(R.id.textView_role_name_crew_adapter);
            textView_crew_name = itemView.findViewById(R.id.textView_crew_name_crew_adapter);
        }
    }
}
