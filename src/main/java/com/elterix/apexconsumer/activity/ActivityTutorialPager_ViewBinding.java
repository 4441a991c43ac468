/*
 * Assigns ActivityTutorialPager's pager and dot container fields by id from the inflated layout;
 * each lookup throws if the view is missing or of another type. unbind is empty, so the fields
 * keep their references.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityTutorialPager_ViewBinding implements Unbinder
{
    public ActivityTutorialPager_ViewBinding(ActivityTutorialPager target, View source)
    {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.premium_features_view_pager, "field 'viewPager'", ViewPager.class);
        target.llDotProgressContainer = Utils.findRequiredViewAsType(source, R.id.premium_features_progress_dots, "field 'llDotProgressContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {}
}
