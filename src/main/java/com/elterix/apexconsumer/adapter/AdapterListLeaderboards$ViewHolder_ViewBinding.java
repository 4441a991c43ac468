/*
 * Binds the five views of a leaderboard row to an AdapterListLeaderboards.ViewHolder: the rank,
 * name, score and metric texts plus the highlight container. Each lookup by id is required and
 * typed, so the holder's fields are set once in the constructor; unbind does nothing.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class AdapterListLeaderboards$ViewHolder_ViewBinding implements Unbinder {
  public AdapterListLeaderboards$ViewHolder_ViewBinding(
      AdapterListLeaderboards.ViewHolder target, View source) {
    target.tvaRank = Utils.findRequiredViewAsType(source, R.id.cell_leaderboard_rank, "field 'tvaRank'", TextView.class);
    target.tvaName = Utils.findRequiredViewAsType(source, R.id.cell_leaderboard_name, "field 'tvaName'", TextView.class);
    target.tvaScore = Utils.findRequiredViewAsType(source, R.id.cell_leaderboard_score, "field 'tvaScore'", TextView.class);
    target.tvaMetric = Utils.findRequiredViewAsType(source, R.id.cell_leaderboard_metric, "field 'tvaMetric'", TextView.class);
    target.llHighLight = Utils.findRequiredViewAsType(source, R.id.cell_leaderboard_highlight, "field 'llHighLight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
