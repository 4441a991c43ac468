/*
 * Binds the dashboard tab's views to the fields of a FragmentTabDash instance. The constructor
 * looks each id up under the given source view and stores it in the target field. Every lookup is
 * required, so a missing id or a view of the wrong type throws while the constructor runs.
 * unbind() does nothing.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentTabDash_ViewBinding implements Unbinder {
  /**
   * FragmentTabDash calls this through ButterKnife.bind in onCreateView, before it reads any of
   * these fields.
   */
  public FragmentTabDash_ViewBinding(FragmentTabDash target, View source) {
    target.ivProfileAvatar = Utils.findRequiredViewAsType(source, R.id.dash_profile_avatar, "field 'ivProfileAvatar'", CircleImageView.class);
    target.tvaUserName = Utils.findRequiredViewAsType(source, R.id.dash_tvp_name, "field 'tvaUserName'", TextView.class);
    target.tvaUserSport = Utils.findRequiredViewAsType(source, R.id.dash_tvp_sport, "field 'tvaUserSport'", TextView.class);
    target.bcMetricGraph = Utils.findRequiredViewAsType(source, R.id.dashboard_chart, "field 'bcMetricGraph'", BarChart.class);
    target.ivGraphEmpty = Utils.findRequiredViewAsType(source, R.id.dashboard_chart_empty, "field 'ivGraphEmpty'", ImageView.class);
    target.llGraphLeged = Utils.findRequiredViewAsType(source, R.id.graph_leged, "field 'llGraphLeged'", LinearLayout.class);
    target.tvaDistance = Utils.findRequiredViewAsType(source, R.id.tva_distance, "field 'tvaDistance'", TextView.class);
    // The three nav containers are stored as plain views. FragmentTabDash then finds the text and
    // image inside each one itself.
    target.compareToProLeaguesNav = Utils.findRequiredView(source, R.id.compare_to_pro_leagues_nav, "field 'compareToProLeaguesNav'");
    target.leaderboardsNav = Utils.findRequiredView(source, R.id.leaderboards_nav, "field 'leaderboardsNav'");
    target.personalBestsNav = Utils.findRequiredView(source, R.id.personal_bests_nav, "field 'personalBestsNav'");
  }

  /**
   * Leaves every target field as the constructor set it.
   */
  @Override
  public void unbind() {
  }
}
