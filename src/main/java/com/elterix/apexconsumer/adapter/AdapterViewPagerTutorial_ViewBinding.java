package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.elterix.apexconsumer.R;

/**
 * Sets the three tutorial fields from the given view; these ids must exist in
 * page_tutorial_features. unbind clears nothing.
 */
public class AdapterViewPagerTutorial_ViewBinding implements Unbinder {
    public AdapterViewPagerTutorial_ViewBinding(AdapterViewPagerTutorial adapterViewPagerTutorial, View view) {
        adapterViewPagerTutorial.llTutorialSkip = c_2.c(view, R.id.ll_tutorial_intro_skip, "field 'llTutorialSkip'", LinearLayout.class);
        adapterViewPagerTutorial.ivPulseOne = c_2.c(view, R.id.iv_animation_overlay, "field 'ivPulseOne'", ImageView.class);
        adapterViewPagerTutorial.llDoneTutorialBtn = c_2.c(view, R.id.tutorial_done_btn_container, "field 'llDoneTutorialBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
