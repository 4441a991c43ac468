/*
 * Assigns the session-history fragment's views from its inflated layout: two recycler views, the
 * empty-state layout with its add image, title and description text, the selected-day label and
 * the calendar. Each lookup throws if its id is absent from the layout or the view has a different
 * type. The layout and these field types must therefore stay in step.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applandeo.materialcalendarview.CalendarView;
import com.elterix.apexconsumer.R;

public class FragmentTabSessionHistory_ViewBinding implements Unbinder {
  public FragmentTabSessionHistory_ViewBinding(FragmentTabSessionHistory target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_my_workouts, "field 'recyclerView'", RecyclerView.class);
    target.llEmptyListView = Utils.findRequiredViewAsType(source, R.id.workouts_empty, "field 'llEmptyListView'", LinearLayout.class);
    target.ivAddWorkout = Utils.findRequiredViewAsType(source, R.id.workouts_empty_add, "field 'ivAddWorkout'", ImageView.class);

    target.tvaCurrentDaySelected = Utils.findRequiredViewAsType(source, R.id.tvaCurrentDaySelected, "field 'tvaCurrentDaySelected'", TextView.class);
    target.recyclerViewSessionDay = Utils.findRequiredViewAsType(source, R.id.rvworkouts, "field 'recyclerViewSessionDay'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvaRecyclerEmptyTitle = Utils.findRequiredViewAsType(source, R.id.eta_empty_data, "field 'tvaRecyclerEmptyTitle'", TextView.class);
    // The field name getTvaRecyclerEmptyDescription is used as it stands and is bound to
    // eta_empty_data_description; the quoted text only feeds the exception message.
    target.getTvaRecyclerEmptyDescription = Utils.findRequiredViewAsType(source, R.id.eta_empty_data_description, "field 'getTvaRecyclerEmptyDescription'", TextView.class);

  }

  @Override
  public void unbind() {
  }
}
