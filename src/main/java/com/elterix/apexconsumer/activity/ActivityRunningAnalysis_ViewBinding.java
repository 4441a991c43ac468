/*
 * Finds the six views the running analysis activity uses by their IDs in the source view and
 * assigns them to its fields. unbind does nothing, so the references remain.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityRunningAnalysis_ViewBinding implements Unbinder
{
  public ActivityRunningAnalysis_ViewBinding( ActivityRunningAnalysis target, View source )
  {
    target.toolbar = Utils.findRequiredViewAsType( source, R.id.toolbar, "field 'toolbar'", Toolbar.class );
    target.tvToolbarTitle = Utils.findRequiredViewAsType( source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class );
    target.viewPagerRunning = Utils.findRequiredViewAsType( source, R.id.running_splits_view_pager, "field 'viewPagerRunning'", ViewPager.class );
    // The view with ID tva_running_date goes into tvaTime, and the one with ID tva_running_time
    // goes into tvaDate. Text set on each field therefore appears in the view of the other name.
    target.tvaTime = Utils.findRequiredViewAsType( source, R.id.tva_running_date, "field 'tvaTime'", TextView.class );
    target.tvaDate = Utils.findRequiredViewAsType( source, R.id.tva_running_time, "field 'tvaDate'", TextView.class );
    target.tvaDuration = Utils.findRequiredViewAsType( source, R.id.tva_running_duration, "field 'tvaDuration'", TextView.class );
  }

  @Override
  public void unbind() {
  }
}
