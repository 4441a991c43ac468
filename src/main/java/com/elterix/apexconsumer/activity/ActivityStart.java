/*
 * Picks the first screen from the default club partnership: ATHLETE_Series goes to ActivitySplash,
 * any other value to ActivityClubPartnershipSplash.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

public class ActivityStart extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
      navigateTo(ActivitySplash.class);
    } else {
      navigateTo(ActivityClubPartnershipSplash.class);
    }
  }

  private void navigateTo(Class c) {
    startActivity(new Intent(this, c));
    // Finishing right away keeps this routing activity out of the back stack.
    finish();
  }
}
