/*
 * Connects a card holder's view fields to the matching views in an inflated item layout, and
 * clears them again on unbind. The constructor looks up each view by resource id with
 * Utils.findRequiredViewAsType, which fails with the given field description if the view is
 * missing or has the wrong type. unbind nulls the same fields so the holder stops referencing its
 * views.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class AdapterSessionCards$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled. unbind sets it to null, so any later call returns
     * early.
     */
    private AdapterSessionCards.ViewHolder target;

    /**
     * Must be given the root view of the item layout before the adapter reads any holder field,
     * and every listed id has to exist in that layout.
     */
    public AdapterSessionCards$ViewHolder_ViewBinding(AdapterSessionCards.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.llBtnDeleteSession = Utils.findRequiredViewAsType(view, R.id.card_btn_delete, "field 'llBtnDeleteSession'", LinearLayout.class);
        viewHolder.tvaSessionTitle = Utils.findRequiredViewAsType(view, R.id.card_session_title, "field 'tvaSessionTitle'", TextView.class);
        viewHolder.tvaSessionDate = Utils.findRequiredViewAsType(view, R.id.card_session_date, "field 'tvaSessionDate'", TextView.class);
        viewHolder.tvaSessionDistValue = Utils.findRequiredViewAsType(view, R.id.card_tva_distance_value, "field 'tvaSessionDistValue'", TextView.class);
        viewHolder.tvaSessionDistUnit = Utils.findRequiredViewAsType(view, R.id.card_tva_distance_unit, "field 'tvaSessionDistUnit'", TextView.class);
        viewHolder.tvaSessionMaxSpeedValue = Utils.findRequiredViewAsType(view, R.id.card_tva_max_speed_value, "field 'tvaSessionMaxSpeedValue'", TextView.class);
        viewHolder.tvaSessionMaxSpeedUnit = Utils.findRequiredViewAsType(view, R.id.card_tva_max_speed_unit, "field 'tvaSessionMaxSpeedUnit'", TextView.class);
        viewHolder.btnSyncSession = Utils.findRequiredViewAsType(view, R.id.btn_sync_session, "field 'btnSyncSession'", Button.class);
        viewHolder.tvaProgess = Utils.findRequiredViewAsType(view, R.id.card_progress_number, "field 'tvaProgess'", TextView.class);
    }

    // Releases the bound views of the holder
    @Override
    public void unbind() {
        AdapterSessionCards.ViewHolder viewHolder = this.target;
        // A repeated unbind returns here instead of clearing a holder that was already released.
        if (viewHolder == null) {
            return;
        }
        this.target = null;
        viewHolder.llBtnDeleteSession = null;
        viewHolder.tvaSessionTitle = null;
        viewHolder.tvaSessionDate = null;
        viewHolder.tvaSessionDistValue = null;
        viewHolder.tvaSessionDistUnit = null;
        viewHolder.tvaSessionMaxSpeedValue = null;
        viewHolder.tvaSessionMaxSpeedUnit = null;
        viewHolder.btnSyncSession = null;
        viewHolder.tvaProgess = null;
    }
}
