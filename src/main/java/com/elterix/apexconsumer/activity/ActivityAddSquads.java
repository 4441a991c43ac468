/*
 * Lets the user join a squad by entering a code. A tap on the add button checks the code and the
 * terms box, shows a progress dialog and asks SquadViewModel to join. The answer comes back
 * through three LiveData streams observed in onCreate. A squad list opens a confirmation dialog
 * whose close ends the activity, an error opens an alert and resets the helper, and a join message
 * is shown as an error-styled helper. While the user types, the code is checked again without the
 * terms box, and setHelperState keeps the input icon, the tint and the helper text in step.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.dialogs.JoinRequestFeedbackDialog;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;
import com.elterix.apexconsumer.util.InputValidator;
import com.elterix.apexconsumer.viewmodel.SquadViewModel;

import java.util.List;

public class ActivityAddSquads extends ActivityBase {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    // Squads Layout
    @BindView(R.id.add_squad_codeInputLayout)
    TextInputLayout codeInputLayout;

    @BindView(R.id.add_squad_codeInput)
    EditText codeInput;

    @BindView(R.id.add_squad_hintInput)
    TextView tvaHelper;

    @BindView(R.id.add_squad_terms_confirmation)
    RadioButton radioButtonTermsConfirmation;

    @BindView(R.id.add_squad_terms_conditions)
    TextView tvTermsAndConditions;

    @BindView(R.id.add_squad_button)
    Button addSquadButton;

    private SquadViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_squads);
        // initViews must run first, because it binds the view fields and creates viewModel, which
        // the listeners and observers set up next both use.
        initViews();
        setClickListeners();
        observeViewModel();
        // This sets the same flag that initViews already set, and OR-ing it in again leaves the
        // paint flags unchanged.
        underlineTerms();
    }

    /**
     * Returns false on the first rule that fails. An invalid code marks the helper as an error and
     * moves focus to the layout. With checkTerms true, an unchecked box shows an alert instead.
     * The text watcher passes false, so typing never brings up the terms alert.
     */
    private Boolean validateInput(final Boolean checkTerms){
        if(!InputValidator.isValid(codeInput.getText())){
            setHelperState(getString(R.string.join_squad_empty_error), true);
            codeInputLayout.requestFocus();
            return false;
        }

        if(checkTerms && !radioButtonTermsConfirmation.isChecked()){
            // An empty title is passed, so the alert shows only the message.
            showAlertDialog("", getString(R.string.str_add_squad_term_conditions_required));
            return false;
        }

        return true;
    }

    private void initViews(){
        // Setup butter knife.
        ButterKnife.bind(this);
        // Setup toolbar
        setSupportActionBar(toolbar);
        // Setup ViewModel
        viewModel = ViewModelProviders.of(this).get(SquadViewModel.class);
        // Clear focus of input and setup state
        setHelperState(getString(R.string.str_add_squad_hint), false);
        // The focus listener is not attached until setClickListeners runs, so these two calls
        // leave the field unfocused without changing its hint.
        codeInput.requestFocus();
        codeInput.clearFocus();
        tvTermsAndConditions.setPaintFlags(tvTermsAndConditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setClickListeners(){
        addSquadButton.setOnClickListener(this::onAddSquadClick);
        tvTermsAndConditions.setOnClickListener(this::openTerms);
        codeInput.setOnFocusChangeListener(this::onCodeFocusChanged);
        addCodeTextWatcher();
    }

    private void onAddSquadClick(View view){
        // Passing true adds the terms check, so a join request is only sent while the box is
        // checked.
        if(validateInput(true)){
            showCustomDialog();
            // The result arrives later through the observers, and the progress dialog stays up
            // until one of them hides it.
            viewModel.joinSquad(this, codeInput.getText().toString());
        }
    }

    private void openTerms(View view){
        Intent intent = new Intent(getApplicationContext(), ActivityWebView.class);
        // These two extra keys are plain strings, and they must match the names ActivityWebView
        // reads.
        intent.putExtra("BUNDLE_WEB_TITLE", getString(R.string.str_add_squad_terms_conditions).toUpperCase());
        intent.putExtra("BUNDLE_WEB_LINK", getString(R.string.str_web_url_eula));
        startActivity(intent);
    }

    private void onCodeFocusChanged(View view, boolean hasFocus){
        // The focused field shows the condition hint in upper case, and losing focus restores its
        // normal case.
        if(hasFocus) {
            codeInputLayout.setHint(getString(R.string.str_add_squad_condition).toUpperCase());
        }else{
            codeInputLayout.setHint(getString(R.string.str_add_squad_condition));
        }
    }

    private void onSquadDialogConfirmed(JoinRequestFeedbackDialog dialog, View view){
        dialog.dismiss();
        finish();
    }

    private void onSquadsLoaded(List<SquadResponse> list){
        // A null or empty list is ignored and leaves the progress dialog showing. Only the first
        // squad in the list is used for the dialog.
        if(list != null && list.size() > 0){
            hideCustomDialog();
            showSquadDialog(list.get(0).getSquadAvatar(), list.get(0).getSquadName());
        }
    }

    private void onSquadsError(String message){
        // A null message, which LiveData can deliver, changes nothing, so the progress dialog
        // stays up.
        if (message != null){
            hideCustomDialog();
            // Cancel error and revert to initial helper text
            setHelperState(getString(R.string.str_add_squad_hint), false);
            // Show error dialog
            showAlertDialog(getResources().getString(R.string.str_something_went_wrong_error_title), message);
        }
    }

    private void onSquadsMessage(String message){
        if (message != null){
            hideCustomDialog();
            // The join message is shown in the error style, with the cross icon and the helper
            // text in the hint colour.
            setHelperState(message, true);
        }
    }

    private void showSquadDialog(String squadAvatar, String squadName){
        JoinRequestFeedbackDialog dialog = new JoinRequestFeedbackDialog(this, squadAvatar, squadName);
        dialog.setCloseListener(v-> onSquadDialogConfirmed(dialog, v));
        dialog.show();
    }

    /**
     * Error mode adds the cross icon, tints the input with the error colour and gives the helper
     * the hint colour. Normal mode removes the icon and gives the helper the input_tip colour, but
     * leaves any earlier tint in place. Both modes end with the same helper text.
     */
    private void setHelperState(String helperText, Boolean isError){
        if(isError){
            // Set error icon as right icon
            Drawable icon = getResources().getDrawable(R.drawable.img_eta_cross, getApplicationContext().getTheme());
            codeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            // Set input tint to error colour
            codeInput.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.error)));
            // Set helper text to hint colour
            tvaHelper.setTextColor(getColor(R.color.text_hint_color));
        } else {
            // Clear error icon
            codeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Reset helper text
            tvaHelper.setText(helperText);
            // Reset helper text color
            tvaHelper.setTextColor(getColor(R.color.input_tip));
        }
        // Set the helper text
        tvaHelper.setText(helperText);
    }

    private void observeViewModel(){
        Observer<List<SquadResponse>> squadsObserver = this::onSquadsLoaded;
        // The observers are tied to this activity's lifecycle, so they stop when it is destroyed
        // and get the latest value again when it restarts.
        viewModel.getSquads2().observe(this, squadsObserver);
        viewModel.getErrorMessage().observe(this, this::onSquadsError);
        viewModel.getJoinMessage().observe(this, this::onSquadsMessage);
    }

    private void addCodeTextWatcher(){
        // Add a TextWatcher listener for the codeInput EditText
        codeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            // This runs after every edit. On an invalid code, validateInput has already set the
            // error state. Once the code is valid again, the normal hint replaces the error.
            public void afterTextChanged(Editable s) {
                // Validate the input leaving out the Terms of Service Check
                if(validateInput(false)){
                    // Revert original helper text and helper state
                    setHelperState(getString(R.string.str_add_squad_hint), false);
                }
            }
        });
    }

    private void underlineTerms(){
        tvTermsAndConditions.setPaintFlags(tvTermsAndConditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_close_add_squad, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.menu_item_add_squad_close){
            // The close item finishes the activity, and super is still called, so its default
            // return value is what is passed back.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
