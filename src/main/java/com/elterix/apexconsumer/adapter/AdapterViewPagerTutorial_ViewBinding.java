/*
 * Fills the tutorial adapter's skip, pulse overlay and done fields from a page view; if any of the
 * three ids is missing or of the wrong type, construction throws, and unbind does nothing.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class AdapterViewPagerTutorial_ViewBinding implements Unbinder {
    /**
     * Runs once per ButterKnife.bind call, so the fields follow whichever page was bound last.
     */
    public AdapterViewPagerTutorial_ViewBinding(AdapterViewPagerTutorial adapterViewPagerTutorial, View view) {
        adapterViewPagerTutorial.llTutorialSkip = Utils.findRequiredViewAsType(view, R.id.ll_tutorial_intro_skip, "field 'llTutorialSkip'", LinearLayout.class);
        adapterViewPagerTutorial.ivPulseOne = Utils.findRequiredViewAsType(view, R.id.iv_animation_overlay, "field 'ivPulseOne'", ImageView.class);
        adapterViewPagerTutorial.llDoneTutorialBtn = Utils.findRequiredViewAsType(view, R.id.tutorial_done_btn_container, "field 'llDoneTutorialBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
