/*
 * Looks up the views used by the match-day mapping fragment in an inflated layout and assigns each
 * one directly to a field of that fragment, so the fragment needs no lookups of its own. All the
 * work happens in the constructor, which must be given a root view that contains every listed id.
 * ButterKnife's helper checks each lookup and its class, and fails with the quoted field name in
 * its message if an id is absent or the view has another type. The assignments run in order, so
 * the first failing lookup leaves the later fields unset. Unbinding does nothing, so the fragment
 * keeps its view references afterwards.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class FragmentMatchDayMapping_ViewBinding implements Unbinder {
  public FragmentMatchDayMapping_ViewBinding(FragmentMatchDayMapping target, View source) {
    // Twelve zone value labels: the first half uses the top-left and middle-right positions and
    // the second half uses top-right and bottom-right. Each position has a top, a middle and a
    // bottom zone.
    target.tvFirstHalfTopZoneTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_first_half_top_zone_top_left, "field 'tvFirstHalfTopZoneTopLeft'", TextView.class);
    target.tvFirstHalfMiddleZoneTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_first_half_middle_zone_top_left, "field 'tvFirstHalfMiddleZoneTopLeft'", TextView.class);
    target.tvFirstHalfBottomZoneTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_first_half_bottom_zone_top_left, "field 'tvFirstHalfBottomZoneTopLeft'", TextView.class);
    target.tvFirstHalfTopZoneMiddleRight = Utils.findRequiredViewAsType(source, R.id.tv_first_half_top_zone_middle_right, "field 'tvFirstHalfTopZoneMiddleRight'", TextView.class);
    target.tvFirstHalfMiddleZoneMiddleRight = Utils.findRequiredViewAsType(source, R.id.tv_first_half_middle_zone_middle_right, "field 'tvFirstHalfMiddleZoneMiddleRight'", TextView.class);
    target.tvFirstHalfBottomZoneMiddleRight = Utils.findRequiredViewAsType(source, R.id.tv_first_half_bottom_zone_middle_right, "field 'tvFirstHalfBottomZoneMiddleRight'", TextView.class);
    target.tvSecondHalfTopZoneTopRight = Utils.findRequiredViewAsType(source, R.id.tv_second_half_top_zone_top_right, "field 'tvSecondHalfTopZoneTopRight'", TextView.class);
    target.tvSecondHalfMiddleZoneTopRight = Utils.findRequiredViewAsType(source, R.id.tv_second_half_middle_zone_top_right, "field 'tvSecondHalfMiddleZoneTopRight'", TextView.class);
    target.tvSecondHalfBottomZoneTopRight = Utils.findRequiredViewAsType(source, R.id.tv_second_half_bottom_zone_top_right, "field 'tvSecondHalfBottomZoneTopRight'", TextView.class);
    target.tvSecondHalfTopZoneBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_second_half_top_zone_bottom_right, "field 'tvSecondHalfTopZoneBottomRight'", TextView.class);
    target.tvSecondHalfMiddleZoneBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_second_half_middle_zone_bottom_right, "field 'tvSecondHalfMiddleZoneBottomRight'", TextView.class);
    target.tvSecondHalfBottomZoneBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_second_half_bottom_zone_bottom_right, "field 'tvSecondHalfBottomZoneBottomRight'", TextView.class);
    // Four map positions each get a pair of views: a LinearLayout area and a RelativeLayout that
    // holds that position's values. The pairs appear as middle-right, bottom-right, top-right and
    // top-left.
    target.middleRightMapZoneArea = Utils.findRequiredViewAsType(source, R.id.ll_middle_right_map_zone_area, "field 'middleRightMapZoneArea'", LinearLayout.class);
    target.middleRightMapZoneValues = Utils.findRequiredViewAsType(source, R.id.rl_middle_right_map_zone_values, "field 'middleRightMapZoneValues'", RelativeLayout.class);
    target.bottomRightMapZoneArea = Utils.findRequiredViewAsType(source, R.id.ll_bottom_right_map_zone_area, "field 'bottomRightMapZoneArea'", LinearLayout.class);
    target.bottomRightMapZoneValues = Utils.findRequiredViewAsType(source, R.id.rl_bottom_right_map_zone_values, "field 'bottomRightMapZoneValues'", RelativeLayout.class);
    target.topRightMapZoneArea = Utils.findRequiredViewAsType(source, R.id.ll_top_right_map_zone_area, "field 'topRightMapZoneArea'", LinearLayout.class);
    target.topRightMapZoneValues = Utils.findRequiredViewAsType(source, R.id.rl_top_right_map_zone_values, "field 'topRightMapZoneValues'", RelativeLayout.class);
    target.topLeftMapZoneArea = Utils.findRequiredViewAsType(source, R.id.ll_top_left_map_zone_area, "field 'topLeftMapZoneArea'", LinearLayout.class);
    target.topLeftMapZoneValues = Utils.findRequiredViewAsType(source, R.id.rl_top_left_map_zone_values, "field 'topLeftMapZoneValues'", RelativeLayout.class);
    // Three progress labels, one each for the top, middle and bottom zones, all read from ids with
    // the tva_match prefix.
    target.tvaTopProgress = Utils.findRequiredViewAsType(source, R.id.tva_match_top_progress, "field 'tvaTopProgress'", TextView.class);
    target.tvaMiddleProgress = Utils.findRequiredViewAsType(source, R.id.tva_match_middle_progress, "field 'tvaMiddleProgress'", TextView.class);
    target.tvaBottomProgress = Utils.findRequiredViewAsType(source, R.id.tva_match_bottom_progress, "field 'tvaBottomProgress'", TextView.class);
    // Although the field names start with btn, these are bound as LinearLayouts, so the fragment
    // must treat them as layouts, for example when attaching click handling.
    target.btnTopLearnMore = Utils.findRequiredViewAsType(source, R.id.ll_learn_top, "field 'btnTopLearnMore'", LinearLayout.class);
    target.btnMiddleLearnMore = Utils.findRequiredViewAsType(source, R.id.ll_learn_middle, "field 'btnMiddleLearnMore'", LinearLayout.class);
    target.btnBottomLearnMore = Utils.findRequiredViewAsType(source, R.id.ll_learn_bottom, "field 'btnBottomLearnMore'", LinearLayout.class);
    // Six arrow images, each tied to one map position and one half: top-left, middle-left and
    // middle-right for the first half, and top-right, bottom-left and bottom-right for the second.
    target.imageArrowMapTopLeftFirstHalf = Utils.findRequiredViewAsType(source, R.id.map_top_left_firstHalfImage, "field 'imageArrowMapTopLeftFirstHalf'", ImageView.class);
    target.imageArrowMapTopRightSecondHalf = Utils.findRequiredViewAsType(source, R.id.map_top_right_secondHalfImage, "field 'imageArrowMapTopRightSecondHalf'", ImageView.class);
    target.imageArrowMapMiddleLeftFirstHalf = Utils.findRequiredViewAsType(source, R.id.map_middle_left_firstHalfImage, "field 'imageArrowMapMiddleLeftFirstHalf'", ImageView.class);
    target.imageArrowMapMiddleRightFirstHalf = Utils.findRequiredViewAsType(source, R.id.map_middle_right_firstHalfImage, "field 'imageArrowMapMiddleRightFirstHalf'", ImageView.class);
    target.imageArrowMapBottomLeftSecondHalf = Utils.findRequiredViewAsType(source, R.id.map_bottom_left_secondHalfImage, "field 'imageArrowMapBottomLeftSecondHalf'", ImageView.class);
    target.imageArrowMapBottomRightSecondHalf = Utils.findRequiredViewAsType(source, R.id.map_bottom_right_secondHalfImage, "field 'imageArrowMapBottomRightSecondHalf'", ImageView.class);
  }

  /**
   * Clears nothing and holds no state, so calling it any number of times has no effect on the
   * target's fields.
   */
  @Override
  public void unbind() {
  }
}
