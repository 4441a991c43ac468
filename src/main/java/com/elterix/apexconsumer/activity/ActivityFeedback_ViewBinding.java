/*
 * Fills ActivityFeedback's three @BindView fields from its content view. ButterKnife.bind(this) in
 * onCreate reaches this constructor, which is why that call comes after setContentView and before
 * setupToolbar and setupListeners, both of which use these fields.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityFeedback_ViewBinding implements Unbinder {


  public ActivityFeedback_ViewBinding(ActivityFeedback activityFeedback, View view) {
    activityFeedback.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
            androidx.appcompat.widget.Toolbar.class);
    activityFeedback.etFeedback = Utils.findRequiredViewAsType(view, R.id.et_feedback, "field 'etFeedback'",
            EditText.class);
    // The view under btn_send_feedback must be a Button, because setupListeners attaches
    // onSendClick to this field.
    activityFeedback.llBtnFeedback = Utils.findRequiredViewAsType(view, R.id.btn_send_feedback, "field 'llBtnFeedback'",
            Button.class);
  }

  @Override
  public void unbind() {
  }
}
