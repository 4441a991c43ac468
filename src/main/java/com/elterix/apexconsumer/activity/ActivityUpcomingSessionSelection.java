/*
 * Lets the user pick an upcoming session from a list, or the unscheduled option, and hands the
 * choice back to the caller as an activity result. onCreate binds views, sets up the toolbar,
 * reads the session list from the launching intent, wraps each entry in a CalendarSessionsModel
 * and gives the rows to the adapter. List taps return through onUpcomingSessionClick. Both paths
 * end in returnSelectedSession, which sets RESULT_OK with the session under
 * "BUNDLE_SESSION_SELECTED" and finishes.
 */
package com.elterix.apexconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterListWorkoutsCalendar;
import com.elterix.apexconsumer.model.CalendarSessionsModel;
import com.elterix.apexconsumer.model.UpcomingSession;

import java.util.ArrayList;
import java.util.List;

public class ActivityUpcomingSessionSelection extends AppCompatActivity implements AdapterListWorkoutsCalendar.UpcomingSessionClickListener
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView_select_session)
    RecyclerView recyclerView;

    @BindView(R.id.workout_ll_view)
    LinearLayout unscheduledSelectButton;

    @BindView(R.id.select_session_question)
    TextView selectSessionQuestion;

    @BindView(R.id.select_session_description)
    TextView selectSessionDescription;

    /**
     * Starts empty, so the list shows no rows when the intent has no sessions; replaced wholesale
     * when the extra is present.
     */
    private List<UpcomingSession> sessions = new ArrayList<>();

    private void readSessionsFromIntent()
    {
        Intent intent = getIntent();
        if(intent.hasExtra("BUNDLE_UPCOMING_SESSIONS"))
        {
            sessions = intent.getParcelableArrayListExtra("BUNDLE_UPCOMING_SESSIONS");
        }

        // The unscheduled option returns a session built from a fixed string instead of an entry
        // from the list.
        unscheduledSelectButton.setOnClickListener(view ->
                returnSelectedSession(new UpcomingSession("unscheduledSessionsSelected")));
    }

    private void onNavigateBack(View view)
    {
        // Default back handling finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no session.
        onBackPressed();
    }

    private void setupRecyclerView()
    {
        List<CalendarSessionsModel> rvSessions = new ArrayList<>();

        for(UpcomingSession upcomingSession : sessions)
        {
            // The first argument is null; each row carries only the upcoming session.
            CalendarSessionsModel session = new CalendarSessionsModel(null,upcomingSession);
            rvSessions.add(session);
        }

        // The activity serves as both context and click listener, so row taps arrive at
        // onUpcomingSessionClick.
        AdapterListWorkoutsCalendar adapterListWorkoutsCalendar = new AdapterListWorkoutsCalendar(rvSessions, this, this, true);
        recyclerView.setAdapter(adapterListWorkoutsCalendar);
    }

    @Override
    public void onUpcomingSessionClick(UpcomingSession session)
    {
        returnSelectedSession(session);
    }

    private void returnSelectedSession(UpcomingSession session)
    {
        // The intent names ActivitySessionEditor but is never started; it only carries the result
        // data back through setResult.
        Intent intent = new Intent(this, ActivitySessionEditor.class);
        intent.putExtra("BUNDLE_SESSION_SELECTED", session);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(this::onNavigateBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_session);
        ButterKnife.bind(this);
        setupToolbar();
        // Must run before setupRecyclerView, which builds the adapter once from sessions and never
        // refreshes it.
        readSessionsFromIntent();
        setupRecyclerView();
    }
}
