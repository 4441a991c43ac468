/*
 * Assigns FragmentForwards' gridView from the required view with id gridview, throwing at bind
 * time if it is absent or not a GridView; unbind does nothing.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class FragmentForwards_ViewBinding implements Unbinder {

    public FragmentForwards_ViewBinding(FragmentForwards target, View view) {

        target.gridView = Utils.findRequiredViewAsType(view, R.id.gridview,
                "field 'gridView'", GridView.class);
    }

    @Override
    public void unbind() {
    }
}
