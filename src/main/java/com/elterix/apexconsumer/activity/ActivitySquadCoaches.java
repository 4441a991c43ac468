/*
 * Shows one squad's coaches and lets the user leave that squad. The squad arrives as a JSON string
 * in the BUNDLE_SQUAD_DATA extra, is parsed with Gson and bound to the avatar, name and coach
 * list. Leaving goes through a confirmation dialog and a progress dialog to
 * SquadViewModel.leaveSquad. The view model's error and leave-success LiveData, observed from
 * onCreate, then hide the progress dialog and either show an alert or close the screen.
 */
package com.elterix.apexconsumer.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterSquadCoaches;
import com.elterix.apexconsumer.dialogs.ConfirmationDialog;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;
import com.elterix.apexconsumer.viewmodel.SquadViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivitySquadCoaches extends ActivityBase {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.squad_coaches_scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.squad_coaches_image)
  CircleImageView squadImage;
  @BindView(R.id.squad_coaches_squadName)
  TextView tvSquadName;
  @BindView(R.id.squad_coaches_recyclerView)
  RecyclerView recyclerView;

  /**
   * Starts as an empty SquadResponse, which is what leaveSquad receives if the intent carried no
   * squad extra.
   */
  private SquadResponse squad = new SquadResponse();
  private SquadViewModel viewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_squad_coaches);
    ButterKnife.bind(this);
    viewModel = ViewModelProviders.of(this).get(SquadViewModel.class);

    setupToolbar();
    // Observers are attached before the squad is read, so they are in place before any leave
    // request can be made.
    observeViewModel();
    readSquadFromIntent();
  }

  private void readSquadFromIntent() {
    if (getIntent().hasExtra("BUNDLE_SQUAD_DATA")) {
      // The JSON string here is the one ActivitySquads.onViewCoaches writes with Gson.toJson.
      squad = new Gson().fromJson(getIntent().getStringExtra("BUNDLE_SQUAD_DATA"), SquadResponse.class);
      bindSquad();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_tab_leave_squad, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == R.id.menu_item_leave_squad) {
      ConfirmationDialog dialog = new ConfirmationDialog(ActivitySquadCoaches.this, getString(R.string.str_squad_coaches_cancel), getString(R.string.str_leave_squad), getString(R.string.str_confirmation_dialog_leave_squad));
      dialog.setPositiveListener(view -> onLeaveConfirmed(dialog, view));
      dialog.show();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void onLeaveConfirmed(ConfirmationDialog dialog, View view) {
    dialog.dismiss();
    // The progress dialog stays up until onSquadLeft or showError hides it.
    showCustomDialog();
    viewModel.leaveSquad(ActivitySquadCoaches.this, squad);
  }

  private void showError(String message) {
    // A null message is ignored, so an unset or cleared error leaves the progress dialog showing.
    if (message != null) {
      hideCustomDialog();
      showAlertDialog(getResources().getString(R.string.str_something_went_wrong_error_title), message);
    }
  }

  private void onSquadLeft(Boolean isSuccess) {
    // Only an explicit true closes the screen; false or null leaves it open.
    if (isSuccess != null && isSuccess) {
      hideCustomDialog();
      finish();
    }
  }

  private void onNavigateBack(View view) {
    onBackPressed();
  }

  private void bindSquad() {
    // With an empty avatar URL no Picasso request is made and the image view keeps its layout
    // drawable.
    if (!squad.getSquadAvatar().isEmpty()) {
      RequestCreator requestCreator = Picasso
              .get()
              .load(squad
                      .getSquadAvatar());
      // NO_CACHE skips Picasso's memory cache so a changed avatar at the same URL is fetched
      // again; the placeholder shows until it loads.
      requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
      requestCreator.placeholder(R.drawable.stats_sports_avatar);
      requestCreator.into(squadImage);
    }

    tvSquadName.setText(squad.getSquadName());

    AdapterSquadCoaches adapter = new AdapterSquadCoaches(squad.getSquadCoaches());
    recyclerView.setAdapter(adapter);
  }

  private void observeViewModel() {
    viewModel.getErrorMessage().observe(this, message -> showError(message));
    viewModel.getLeaveSuccess().observe(this, isSuccess -> onSquadLeft(isSuccess));
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));
  }
}
