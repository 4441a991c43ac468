/*
 * Shows a RecyclerView list of squad coaches, one row per SquadCoachResponse, with each row
 * showing only the coach's name. onCreateViewHolder inflates cell_squad_coach and wraps it in a
 * ViewHolder whose constructor binds tvCoachName. onBindViewHolder then takes the item at the
 * row's position and writes its name into that holder.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.network.response.squads.SquadCoachResponse;

import java.util.List;

public class AdapterSquadCoaches extends RecyclerView.Adapter<AdapterSquadCoaches.ViewHolder> {

    /**
     * The caller's own list, held by reference and read directly by getItemCount and
     * onBindViewHolder, so a null list throws on first use.
     */
    private List<SquadCoachResponse> coaches;

    public AdapterSquadCoaches(List<SquadCoachResponse> coaches) {
        this.coaches = coaches;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View coachView = inflater.inflate(R.layout.cell_squad_coach, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(coachView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SquadCoachResponse coach = coaches.get(position);

        holder.bindCoach(coach);
    }

    @Override
    public int getItemCount() {
        return coaches.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cellSquadCoach_coachName) TextView tvCoachName;

        public ViewHolder(View itemView) {
            super(itemView);

            // Assigns tvCoachName through AdapterSquadCoaches$ViewHolder_ViewBinding; bindCoach
            // depends on this having run.
            ButterKnife.bind(this, itemView);
        }

        public void bindCoach(SquadCoachResponse coach) {
            tvCoachName.setText(coach.getCoachName());
        }
    }
}
