/*
 * Fills the four view fields of an AdapterListSplits.ViewHolder from a split cell view: the
 * distance and time TextViews, the ContentLoadingProgressBar and its LinearLayout container, each
 * found by resource id and cast to its widget type. unbind is empty and clears none of these
 * fields.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class AdapterListSplits$ViewHolder_ViewBinding implements Unbinder {
  public AdapterListSplits$ViewHolder_ViewBinding(AdapterListSplits.ViewHolder target,
      View source) {
    target.tvaKm = Utils.findRequiredViewAsType(source, R.id.cell_split_km, "field 'tvaKm'", TextView.class);
    target.tvaTime = Utils.findRequiredViewAsType(source, R.id.cell_split_time, "field 'tvaTime'", TextView.class);
    target.clProgress = Utils.findRequiredViewAsType(source, R.id.split_progress, "field 'clProgress'", ContentLoadingProgressBar.class);
    target.llProgressContainer = Utils.findRequiredViewAsType(source, R.id.cell_split_progress_container, "field 'llProgressContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
