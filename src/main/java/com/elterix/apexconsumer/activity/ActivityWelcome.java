/*
 * Welcome screen that styles its description and start button with fonts loaded from app assets.
 * Tapping start launches ActivityCustomTutorial with the user-welcome tutorial scope and closes
 * this screen. onCreate has to bind views before setupViews, which dereferences them.
 */
package com.elterix.apexconsumer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.enums.TutorialScopeEnum;

public class ActivityWelcome extends AppCompatActivity
{
    @BindView(R.id.activityWelcome_startBtn)
    Button startBtn;

    @BindView(R.id.activityWelcome_description)
    TextView tvDescription;

    private void setupViews()
    {
        // Asset paths for both fonts are read from string resources rather than written inline.
        Typeface openSans = Typeface.createFromAsset(getAssets(),
                getString(R.string.font_open_sans_bold));
        Typeface playBold = Typeface.createFromAsset(getAssets(),
                getString(R.string.font_play_bold));

        tvDescription.setTypeface(openSans);
        startBtn.setTypeface(playBold);

        startBtn.setOnClickListener(this::onStartClicked);
    }

    private void onStartClicked(View view)
    {
        ActivityCustomTutorial.launch(this, TutorialScopeEnum.USER_WELCOME.getValue());
        // Finishing right after the launch keeps this screen out of the back stack, so back from
        // the tutorial does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ButterKnife.bind(this);

        setupViews();
    }
}
