/*
 * Turns the on-screen corners of a PitchMap overlay into map coordinates over a satellite map.
 * onCreate chooses between the tutorial and the loading view, gets the PositionViewModel, loads
 * the passed Session into it and requests the map. Once the map has loaded, the view model's
 * bounds move the camera and its position points are drawn as a line. Tapping Done projects the
 * four PitchMap corners to latitude and longitude. It returns them with the camera bearing and the
 * first-half flag as the activity result.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.viewmodel.PositionViewModel;
import com.elterix.apexconsumer.model.BottomLeft;
import com.elterix.apexconsumer.model.BottomRight;
import com.elterix.apexconsumer.model.PitchCornersEnum;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.TopLeft;
import com.elterix.apexconsumer.model.TopRight;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.views.PitchCorner;
import com.elterix.apexconsumer.views.PitchMap;

import java.util.List;

public class ActivityPitchEditor extends AppCompatActivity implements OnMapReadyCallback {

    private final String tag = ActivityPitchEditor.class.getSimpleName();

    @BindView(R.id.drawView1)
    PitchMap pitchMap;

    @BindView(R.id.manage_pitch_placeholder)
    TextView tvPlaceholder;

    @BindView(R.id.manage_pitch_firstHalfImage)
    ImageView firstHalfImage;

    @BindView(R.id.manage_pitch_firstHalfLayout)
    LinearLayout firstHalfLayout;

    @BindView(R.id.manage_pitch_loading)
    View managePitchLoading;

    @BindView(R.id.manage_pitch_view)
    RelativeLayout managePitchView;

    @BindView(R.id.manage_pitch_helper_view)
    View managePitchTutorialView;

    @BindView(R.id.manage_pitch_suggestion)
    TextView tvHint;

    @BindView(R.id.btn_done)
    Button btnDone;

    @BindView(R.id.btn_manage_pitch_tutorial_next)
    Button btnManagePitchTutorialNext;

    /**
     * Null until onMapReady; onDoneClicked returns early while it is null, and the observers that
     * use it are registered only after it is set.
     */
    private GoogleMap googleMap;

    /**
     * Created in onCreate before readSessionExtra, which writes the session and the first-half
     * flag into it.
     */
    private PositionViewModel viewModel;

    private void trackScreenView() {
        App application = ((App) getApplication());
        application.getAnalytics().setCurrentScreen(this, "Pitch Editor", null);
    }

    /**
     * Rotates the first-half image by 180 degrees when the first half is at the top, and stores
     * the flag that onDoneClicked returns.
     */
    private void setFirstHalfTop(Boolean indicator) {
        if (indicator) {
            firstHalfImage.setRotation(180);
        } else {
            firstHalfImage.setRotation(0);
        }

        viewModel.setFirstHalfPositionTop(indicator);
    }

    /**
     * Back does nothing, so the only place here that sets a result and finishes is the Done
     * button.
     */
    @Override
    public void onBackPressed() {
        // disabled
    }

    private void setupClickListeners() {
        btnManagePitchTutorialNext.setOnClickListener(this::onTutorialNext);
        btnDone.setOnClickListener(this::onDoneClicked);
        firstHalfLayout.setOnClickListener(this::onFirstHalfToggle);

    }

    /**
     * Listen for changes to Bounds & Polyline position points within the ViewModel
     */
    private void observeViewModel() {
        // Registered only after the map has loaded (see onMapReady), because both observers draw on
        // googleMap.
        Observer<LatLngBounds> bounds = latLngBounds -> moveCameraToBounds(latLngBounds);


        // Observers are tied to this activity's lifecycle and stop when it is destroyed.
        viewModel.getBounds().observe(this, bounds);

        Observer<List> positions = latLngs -> drawPolyline(latLngs);

        viewModel.getPositionPoints().observe(this, positions);
    }

    /**
     * Show the mapping instructions on first use, otherwise the loading view
     */
    private void checkLocationPermission() {
        //checking if we should show mappingFlow instructions to user
        AppPreferences preferences = new AppPreferences();

        // The flag is written before the tutorial is shown, so the tutorial appears on first use
        // only. Later launches go straight to the pulsing loading view, which stays up until the
        // camera reaches the bounds.
        if (!preferences.isSessionMappingInstructionsViewed(this)) {
            preferences.markSessionMappingInstructionsViewed(this);
            managePitchTutorialView.setVisibility(View.VISIBLE);
            managePitchView.setVisibility(View.INVISIBLE);

        } else {
            managePitchLoading.setVisibility(View.VISIBLE);
            managePitchLoading.bringToFront();
            ImageView icon = managePitchLoading.findViewById(R.id.iv_mapping_connecting_icon);
            Animation pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
            icon.startAnimation(pulse);

        }
    }

    /**
     * Show textual hints to the user during the Pitch Editor flow
     */
    private void showHints() {
        tvPlaceholder.setVisibility(View.VISIBLE);

        // The first-half toggle appears only for MATCHDAY sessions.
        if (viewModel.getSessionType() == SessionTypeEnum.MATCHDAY) {
            firstHalfLayout.setVisibility(View.VISIBLE);
        }

        tvHint.setVisibility(View.VISIBLE);
    }


    /**
     * Read the Session from the Intent extras
     */
    private void readSessionExtra() {
        Bundle extras = getIntent().getExtras();

        // Without a SESSION extra, nothing is set here.
        if (extras != null && extras.containsKey("SESSION")) {
            Session session;

            try {
                session = (Session) getIntent().getSerializableExtra("SESSION");
                setFirstHalfTop(session.getFirstHalfPositionTop());

                viewModel.setSession(session);
            } catch (ClassCastException e) {
                Log.e(tag, e.toString());
            }
        }
    }


    /**
     * Scans every corner and keeps the last match, returning 0 when no corner has the requested
     * type; getCornerY does the same for y.
     */
    private int getCornerX(final PitchMap pitchMap, final PitchCornersEnum corner) {
        int margin = 0;

        for (int i = 0; i < pitchMap.getPitchCorners().size(); i++) {
            if (((PitchCorner) pitchMap.getPitchCorners().get(i)).getCornerType() == corner) {
                margin = ((PitchCorner) pitchMap.getPitchCorners().get(i)).getX();
            }
        }

        return margin;
    }

    private int getCornerY(final PitchMap pitchMap, final PitchCornersEnum corner) {
        int margin = 0;

        for (int i = 0; i < pitchMap.getPitchCorners().size(); i++) {
            if (((PitchCorner) pitchMap.getPitchCorners().get(i)).getCornerType() == corner) {
                margin = ((PitchCorner) pitchMap.getPitchCorners().get(i)).getY();
            }
        }

        return margin;
    }

    /**
     * Swaps the tutorial for the editor and shows the hints; on this path the loading view is
     * never made visible.
     */
    private void onTutorialNext(View v) {
        managePitchTutorialView.setVisibility(View.INVISIBLE);
        managePitchView.setVisibility(View.VISIBLE);
        showHints();
    }

    /**
     * Handle a press of the Done button
     */
    private void onDoneClicked(final View v) {
        // Before the map is ready there is no projection, so Done does nothing.
        if (googleMap == null) {
            return;
        }
        int[] location = new int[2];
        pitchMap.getLocationInWindow(location);
        int fieldX = location[0];
        int fieldY = location[1];

        // The top corners are moved 40 pixels down before projection, while the bottom corners are
        // used as read. For example, a top-left corner at (120, 300) is projected from (120, 340).
        Point TopLeft = new Point(getCornerX(pitchMap, PitchCornersEnum.TOP_LEFT),
                getCornerY(pitchMap, PitchCornersEnum.TOP_LEFT) + 40);
        Point TopRight = new Point(getCornerX(pitchMap, PitchCornersEnum.TOP_RIGHT),
                getCornerY(pitchMap, PitchCornersEnum.TOP_RIGHT) + 40);
        Point BottomLeft = new Point(getCornerX(pitchMap, PitchCornersEnum.BOTTOM_LEFT),
                getCornerY(pitchMap, PitchCornersEnum.BOTTOM_LEFT));
        Point BottomRight = new Point(getCornerX(pitchMap, PitchCornersEnum.BOTTOM_RIGHT),
                getCornerY(pitchMap, PitchCornersEnum.BOTTOM_RIGHT));

        // fromScreenLocation maps a pixel on the map view to latitude and longitude at the current
        // camera, so the result depends on how the map has been panned, zoomed and rotated.
        LatLng latLngTopLeft = googleMap.getProjection().fromScreenLocation(TopLeft);
        LatLng latLngTopRight = googleMap.getProjection().fromScreenLocation(TopRight);
        LatLng latLngBottomLeft = googleMap.getProjection().fromScreenLocation(BottomLeft);
        LatLng latLngBottomRight = googleMap.getProjection().fromScreenLocation(BottomRight);

        TopLeft topLeft = new TopLeft(latLngTopLeft.latitude, latLngTopLeft.longitude);
        TopRight topRight = new TopRight(latLngTopRight.latitude, latLngTopRight.longitude);
        BottomLeft bottomLeft = new BottomLeft(latLngBottomLeft.latitude, latLngBottomLeft.longitude);
        BottomRight bottomRight = new BottomRight(latLngBottomRight.latitude, latLngBottomRight.longitude);

        // The camera bearing records how far the map was rotated when the corners were taken.
        SessionFieldCoordinates sfc = new SessionFieldCoordinates(topLeft, topRight, bottomLeft, bottomRight, googleMap.getCameraPosition().bearing);

        // Return the firstHalf & Pitch corner indicators
        Intent returnIntent = new Intent();
        returnIntent.putExtra("PITCH_COORDINATES", sfc);
        returnIntent.putExtra("SESSION_IS_FIRST_HALF_TOP", viewModel.getFirstHalfPositionTop());
        // The caller reads the coordinates under PITCH_COORDINATES and the flag under
        // SESSION_IS_FIRST_HALF_TOP.
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    private void onFirstHalfToggle(final View v) {
        // Flips the stored flag and the image rotation together.
        setFirstHalfTop(!viewModel.getFirstHalfPositionTop());
    }

    /**
     * Move the camera to the specified Bounds if valid
     */
    private void moveCameraToBounds(final LatLngBounds bounds) {
        // A null bounds value leaves the loading view up and the camera where it is.
        if (bounds != null) {
            // Apply new Camera position to center the Bounds
            CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();
            cameraPositionBuilder.target(bounds.getCenter());
            // The zoom is fixed at 18, and only the centre of the bounds is used, not their
            // extent.
            cameraPositionBuilder.zoom(18);
            CameraPosition cameraPosition = cameraPositionBuilder.build();

            // Hints appear only when the animation finishes; a cancelled animation leaves the
            // loader visible.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new GoogleMap.CancelableCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                    // Hide the loader once the Camera has moved
                    managePitchLoading.setVisibility(View.GONE);

                    showHints();
                }
            });
        }
    }

    /**
     * Draw the line on the map if valid position points received
     */
    private void drawPolyline(final List<LatLng> positions) {
        // Null or empty lists draw nothing, and each non-empty update adds another polyline
        // without removing earlier ones.
        if (positions != null && positions.size() > 0) {
            // Instantiates a new Polyline object and adds the position points
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(10.0f);
            polylineOptions.color(getColor(R.color.poly_line_overlay));
            polylineOptions.geodesic(true);
            polylineOptions.addAll(positions);

            googleMap.addPolyline(polylineOptions);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // satellite map type
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // With tilt off, the camera stays looking straight down while the user pans or rotates.
        googleMap.getUiSettings().setTiltGesturesEnabled(false);

        // The observers are registered only once the map has fully loaded, so camera moves and
        // polylines always act on a loaded map.
        googleMap.setOnMapLoadedCallback(this::observeViewModel);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitch_editor);

        ButterKnife.bind(this);

        // Runs right after binding, before the map or the view model exists.
        checkLocationPermission();

        viewModel = ViewModelProviders.of(this).get(PositionViewModel.class);

        // Must follow the view model lookup, because setFirstHalfTop writes to viewModel.
        readSessionExtra();

        SupportMapFragment supportMapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        // The fragment comes from the layout, and onMapReady is called on this activity once the
        // map is available.
        supportMapFragment.getMapAsync(this);
        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView();
    }
}
