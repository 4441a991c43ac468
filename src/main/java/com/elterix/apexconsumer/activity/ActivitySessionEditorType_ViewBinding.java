/*
 * Assigns the thirteen @BindView fields of ActivitySessionEditorType from its layout.
 * ButterKnife.bind(this) in that activity's onCreate finds this class by name and calls the
 * constructor with the window's view as source, so the fields are set before listeners are
 * attached there. Each lookup throws IllegalStateException when the id is missing or the view has
 * another type.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.elterix.apexconsumer.R;

public class ActivitySessionEditorType_ViewBinding implements Unbinder {
    public ActivitySessionEditorType_ViewBinding(ActivitySessionEditorType target, View source) {
        target.tvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tv_download_progress_bar, "field 'tvDownloadProgress'", TextView.class);
        // The overlay is bound as a plain View, so no type is checked; the activity only changes
        // its visibility.
        target.downloadProgressBarView = Utils.findRequiredView(source, R.id.incl_download_progress_overlay, "field 'downloadProgressBarView'");
        target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'downloadProgressBar'", RoundCornerProgressBar.class);
        target.squadName = Utils.findRequiredViewAsType(source, R.id.eta_squad_name, "field 'squadName'", EditText.class);
        target.squadOrPersonalHint = Utils.findRequiredViewAsType(source, R.id.sessionTypeHint, "field 'squadOrPersonalHint'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarDeleteBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_delete_session, "field 'tvToolbarDeleteBtn'", TextView.class);
        target.segmentedPersonal = Utils.findRequiredViewAsType(source, R.id.personal_session_type, "field 'segmentedPersonal'", LinearLayout.class);
        target.segmentedSquad = Utils.findRequiredViewAsType(source, R.id.squad_session_type, "field 'segmentedSquad'", LinearLayout.class);
        target.segmentedInputContainer = Utils.findRequiredViewAsType(source, R.id.squad_input_container, "field 'segmentedInputContainer'", LinearLayout.class);
        // The ConstraintLayout that selectSegment animates through TransitionManager.
        target.mainParent = Utils.findRequiredViewAsType(source, R.id.mainParent, "field 'mainParent'", ConstraintLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    /**
     * Nothing is released; the activity's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
