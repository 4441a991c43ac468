/*
 * Connects the soccer stats pager adapter to the views of one inflated page. It looks up each
 * required view by resource id and writes it into the adapter's package-visible fields. The
 * constructor does all the work, filling every field in turn, and unbind leaves them as they are.
 * Each lookup is required, so a layout that lacks any of these ids, or holds a view of another
 * type under one, makes ButterKnife's lookup throw during construction, naming the field from the
 * description string.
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

public class AdapterViewPagerSoccerStatsUpdated_ViewBinding implements Unbinder {
    /**
     * The view passed in is searched for every id, so it must be the root, or an ancestor, of a
     * page layout that holds all twenty-three views. Calling this again with another page's view
     * repoints every field at that page.
     */
    public AdapterViewPagerSoccerStatsUpdated_ViewBinding(AdapterViewPagerSoccerStatsUpdated adapterViewPagerSoccerStatsUpdated, View view) {
        adapterViewPagerSoccerStatsUpdated.llBtnInfo = Utils.findRequiredViewAsType(view, R.id.llBtnInfo, "field 'llBtnInfo'", LinearLayout.class);
        adapterViewPagerSoccerStatsUpdated.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Field names and ids differ here and elsewhere, as tvaCardProgress read from
        // card_page_number. The quoted string names the field, so an error message points at the
        // field rather than the id.
        adapterViewPagerSoccerStatsUpdated.tvaCardProgress = Utils.findRequiredViewAsType(view, R.id.card_page_number, "field 'tvaCardProgress'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.archProgress = Utils.findRequiredViewAsType(view, R.id.arc_progress_card, "field 'archProgress'", ArcProgress.class);
        adapterViewPagerSoccerStatsUpdated.tvYouValue = Utils.findRequiredViewAsType(view, R.id.tv_you_value, "field 'tvYouValue'", TextView.class);
        // The three split bars (you, community, pro) are bound as ContentLoadingProgressBar, so
        // the layout must declare that type or a subclass at these ids.
        adapterViewPagerSoccerStatsUpdated.youBarValue = Utils.findRequiredViewAsType(view, R.id.split_progress_you, "field 'youBarValue'", ContentLoadingProgressBar.class);
        adapterViewPagerSoccerStatsUpdated.tvCommunityValue = Utils.findRequiredViewAsType(view, R.id.tv_community_value, "field 'tvCommunityValue'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.tvCommunityPlaceholder = Utils.findRequiredViewAsType(view, R.id.tv_community_placeholder, "field 'tvCommunityPlaceholder'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.tvProPlayerName = Utils.findRequiredViewAsType(view, R.id.pro_payer_name_textview, "field 'tvProPlayerName'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.communityBarValue = Utils.findRequiredViewAsType(view, R.id.split_progress_community, "field 'communityBarValue'", ContentLoadingProgressBar.class);
        adapterViewPagerSoccerStatsUpdated.tvProValue = Utils.findRequiredViewAsType(view, R.id.tv_pro_value, "field 'tvProValue'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.proBarValue = Utils.findRequiredViewAsType(view, R.id.split_progress_pro, "field 'proBarValue'", ContentLoadingProgressBar.class);
        adapterViewPagerSoccerStatsUpdated.tvaArchProgress = Utils.findRequiredViewAsType(view, R.id.tva_card_arch_progress, "field 'tvaArchProgress'", TextView.class);
        // The three bottom stats each come as a title and value pair, bound in the order one, two,
        // three.
        adapterViewPagerSoccerStatsUpdated.tvBottomTitleOne = Utils.findRequiredViewAsType(view, R.id.statsOneTitle, "field 'tvBottomTitleOne'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.tvBottomValueOne = Utils.findRequiredViewAsType(view, R.id.statsOneValue, "field 'tvBottomValueOne'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.tvBottomTitleTwo = Utils.findRequiredViewAsType(view, R.id.statsTwoTitle, "field 'tvBottomTitleTwo'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.tvBottomValueTwo = Utils.findRequiredViewAsType(view, R.id.statsTwoValue, "field 'tvBottomValueTwo'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.tvBottomTitleThree = Utils.findRequiredViewAsType(view, R.id.statsThreeTitle, "field 'tvBottomTitleThree'", TextView.class);
        adapterViewPagerSoccerStatsUpdated.tvBottomValueThree = Utils.findRequiredViewAsType(view, R.id.statsThreeValue, "field 'tvBottomValueThree'", TextView.class);
        // The three round images use the fully qualified CircleImageView type because it is not
        // imported; the layout elements at these ids must be of that class.
        adapterViewPagerSoccerStatsUpdated.proPlayerImage = Utils.findRequiredViewAsType(view, R.id.pro_player_imageview, "field 'proPlayerImage'", de.hdodenhof.circleimageview.CircleImageView.class);
        adapterViewPagerSoccerStatsUpdated.academyImageView = Utils.findRequiredViewAsType(view, R.id.academy_imageview, "field 'academyImageView'", de.hdodenhof.circleimageview.CircleImageView.class);
        adapterViewPagerSoccerStatsUpdated.youImageView = Utils.findRequiredViewAsType(view, R.id.iv_you, "field 'youImageView'", de.hdodenhof.circleimageview.CircleImageView.class);
        adapterViewPagerSoccerStatsUpdated.tvUserNamePosition = Utils.findRequiredViewAsType(view, R.id.tv_user_name_position, "field 'tvUserNamePosition'", TextView.class);
    }

    /**
     * Does nothing, so the adapter's fields keep pointing at the bound views after unbind is
     * called.
     */
    @Override
    public void unbind() {
    }
}
