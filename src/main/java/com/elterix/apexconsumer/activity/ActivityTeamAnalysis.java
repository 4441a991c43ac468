/*
 * Builds its pager lazily: onCreate wires the toolbar and subscribes to the view model's session,
 * and the first non-null session creates the adapter, so the pages never exist without their
 * session. The loading overlay is driven from outside by four public callbacks that the pages
 * call, and whichever call comes last decides whether it shows. Edit and delete both leave this
 * screen. Edit sets a flag that makes the next onResume relaunch the screen with the same id.
 * Delete sends a result intent and finishes.
 */
package com.elterix.apexconsumer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.SportFragmentPagerAdapter;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.viewmodel.SessionDetailViewModel;

/**
 * Shows one team-sport session as the pages of SportFragmentPagerAdapter: the recap, the analysis
 * and the pitch mapping. The pages share this screen's SessionDetailViewModel, keyed by the
 * SESSION_ID extra, and tell it when they start and finish loading. The menu opens the editor or
 * deletes the session; a deletion goes back to the caller as ActivityRunningAnalysis reports it.
 */
public class ActivityTeamAnalysis extends AppCompatActivity
{
  /**
   * Extra for ActivitySessionEditorPitchSelector: when true the position must be picked, so close
   * and back are disabled there.
   */
  public static String EXTRA_POSITION_LOCKED = "extraPositionLocked";

  /**
   * Recap (or analysis for running), analysis, mapping: the adapter's positions 0 to 2.
   */
  private static final int PAGE_COUNT = 3;

  private TextView tvToolbarTitle;
  private ViewPager viewPager;
  private View loadingView;
  private SessionDetailViewModel sessionViewModel;
  /**
   * Read once from the intent and -1 when the extra is absent; that value is what the view model,
   * the editor and the delete result all receive.
   */
  private int sessionId;
  /**
   * Set when the editor is opened; the next onResume then restarts this screen.
   */
  private boolean returningFromEditor = false;

  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_team_analysis );
    Toolbar toolbar = findViewById( R.id.toolbar );
    tvToolbarTitle = findViewById( R.id.toolbar_title );
    viewPager = findViewById( R.id.team_analysis_view_pager );
    loadingView = findViewById( R.id.team_analysis_loading );

    setSupportActionBar( toolbar );
    // Not null here, because setSupportActionBar has just installed the toolbar as the action bar.
    getSupportActionBar().setDisplayHomeAsUpEnabled( true );
    getSupportActionBar().setDisplayShowTitleEnabled( false );
    tvToolbarTitle.setText( getResources().getString( R.string.str_workout_detailed_toolbar_title ) );
    toolbar.setNavigationOnClickListener( view -> onBackPressed() );

    // The id must reach the view model before any page reads the session from it.
    sessionViewModel = ViewModelProviders.of( this ).get( SessionDetailViewModel.class );
    sessionId = getIntent().getIntExtra( "SESSION_ID", -1 );
    sessionViewModel.setSessionId( sessionId );
    // Observing with this activity as owner stops delivery once it is destroyed; onSessionLoaded
    // can run several times over the screen's life.
    sessionViewModel.getSessionLive().observe( this, this::onSessionLoaded );
  }

  /**
   * The pages are built once, from the first session loaded; they observe later changes
   * themselves.
   */
  private void onSessionLoaded( Session session )
  {
    // The null-adapter check keeps a later delivery from replacing the pages; a null session
    // leaves the pager empty until a non-null one arrives.
    if( session != null && viewPager.getAdapter() == null )
    {
      tvToolbarTitle.setText( session.getSessionTitle() );
      // The title and the adapter both keep this first session object; later deliveries change
      // neither.
      viewPager.setAdapter( new SportFragmentPagerAdapter( getSupportFragmentManager(), PAGE_COUNT, session ) );
    }
  }

  /**
   * The mapping pair and the map pair do the same thing: a show is undone by the next hide,
   * whichever page sends it.
   */
  public void onMappingViewCreated()
  {
    setLoading( true );
  }

  public void onMappingLoaded()
  {
    setLoading( false );
  }

  public void showMapLoading()
  {
    setLoading( true );
  }

  public void hideMapLoading()
  {
    setLoading( false );
  }

  private void setLoading( boolean loading )
  {
    // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
    loadingView.setVisibility( loading ? View.VISIBLE : View.GONE );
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
    if( menuItem.getItemId() == R.id.menu_item_edit_workout )
    {
      // Set before leaving, so the onResume that runs on return relaunches this screen.
      returningFromEditor = true;
      Intent intent = new Intent( this, ActivitySessionEditor.class );
      intent.putExtra( "SESSION_ID", sessionId );
      // The key contains a space; it must be spelled exactly the same wherever it is read.
      intent.putExtra( "SHOW SPORT PICKER", false );
      startActivity( intent );
      return true;
    }
    if( menuItem.getItemId() == R.id.menu_item_delete_workout )
    {
      AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.dialog_theme );
      builder.setTitle( R.string.delete_session_string );
      builder.setMessage( R.string.delete_string );
      // Only the positive button deletes; either button closes the dialog.
      builder.setPositiveButton( R.string.yes, ( dialog, which ) -> deleteSession() );
      builder.setNegativeButton( R.string.no, ( dialog, which ) -> dialog.dismiss() );
      builder.show();
      return true;
    }
    // Items not handled above fall through to AppCompat's default handling.
    return super.onOptionsItemSelected( menuItem );
  }

  /**
   * The view model's saveSessionInBackground removes the session; the caller gets its id under
   * ActivityRunningAnalysis.removedSessionIdExtra.
   */
  private void deleteSession()
  {
    sessionViewModel.saveSessionInBackground();
    Intent intent = new Intent();
    // Sends back the same id this screen opened with, or -1 if it had none.
    intent.putExtra( ActivityRunningAnalysis.removedSessionIdExtra, sessionId );
    setResult( RESULT_OK, intent );
    finish();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Restarts itself with the same SESSION_ID after the editor, so the edited data is loaded
    // fresh.
    if( returningFromEditor )
    {
      Intent intent = new Intent( this, ActivityTeamAnalysis.class );
      intent.putExtra( "SESSION_ID", sessionId );
      startActivity( intent );
      finish();
    }
  }
}
