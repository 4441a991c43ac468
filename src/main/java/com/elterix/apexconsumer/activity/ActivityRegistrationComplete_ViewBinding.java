/*
 * Finds the three views the registration-complete activity needs by their IDs in the given source
 * view and stores them in its package-visible fields. unbind does nothing, so the fields keep
 * these references.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityRegistrationComplete_ViewBinding implements Unbinder
{
  public ActivityRegistrationComplete_ViewBinding( ActivityRegistrationComplete target, View source )
  {
    // Each lookup fails with an error naming the field when the ID is absent or the view has
    // another type.
    target.tvaSkip = Utils.findRequiredViewAsType( source, R.id.tva_reg_complete_skip, "field 'tvaSkip'", LinearLayout.class );
    target.tvSkipThisStep = Utils.findRequiredViewAsType( source, R.id.tv_skip_this_step, "field 'tvSkipThisStep'", TextView.class );
    target.btnComplete = Utils.findRequiredViewAsType( source, R.id.btn_complete_pair, "field 'btnComplete'", Button.class );
  }

  @Override
  public void unbind() {
  }
}
