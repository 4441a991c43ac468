/*
 * Connects FragmentCompareToPro's annotated fields to views in the inflated layout by id, and
 * routes three taps to its methods: share to takeScreenshot, the close icon to
 * closeMetricComparion, and the select-player button to showMetricComparison. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time, and the quoted
 * description appears in the error. Fields are assigned directly on the target, which is why they
 * are not private in the fragment.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.make.dots.dotsindicator.DotsIndicator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.views.CompareToProViewPager;

/**
 * ButterKnife.bind(this, view) in the fragment locates this class by name and calls the
 * constructor below.
 */
public class FragmentCompareToPro_ViewBinding implements Unbinder {

    public FragmentCompareToPro_ViewBinding(FragmentCompareToPro target, View view) {
        target.playerViewPager = Utils.findRequiredViewAsType(view, R.id.player_viewpager,
                "field 'playerViewPager'", CompareToProViewPager.class);
        target.dotsIndicator = Utils.findRequiredViewAsType(view, R.id.dotsIndicator,
                "field 'dotsIndicator'", DotsIndicator.class);

        View view2;
        // The share button is looked up once and used twice: cast into btnShare and given the
        // click listener.
        target.btnShare = Utils.castView(view2 = Utils.findRequiredView(view, R.id.btn_share,
                "field 'btnShare' and method 'takeScreenshot'"), R.id.btn_share,
                "field 'btnShare'", Button.class);
        // DebouncingOnClickListener filters rapid repeat taps, so a fast double tap doesn't run
        // takeScreenshot twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takeScreenshot();
            }
        });
        target.metricViewPager = Utils.findRequiredViewAsType(view, R.id.metric_viewpager,
                "field 'metricViewPager'", ViewPager.class);
        target.metricDotsIndicator = Utils.findRequiredViewAsType(view, R.id.dotsIndicator_metric,
                "field 'metricDotsIndicator'", DotsIndicator.class);
        target.rrMetricComparison = Utils.findRequiredViewAsType(view, R.id.rr_metric_comparison,
                "field 'rrMetricComparison'", RelativeLayout.class);
        target.iv_player_metric = Utils.findRequiredViewAsType(view, R.id.iv_player_metric,
                "field 'iv_player_metric'", ImageView.class);
        target.tvPlayerFirstNameMetric = Utils.findRequiredViewAsType(view, R.id.tv_player_first_name_metric,
                "field 'tvPlayerFirstNameMetric'", TextView.class);
        target.tvPlayerLastNameMetric = Utils.findRequiredViewAsType(view, R.id.tv_player_last_name_metric,
                "field 'tvPlayerLastNameMetric'", TextView.class);
        target.llPlayerSelector = Utils.findRequiredViewAsType(view, R.id.ll_player_selector,
                "field 'llPlayerSelector'", LinearLayout.class);

        View view3;
        view2 = Utils.findRequiredView(view, R.id.iv_close_metric,
                "field 'ivCloseMetricComparison' and method 'closeMetricComparion'");
        target.ivCloseMetricComparison = Utils.castView(
                view2, R.id.iv_close_metric, "field 'ivCloseMetricComparison'",
                ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeMetricComparion();
            }
        });
        target.ivSSLogo = Utils.findRequiredViewAsType(view, R.id.iv_ss_logo,
                "field 'ivSSLogo'", ImageView.class);

        // The select-player button has no field; it is looked up only to attach
        // showMetricComparison.
        view3 = Utils.findRequiredView(view, R.id.btn_select_player, "method 'showMetricComparison'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMetricComparison();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
