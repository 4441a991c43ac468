/*
 * Lets the user link a session to one of the upcoming sessions passed in, or mark it as
 * unscheduled, and then edit it. onCreate reads the UPCOMING_SESSIONS list and the SESSION object
 * from the intent, fills the list and wires the unscheduled row. Either choice sets the management
 * ID, title and type on that session and opens the editor with request code 1. When the editor
 * returns OK, the saved session is passed back to this screen's caller and the screen closes.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterListWorkoutsCalendar;
import com.elterix.apexconsumer.model.CalendarSessionsModel;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.util.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * List all upcoming sessions and provide an option to make a workout as unscheduled
 */
public class ActivitySelectSession extends ActivityBase implements AdapterListWorkoutsCalendar.UpcomingSessionClickListener
{
  private static final String logTag = ActivitySelectSession.class.getSimpleName();
  /**
   * Starts empty, so the list shows nothing when the extra is absent.
   */
  private ArrayList<CalendarSessionsModel> upcomingSessions = new ArrayList<>();
  @BindView( R.id.recyclerView_select_session ) RecyclerView recyclerViewSessions;
  @BindView( R.id.toolbar ) Toolbar toolbar;
  @BindView( R.id.toolbar_title ) TextView tvToolbarTitle;
  @BindView( R.id.workout_ll_view ) LinearLayout selectUnscheduledSession;
  @BindView( R.id.select_session_question ) TextView selectSessionQuestion;
  @BindView( R.id.select_session_description ) TextView selectSessionDescription;

  /**
   * Read from the SESSION extra. It stays null if that extra is absent, and both choice handlers
   * use it without a null check.
   */
  private Session selectedSession;

  private void readIntentExtras( Intent intent )
  {
    if( intent != null && intent.hasExtra( "UPCOMING_SESSIONS" ) )
    {
      // A ClassCastException is logged and the field keeps its earlier value.
      try
      {
        upcomingSessions = getIntent().getParcelableArrayListExtra( "UPCOMING_SESSIONS" );
      }
      catch( ClassCastException cce )
      {
        Log.e( logTag, cce.toString() );
      }
    }
    else
    {
      Log.e( logTag, "Upcoming Session not found" );
    }
    if( intent != null && intent.hasExtra( "SESSION" ) )
    {
      try
      {
        selectedSession = (Session) intent.getSerializableExtra( "SESSION" );
      }
      catch( ClassCastException cce )
      {
        Log.e( logTag, cce.toString() );
      }
    }
    else
    {
      Log.e( logTag, "Session not found" );
    }
  }

  private void onUnscheduledSessionClicked( View view )
  {
    //set session title as '<Session> <day> <month>'
    Calendar cal = Calendar.getInstance();
    // Calendar.MONTH is zero-based, so +1 is added before asking for the name. For a session
    // starting on 14 March, MONTH is 2, the value passed is 3, and the title reads the session
    // string, then 14, then the name getMonthName gives for 3.
    cal.setTime( selectedSession.getSessionStartTime() );
    String unscheduledSessionTitle = getApplication().getResources().getString( R.string.session_title_case )
      + " " + cal.get( Calendar.DAY_OF_MONTH ) + " "
      + DateUtils2.getMonthName( getResources(), cal.get( Calendar.MONTH ) + 1 );
    selectedSession.setSessionTitle( unscheduledSessionTitle );
    //set session type as Practice
    selectedSession.setSessionType( SessionTypeEnum.PRACTICE );

    //launch session editor
    openSessionEditor();
  }

  private void onToolbarNavigationClick( View view )
  {
    onBackPressed();
  }

  private void openSessionEditor()
  {
    Intent intent = new Intent( this, ActivitySessionEditor.class );
    //unscheduled session, so no management id
    selectedSession.setSessionManagementId( null );
    intent.putExtra( "SESSION_FIRST_SYNC", true );
    intent.putExtra( "SESSION", selectedSession );
    // Request code 1 is the one onActivityResult checks for.
    startActivityForResult( intent, 1 );

    // Closes the base class's custom dialog if isCustomDialogShowing reports one is up.
    if( isCustomDialogShowing() )
    {
      hideCustomDialog();
    }
  }

  private void setupRecyclerView()
  {
    final LinearLayoutManager layoutManager = new LinearLayoutManager( this );

    final AdapterListWorkoutsCalendar adapter =
      new AdapterListWorkoutsCalendar( upcomingSessions, this, this, true );

    recyclerViewSessions.setHasFixedSize( true );
    recyclerViewSessions.setLayoutManager( layoutManager );
    recyclerViewSessions.setAdapter( adapter );
  }

  private void setupUnscheduledClick()
  {
    selectUnscheduledSession.setOnClickListener( this::onUnscheduledSessionClicked );
  }

  private void setupToolbar()
  {
    setSupportActionBar( toolbar );
    getSupportActionBar().setDisplayHomeAsUpEnabled( true );
    getSupportActionBar().setDisplayShowTitleEnabled( false );
    tvToolbarTitle.setText( getResources().getString( R.string.session_editor ) );
    toolbar.setNavigationOnClickListener( this::onToolbarNavigationClick );
  }

  @Override
  protected void onActivityResult( int requestCode, int resultCode, Intent data )
  {
    // Any other request code, or an editor that did not return OK, leaves this screen open.
    if( requestCode == 1 && resultCode == RESULT_OK )
    {
      //pass the saved session back to the caller
      Intent intent = new Intent();
      // The SESSION extra is forwarded only when the editor returned one, but sessionSaved is set
      // in every case.
      if( data != null && data.hasExtra( "SESSION" ) )
      {
        Session session = (Session) data.getSerializableExtra( "SESSION" );
        intent.putExtra( "SESSION", session );
      }
      intent.putExtra( "sessionSaved", true );
      setResult( RESULT_OK, intent );
      finish();
    }
  }

  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_select_session );
    ButterKnife.bind( this );
    setupToolbar();
    readIntentExtras( getIntent() );
    setupRecyclerView();
    setupUnscheduledClick();
  }

  @Override
  public void onUpcomingSessionClick( final UpcomingSession session )
  {
    Intent intent = new Intent( this, ActivitySessionEditor.class );
    //set the session ID and title from the selected upcoming session
    selectedSession.setSessionManagementId( session.getSessionId() );
    selectedSession.setSessionTitle( session.getSessionTitle() );
    // Only a type equal to PRACTICE's value gives PRACTICE; any other value becomes MATCHDAY.
    if( session.getSessionType() == SessionTypeEnum.PRACTICE.getValue() )
    {
      selectedSession.setSessionType( SessionTypeEnum.PRACTICE );
    }
    else
    {
      selectedSession.setSessionType( SessionTypeEnum.MATCHDAY );
    }
    intent.putExtra( "SESSION_FIRST_SYNC", true );
    intent.putExtra( "SESSION", selectedSession );
    intent.putExtra( "SESSION_FIRST_SYNC", true );
    startActivityForResult( intent, 1 );

    if( isCustomDialogShowing() )
    {
      hideCustomDialog();
    }
  }
}
