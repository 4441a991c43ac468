package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityNotifications;
import com.elterix.apexconsumer.model.ui_model.Notification;
import com.elterix.apexconsumer.util.DateUtils2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Renders notifications by type. The accept, decline and view buttons act only when the context is
 * ActivityNotifications.
 */
public class AdapterListNotifications extends RecyclerView.Adapter<AdapterListNotifications.ViewHolder> {

    private List<Notification> notifications;
    private Context context;

    public AdapterListNotifications(List<Notification> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public AdapterListNotifications.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context)
                .inflate(R.layout.cell_notification, parent, false);
        return new AdapterListNotifications.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(AdapterListNotifications.ViewHolder vh, int position) {
        // The clicks report the index from the last bind of this row, not a fresh lookup.
        final int pos = position;
        final Notification notification = notifications.get(position);
        String message = notification.getMessage();
        String leagueName;
        switch (notification.getType()) {
            case "LEAGUE_INVITE":
                // For invites, the message holds the league name. Its first letter is lowercased
                // to fit the sentence, e.g. "Summer League" becomes "summer League".
                leagueName = notification.getMessage().substring(0, 1).toLowerCase() + notification.getMessage().substring(1);
                message = notification.getLeagueAdminName() + " " + "invited you to " + leagueName;
                vh.tvaNotificationMessage.setText(message);
                break;
            case "NEW_SESSIONS":
            case "SQUAD_REMINDER":
                // The date is added only when present and positive. It is joined straight after
                // the message, so the message must end with its own separator.
                if (notification.getSessionDate() !=null && notification.getSessionDate() > 0) {
                    message = message + DateUtils2.formatDateTimeEn(notification.getSessionDate());
                }
                vh.tvaNotificationMessage.setText(message);
                break;
            case "NEW_PERSONAL_BEST":
                message = "You have achieved a new personal best for Total Distance, HSR, HMLD, Dist/Min, Max Speed.";
                // This title is hidden again further down and shown once more by the second switch
                // for this type.
                vh.tvaNotificationTitle.setText("Congratulations");
                vh.tvaNotificationMessage.setText(message);
                break;
            default:
                vh.tvaNotificationMessage.setText(notification.getMessage());
                break;
        }
        if (notification.getType().equalsIgnoreCase("LEAGUE_INVITE") && notification.getLeagueImage() != null) {
            Picasso picasso = Picasso.get();
            RequestCreator requestCreator = picasso.load(notification.getLeagueImage());
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestCreator.placeholder(R.drawable.img_empty_league);
            requestCreator.into(vh.ivNotificationImage);
        } else {
            Picasso.get().cancelRequest(vh.ivNotificationImage);
            vh.ivNotificationImage.setImageResource(R.drawable.img_empty_league);
        }
        if (notification.getType().equalsIgnoreCase("LEAGUE_INVITE")) {
            // Example: a count of 12 gives "12 Members".
            vh.tvaMemberCount.setText(notification.getLeagueMemberCount() + " Members");
            vh.tvaMemberCount.setVisibility(View.VISIBLE);
        } else {
            vh.tvaMemberCount.setVisibility(View.GONE);
        }

        // An accept confirmation turns its accept button into "OK". Decline is hidden below, so
        // the row is simply dismissed.
        if (notification.getType().equalsIgnoreCase("LEAGUE_ACCEPT")) {
            vh.tvaAcceptButtonText.setText("OK");
        }
        vh.llBtnAccept.setOnClickListener(v -> onAcceptClicked(pos, notification, v));
        vh.llBtnReject.setOnClickListener(v -> onRejectClicked(pos, v));
        vh.llBtnView.setOnClickListener(v -> onViewClicked(v));
        // The title is hidden by default; only squad types, NEW_SESSIONS and NEW_PERSONAL_BEST
        // show it below.
        vh.tvaNotificationTitle.setVisibility(View.GONE);
        // The squad cases fall through into NEW_SESSIONS and WEEKLY_SESSIONS. All of them end by
        // hiding both accept and decline.
        switch (notification.getType()) {
        case "SQUAD_ACCEPT":
        case "SQUAD_REMINDER":
        case "SQUAD_REJECT":
        case "SQUAD_LEAVE":
        case "SQUAD_REMOVE":
            bindSquadTitle(vh, notification);
        case "NEW_SESSIONS":
            bindSquadTitle(vh, notification);
        case "WEEKLY_SESSIONS":
            vh.llBtnReject.setVisibility(View.GONE);
            vh.llBtnAccept.setVisibility(View.GONE);
            break;
        case "LEAGUE_ACCEPT":
            vh.llBtnReject.setVisibility(View.GONE);
            break;
        case "NEW_PERSONAL_BEST":
            vh.llBtnReject.setVisibility(View.GONE);
            vh.llBtnAccept.setVisibility(View.GONE);
            vh.tvaNotificationTitle.setVisibility(View.VISIBLE);
            vh.llBtnView.setVisibility(View.VISIBLE);
            break;
        // Unlisted types, including LEAGUE_INVITE, get accept and decline and no view button.
        default:
            vh.llBtnReject.setVisibility(View.VISIBLE);
            vh.llBtnAccept.setVisibility(View.VISIBLE);
            vh.llBtnView.setVisibility(View.GONE);
            break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cell_notification_tv_message) TextView tvaNotificationMessage;
        @BindView(R.id.cell_notification_tv_name) TextView tvaNotificationTitle;
        @BindView(R.id.cell_notification_avatar) CircleImageView ivNotificationImage;
        @BindView(R.id.cell_notification_tv_member_count) TextView tvaMemberCount;
        @BindView(R.id.notifications_accept_btn) LinearLayout llBtnAccept;
        @BindView(R.id.notifications_view_btn) LinearLayout llBtnView;
        @BindView(R.id.tva_accept_btn_text) TextView tvaAcceptButtonText;
        @BindView(R.id.notifications_decline_btn) LinearLayout llBtnReject;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Passes the bound position and the type; the activity decides what accepting does.
     */
    private void onAcceptClicked(int position, Notification notification, View v) {
        if (context instanceof ActivityNotifications) {
            ((ActivityNotifications) context).onNotificationAction(position, notification.getType());
        }
    }

    private void onRejectClicked(int position, View v) {
        if (context instanceof ActivityNotifications) {
            ((ActivityNotifications) context).onNotificationDecline(position);
        }
    }

    private void onViewClicked(View v) {
        if (context instanceof ActivityNotifications) {
            ((ActivityNotifications) context).openPlayerPassport();
        }
    }

    private void bindSquadTitle(ViewHolder vh, Notification notification) {
        // Falls back to "Squad" when the name is null or blank. A non-blank name is shown
        // untrimmed.
        String title = notification.getSquadName() != null && !notification.getSquadName().trim().isEmpty() ? notification.getSquadName() : "Squad";
        vh.tvaNotificationTitle.setVisibility(View.VISIBLE);
        vh.tvaNotificationTitle.setText(title);
    }
}
