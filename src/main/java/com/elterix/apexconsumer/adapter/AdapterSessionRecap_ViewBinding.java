/*
 * Connects an AdapterSessionRecap to the views of the layout it is given. The constructor looks up
 * each view by resource id in source and stores it in the matching field of target, so those
 * fields can be used right after construction. Each lookup goes through Butter Knife's
 * Utils.findRequiredViewAsType, which throws an exception naming the quoted field when the id is
 * absent from source or the view has another class.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterSessionRecap_ViewBinding implements Unbinder {
  /**
   * source must contain the whole recap card. All twenty-three lookups run in order, and the first
   * one that fails throws, so the fields after it stay unassigned.
   */
  public AdapterSessionRecap_ViewBinding(AdapterSessionRecap target, View source) {
    target.llBtnInfo = Utils.findRequiredViewAsType(source, R.id.llBtnInfo, "field 'llBtnInfo'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Field and id names differ here (tvaCardProgress takes card_page_number, archProgress takes
    // arc_progress_card). A layout id rename must change the R.id argument; the quoted string only
    // feeds the error text.
    target.tvaCardProgress = Utils.findRequiredViewAsType(source, R.id.card_page_number, "field 'tvaCardProgress'", TextView.class);
    target.archProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress_card, "field 'archProgress'", ArcProgress.class);
    target.tvYouPosition = Utils.findRequiredViewAsType(source, R.id.tv_user_name_position, "field 'tvYouPosition'", TextView.class);
    target.tvYouValue = Utils.findRequiredViewAsType(source, R.id.tv_you_value, "field 'tvYouValue'", TextView.class);
    // The you, community and pro bars are looked up as ContentLoadingProgressBar, so the views
    // with these ids must be of that class or a subclass, or the type check throws.
    target.youBarValue = Utils.findRequiredViewAsType(source, R.id.split_progress_you, "field 'youBarValue'", ContentLoadingProgressBar.class);
    target.tvCommunityValue = Utils.findRequiredViewAsType(source, R.id.tv_community_value, "field 'tvCommunityValue'", TextView.class);
    target.tvCommunityPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_community_placeholder, "field 'tvCommunityPlaceholder'", TextView.class);
    target.communityBarValue = Utils.findRequiredViewAsType(source, R.id.split_progress_community, "field 'communityBarValue'", ContentLoadingProgressBar.class);
    target.tvProValue = Utils.findRequiredViewAsType(source, R.id.tv_pro_value, "field 'tvProValue'", TextView.class);
    target.tvProPlayerName = Utils.findRequiredViewAsType(source, R.id.pro_payer_name_textview, "field 'tvProPlayerName'", TextView.class);
    // The three round images (pro, academy, you) are looked up as CircleImageView, with the same
    // class rule.
    target.proPlayerImage = Utils.findRequiredViewAsType(source, R.id.pro_player_imageview, "field 'proPlayerImage'", CircleImageView.class);
    target.academyImageView = Utils.findRequiredViewAsType(source, R.id.academy_imageview, "field 'academyImageView'", CircleImageView.class);
    target.youImageView = Utils.findRequiredViewAsType(source, R.id.iv_you, "field 'youImageView'", CircleImageView.class);
    target.proBarValue = Utils.findRequiredViewAsType(source, R.id.split_progress_pro, "field 'proBarValue'", ContentLoadingProgressBar.class);
    target.tvaArchProgress = Utils.findRequiredViewAsType(source, R.id.tva_card_arch_progress, "field 'tvaArchProgress'", TextView.class);
    target.tvBottomTitleOne = Utils.findRequiredViewAsType(source, R.id.statsOneTitle, "field 'tvBottomTitleOne'", TextView.class);
    target.tvBottomValueOne = Utils.findRequiredViewAsType(source, R.id.statsOneValue, "field 'tvBottomValueOne'", TextView.class);
    target.tvBottomTitleTwo = Utils.findRequiredViewAsType(source, R.id.statsTwoTitle, "field 'tvBottomTitleTwo'", TextView.class);
    target.tvBottomValueTwo = Utils.findRequiredViewAsType(source, R.id.statsTwoValue, "field 'tvBottomValueTwo'", TextView.class);
    target.tvBottomTitleThree = Utils.findRequiredViewAsType(source, R.id.statsThreeTitle, "field 'tvBottomTitleThree'", TextView.class);
    target.tvBottomValueThree = Utils.findRequiredViewAsType(source, R.id.statsThreeValue, "field 'tvBottomValueThree'", TextView.class);
  }

  /**
   * Empty, so the fields assigned in the constructor stay set on target after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
