/*
 * Lists the user's squads and keeps the list current. onCreate wires the toolbar, view model
 * observers, add button and learn-more text, shows a progress dialog and builds a notification
 * receiver. onResume asks SquadViewModel to load squads, and the list observer hides the dialog
 * and shows either the list or the empty layout. The receiver is registered with
 * LocalBroadcastManager only between onStart and onStop and reloads the list for squad accept,
 * reject and remove notifications. Viewing coaches opens ActivitySquadCoaches with the squad as
 * JSON; cancelling a request calls leaveSquad behind the progress dialog.
 */
package com.elterix.apexconsumer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterListSquads;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;
import com.elterix.apexconsumer.util.HtmlUtils;
import com.elterix.apexconsumer.viewmodel.SquadViewModel;

import java.util.List;

public class ActivitySquads extends ActivityBase implements AdapterListSquads.SquadListener {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.squads_empty_learn_more_text)
  TextView tvLearnMore;
  @BindView(R.id.squads_recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.squads_no_squads_layout)
  ConstraintLayout layoutNoSquad;
  @BindView(R.id.squads_empty_add_squad_button)
  Button addSquadButton;
  private SquadViewModel viewModel;
  private BroadcastReceiver squadReceiver;
  /**
   * Holds the layout manager's saved scroll state across the adapter swap in showSquads.
   */
  private Parcelable listState = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_squads);
    ButterKnife.bind(this);

    setupToolbar();
    viewModel = ViewModelProviders.of(this).get(SquadViewModel.class);
    observeData();

    setupAddButton();
    setupEmptyText();
    // Stays visible until a squad list, an error or a leave success hides it.
    showCustomDialog();
    // Only builds the receiver; onStart registers it, so it must exist before then.
    registerReceiver();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Listen for squad notifications broadcast locally
    IntentFilter filter = new IntentFilter("NOTIFICATION_REQUEST_INTENT");
    LocalBroadcastManager.getInstance(this).registerReceiver(squadReceiver, filter);
  }

  @Override
  public void onStop() {
    super.onStop();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(squadReceiver);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_tab_squads, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Switch expression: the add item opens ActivityAddSquads, the same as the empty-state button;
    // other items fall back to the base class.
    return switch (item.getItemId()) {
      case R.id.menu_item_add_squad -> {
        startActivity(new Intent(this, ActivityAddSquads.class));
        yield true;
      }
      default -> super.onOptionsItemSelected(item);
    };
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume refreshes the list after returning from adding a squad or from the
    // coaches screen.
    viewModel.loadSquads(this);
  }

  private void showSquads(List<SquadResponse> squadList) {
    hideCustomDialog();
    // An empty list swaps the recycler view for the no-squads layout.
    if (squadList.size() > 0) {
      layoutNoSquad.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      if (recyclerView.getLayoutManager() != null) {
        // Scroll position is saved before the new adapter replaces the old one and restored
        // afterwards, so a reload does not jump back to the top.
        listState = recyclerView.getLayoutManager().onSaveInstanceState();
      }

      AdapterListSquads adapter = new AdapterListSquads(squadList, this);
      recyclerView.setAdapter(adapter);
      if (recyclerView.getLayoutManager() != null) {
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
      }
    } else {
      recyclerView.setVisibility(View.GONE);
      layoutNoSquad.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onViewCoaches(SquadResponse squad) {
    Intent intent = new Intent(this, ActivitySquadCoaches.class);
    // Serialised with Gson; ActivitySquadCoaches parses the same extra back into a SquadResponse.
    intent.putExtra("BUNDLE_SQUAD_DATA", new Gson().toJson(squad));
    startActivity(intent);
  }

  @Override
  public void onCancelRequest(SquadResponse squad) {
    showCustomDialog();
    viewModel.leaveSquad(ActivitySquads.this, squad);
  }

  private void registerReceiver() {
    squadReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        try {
          // If the extra is missing, requestType is null and equals throws; the catch logs it and
          // nothing is reloaded.
          String requestType = intent.getStringExtra("type");
          // reload squad list upon receiving notifications regarding squads
          if (requestType.equals("SQUAD_ACCEPT") || requestType.equals("SQUAD_REJECT") || requestType.equals("SQUAD_REMOVE")) {
            viewModel.loadSquads(ActivitySquads.this);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
  }

  private void observeData() {
    Observer<String> linkObserver = link -> onLinkReceived(link);
    viewModel.getStatusMessage().observe(this, linkObserver);

    // getSquads2 emits a raw List, which is passed on unchecked to showSquads.
    Observer<List> squadListObserver = squadList -> onSquadsLoaded(squadList);
    viewModel.getSquads2().observe(this, squadListObserver);

    viewModel.getErrorMessage().observe(this, message -> showError(message));

    // A leave success here only hides the progress dialog.
    viewModel.getLeaveSuccess().observe(this, isSuccess -> onLoadingChanged(isSuccess));
  }

  private void setupEmptyText() {
    tvLearnMore.setMovementMethod(LinkMovementMethod.getInstance());
    // The same status LiveData is observed in observeData, where any non-null link opens
    // ActivityWebView.
    tvLearnMore.setText(HtmlUtils.htmlWithClickableLinks(getString(R.string.no_squad_suggestion), viewModel.getStatusMessage()));
  }

  private void setupAddButton() {
    addSquadButton.setOnClickListener(view -> onAddSquadClicked(view));
  }

  private void onAddSquadClicked(View view) {
    startActivity(new Intent(this, ActivityAddSquads.class));
  }

  private void onLinkReceived(String link) {
    if (link != null) {
      openWebView(link);
    }
  }

  private void onSquadsLoaded(List squadList) {
    if (squadList != null) {
      showSquads(squadList);
    }
  }

  private void showError(String message) {
    if(message != null)
    {
      hideCustomDialog();
    showAlertDialog(getResources().getString(R.string.str_something_went_wrong_error_title), message);
  }
  }

  private void onLoadingChanged(Boolean isLeaving) {
    if (isLeaving != null && isLeaving) {
      hideCustomDialog();
    }
  }

  private void onBackClicked(View view) {
    onBackPressed();
  }

  private void openWebView(String link) {
    Intent intent = new Intent(getApplicationContext(), ActivityWebView.class);
    intent.putExtra("BUNDLE_WEB_TITLE", "");
    intent.putExtra("BUNDLE_WEB_LINK", link);
    startActivity(intent);
  }
}
