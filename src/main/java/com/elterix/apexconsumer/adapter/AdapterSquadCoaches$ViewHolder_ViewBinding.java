/*
 * Fills the coach-name TextView of an AdapterSquadCoaches row holder from its inflated row view.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class AdapterSquadCoaches$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Throws through findRequiredViewAsType if source has no TextView with id
   * cellSquadCoach_coachName.
   */
  public AdapterSquadCoaches$ViewHolder_ViewBinding(AdapterSquadCoaches.ViewHolder target, View source) {
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.cellSquadCoach_coachName, "field 'tvCoachName'", TextView.class);
  }

  /**
   * No-op; tvCoachName keeps its view after unbind.
   */
  @Override
  public void unbind() {
  }
}
