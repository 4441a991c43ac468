/*
 * Binds the practice-mapping screen's views to the fields of a FragmentPracticeMapping instance.
 * The constructor looks each id up under the given source view and stores it in the target field.
 * Every lookup is required, so a layout without one of these ids, or with a view of another type,
 * throws while the constructor runs. unbind() does nothing.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class FragmentPracticeMapping_ViewBinding implements Unbinder {
  /**
   * The description strings name the target field, so a failed lookup says which field could not
   * be filled.
   */
  public FragmentPracticeMapping_ViewBinding(FragmentPracticeMapping target, View source) {
    target.practiceMappingTitle = Utils.findRequiredViewAsType(source, R.id.tv_practice_mapping_title, "field 'practiceMappingTitle'", TextView.class);
    target.practiceMapZoneArea = Utils.findRequiredViewAsType(source, R.id.ll_practice_map_zone_area, "field 'practiceMapZoneArea'", LinearLayout.class);
    target.practiceMapZoneValues = Utils.findRequiredViewAsType(source, R.id.rl_practice_map_zone_values, "field 'practiceMapZoneValues'", RelativeLayout.class);
    target.topZoneValue = Utils.findRequiredViewAsType(source, R.id.tv_top_zone, "field 'topZoneValue'", TextView.class);
    target.middleZoneValue = Utils.findRequiredViewAsType(source, R.id.tv_middle_zone, "field 'middleZoneValue'", TextView.class);
    target.bottomZoneValue = Utils.findRequiredViewAsType(source, R.id.tv_bottom_zone, "field 'bottomZoneValue'", TextView.class);
    target.tvaTopProgress = Utils.findRequiredViewAsType(source, R.id.tva_match_top_progress, "field 'tvaTopProgress'", TextView.class);
    target.btnTopLearnMore = Utils.findRequiredViewAsType(source, R.id.ll_learn_top, "field 'btnTopLearnMore'", LinearLayout.class);
    target.cardViewContainer = Utils.findRequiredViewAsType(source, R.id.card_view_container, "field 'cardViewContainer'", CardView.class);
    // The untyped lookup stores a plain View, so any view type carrying this id is accepted.
    target.managePitchLoading = Utils.findRequiredView(source, R.id.manage_pitch_loading, "field 'managePitchLoading'");
  }

  /**
   * Leaves every target field as the constructor set it.
   */
  @Override
  public void unbind() {
  }
}
