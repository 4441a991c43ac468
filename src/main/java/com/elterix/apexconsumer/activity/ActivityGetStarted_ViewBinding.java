/*
 * Sets ActivityGetStarted's toolbar, close icon and support-guide button when ButterKnife.bind
 * runs in onCreate, ahead of setupToolbar and setupListeners, which dereference them.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityGetStarted_ViewBinding implements Unbinder {
  public ActivityGetStarted_ViewBinding(ActivityGetStarted activityGetStarted, View view) {
    activityGetStarted.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    // onCloseClick is attached to this icon later, so a missing id throws here instead of leaving
    // a null field.
    activityGetStarted.ivToolbarClose = Utils.findRequiredViewAsType(view, R.id.toolbar_close, "field 'ivToolbarClose'",
        ImageView.class);
    activityGetStarted.btnGetStarted = Utils.findRequiredViewAsType(view, R.id.btn_view_support_guide, "field 'btnGetStarted'",
        Button.class);
  }

  @Override
  public void unbind() {
  }
}
