/*
 * Fills the fragment's seven bound view fields from its inflated layout, one lookup per id, each
 * cast to the field's declared type. ButterKnife's findRequiredViewAsType fails with a message
 * naming the field when the id is absent or of another type.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class FragmentLeaderBoardWeekly_ViewBinding implements Unbinder {
  /**
   * ButterKnife.bind(this, view) in the fragment's onCreateView finds this class by name and runs
   * this constructor.
   */
  public FragmentLeaderBoardWeekly_ViewBinding(FragmentLeaderBoardWeekly target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_leaderboard_weekly, "field 'recyclerView'", RecyclerView.class);
    target.tvaRankName = Utils.findRequiredViewAsType(source, R.id.leaderboard_name, "field 'tvaRankName'", TextView.class);
    target.tvaRankScore = Utils.findRequiredViewAsType(source, R.id.leaderboard_title_metric, "field 'tvaRankScore'", TextView.class);
    target.llLeaderboardWeeklyHeader = Utils.findRequiredViewAsType(source, R.id.leaderboard_weekly_header, "field 'llLeaderboardWeeklyHeader'", LinearLayout.class);
    target.metricsViewPager = Utils.findRequiredViewAsType(source, R.id.leaderboard_view_picker_metrics, "field 'metricsViewPager'", DiscreteScrollView.class);
    target.llPagerContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_view_pager_container, "field 'llPagerContainer'", LinearLayout.class);
    target.llEmptyScoreText = Utils.findRequiredViewAsType(source, R.id.scores_empty, "field 'llEmptyScoreText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
