/*
 * Injects the five views ActivityUpcomingSessionSelection declares, by id from the inflated
 * layout. Each assignment goes through findRequiredViewAsType, which throws when the view is
 * absent or of a different type. unbind is empty, so the activity's view fields are never cleared.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityUpcomingSessionSelection_ViewBinding implements Unbinder
{
    public ActivityUpcomingSessionSelection_ViewBinding(ActivityUpcomingSessionSelection target, View source)
    {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_select_session, "field 'recyclerView'", RecyclerView.class);
        // The unscheduled-session option is the LinearLayout with id workout_ll_view.
        target.unscheduledSelectButton = Utils.findRequiredViewAsType(source, R.id.workout_ll_view, "field 'unscheduledSelectButton'", LinearLayout.class);
        target.selectSessionQuestion = Utils.findRequiredViewAsType(source, R.id.select_session_question, "field 'selectSessionQuestion'", TextView.class);
        target.selectSessionDescription = Utils.findRequiredViewAsType(source, R.id.select_session_description, "field 'selectSessionDescription'", TextView.class);
    }

    @Override
    public void unbind() {}
}
