/*
 * Lists friends with a name, a profile picture and one of three controls: follow, cancel invite or
 * invited. The control depends on whether the friend's user id appears among the league members,
 * and with what status. Taps go to the activity behind the parent's context, and a cancel is sent
 * only when that activity is an ActivityLeagueFriends.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityLeagueFriends;
import com.elterix.apexconsumer.activity.ActivityLeagueMembers;
import com.elterix.apexconsumer.model.ui_model.FriendsConnected;
import com.elterix.apexconsumer.model.ui_model.LeagueMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterListFriendFind extends RecyclerView.Adapter<AdapterListFriendFind.ViewHolder> {

    /**
     * Rows come from this copy, filled once in the constructor, so later changes to the caller's
     * list do not change what is shown.
     */
    private List<FriendsConnected> friends = new ArrayList<>();
    private List<FriendsConnected> connectedFriends ;
    private Context context;
    /**
     * Also copied; each friend is matched against it by id to choose the row's control.
     */
    private ArrayList<LeagueMember> leagueMembers = new ArrayList<>();

    public AdapterListFriendFind(List<FriendsConnected> friends, ArrayList<LeagueMember> leagueMembers, Context context) {
        this.connectedFriends = friends;
        this.context = context;
        this.friends.addAll(friends);
        this.leagueMembers.addAll(leagueMembers);
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Replaces the constructor's context with the one the row views belong to, which the click
        // handlers test against the activity types.
        this.context = context;

        View itemView = LayoutInflater.from(context).inflate(R.layout.cell_friend, parent, false);
        AdapterListFriendFind.ViewHolder viewHolder = new AdapterListFriendFind.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterListFriendFind.ViewHolder holder, int position) {
       // Any exception while binding is printed and swallowed, leaving the row with whatever was
       // set before it.
       try {
           holder.tvaFriendName.setText(friends.get(position).getUserFriendName());

           // Every member whose id equals the friend's id is applied in turn, so the last match
           // decides. PENDING, in any case, shows the cancel button, and any other status shows
           // the invited label. With no match, the follow button is shown.
           holder.llBtnFollow.setVisibility(View.VISIBLE);
           holder.llBtnCancelInvite.setVisibility(View.GONE);
           holder.llBtnInvited.setVisibility(View.GONE);
           // The defaults set above matter because rows are recycled; without them, a row reused
           // from an invited friend would keep the invited label.
           for(LeagueMember leagueMember: leagueMembers){
               if (leagueMember.getLeagueMemberId().equals(friends.get(position).getUserId())){
                   if (leagueMember.getLeagueMemberStatus().equalsIgnoreCase("PENDING")){
                       showCancelInvite(holder);
                   }else {
                       showInvited(holder);
                   }
               }
           }

           // A non-null URL loads through Picasso, skipping the memory cache lookup and showing
           // the placeholder until the image arrives.
           if (friends.get(position).getUserProfileImageUrl() != null){
               RequestCreator requester = Picasso.get().load(friends.get(position).getUserProfileImageUrl());
               requester.memoryPolicy(MemoryPolicy.NO_CACHE);
               requester.placeholder(R.drawable.person_placeholder);
               requester.into(holder.civFriendProfilePic);
           } else {
               // Cancelling first keeps a load started for the row's previous friend from later
               // replacing the placeholder.
               Picasso.get().cancelRequest(holder.civFriendProfilePic);
               holder.civFriendProfilePic.setImageResource(R.drawable.person_placeholder);
           }

           // The position is captured at bind time and handed to the click handlers as is.
           holder.llBtnFollow.setOnClickListener(view -> onFollowClick(position, view));
           holder.llBtnCancelInvite.setOnClickListener(view -> onCancelInviteClick(position, view));
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    /**
     * Passes the row position, rather than a user id, to inviteFriend.
     */
    private void onFollowClick(int position, View view) {

        if (context instanceof ActivityLeagueFriends){
            ((ActivityLeagueFriends) context).inviteFriend(position);
        }else if (context instanceof ActivityLeagueMembers){
            ((ActivityLeagueFriends) context).inviteFriend(position);
        }
    }

    private void onCancelInviteClick(int position, View view) {

        // Only an ActivityLeagueFriends host receives the cancel, and any other host ignores the
        // tap; the friend's user id is sent rather than the position.
        if (context instanceof ActivityLeagueFriends){
            ((ActivityLeagueFriends) context).cancelInvite(friends.get(position).getUserId());
        }

    }




    @Override
    public int getItemCount() {
        return friends.size();
    }


    /**
     * Holds the row views; ButterKnife fills the annotated fields from the row when the holder is
     * constructed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cell_friend_tv_name)
        TextView tvaFriendName;

        @BindView(R.id.cell_friends_btn_follow)
        LinearLayout llBtnFollow;
        @BindView(R.id.cell_friends_btn_tv_follow)
        TextView tvaBtnFollow;

        @BindView(R.id.cell_friends_btn_cancelInvite)
        LinearLayout llBtnCancelInvite;
        @BindView(R.id.cell_friends_btn_tv_cancelInvite)
        TextView tvaBtnCancelInvite;

        @BindView(R.id.cell_friends_btn_invited)
        LinearLayout llBtnInvited;
        @BindView(R.id.cell_friends_btn_tv_invited)
        TextView tvaBtnInvited;

        @BindView(R.id.civ_user_profile_image)
        CircleImageView civFriendProfilePic;



        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Shows only the cancel-invite control, for a matching member whose status is PENDING,
     * ignoring case.
     */
    private void showCancelInvite(ViewHolder holder){
        holder.llBtnFollow.setVisibility(View.GONE);
        holder.llBtnCancelInvite.setVisibility(View.VISIBLE);
        holder.llBtnInvited.setVisibility(View.GONE);

    }
    /**
     * Shows only the invited label, for a matching member with any other status.
     */
    private void showInvited(ViewHolder holder){
        holder.llBtnFollow.setVisibility(View.GONE);
        holder.llBtnCancelInvite.setVisibility(View.GONE);
        holder.llBtnInvited.setVisibility(View.VISIBLE);

    }



}
