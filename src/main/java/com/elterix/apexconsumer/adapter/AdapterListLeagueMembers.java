/*
 * Lists league members with a profile picture, a name and a role label, and reports taps on
 * allowed rows to the ActivityLeagueMembers that hosts the list. Whether a tap counts depends on
 * the current user id and the owner flag given at construction. The member list is kept by
 * reference and also sets the row count.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityLeagueMembers;
import com.elterix.apexconsumer.model.ui_model.LeagueMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterListLeagueMembers extends RecyclerView.Adapter<AdapterListLeagueMembers.ViewHolder> {

    private List<LeagueMember> members;
    private Context context;
    private String currentUserId;
    private boolean isOwner;




    public AdapterListLeagueMembers(List<LeagueMember> members, Context context, String currentUserId, String ownerId, boolean isOwner) {
        this.members = members;
        this.context = context;
        this.currentUserId = currentUserId;
        this.isOwner = isOwner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        // The parent's context replaces the constructor's and is the one cast to
        // ActivityLeagueMembers on click.
        this.context = context;

        View itemView = LayoutInflater.from(context).inflate(R.layout.cell_league_members, parent, false);
        AdapterListLeagueMembers.ViewHolder viewHolder = new AdapterListLeagueMembers.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterListLeagueMembers.ViewHolder holder, int position) {
        LeagueMember member = members.get(position);

        holder.tvaMemberName.setText(member.getLeagueMemberName());

        // Status matching ignores case: USER shows "User", ADMIN shows "Admin", and every other
        // status, PENDING included, shows "Pending".
        if (member.getLeagueMemberStatus().equalsIgnoreCase("USER")){
            holder.tvaLeagueAdmin.setText("User");
        }else if (member.getLeagueMemberStatus().equalsIgnoreCase("ADMIN")){
            holder.tvaLeagueAdmin.setText("Admin");
        }else {
            holder.tvaLeagueAdmin.setText("Pending");
        }
        // Loads the image while skipping Picasso's memory cache lookup. With no URL, it cancels
        // any load still pending for this recycled view so that load cannot overwrite the
        // placeholder.
        if (member.getLeagueMemberImage() != null){
            RequestCreator requester = Picasso.get().load(member.getLeagueMemberImage());
            requester.memoryPolicy(MemoryPolicy.NO_CACHE);
            requester.placeholder(R.drawable.person_placeholder);
            requester.into(holder.ivMemberProfile);
        } else {
            Picasso.get().cancelRequest(holder.ivMemberProfile);
            holder.ivMemberProfile.setImageResource(R.drawable.person_placeholder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when the owner taps their own row or a non-owner taps someone
                // else's, so an owner can select any other member and a non-owner only themselves.
                // For example, with isOwner false, a tap on the current user's row passes the
                // position and member to onMemberSelected.
                if ((member.getLeagueMemberId().equalsIgnoreCase(currentUserId) && isOwner)||
                        !(member.getLeagueMemberId().equalsIgnoreCase(currentUserId)) && !isOwner) {
                    return;
                }else{
                    ((ActivityLeagueMembers) context).onMemberSelected(position, member);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_img)
        CircleImageView ivMemberProfile;

        @BindView(R.id.tva_member_name)
        TextView tvaMemberName;

        @BindView(R.id.tva_member_status)
        TextView tvaLeagueAdmin;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }

}
