/*
 * Assigns ActivityWelcome's start button and description fields by id from the inflated layout,
 * throwing if either is absent or of another type; unbind does nothing.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityWelcome_ViewBinding implements Unbinder
{

    public ActivityWelcome_ViewBinding(ActivityWelcome target, View source)
    {
        target.startBtn = Utils.findRequiredViewAsType(source, R.id.activityWelcome_startBtn, "field 'startBtn'", Button.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.activityWelcome_description, "field 'tvDescription'", TextView.class);
    }

    @Override
    public void unbind()
    {

    }
}
