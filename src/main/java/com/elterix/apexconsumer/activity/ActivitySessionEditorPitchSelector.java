package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.constraints.PitchPositions;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.ui_model.PitchPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Position-picker screen. The user taps a dot on the pitch graphic and the
 * matching position is returned to the calling screen via the result intent.
 * <p>
 * Bindings:
 * {@link #ivClose} - dismiss without picking; hidden when the position is locked.
 * {@link #ivPitchDotRef} - reference dot measured after layout, before the position dots are drawn.
 * {@link #ivPitchLines} - pitch background image picked based on the session sport.
 * {@link #llPitchContainer} - container holding the position dots dynamically.
 * {@link #etaFieldPosition} - text holder for the currently selected position.
 * {@link #llBtnSubmit} - submit button
 */
public class ActivitySessionEditorPitchSelector extends ActivityBase {


    @BindView(R.id.ll_pitch_container)       RelativeLayout llPitchContainer;
    @BindView(R.id.iv_close)        ImageView ivClose;
    @BindView(R.id.iv_pitch_selector_ref)                ImageView ivPitchDotRef;
    @BindView(R.id.iv_pitch_lines)          ImageView ivPitchLines;
    @BindView(R.id.etaFieldPosition)          TextView etaFieldPosition;
    @BindView(R.id.btn_position_selected)        Button llBtnSubmit;

    private int dotHeight;
    private int dotWidth;

    /**
     * List of positions available on the selected pitch
     */
    private List<PitchPosition> positions               = new ArrayList<>();
    private List<ImageView>     positionDots            = new ArrayList<>();
    private String              selectedPositionId;
    private int                 sportId;
    private boolean             positionLocked          = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_editor_pitch_selector);
        ButterKnife.bind(this);
        setupFromIntent();
        bindClickListeners();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        trackScreenView();
    }

    @Override
    public void onBackPressed()
    {
        // Back is ignored when locked.
        if (!positionLocked)
        {
            super.onBackPressed();
        }
    }

    private void bindClickListeners()
    {
        ivClose.setOnClickListener(view -> onCloseClicked(view));
        llBtnSubmit.setOnClickListener(view -> onSubmitClicked(view));
    }

    private void setupFromIntent()
    {
        Intent intent = getIntent();
        // Stores the flag and tests it in one step. When locked, both the close button and back
        // are disabled, so submit is the only way out.
        if (positionLocked = intent.getBooleanExtra(ActivityTeamAnalysis.EXTRA_POSITION_LOCKED, false))
        {
            hideCloseButton();
        }

        // The intent must carry extras. A missing sport defaults to soccer, and an unlisted sport
        // id leaves positions empty and the pitch background unset, so no dots are drawn.
        sportId = intent.getExtras().getInt("CONST_SPORT", SportEnum.SOCCER.getValue());

        if (sportId == SportEnum.SOCCER.getValue())
        {
            //Set the player position list a soccer pitch
            ivPitchLines.setBackground(getDrawable(R.drawable.img_position_pitch_soccer));
            positions = PitchPositions.getSoccerPositions();
        }
        else if (sportId == SportEnum.GAA.getValue())
        {
            ivPitchLines.setBackground(getDrawable(R.drawable.img_position_pitch_gaa));
            positions = PitchPositions.getGaaPositions();
        }
        else if (sportId == SportEnum.HOCKEY.getValue())
        {
            ivPitchLines.setBackground(getDrawable(R.drawable.img_position_pitch_hockey));
            positions = PitchPositions.getHockeyPositions();
        }
        else if (sportId == SportEnum.RUGBY.getValue())
        {
            ivPitchLines.setBackground(getDrawable(R.drawable.img_position_pitch_rugby));
            positions = PitchPositions.getRugbyPositions();
        }

        waitForLayout();
    }

    private void hideCloseButton()
    {
        ivClose.setVisibility(View.GONE);
    }

    private void onCloseClicked(View view)
    {
        finish();
    }

    private void onSubmitClicked(View view)
    {
        // Anything other than the "Select Position" text, compared case-insensitively, counts as a
        // choice.
        if (!etaFieldPosition.getText().toString().equalsIgnoreCase("Select Position"))
        {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("CONST_POSITION_NAME", etaFieldPosition.getText().toString());
            resultIntent.putExtra("CONST_POSITION_ID", selectedPositionId);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        else
        {
            showAlertDialog("Attention", "Select a Field position");
        }
    }

    private void onPositionSelected(final PitchPosition position, final ImageView positionDot, final int drawableDot, View view)
    {
        etaFieldPosition.setText(position.getPositionTitle());
        selectedPositionId = position.getPositionTitleId();

        for (ImageView dot : positionDots)
        {
            // Dots are matched by view id, which is the position id, so ids must be unique for a
            // single dot to show as selected.
            if (positionDot.getId() != dot.getId())
            {
                dot.setImageResource(drawableDot);
            }
            else
            {
                positionDot.setImageDrawable(getResources().getDrawable(R.drawable.img_position_dot_selected));
            }
        }
    }

    private void trackScreenView()
    {
        FirebaseAnalytics mFirebaseAnalytics = ((App) getApplication()).getAnalytics();
        // Runs on every resume, so returning to the screen logs it again.
        mFirebaseAnalytics.setCurrentScreen(this,
                "Pitch Position Selection",
                null /* class override */);
    }

    private void drawPositionDots()
    {
        //Get the height and width of the Container View.
        Rect vg_rect = new Rect();
        // Gives only the on-screen part of the container, so a partly hidden container yields
        // smaller offsets.
        llPitchContainer.getGlobalVisibleRect(vg_rect);

        //Position Dot Reference
        int drawableDot = getResources().getIdentifier(getPackageName() + ":drawable/img_position_dot", null, null);

        //Empty position Dots List
        positionDots.clear();

        //Dynamically add position Dots to the Container View
        for (final PitchPosition position : positions)
        {
            final ImageView positionDot = new ImageView(this);
            positionDot.setImageResource(drawableDot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Positions are percentages, and the multiplication runs before the division, so a
            // 1050 px height at 35 gives 367 px.
            params.topMargin = (vg_rect.height() * position.getPositionPositionFromTop()) / 100;  //Vertical position of the dot in the container (from top)
            params.leftMargin = (vg_rect.width() * position.getPositionPositionFromLeft()) / 100; // position of  the dot in the  container (from left)

            positionDot.setLayoutParams(params);

            positionDot.setId(position.getPositionId());

            positionDot.setOnClickListener(view -> onPositionSelected(position, positionDot, drawableDot, view));
            llPitchContainer.addView(positionDot);
            positionDots.add(positionDot);
        }
    }

    private void waitForLayout()
    {
        ivPitchDotRef.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                dotHeight = ivPitchDotRef.getHeight();
                dotWidth = ivPitchDotRef.getWidth();
                //  Remove the listener before proceeding
                ivPitchDotRef.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                drawPositionDots();
            }
        });
    }
}
