/*
 * Collects a club-prefixed unlock code, checks its shape locally, sends it to the remote
 * validation service, and moves on once the activation code that the server returns has been
 * checked. onCreate binds the views, obtains the view model, reads whether the user is
 * mid-registration, and starts observing the code count before the field is prefilled. A tap on
 * the next button runs validateCode and then submitUnlockCode. Its asynchronous callback hands a
 * returned code to the view model, and the count the view model later publishes reaches
 * handleAuthResult, which opens the dashboard or the registration-complete screen and finishes
 * this one.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.network.request.body.UnlockCodeRequest;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.viewmodel.ActivationCodeViewModel;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.network.response.DeviceAuthenticationResponse;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityDeviceAuthentication extends ActivityBase {
    private static final String TAG = ActivityDeviceAuthentication.class.getSimpleName();
    /**
     * Chooses the screen opened after a successful check; it stays false unless the launching
     * intent carries the flag.
     */
    private boolean isRegistering;

    private ActivationCodeViewModel viewModel;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_auth_code)
    EditText etAuthCode;

    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();

        if (extras.containsKey("userId")) {
            extras.getString("userId");
        }

        if (extras.containsKey("isUserRegistering")) {
            isRegistering = extras.getBoolean("isUserRegistering");
        }
    }

    /**
     * Two partnerships get a four-character prefix ending in a dash; any other gets an empty
     * prefix, which turns off the field's prefix guard and lets validateCode accept a bare
     * five-character code.
     */
    private String getClubCodePrefix() {
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.LIVERPOOL) {
            return "LIV-";
        }

        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ARSENAL) {
            return "ARN-";
        }

        return "";
    }

    @OnClick(R.id.tv_buy_now)
    void buyApex(View v) {
        Intent i = new Intent(getApplicationContext(), ActivityWebView.class);
        i.putExtra("BUNDLE_WEB_TITLE", "Shop at Fieldmark");
        i.putExtra("BUNDLE_WEB_LINK", "https://shop.fieldmark.example/password");
        startActivity(i);
    }

    /**
     * A null or negative count is a failure and only shows a toast; zero or more proceeds, so a
     * count of 0 still advances.
     */
    private void handleAuthResult(Long count) {
        if (count != null) {
            if (count >= 0) {
                if (!isRegistering) {
                    launchAndFinish(ActivityDashboard.class);
                } else {
                    launchAndFinish(ActivityRegistrationComplete.class);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Unable To Authenticate", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Unable To Authenticate", Toast.LENGTH_LONG).show();
        }
    }

    private void setupToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
    }

    private void observeAuthResult() {
        Observer<Long> observer = count -> {
            handleAuthResult(count);
        };

        // Passing this activity as owner ties delivery to its lifecycle, so a count published
        // while it is stopped arrives when it becomes visible again.
        viewModel.getCodeCount().observe(this, observer);
    }

    private void setupAuthCodeField() {
        final String prefix = getClubCodePrefix();

        // Setup prefix
        etAuthCode.setText(prefix);
        // Reposition cursor
        Selection.setSelection(etAuthCode.getText(), etAuthCode.getText().length());
        // beforeTextChanged snapshots the text, and any edit that leaves text not starting with
        // the prefix is rolled back to that snapshot. The rollback's own setText fires the watcher
        // again, but the restored text starts with the prefix, so it stops there.
        etAuthCode.addTextChangedListener(new TextWatcher() {

            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restore the previous text if the club prefix was removed
                if (!s.toString().startsWith(prefix)) {
                    etAuthCode.setText(previousText);
                    // Moves the cursor back to the end, because setText resets the selection.
                    Selection.setSelection(etAuthCode.getText(), etAuthCode.getText().length());
                }
            }
        });
    }

    private void underlineBuyNow() {
        // Replaces the paint flags with just the underline flag so the label reads as a link.
        tvBuyNow.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void launchAndFinish(Class activity) {
        startActivity(new Intent(this, activity));
        // finish removes this screen, so Back does not return to code entry.
        finish();
    }

    private void submitUnlockCode(String unlockCode) {
        UnlockCodeRequest request = new UnlockCodeRequest(ClubPartnershipDefaults.getDefaultPartnership().getValue(), unlockCode);
        ApiServiceFactory.createApiService().validateUnlockCode(request).enqueue(new retrofit2.Callback<DeviceAuthenticationResponse>() {

            @Override
            public void onResponse(Call<DeviceAuthenticationResponse> call, Response<DeviceAuthenticationResponse> response) {
                // Only an HTTP success is inspected, and the outcome is then read from the status
                // string in the body. "200" hands the returned activation code to the view model,
                // "400" and "500" show the server's message, and any other value or an
                // unsuccessful HTTP response is only logged.
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode().equals("200")) {
                        viewModel.checkActivationCodeAsync(response.body().getUserActivationCode());
                    } else if (response.body().getStatusCode().equals("400")) {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else if (response.body().getStatusCode().equals("500")) {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                Log.d(TAG, "Response received");
            }

            @Override
            public void onFailure(Call<DeviceAuthenticationResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
                Toast.makeText(getApplicationContext(), "Unable To Authenticate", Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.btn_auth_next)
    void submitButton(View v) {
        // Trimming first means surrounding spaces never count toward the five-character body.
        String authCode = etAuthCode.getText().toString().trim();
        if (validateCode(authCode))
            submitUnlockCode(authCode);
    }

    private boolean validateCode(String code) {
        String prefix = getClubCodePrefix();
        boolean valid = false;

        // Splits at the first dash: for "LIV-AB12C" the prefix part is "LIV-" and the body is
        // "AB12C", which passes as five letters or digits. Without a dash, indexOf gives -1, so
        // the prefix part is empty and the body is the whole string.
        String codePrefix = code.substring(0, code.indexOf("-") + 1);
        if (codePrefix.equals(prefix)) {
            String codeData = code.substring(code.indexOf("-") + 1);
            if (codeData.length() == 5 && codeData.matches("[a-zA-Z0-9]*")) {
                valid = true;
            }
        }

        // The toast explains any rejection here, so the caller only checks the returned flag.
        if (!valid)
            Toast.makeText(this, getResources().getString(R.string.invalid_code_supplied), Toast.LENGTH_LONG).show();

        return valid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_authentication);

        // Binding must follow setContentView, and setupToolbar and underlineBuyNow touch bound
        // views, so both come after it.
        ButterKnife.bind(this);
        setupToolbar();

        this.viewModel = ViewModelProviders.of(this).get(ActivationCodeViewModel.class);
        underlineBuyNow();
        readIntentExtras();
        // Registered after viewModel is assigned and after readIntentExtras, so isRegistering is
        // settled before any result is handled.
        observeAuthResult();
        setupAuthCodeField();
    }
}
