/*
 * Shows squads in a RecyclerView, one cell_squad row per SquadResponse, and reports row actions
 * through SquadListener. onCreateViewHolder stores the parent's context in the adapter, and the
 * inner ViewHolder reads that field for resources, assets and the confirmation dialog, so a holder
 * must be created before any bind. Pending squads show a placeholder and a cancel link in place of
 * the view-coaches button. A cancel reaches the listener only after the user confirms in a dialog.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.dialogs.ConfirmationDialog;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterListSquads extends RecyclerView.Adapter<AdapterListSquads.ViewHolder> {

    /**
     * Implemented by the host: onViewCoaches fires on the button tap, onCancelRequest only after
     * the confirmation dialog's positive action.
     */
    public interface SquadListener {
        void onViewCoaches(SquadResponse squadResponse);
        void onCancelRequest(SquadResponse response);
    }

    private SquadListener listener;
    /**
     * Null until onCreateViewHolder sets it; read by every ViewHolder because the holder is a
     * non-static inner class.
     */
    private Context context;
    private List<SquadResponse> squads;

    public AdapterListSquads(List<SquadResponse> squads, SquadListener listener) {
        this.squads = squads;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return squads.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(squads.get(position), listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_squad, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cell_squads_squadName) TextView tvSquadName;
        @BindView(R.id.cell_squads_numberOfPlayers) TextView tvNumberOfPlayers;
        @BindView(R.id.cell_squads_adminName_real) TextView tvAdminName;
        @BindView(R.id.cell_squads_pendingPlaceholder) TextView tvPendingPlaceHolder;
        @BindView(R.id.cell_squads_cancelRequest) TextView tvCancelRequest;
        @BindView(R.id.cell_squads_viewCoachesButton) Button btnViewCoaches;
        @BindView(R.id.cell_squads_image) CircleImageView squadImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(SquadResponse squadResponse, SquadListener listener) {
            tvSquadName.setText(squadResponse.getSquadName());

            // The plural pattern is chosen from the count's int value, e.g. 1 selects the singular
            // form, and String.format then inserts the same count into it.
            tvNumberOfPlayers.setText(String.format(context.getResources()
                            .getQuantityString(R.plurals.squads_list_numberOfPlayers,
                                    squadResponse.getSquadPlayers().intValue()),
                    squadResponse.getSquadPlayers()));

            tvAdminName.setText(squadResponse.getSquadAdmin());
            // The bold font is loaded from assets on every bind, at the path held in a string
            // resource.
            Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_play_bold));
            btnViewCoaches.setTypeface(font);
            // Both branches set all three visibilities, because a recycled row may still carry the
            // other state's settings.
            if (squadResponse.getInPending()) {
                btnViewCoaches.setVisibility(View.GONE);
                tvPendingPlaceHolder.setVisibility(View.VISIBLE);
                tvCancelRequest.setVisibility(View.VISIBLE);
            } else {
                btnViewCoaches.setVisibility(View.VISIBLE);
                tvPendingPlaceHolder.setVisibility(View.GONE);
                tvCancelRequest.setVisibility(View.GONE);
            }

            // With no avatar URL, a Picasso load still pending on this reused image view is
            // cancelled before the default drawable is set, so the older request cannot replace
            // it.
            if (squadResponse.getSquadAvatar() != null && !squadResponse.getSquadAvatar().isEmpty()) {
                Picasso picasso = Picasso.get();
                RequestCreator requestCreator = picasso.load(squadResponse.getSquadAvatar());
                requestCreator.placeholder(R.drawable.stats_sports_avatar);
                requestCreator.into(squadImage);
            } else {
                Picasso.get().cancelRequest(squadImage);
                squadImage.setImageResource(R.drawable.stats_sports_avatar);
            }

            // Listeners are set again on each bind so they capture this row's squad and listener,
            // not those of an earlier bind.
            btnViewCoaches.setOnClickListener(view -> listener.onViewCoaches(squadResponse));
            tvCancelRequest.setOnClickListener(view -> onCancelRequestClicked(listener, squadResponse, view));
        }

        /**
         * The positive action first notifies the listener and then dismisses the dialog; a
         * negative or dismissed dialog sends nothing.
         */
        private void onCancelRequestClicked(SquadListener listener, SquadResponse squadResponse, View view) {
            ConfirmationDialog confirmationDialog = new ConfirmationDialog(context);
            confirmationDialog.setPositiveListener(v -> {
                listener.onCancelRequest(squadResponse);
                confirmationDialog.dismiss();
            });
            confirmationDialog.show();
        }
    }
}
