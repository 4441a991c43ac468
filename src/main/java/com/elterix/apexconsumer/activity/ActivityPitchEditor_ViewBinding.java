/*
 * Butter Knife binding for ActivityPitchEditor. It finds each of the ten views by id in the root
 * view and stores it in the activity's matching field. The tutorial and loading views are taken as
 * plain View, and the rest are cast to their declared widget types, including the PitchMap
 * overlay.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.views.PitchMap;

public class ActivityPitchEditor_ViewBinding implements Unbinder {
    public ActivityPitchEditor_ViewBinding(ActivityPitchEditor target, View source) {
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
        target.btnManagePitchTutorialNext = Utils.findRequiredViewAsType(source, R.id.btn_manage_pitch_tutorial_next, "field 'btnManagePitchTutorialNext'", Button.class);
        // findRequiredView does no type cast, matching the plain View type of these two fields.
        target.managePitchTutorialView = Utils.findRequiredView(source, R.id.manage_pitch_helper_view, "field 'managePitchTutorialView'");
        target.managePitchLoading = Utils.findRequiredView(source, R.id.manage_pitch_loading, "field 'managePitchLoading'");
        target.managePitchView = Utils.findRequiredViewAsType(source, R.id.manage_pitch_view, "field 'managePitchView'", RelativeLayout.class);
        // The drawView1 element in the layout must be a PitchMap for this cast to work.
        target.pitchMap = Utils.findRequiredViewAsType(source, R.id.drawView1, "field 'pitchMap'", PitchMap.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.manage_pitch_suggestion, "field 'tvHint'", TextView.class);
        target.firstHalfLayout = Utils.findRequiredViewAsType(source, R.id.manage_pitch_firstHalfLayout, "field 'firstHalfLayout'", LinearLayout.class);
        target.firstHalfImage = Utils.findRequiredViewAsType(source, R.id.manage_pitch_firstHalfImage, "field 'firstHalfImage'", ImageView.class);
        target.tvPlaceholder = Utils.findRequiredViewAsType(source, R.id.manage_pitch_placeholder, "field 'tvPlaceholder'", TextView.class);
    }

    /**
     * Empty, so the activity keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
