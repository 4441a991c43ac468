/*
 * Fills the view fields of ActivitySessionEditorPitchSelector from its layout. Each field is
 * looked up by resource id in the source view and cast to the field's declared type. ButterKnife
 * finds this class by the target's class name when that activity is bound.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivitySessionEditorPitchSelector_ViewBinding implements Unbinder {
    /**
     * A missing id or a view of another type throws IllegalStateException, and the quoted field
     * name appears in the message.
     */
    public ActivitySessionEditorPitchSelector_ViewBinding(ActivitySessionEditorPitchSelector target,
                                                          View source) {
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.llBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_position_selected, "field 'llBtnSubmit'", Button.class);
        target.etaFieldPosition = Utils.findRequiredViewAsType(source, R.id.etaFieldPosition, "field 'etaFieldPosition'", TextView.class);
        target.ivPitchLines = Utils.findRequiredViewAsType(source, R.id.iv_pitch_lines, "field 'ivPitchLines'", ImageView.class);
        target.ivPitchDotRef = Utils.findRequiredViewAsType(source, R.id.iv_pitch_selector_ref, "field 'ivPitchDotRef'", ImageView.class);
        target.llPitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_pitch_container, "field 'llPitchContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
