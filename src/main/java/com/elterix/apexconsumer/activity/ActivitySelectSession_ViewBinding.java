/*
 * Finds the six views the select-session activity uses by their IDs in the source view and assigns
 * them to its package-visible fields. unbind is empty, so nothing is released and the fields keep
 * their references.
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

public class ActivitySelectSession_ViewBinding implements Unbinder
{
  public ActivitySelectSession_ViewBinding( ActivitySelectSession target, View source )
  {
    // Each lookup stops with an error naming the field when the ID is missing from the layout or
    // the view has another type. This happens before any listener or adapter is set up.
    target.recyclerViewSessions = Utils.findRequiredViewAsType( source, R.id.recyclerView_select_session, "field 'recyclerViewSessions'", RecyclerView.class );
    target.toolbar = Utils.findRequiredViewAsType( source, R.id.toolbar, "field 'toolbar'", Toolbar.class );
    target.tvToolbarTitle = Utils.findRequiredViewAsType( source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class );
    target.selectUnscheduledSession = Utils.findRequiredViewAsType( source, R.id.workout_ll_view, "field 'selectUnscheduledSession'", LinearLayout.class );
    target.selectSessionQuestion = Utils.findRequiredViewAsType( source, R.id.select_session_question, "field 'selectSessionQuestion'", TextView.class );
    target.selectSessionDescription = Utils.findRequiredViewAsType( source, R.id.select_session_description, "field 'selectSessionDescription'", TextView.class );
  }

  @Override
  public void unbind() {
  }
}
