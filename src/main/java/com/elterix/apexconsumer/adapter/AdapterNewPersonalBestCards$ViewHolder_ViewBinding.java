/*
 * Connects the personal-best card holder to the views inside one inflated item layout. The
 * constructor finds each view under source by resource ID, checks its class and stores it in the
 * matching holder field, so every field is set before the adapter binds any data. Two views, the
 * share image and the recap share button, also get debounced click listeners that both call the
 * holder's onClick, which captures and shares the card. unbind does nothing, so the fields and
 * listeners stay attached for as long as the holder lives.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

/**
 * Implements Unbinder so it can serve as the handle for this binding; it keeps no fields of its
 * own, so it holds no reference to the target or the source.
 */
public class AdapterNewPersonalBestCards$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Every lookup is required: if an ID is missing under source, or the view found is not of the
     * requested class, Utils throws, and the quoted field description appears in that error.
     * Because target is final, the anonymous click listeners below can capture it and call back
     * into the same holder.
     */
    public AdapterNewPersonalBestCards$ViewHolder_ViewBinding(final AdapterNewPersonalBestCards.ViewHolder target, View source) {

        // Views used by all three card kinds come first. The adapter toggles their visibility per
        // position instead of inflating a different layout for each kind.
        target.tvTextSessionDate = Utils.findRequiredViewAsType(source, R.id.text_session_date, "field 'tvTextSessionDate'", TextView.class);
        target.tvTextSessionDateRecap = Utils.findRequiredViewAsType(source, R.id.text_session_date_recap, "field 'tvTextSessionDateRecap'", TextView.class);
        target.llCongratulationsLayout = Utils.findRequiredViewAsType(source, R.id.ll_congratulations_card, "field 'llCongratulationsLayout'", LinearLayout.class);
        target.llMetricCard = Utils.findRequiredViewAsType(source, R.id.ll_metrics_card, "field 'llMetricCard'", LinearLayout.class);
        target.llRecap = Utils.findRequiredViewAsType(source, R.id.ll_recap, "field 'llRecap'", LinearLayout.class);
        target.ivBackgroundCard = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'ivBackgroundCard'", ImageView.class);
        target.tvPersonalBestsBroke = Utils.findRequiredViewAsType(source, R.id.personal_bests_broke, "field 'tvPersonalBestsBroke'", TextView.class);
        target.tvCardSessionDate = Utils.findRequiredViewAsType(source, R.id.card_session_date, "field 'tvCardSessionDate'", TextView.class);
        target.ivImageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'ivImageLogo'", ImageView.class);
        target.tvCardProgressNumber = Utils.findRequiredViewAsType(source, R.id.card_progress_number, "field 'tvCardProgressNumber'", TextView.class);

        // One untyped reference is reused for both clickable views, because the listener is
        // attached to the plain View while the field needs the cast type.
        View view;
        // Looked up and cast in two steps, not with findRequiredViewAsType, so the plain View
        // stays available for setOnClickListener. The description names both the field and the
        // method because both uses need this view to be present.
        view = Utils.findRequiredView(source, R.id.image_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.image_share, "field 'ivShare'", ImageView.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap does not capture and share the card twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Same entry point as the recap button below. onClick takes no View argument, so
                // both sources run the identical capture-and-share path.
                target.onClick();
            }
        });

        // Views of the single-metric card, which the adapter fills from one record per position.
        target.ivMetricIcon = Utils.findRequiredViewAsType(source, R.id.image_metric_icon, "field 'ivMetricIcon'", ImageView.class);
        target.tvMetricName = Utils.findRequiredViewAsType(source, R.id.text_metric_name, "field 'tvMetricName'", TextView.class);
        target.tvMetricValue = Utils.findRequiredViewAsType(source, R.id.text_metric_value, "field 'tvMetricValue'", TextView.class);
        target.tvMetricUnit = Utils.findRequiredViewAsType(source, R.id.text_metric_unit, "field 'tvMetricUnit'", TextView.class);
        target.tvMetricIncrease = Utils.findRequiredViewAsType(source, R.id.text_metric_increase, "field 'tvMetricIncrease'", TextView.class);
        target.tvMetricIncreaseUnit = Utils.findRequiredViewAsType(source, R.id.text_metric_increase_unit, "field 'tvMetricIncreaseUnit'", TextView.class);

        // Second clickable view, bound the same way as the share image, with its own debounced
        // listener.
        view = Utils.findRequiredView(source, R.id.share_personal_best_recap, "field 'btnShareRecap' and method 'onClick'");
        target.btnShareRecap = Utils.castView(view, R.id.share_personal_best_recap, "field 'btnShareRecap'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick();
            }
        });

        // Recap views come in five numbered sets: value, name, icon, increase layout, increase
        // text, row and unit. Slot n shows record n-1, so a recap card can list at most five
        // records.
        target.tvRecapMetricValue1 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_value_1, "field 'tvRecapMetricValue1'", TextView.class);
        target.tvRecapMetricValue2 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_value_2, "field 'tvRecapMetricValue2'", TextView.class);
        target.tvRecapMetricValue3 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_value_3, "field 'tvRecapMetricValue3'", TextView.class);
        target.tvRecapMetricValue4 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_value_4, "field 'tvRecapMetricValue4'", TextView.class);
        target.tvRecapMetricValue5 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_value_5, "field 'tvRecapMetricValue5'", TextView.class);
        target.tvRecapMetricName1 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_name_1, "field 'tvRecapMetricName1'", TextView.class);
        target.tvRecapMetricName2 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_name_2, "field 'tvRecapMetricName2'", TextView.class);
        target.tvRecapMetricName3 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_name_3, "field 'tvRecapMetricName3'", TextView.class);
        target.tvRecapMetricName4 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_name_4, "field 'tvRecapMetricName4'", TextView.class);
        target.tvRecapMetricName5 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_name_5, "field 'tvRecapMetricName5'", TextView.class);
        target.ivRecapMetricIcon1 = Utils.findRequiredViewAsType(source, R.id.image_recap_metric_1, "field 'ivRecapMetricIcon1'", ImageView.class);
        target.ivRecapMetricIcon2 = Utils.findRequiredViewAsType(source, R.id.image_recap_metric_2, "field 'ivRecapMetricIcon2'", ImageView.class);
        target.ivRecapMetricIcon3 = Utils.findRequiredViewAsType(source, R.id.image_recap_metric_3, "field 'ivRecapMetricIcon3'", ImageView.class);
        target.ivRecapMetricIcon4 = Utils.findRequiredViewAsType(source, R.id.image_recap_metric_4, "field 'ivRecapMetricIcon4'", ImageView.class);
        target.ivRecapMetricIcon5 = Utils.findRequiredViewAsType(source, R.id.image_recap_metric_5, "field 'ivRecapMetricIcon5'", ImageView.class);
        target.llRecapMetricIncrease1 = Utils.findRequiredViewAsType(source, R.id.ll_recap_metric_increase_1, "field 'llRecapMetricIncrease1'", LinearLayout.class);
        target.llRecapMetricIncrease2 = Utils.findRequiredViewAsType(source, R.id.ll_recap_metric_increase_2, "field 'llRecapMetricIncrease2'", LinearLayout.class);
        target.llRecapMetricIncrease3 = Utils.findRequiredViewAsType(source, R.id.ll_recap_metric_increase_3, "field 'llRecapMetricIncrease3'", LinearLayout.class);
        target.llRecapMetricIncrease4 = Utils.findRequiredViewAsType(source, R.id.ll_recap_metric_increase_4, "field 'llRecapMetricIncrease4'", LinearLayout.class);
        target.llRecapMetricIncrease5 = Utils.findRequiredViewAsType(source, R.id.ll_recap_metric_increase_5, "field 'llRecapMetricIncrease5'", LinearLayout.class);
        target.tvRecapMetricIncrease1 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_increase_1, "field 'tvRecapMetricIncrease1'", TextView.class);
        target.tvRecapMetricIncrease2 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_increase_2, "field 'tvRecapMetricIncrease2'", TextView.class);
        target.tvRecapMetricIncrease3 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_increase_3, "field 'tvRecapMetricIncrease3'", TextView.class);
        target.tvRecapMetricIncrease4 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_increase_4, "field 'tvRecapMetricIncrease4'", TextView.class);
        target.tvRecapMetricIncrease5 = Utils.findRequiredViewAsType(source, R.id.text_recap_metric_increase_5, "field 'tvRecapMetricIncrease5'", TextView.class);
        // Each recap row is held as a RelativeLayout. The adapter makes a row VISIBLE only when
        // the record list is long enough to fill it.
        target.llRecapPb1 = Utils.findRequiredViewAsType(source, R.id.ll_recap_pb_1, "field 'llRecapPb1'", RelativeLayout.class);
        target.llRecapPb2 = Utils.findRequiredViewAsType(source, R.id.ll_recap_pb_2, "field 'llRecapPb2'", RelativeLayout.class);
        target.llRecapPb3 = Utils.findRequiredViewAsType(source, R.id.ll_recap_pb_3, "field 'llRecapPb3'", RelativeLayout.class);
        target.llRecapPb4 = Utils.findRequiredViewAsType(source, R.id.ll_recap_pb_4, "field 'llRecapPb4'", RelativeLayout.class);
        target.llRecapPb5 = Utils.findRequiredViewAsType(source, R.id.ll_recap_pb_5, "field 'llRecapPb5'", RelativeLayout.class);
        // This container is the view that is captured as a bitmap when either share view is
        // clicked.
        target.clPbCard = Utils.findRequiredViewAsType(source, R.id.cl_pb_card, "field 'clPbCard'", ConstraintLayout.class);
        target.tvIncreaseUnit1 = Utils.findRequiredViewAsType(source, R.id.text_unit_1, "field 'tvIncreaseUnit1'", TextView.class);
        target.tvIncreaseUnit2 = Utils.findRequiredViewAsType(source, R.id.text_unit_2, "field 'tvIncreaseUnit2'", TextView.class);
        target.tvIncreaseUnit3 = Utils.findRequiredViewAsType(source, R.id.text_unit_3, "field 'tvIncreaseUnit3'", TextView.class);
        target.tvIncreaseUnit4 = Utils.findRequiredViewAsType(source, R.id.text_unit_4, "field 'tvIncreaseUnit4'", TextView.class);
        target.tvIncreaseUnit5 = Utils.findRequiredViewAsType(source, R.id.text_unit_5, "field 'tvIncreaseUnit5'", TextView.class);
    }

    /**
     * Empty: the bound fields are not cleared, and both click listeners stay on their views.
     */
    @Override
    public void unbind() {}
}
