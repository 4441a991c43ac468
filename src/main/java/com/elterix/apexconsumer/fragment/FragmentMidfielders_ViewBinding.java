/*
 * Finds the required GridView by id in the given root and assigns it to the midfielders fragment's
 * gridView field; unbinding does nothing.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class FragmentMidfielders_ViewBinding implements Unbinder {
  public FragmentMidfielders_ViewBinding(FragmentMidfielders target, View source) {
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
  }
}
