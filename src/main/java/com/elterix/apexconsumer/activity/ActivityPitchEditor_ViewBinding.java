package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.views.PitchMap;

public class ActivityPitchEditor_ViewBinding implements Unbinder {
    public ActivityPitchEditor_ViewBinding(ActivityPitchEditor target, View source) {
        target.btnDone = c_2.c(source, R.id.btn_done, "field 'btnDone'", Button.class);
        target.btnManagePitchTutorialNext = c_2.c(source, R.id.btn_manage_pitch_tutorial_next, "field 'btnManagePitchTutorialNext'", Button.class);
        // The two fields declared as plain View are bound by a call that takes no class argument.
        // All the other fields pass the class they are declared with.
        target.managePitchTutorialView = c_2.b(source, R.id.manage_pitch_helper_view, "field 'managePitchTutorialView'");
        target.managePitchLoading = c_2.b(source, R.id.manage_pitch_loading, "field 'managePitchLoading'");
        target.managePitchView = c_2.c(source, R.id.manage_pitch_view, "field 'managePitchView'", RelativeLayout.class);
        target.pitchMap = c_2.c(source, R.id.drawView1, "field 'pitchMap'", PitchMap.class);
        target.tvHint = c_2.c(source, R.id.manage_pitch_suggestion, "field 'tvHint'", TextView.class);
        target.firstHalfLayout = c_2.c(source, R.id.manage_pitch_firstHalfLayout, "field 'firstHalfLayout'", LinearLayout.class);
        target.firstHalfImage = c_2.c(source, R.id.manage_pitch_firstHalfImage, "field 'firstHalfImage'", ImageView.class);
        target.tvPlaceholder = c_2.c(source, R.id.manage_pitch_placeholder, "field 'tvPlaceholder'", TextView.class);
    }
}
