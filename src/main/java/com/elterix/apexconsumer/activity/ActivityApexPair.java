/*
 * Hosts the pairing flow, with close, pair and buy controls. Pair swaps FragmentApexPairing into
 * the pairing container with the scope taken from the intent, or CONFIGURE_APEX when none was
 * given. The activity serves as the fragment's PairingListener and finishes when pairing ends or a
 * device connects, and it ignores the other callbacks. When opened with the PAIR_AFTER_REGISTER
 * scope and the registering extra, the fragment is shown at once, and that same scope sends back
 * navigation to the dashboard.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.fragment.FragmentApexPairing;
import com.elterix.apexconsumer.model.enums.ApexPairingScopeEnum;

public class ActivityApexPair extends AppCompatActivity implements FragmentApexPairing.PairingListener {
    @BindView(R.id.iv_tutorial_close)
    ImageView ivClose;

    @BindView(R.id.tva_tutorial_apex_buy)
    TextView btnBuy;

    @BindView(R.id.apex_paired_buy)
    Button btnPair;

    private FragmentApexPairing pairingFragment;
    private boolean fromPath = false;
    /**
     * Starts empty so that equals and trim have a value when no scope extra is passed.
     */
    private String scope = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apex_pair);
        ButterKnife.bind(this);
        // Set click listeners for buttons
        setClickListeners();
        // Read intent extras.
        readIntentExtras();
        // Check if we need to show the pairing fragment.
        if(this.scope.equals(ApexPairingScopeEnum.PAIR_AFTER_REGISTER.toString()) && getIntent().hasExtra("BUNDLE_REGISTERING")){
            showPairingFragment();
        }
    }

    private void setClickListeners(){
        ivClose.setOnClickListener(this::onCloseClick);
        btnPair.setOnClickListener(this::onPairClick);
        btnBuy.setOnClickListener(this::onBuyClick);
    }

    private void readIntentExtras(){
        // The close button is only shown when a path extra was passed
        if (getIntent().hasExtra("path")) {
            this.fromPath = true;
        } else {
            // Without path, the icon is hidden and onCloseClick would do nothing anyway, so close
            // only works when the intent carries path.
            ivClose.setVisibility(View.GONE);
        }
        // Read the pairing scope if one was passed
        if (getIntent().hasExtra(FragmentApexPairing.EXTRA_PAIRING_SCOPE)) {
            this.scope = getIntent().getStringExtra(FragmentApexPairing.EXTRA_PAIRING_SCOPE);
        }
    }

    private void onCloseClick(View view) {
        if (this.fromPath){
            onBackPressed();
        }
    }

    private void onPairClick(View view) {
        showPairingFragment();
    }

    private void onBuyClick(View view) {
        Intent intent = new Intent(getApplicationContext(), ActivityWebView.class);
        intent.putExtra("BUNDLE_WEB_TITLE", "Shop at ExampleCo");
        intent.putExtra("BUNDLE_WEB_LINK", "https://shop.exampleco.example/password");
        startActivity(intent);
    }

    private void showPairingFragment(){
        // Use the default scope if none was specified
        String defaultScope = ApexPairingScopeEnum.CONFIGURE_APEX.toString();
        // A blank scope such as "   " falls back to CONFIGURE_APEX, just as a missing one does.
        if(!this.scope.trim().isEmpty()){
            defaultScope = this.scope;
        }

        this.pairingFragment = FragmentApexPairing.newInstance(defaultScope, true);
        this.pairingFragment.setListener(this);
        // replace swaps out any earlier fragment, so repeated pair clicks keep a single fragment.
        // The listener is set before commit so that its callbacks reach this activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.apex_pairing_layout, this.pairingFragment).commit();
    }

    @Override
    public void onPairingFinished() {
        this.finish();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onDeviceConnected(ApexBleConnection connection) {
        // A device connection ends the activity, just as onPairingFinished does.
        this.finish();
    }

    @Override
    public void onDeviceConfigured(ApexBleConnection connection) {

    }

    @Override
    public void onDeviceResetRequested(boolean hasLocalDataForFullReset, String message) {
    }

    @Override
    public void onBackPressed() {

        // For PAIR_AFTER_REGISTER, the dashboard is started with CLEAR_TOP and NEW_TASK before
        // super finishes this activity. Example: after a registration, back lands on the dashboard
        // instead of the registration screens.
        if(this.scope.equals(ApexPairingScopeEnum.PAIR_AFTER_REGISTER.toString())){
            Intent intent = new Intent(this, ActivityDashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }

        super.onBackPressed();
    }
}
