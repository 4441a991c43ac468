/*
 * Feeds a RecyclerView with one row per League, showing its name, the current user's role, a
 * member count summary and a circular image, and opens ActivityLeaderboards with that league
 * attached when a row is tapped. onCreateViewHolder inflates item_list_app and replaces the stored
 * context with the parent's. onBindViewHolder then uses that context for the saved user id, string
 * resources and starting the activity.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityLeaderboards;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.ui_model.League;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterListLeagues extends RecyclerView.Adapter<AdapterListLeagues.ViewHolder> {

    private List<League> leagues;
    /**
     * Overwritten by the parent's context in onCreateViewHolder, so the constructor argument is
     * used only until the first row is created.
     */
    private Context context;

    public AdapterListLeagues(List<League> leagueList, Context context) {
        this.leagues = leagueList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return leagues.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final League league = leagues.get(position);
        holder.tvaLeagueTitle.setText(league.getLeagueName());
        // The user counts as admin when any entry of the owner array has a userId equal, ignoring
        // case, to the user id read from AppPreferences.
        boolean isAdmin = false;
        // A JSON error ends the scan early: a match found before it still counts, and with no
        // match the row shows the member text.
        try {
            String userIdReadFromSettings = new AppPreferences().getCognitoUserId(context);
            for (int i = 0; i < league.getLeagueUsersOwner().length(); i++) {
                JSONObject leagueUser = league.getLeagueUsersOwner().getJSONObject(i);
                if (leagueUser.getString("userId").equalsIgnoreCase(userIdReadFromSettings)) {
                    isAdmin = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isAdmin) {
            holder.tvaLeagueAdmin.setText(context.getResources().getString(R.string.str_league_admin));
        } else {
            holder.tvaLeagueAdmin.setText(context.getResources().getString(R.string.str_league_member));
        }

        // Three outcomes: both arrays null gives the single-member string; a users array gives "N"
        // plus the members text, with "with M pending" appended when a pending array also exists;
        // only a pending array gives "M" plus the pending-members text. Example: 4 users and 2
        // pending yields "4 <members> <with> 2 <pending>".
        if (league.getLeagueUsers() == null && league.getLeaguePendingUsers() == null) {
            holder.tvaLeagueMemberCount.setText(context.getResources().getString(R.string.str_league_members_one));
        } else {
            String text = "";
            if (league.getLeagueUsers() != null) {
                text = league.getLeagueUsers().length() + " " + context.getResources().getString(R.string.str_league_members_more);
            }
            if (league.getLeaguePendingUsers() != null) {
                if (league.getLeagueUsers() != null) {
                    text += " " + context.getResources().getString(R.string.str_league_member_with) + " " + league.getLeaguePendingUsers().length() + " " + context.getResources().getString(R.string.str_league_member_pending);
                } else {
                    text += league.getLeaguePendingUsers().length() + " " + context.getResources().getString(R.string.str_league_member_pending_members);
                }
            }
            holder.tvaLeagueMemberCount.setText(text);
        }

        // NO_CACHE makes each bind load the image without reading or filling Picasso's memory
        // cache; the empty-league drawable shows until the load completes.
        Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(league.getLeagueImageUrl());
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.placeholder(R.drawable.img_empty_league);
        requestCreator.into(holder.ivLeagueImage);
        // A new listener is set on every bind so a recycled row opens the league now at this
        // position; putExtra takes the League object directly under the key BUNDLE_LEAGUE.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityLeaderboards.class);
                intent.putExtra("BUNDLE_LEAGUE", league);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_list_app, parent, false);
        return new ViewHolder(v);
    }


    /**
     * These fields are filled by ButterKnife.bind through the binding class, which finds the same
     * four ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_img) CircleImageView ivLeagueImage;
        @BindView(R.id.tv_name) TextView tvaLeagueTitle;
        @BindView(R.id.tvp_admin) TextView tvaLeagueAdmin;
        @BindView(R.id.tvp_member_count) TextView tvaLeagueMemberCount;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
