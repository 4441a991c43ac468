/*
 * Shows one running session in detail: a styled map with the GPS route and start and end markers,
 * a header with start time, long date and duration, and a pager of split statistics. onCreate
 * reads SESSION_ID into the view model and requests the map. Only once the map is ready does it
 * start observing the session, and the first non-null session then starts observers for route
 * points and splits, so drawing always has a map to draw on. The menu either opens the session
 * editor, after which the screen relaunches itself, or deletes the session after confirmation and
 * returns its ID to the caller.
 */
package com.elterix.apexconsumer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterViewPagerRunningStats;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.Split;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.TutorialScopeEnum;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.viewmodel.SessionDetailViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityRunningAnalysis extends AppCompatActivity
{
  @BindView( R.id.toolbar ) Toolbar toolbar;
  @BindView( R.id.toolbar_title ) TextView tvToolbarTitle;
  @BindView( R.id.running_splits_view_pager ) ViewPager viewPagerRunning;
  @BindView( R.id.tva_running_time ) TextView tvaDate;
  @BindView( R.id.tva_running_date ) TextView tvaTime;
  @BindView( R.id.tva_running_duration ) TextView tvaDuration;
  /**
   * Key under which the deleted session's ID is put in the result intent.
   */
  public static String removedSessionIdExtra = "removedSessionId";

  private SupportMapFragment mapFragment;
  private GoogleMap googleMap;
  /**
   * Set by the first non-null session, so later emissions of the session LiveData add no second
   * pair of observers.
   */
  private boolean sessionLoaded = false;
  private SessionDetailViewModel sessionViewModel = null;
  /**
   * Set when the editor is opened; onResume then relaunches this screen so it shows the edited
   * data.
   */
  private boolean returningFromEditor = false;
  /**
   * Holds -1 when the launching intent has no SESSION_ID.
   */
  private int sessionId;
  private PolylineOptions routeLine = new PolylineOptions();
  private List<LatLng> routePoints = new ArrayList<>(); //will contain GPS points from session
  private PagerAdapter pagerAdapter;

  private void onDeleteDialogClicked( DialogInterface dialogInterface, int which )
  {
    // One listener serves both buttons. Only Yes deletes; No just closes the dialog.
    if( which == DialogInterface.BUTTON_POSITIVE )
    {
      deleteSession();
    }
  }

  private OnMapReadyCallback createMapReadyCallback()
  {
    return this::onMapReady;
  }

  private void deleteSession()
  {
    // The split and session observers are detached before saving, so this closing screen no longer
    // reacts to that data.
    sessionViewModel.getSplits().removeObservers( this );
    sessionViewModel.getSessionLive().removeObservers( this );
    sessionViewModel.saveSessionInBackground();
    returnResultAndFinish();
  }

  private void drawRoute( List<LatLng> routePoints )
  {
    //Render line
    System.out.println( "Rendering Polyline" );

    // configurePolyline replaces routeLine with fresh options, so points from an earlier call are
    // not added a second time.
    configurePolyline();
    routeLine.addAll( routePoints );
    googleMap.addPolyline( routeLine );

    //Render markers
    MarkerOptions startMarker = new MarkerOptions();
    // Needs at least one point. onSplitsLoaded only passes a non-empty list, which also keeps
    // LatLngBounds.Builder.build from failing for lack of points.
    startMarker.position( routePoints.get( 0 ) );
    startMarker.icon( BitmapDescriptorFactory.fromResource( R.drawable.icon_map_running_start_dot ) );
    googleMap.addMarker( startMarker );

    MarkerOptions endMarker = new MarkerOptions();
    endMarker.position( routePoints.get( routePoints.size() - 1 ) );
    endMarker.icon( BitmapDescriptorFactory.fromResource( R.drawable.icon_map_running_end_dot ) );
    googleMap.addMarker( endMarker );

    //Build bounds
    LatLngBounds.Builder llBuilder = new LatLngBounds.Builder();

    for( int n = 0; n < routePoints.size(); n++ )
    {
      llBuilder.include( routePoints.get( n ) );
    }

    LatLngBounds bounds = llBuilder.build();

    // Reads the map view's measured size, so that view must already have been laid out.
    int mapWidth = mapFragment.getView().getMeasuredWidth();
    int mapHeight = mapFragment.getView().getMeasuredHeight();
    // The padding given to newLatLngBounds is 35% of the map height and applies to every side. On
    // a map 1000 px tall the route is fitted inside 350 px margins.
    int avoidZone = (int) ( mapHeight * 0.35 );
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds( bounds, mapWidth, mapHeight, avoidZone );
    googleMap.animateCamera( cameraUpdate );
  }

  private void bindSessionHeader( Session session )
  {
    // tvaDate is bound to the tva_running_time view, so the formatted time shows there. The long
    // date goes to tvaTime, which holds the tva_running_date view.
    tvaDate.setText( DateUtils2.formatTime( session.getSessionStartTime() ) );
    tvaTime.setText( DateUtils2.formatLongDateUpper( session.getSessionStartTime() ) );
    tvaDuration.setText( DateUtils2.formatSeconds( session.getSessionTotalDuration() ) );
  }

  private void logAnalyticsView()
  {
    Bundle bundle = new Bundle();
    // Logged with an empty bundle, so the event carries no parameters. Because onResume calls it,
    // it is logged on every resume.
    App.analytics.logEvent( "session_running_analysis_view", bundle );
  }

  private void trackScreen()
  {
    App app = (App) getApplication();
    app.getAnalytics().setCurrentScreen( this, "Session Analysis Running", null );
  }

  private void observeSession()
  {
    // Called only from onMapReady, so googleMap is already set when session data arrives.
    sessionViewModel.getSessionLive().observe( this, this::onSessionLoaded );
  }

  private void setupSplitsPager( Session session, DistanceUnitsEnum distanceUnits, SpeedUnitsEnum speedUnits, List<Split> splits )
  {
    pagerAdapter = new AdapterViewPagerRunningStats( this, session, distanceUnits, speedUnits, splits );
    viewPagerRunning.setAdapter( pagerAdapter );
  }

  private void configurePolyline()
  {
    routeLine = new PolylineOptions();
    routeLine.color( getResources().getColor( R.color.poly_line_overlay ) );
    routeLine.width( 16f );
    routeLine.geodesic( true );
  }

  private void setupToolbar()
  {
    setSupportActionBar( toolbar );

    ActionBar actionBar = getSupportActionBar();
    // requireNonNull throws if setSupportActionBar left no action bar. The next line relies on
    // that same check.
    Objects.requireNonNull( actionBar ).setDisplayHomeAsUpEnabled( true );
    getSupportActionBar().setDisplayShowTitleEnabled( false );
    tvToolbarTitle.setText( getResources().getString( R.string.str_workout_detailed_toolbar_title ) );

    toolbar.setNavigationOnClickListener( this::onNavigationClick );
  }

  private void showDeleteDialog()
  {
    DialogInterface.OnClickListener listener = this::onDeleteDialogClicked;

    AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.dialog_theme );
    builder.setTitle( R.string.delete_session_string );
    builder.setMessage( R.string.delete_string );
    builder.setPositiveButton( R.string.yes, listener );
    builder.setNegativeButton( R.string.no, listener );
    builder.show();
  }

  private void setupMap()
  {
    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById( R.id.running_map );
    // When the fragment is not found, no map callback runs and the session is never observed.
    if( mapFragment != null )
    {
      mapFragment.getMapAsync( createMapReadyCallback() );
    }
  }

  private void observeUser()
  {
    ViewModelProviders.of( this ).get( DashboardViewModel.class ).getUserLiveData().observe( this, this::onUserLoaded );
  }

  //report the removed session to the caller
  private void returnResultAndFinish()
  {
    Intent intent = new Intent();
    // sessionId is the value read from the launching intent, or -1 if it had none.
    intent.putExtra( removedSessionIdExtra, sessionId );
    setResult( RESULT_OK, intent );
    finish();
  }

  private void readSessionIdFromIntent( Intent intent )
  {
    sessionId = intent.getIntExtra( "SESSION_ID", -1 );
    // The extra is read twice: once for the local field that edit, delete and restart use, and
    // once for the view model that loads the data.
    sessionViewModel.setSessionId( intent.getIntExtra( "SESSION_ID", -1 ) );
  }

  private void onUserLoaded( User user )
  {
    if( user != null )
    {
      //show tutorial for session details if required
      AppPreferences appPreferences = new AppPreferences();
      // A null user is ignored. The tutorial is tracked per user ID and marked as viewed before it
      // launches, so each user sees it once.
      if( !appPreferences.isTutorialSessionRecapRunningViewed( this, user.getUserId() ) )
      {
        appPreferences.addTutorialSessionRecapRunningViewed( this, user.getUserId() );
        ActivityCustomTutorial.launch( this, TutorialScopeEnum.SESSION_RECAP_RUNNING.getValue() );
      }
    }
  }

  private void onSessionAndSplitsLoaded( Session session, List<Split> splits )
  {
    setToolbarTitle( session.getSessionTitle() );
    bindSessionHeader( session );

    // The units come from the view model's fields at the moment the splits arrive. Each splits
    // emission rebuilds the header and creates a new pager adapter.
    setupSplitsPager( session, sessionViewModel.distanceUnits, sessionViewModel.speedUnits, splits );
  }

  private void onSplitsLoaded( List<LatLng> routePoints )
  {
    // Null or empty point lists are ignored, so a session without GPS data shows the map with no
    // route.
    if( routePoints != null && routePoints.size() > 0 )
    {
      this.routePoints = routePoints;
      drawRoute( routePoints );
    }
  }

  private void onMapReady( GoogleMap googleMap )
  {
    this.googleMap = googleMap;
    this.googleMap.setMapType( GoogleMap.MAP_TYPE_NORMAL );
    MapStyleOptions mapStyle = MapStyleOptions.loadRawResourceStyle( this, R.raw.running_map_style );
    this.googleMap.setMapStyle( mapStyle );
    this.googleMap.getUiSettings().setCompassEnabled( false );
    // With zoom and rotate gestures off, the user cannot change the zoom or bearing that drawRoute
    // sets.
    this.googleMap.getUiSettings().setZoomGesturesEnabled( false );
    this.googleMap.getUiSettings().setRotateGesturesEnabled( false );

    observeSession();
  }

  private void onSessionLoaded( Session session )
  {
    if( session != null && !sessionLoaded )
    {
      sessionLoaded = true;
      // The splits observer captures this first session, so later session updates do not change
      // what the header and pager use.
      Observer<List<Split>> splitsObserver = splits -> onSessionAndSplitsLoaded( session, splits );
      sessionViewModel.getSessionLocationsLive().observe( this, this::onSplitsLoaded );
      sessionViewModel.getSplits().observe( this, splitsObserver );
    }
  }

  private void onNavigationClick( View view )
  {
    onBackPressed();
  }

  public void openSessionEditor( int sessionId, boolean showSportPicker )
  {
    // Makes the next onResume relaunch this screen.
    returningFromEditor = true;
    Intent intent = new Intent( this, ActivitySessionEditor.class );
    intent.putExtra( "SESSION_ID", sessionId );
    intent.putExtra( "SHOW SPORT PICKER", showSportPicker );
    startActivity( intent );
  }

  public void setToolbarTitle( String title )
  {
    this.tvToolbarTitle.setText( title );
  }

  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );

    setContentView( R.layout.activity_running_analysis );
    ButterKnife.bind( this );
    setupToolbar();

    sessionViewModel = ViewModelProviders.of( this ).get( SessionDetailViewModel.class );
    readSessionIdFromIntent( getIntent() );
    observeUser();

    setupMap();
  }

  @Override
  public boolean onCreateOptionsMenu( Menu menu )
  {
    getMenuInflater().inflate( R.menu.menu_workout_detailed, menu );
    return true;
  }

  @Override
  public boolean onOptionsItemSelected( MenuItem menuItem )
  {
    switch( menuItem.getItemId() )
    {
      case R.id.menu_item_edit_workout:
        openSessionEditor( sessionId, false );
        return true;
      case R.id.menu_item_delete_workout:
        showDeleteDialog();
        return true;
    }

    return super.onOptionsItemSelected( menuItem );
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    trackScreen();
    logAnalyticsView();

    // After the editor closes, a new instance starts with the same SESSION_ID and this one
    // finishes, so a fresh view model reloads the edited session. trackScreen and the analytics
    // event above still fire for this instance first.
    if( returningFromEditor )
    {
      //restart the activity to refresh after editing
      Intent intent = new Intent( this, ActivityRunningAnalysis.class );
      intent.putExtra( "SESSION_ID", sessionId );
      startActivity( intent );
      finish();
    }
  }
}
