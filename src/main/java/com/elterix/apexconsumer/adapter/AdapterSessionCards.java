/*
 * Shows one card per session record from a list, with its position, start time, scaled distance
 * and formatted duration. onCreateViewHolder inflates the card layout, and ViewHolder binds its
 * fields through ButterKnife. onBindViewHolder fills those fields from the session at the given
 * position and attaches sync and delete click handlers. Both handlers pass the session id to the
 * hosting ActivityDownload, so the buttons do nothing unless the context is that activity. The
 * list is held by reference, so the item count and the "n/total" label follow its current size.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityDownload;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.model.APEXDataPacketParser;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterSessionCards extends RecyclerView.Adapter<AdapterSessionCards.ViewHolder> {

    /**
     * Shared with the caller rather than copied. Its order decides the session numbers shown on
     * the cards.
     */
    private List<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> sessions;
    /**
     * Keeps one decimal place, so 12.345 is shown as "12.3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private Context context;

    public AdapterSessionCards(List<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> list, Context context2) {
        sessions = list;
        context = context2;
    }

    /**
     * Does nothing when the context is not an ActivityDownload. The clicked view is not used.
     */
    private void syncSession(APEXDataPacketParser.SessionEnumQuickResponseDataPacket session, View view) {
        if (this.context instanceof ActivityDownload) {
            ((ActivityDownload) this.context).retryOrStartSync(session.getSessionId());
        }
    }

    /**
     * Uses the same guard: only an ActivityDownload host is asked to confirm deletion of this
     * session id.
     */
    private void deleteSession(APEXDataPacketParser.SessionEnumQuickResponseDataPacket session, View view) {
        if (this.context instanceof ActivityDownload) {
            ((ActivityDownload) this.context).showDeleteConfirm( session.getSessionId());
        }
    }

    @Override
    public int getItemCount() {
        return this.sessions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        APEXDataPacketParser.SessionEnumQuickResponseDataPacket session = this.sessions.get(i);
        // Sessions are numbered from 1 by position, so position 0 shows the session string
        // followed by " 1".
        viewHolder.tvaSessionTitle.setText(this.context.getString(R.string.session) + " " + String.valueOf(i + 1));

        // The session id is treated as seconds and converted to a Date by DateUtils2. The result
        // is formatted with abbreviated weekday, date and time in the device locale.
        String dateString = DateUtils.formatDateTime(this.context, DateUtils2.secondsToDate(session.getSessionId()).getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY);
        // Commas are removed and the text is upper-cased.
        dateString = dateString.replace(",", "").toUpperCase();

        viewHolder.tvaSessionDate.setText(dateString);

        viewHolder.tvaSessionDistValue.setText(context.getString(R.string.distance));
        // The total distance is multiplied by 0.0711111 before formatting, so 1000 becomes 71.1111
        // and is shown as "71.1".
        viewHolder.tvaSessionDistValue.setText(decimalFormat.format(session.getTotalDistance() * 0.0711111));
        viewHolder.tvaSessionDistUnit.setText(context.getString(R.string.meters));

        // The duration is divided by 10 before DateUtils2.formatSeconds, so a duration of 600
        // passes 60. The result goes into the max speed value view.
        viewHolder.tvaSessionMaxSpeedValue.setText(String.valueOf(DateUtils2.formatSeconds(session.getDuration() / 10)));
        // Position 2 in a list of 5 shows "3/5".
        viewHolder.tvaProgess.setText( (i + 1) + "/" + sessions.size());

        // Each lambda captures this position's session. Rebinding a recycled holder replaces both
        // listeners with ones for the new session.
        viewHolder.btnSyncSession.setOnClickListener((view) -> syncSession(session, view));
        viewHolder.llBtnDeleteSession.setOnClickListener((view) -> deleteSession(session, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Replaces the stored context with the parent's context, which is what syncSession and
        // deleteSession later check for ActivityDownload.
        context = viewGroup.getContext();
        // Passes false for attachToRoot because the RecyclerView attaches item views itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_spot, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_sync_session)
        Button btnSyncSession;
        @BindView(R.id.card_progress_number)
        TextView tvaProgess;
        @BindView(R.id.card_btn_delete)
        LinearLayout llBtnDeleteSession;
        @BindView(R.id.card_session_date)
        TextView tvaSessionDate;
        @BindView(R.id.card_tva_distance_unit)
        TextView tvaSessionDistUnit;
        @BindView(R.id.card_tva_distance_value)
        TextView tvaSessionDistValue;
        @BindView(R.id.card_tva_max_speed_unit)
        TextView tvaSessionMaxSpeedUnit;
        @BindView(R.id.card_tva_max_speed_value)
        TextView tvaSessionMaxSpeedValue;
        @BindView(R.id.card_session_title)
        TextView tvaSessionTitle;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields, and must finish before onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }

}
