/*
 * Shows a session on a satellite Google map of the pitch, and each tap on the map moves to the
 * next of three views: a heatmap of session locations, three screen bands with their share of
 * those locations, and sprint arrows. Setup is asynchronous. onCreateView finds the child
 * SupportMapFragment and requests the map, and only once the map is ready are view-lifecycle
 * observers registered on the activity-scoped SessionDetailViewModel. Field coordinates drive the
 * camera. When the camera animation finishes, the stored location points are counted into the
 * bands and the pitch image is laid over the visible region. The band percentages go to the view
 * model setters, and observers of the matching getters fill the three labels.
 */
package com.elterix.apexconsumer.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityTeamAnalysis;
import com.elterix.apexconsumer.activity.ActivityToolTip;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.viewmodel.SessionDetailViewModel;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.SprintLocations;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;

import java.util.ArrayList;
import java.util.List;

public class FragmentPracticeMapping extends Fragment {

    private static final String TAG = FragmentPracticeMapping.class.getName();

    @BindView(R.id.card_view_container)
    CardView cardViewContainer;

    /**
     * The three band labels. Bottom shows zone 1, middle shows zone 2 and top shows zone 3, as
     * computed in calculateZoneBounds.
     */
    @BindView(R.id.tv_bottom_zone)
    TextView bottomZoneValue;

    @BindView(R.id.tv_middle_zone)
    TextView middleZoneValue;

    @BindView(R.id.tv_top_zone)
    TextView topZoneValue;

    @BindView(R.id.manage_pitch_loading)
    View managePitchLoading;

    @BindView(R.id.ll_learn_top)
    LinearLayout btnTopLearnMore;

    @BindView(R.id.ll_practice_map_zone_area)
    LinearLayout practiceMapZoneArea;

    @BindView(R.id.rl_practice_map_zone_values)
    RelativeLayout practiceMapZoneValues;

    /**
     * Position indicator ("1/3" to "3/3") and view title, both rewritten on each tap by
     * cycleMapView.
     */
    @BindView(R.id.tva_match_top_progress)
    TextView tvaTopProgress;

    @BindView(R.id.tv_practice_mapping_title)
    TextView practiceMappingTitle;

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Box around the four pitch corners. It is set before the camera animation starts and read
     * again in the animation's finish callback.
     */
    private LatLngBounds pitchBounds;

    /**
     * Stays -1 until the sport icon LiveData emits. setupGroundOverlay skips -1 and 0, so no pitch
     * image is drawn unless an id has arrived by the time the camera animation ends.
     */
    private int pitchOverlayResId = -1;
    /**
     * Latest non-null benchmark and session from the view model, both handed to the tooltip
     * screen. launchTooltip replaces the benchmark with fixed defaults before sending it.
     */
    private Benchmark benchmark;
    private Session session;
    /**
     * Last non-empty location list. Empty or null emissions leave it unchanged, and
     * calculateZoneBounds counts these points.
     */
    private List<LatLng> heatmapPoints;
    private SessionDetailViewModel viewModel;
    /**
     * Every sprint polyline added to the map. They are visible only in the sprints phase.
     */
    private List<Polyline> sprintMarkers;

    /**
     * Current heatmap tile overlay. cycleMapView does nothing visible until it exists.
     */
    private TileOverlay heatmapOverlay;
    /**
     * Used only to look up the community id that selects the benchmark LiveData.
     */
    private AppPreferences modelFactory = new AppPreferences();
    /**
     * 0 before the first tap. After that it is 1 for zones, 2 for sprints and 3 for heatmap,
     * wrapping 3 back to 1.
     */
    private int mapViewPhase = 0;

    public FragmentPracticeMapping() {
        // Required empty public constructor
    }

    /**
     * Runs the default low-memory handling, then asks the runtime for a garbage collection.
     */
    @Override
    public void onLowMemory() {
        Log.d(TAG, "onLowMemory: ");
        super.onLowMemory();
        System.gc();
    }

    /**
     * Takes no arguments. All data comes from the activity's view model.
     */
    public static FragmentPracticeMapping newInstance() {
        Log.d(TAG, "newInstance: ");
        return new FragmentPracticeMapping();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        this.sprintMarkers = new ArrayList<>();
        // Scoped to the host activity, so this fragment shares one SessionDetailViewModel instance
        // with the activity and its other fragments.
        viewModel = ViewModelProviders.of(getActivity()).get(SessionDetailViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View root = inflater.inflate(R.layout.fragment_practice_mapping, container, false);
        // Views must be bound before the helpers below touch them.
        ButterKnife.bind(this, root);

        // The loading view is shown first. The only place it is hidden again is the delayed task
        // in setupGroundOverlay.
        displayMapLoadingView();
        createMapFragments();

        btnTopLearnMore.setOnClickListener(v -> onLearnMoreClicked(v));
        return root;
    }

    private void createMapFragments() {
        Log.d(TAG, "createMapFragments: ");
        System.gc();
        // The map fragment is declared in the inflated layout, so it is looked up through the
        // child fragment manager. If it is absent, the map never becomes ready, no observers are
        // registered and loading stays on screen.
        this.mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.practice_map));
        if (this.mapFragment != null) {
            this.mapFragment.getMapAsync(createMapReadyCallback());
        }
    }

    private void displayMapLoadingView() {
        Log.d(TAG, "displayMapLoadingView: ");
        if (this.getContext() instanceof ActivityTeamAnalysis) {
            ((ActivityTeamAnalysis) this.getContext()).showMapLoading();
        }
    }

    private OnMapReadyCallback createMapReadyCallback() {
        Log.d(TAG, "practiceMapFragmentCallback: ");
        return googleMap -> onMapReady(googleMap);
    }

    /**
     * Rotation and tilt gestures are turned off, so only the code sets the bearing. Observers are
     * registered here rather than in onCreateView, so the map exists when the first emissions
     * arrive.
     */
    private void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setCompassEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // Observers use the view lifecycle owner, so they stop once the fragment's view is
        // destroyed.
        setupObservers();

        this.googleMap.setOnMapClickListener(latLng -> {
            cycleMapView(latLng);
        });
    }

    /**
     * Trace from the start: taps produce phases 1, 2, 3, then the reset to 0 followed by the
     * increment gives 1 again. Phase 0 is the untouched state, with the heatmap visible and the
     * sprint lines hidden.
     */
    private void cycleMapView(LatLng latLng) {
        if (this.mapViewPhase == 3) {
            this.mapViewPhase = 0;
        }

        this.mapViewPhase++;

        // Each branch acts only once the heatmap overlay exists. Taps made before that still
        // advance the phase without changing the view, so later taps continue from the advanced
        // phase.
        if (this.mapViewPhase == 1) {
            if (heatmapOverlay != null) {
                tvaTopProgress.setText("2/3");
                practiceMappingTitle.setText(getResources().getString(R.string.zones));
                heatmapOverlay.setVisible(false);

                // Zones view: heatmap and sprint lines hidden, band layout shown.
                practiceMapZoneArea.setVisibility(View.VISIBLE);
                practiceMapZoneValues.setVisibility(View.VISIBLE);
                for (Polyline polyline : sprintMarkers) {
                    polyline.setVisible(false);
                }
            }
        } else if (this.mapViewPhase == 2) {
            if (heatmapOverlay != null) {
                tvaTopProgress.setText("3/3");
                practiceMappingTitle.setText(getResources().getString(R.string.sprints));
                heatmapOverlay.setVisible(false);

                // Sprints view: band layout hidden, every stored polyline shown.
                practiceMapZoneArea.setVisibility(View.INVISIBLE);
                practiceMapZoneValues.setVisibility(View.INVISIBLE);
                for (Polyline polyline : sprintMarkers) {
                    polyline.setVisible(true);
                }
            }
        } else if (this.mapViewPhase == 3) {
            if (heatmapOverlay != null) {
                tvaTopProgress.setText("1/3");
                practiceMappingTitle.setText(getResources().getString(R.string.heatmap));

                // Heatmap view: overlay shown, bands and sprint lines hidden.
                heatmapOverlay.setVisible(true);
                practiceMapZoneArea.setVisibility(View.INVISIBLE);
                practiceMapZoneValues.setVisibility(View.INVISIBLE);
                for (Polyline polyline : sprintMarkers) {
                    polyline.setVisible(false);
                }
            }
        }
    }

    /**
     * The clicked view is not used. Any click opens the heat-map tooltip.
     */
    private void onLearnMoreClicked(View view) {
        launchTooltip();
    }

    private void setupObservers() {
        Log.d(TAG, "setupObservers: ");

        viewModel.getFieldCoordinatesForMap().observe(getViewLifecycleOwner(), sessionFieldCoordinates -> {
            onFieldCoordinatesChanged(sessionFieldCoordinates);
        });


        // calculateZoneBounds writes zone 1 to the sprint count, zone 2 to the acceleration count
        // and zone 3 to the deceleration count. These labels therefore show band percentages.
        viewModel.getSprintCount().observe(getViewLifecycleOwner(), this::setBottomZonePercent);
        viewModel.getAccelerationCount().observe(getViewLifecycleOwner(), this::setMiddleZonePercent);
        viewModel.getDecelerationCount().observe(getViewLifecycleOwner(), this::setTopZonePercent);
        viewModel.getSessionSprints().observe(getViewLifecycleOwner(), sprintLocationsList -> {
            onSprintLocationsChanged(sprintLocationsList);
        });
        // The community id stored in preferences chooses which benchmark LiveData is observed.
        viewModel.getBenchmarkLiveData(modelFactory.getCommunityId(getActivity()))
                .observe(getViewLifecycleOwner(), benchmark -> {
                    setBenchmark(benchmark);
                });
        viewModel.getSessionLive()
                .observe(getViewLifecycleOwner(), session -> {
                    setSession(session);
                });
        viewModel.getSessionLocationsLive().observe(getViewLifecycleOwner(), new Observer<List<LatLng>>() {
            @Override
            public void onChanged(List<LatLng> latLngs) {
                // Null or empty emissions are ignored, so the previous overlay and heatmapPoints
                // remain.
                if (latLngs != null && latLngs.size() > 0) {
                    HeatmapTileProvider tileProvider = getHeatmap(latLngs);
                    if (googleMap != null) {
                        // Each non-empty emission replaces the previous tile overlay and keeps its
                        // visibility. heatmapOverlay is the overlay the tap cycle shows and hides.
                        boolean heatmapVisible = heatmapOverlay == null || heatmapOverlay.isVisible();
                        if (heatmapOverlay != null) {
                            heatmapOverlay.remove();
                        }
                        heatmapOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider).visible(heatmapVisible));
                    }
                    // Points are stored even when the map is null, so a later camera finish can
                    // still count them.
                    heatmapPoints = latLngs;
                }
            }
        });

        SpeedUnitsEnum speedUnits = viewModel.speedUnits;
        DistanceUnitsEnum distanceUnits = viewModel.distanceUnits;
    }

    /**
     * Only the top-left corner is null-checked here. getLatLngBoundsFromCoordinates reads the
     * other three corners without checks.
     */
    private void onFieldCoordinatesChanged(SessionFieldCoordinates sessionFieldCoordinates) {
        if (sessionFieldCoordinates != null && sessionFieldCoordinates.getTopLeft() != null) {
            this.pitchBounds = getLatLngBoundsFromCoordinates(sessionFieldCoordinates);
            setupPitchPosition(sessionFieldCoordinates);
        }
    }

    /**
     * Builds the smallest latitude/longitude box containing all four corners. A pitch that is
     * rotated relative to north therefore gives a box larger than the pitch itself.
     */
    private LatLngBounds getLatLngBoundsFromCoordinates(SessionFieldCoordinates sessionFieldCoordinates) {
        Log.d(TAG, "getLatLngBoundsFromCoordinates: ");
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (sessionFieldCoordinates != null) {
            LatLng topLeft = new LatLng(sessionFieldCoordinates.getTopLeft().getTopLeftLatitude(), sessionFieldCoordinates.getTopLeft().getTopLeftLongitude());
            LatLng topRight = new LatLng(sessionFieldCoordinates.getTopRight().getTopRightLatitude(), sessionFieldCoordinates.getTopRight().getTopRightLongitude());
            LatLng bottomLeft = new LatLng(sessionFieldCoordinates.getBottomLeft().getBottomLeftLatitude(), sessionFieldCoordinates.getBottomLeft().getBottomLeftLongitude());
            LatLng bottomRight = new LatLng(sessionFieldCoordinates.getBottomRight().getBottomRightLatitude(), sessionFieldCoordinates.getBottomRight().getBottomRightLongitude());

            builder.include(topLeft);
            builder.include(topRight);
            builder.include(bottomLeft);
            builder.include(bottomRight);
        }

        return builder.build();
    }

    private void setupPitchPosition(SessionFieldCoordinates sessionFieldCoordinates) {
        Log.d(TAG, "setupPitchPosition: ");
        if (this.googleMap != null) {
            GoogleMap.CancelableCallback cc = new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    if (googleMap != null) {
                        // Keeps the zoom and tilt reached by the animation, recenters on the pitch
                        // centre and rotates the camera by the field bearing.
                        CameraPosition currentPlace = new CameraPosition.Builder(googleMap.getCameraPosition()).target(pitchBounds.getCenter()).bearing((float) sessionFieldCoordinates.getBearing()).build();
                        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
                        // Read after moveCamera, so the region reflects the recentered, rotated
                        // view.
                        VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();

                        // Uses whatever heatmapPoints holds at this moment. If the locations have
                        // not arrived yet, calculateZoneBounds returns early and the band values
                        // are only recomputed on a later field-coordinate emission.
                        calculateZoneBounds(visibleRegion.latLngBounds, heatmapPoints);
                        setupGroundOverlay(googleMap, sessionFieldCoordinates.getBearing(), visibleRegion);
                    } else {
                        Toast.makeText(getContext(), "Unable to create map", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel() {
                }
            };
            // Fits the camera to the pitch box with a padding of -120 pixels before the callback
            // applies the bearing.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(pitchBounds, -120);
            this.googleMap.animateCamera(update, cc);
        }

        // The overlay id must arrive before the animation finishes for the pitch image to be drawn
        // on this pass.
        this.viewModel.getSportIconResLive().observe(getViewLifecycleOwner(), this::setPitchOverlayResId);
    }

    private void setupGroundOverlay(GoogleMap googleMap, double bearing, VisibleRegion visibleRegion) {
        Log.d(TAG, "setupGroundOverlay: ");
        // Both -1, the initial value, and 0 are treated as "no image".
        if (this.pitchOverlayResId != -1 && this.pitchOverlayResId != 0) {
            if (googleMap != null) {
                GroundOverlayOptions options = new GroundOverlayOptions();
                options.image(BitmapDescriptorFactory.fromResource(this.pitchOverlayResId));
                // The pitch image is stretched over the bounding box of the visible region and
                // then rotated by the field bearing.
                options.positionFromBounds(visibleRegion.latLngBounds);
                options.bearing((float) bearing);
                googleMap.addGroundOverlay(options);
                // This Handler posts to the current thread's looper, which is the thread running
                // the camera callback. The loading view is hidden two seconds later, and only when
                // the host is ActivityTeamAnalysis.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() instanceof ActivityTeamAnalysis) {
                            Log.d("AnimTest", "setupGroundOverlay false");
                            ((ActivityTeamAnalysis) getContext()).hideMapLoading();
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Observers are registered only after onMapReady, so googleMap is normally already set here.
     */
    private void onSprintLocationsChanged(List<SprintLocations> sprintLocationsList) {
        if (sprintLocationsList != null && this.googleMap != null) {
            setupSprintLocations(googleMap, sprintLocationsList);
        }
    }

    /**
     * Draws each sprint as a straight two-point geodesic line from its start to its end, 10 px
     * wide and yellow, with an arrowhead image (reference width 15) at the end. Lines are added
     * hidden and appended, and lines from earlier emissions stay in sprintMarkers.
     */
    private void setupSprintLocations(GoogleMap googleMap, List<SprintLocations> sprintLocations) {
        Log.d(TAG, "setupSprintLocations: ");
        for (SprintLocations currentSprint : sprintLocations) {
            PolylineOptions polyLineSprint = new PolylineOptions();
            polyLineSprint.width(10f);
            polyLineSprint.color(getResources().getColor(R.color.primary_color_yellow, null));
            polyLineSprint.geodesic(true);
            polyLineSprint.endCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.sprint_head), 15F));
            polyLineSprint.add(currentSprint.getStartLocation());
            polyLineSprint.add(currentSprint.getEndLocation());
            Polyline line = googleMap.addPolyline(polyLineSprint);
            line.setVisible(false);
            sprintMarkers.add(line);
        }
    }

    /**
     * A null value is ignored. Otherwise the text is the number, a space, then the percent_sign
     * string. The middle and top setters below follow the same pattern.
     */
    private void setBottomZonePercent(Integer sprintsPercentage) {
        if (sprintsPercentage != null) {
            this.bottomZoneValue.setText(sprintsPercentage + " " + getResources().getString(R.string.percent_sign));
        }
    }

    private void setMiddleZonePercent(Integer accelerationPercentage) {
        if (accelerationPercentage != null) {
            this.middleZoneValue.setText(accelerationPercentage + " " + getResources().getString(R.string.percent_sign));
        }
    }

    private void setTopZonePercent(Integer decelerationsPercentage) {
        if (decelerationsPercentage != null) {
            this.topZoneValue.setText(decelerationsPercentage + " " + getResources().getString(R.string.percent_sign));
        }
    }

    /**
     * Null emissions keep the previous value, and the same holds for setSession.
     */
    private void setBenchmark(Benchmark benchmark) {
        if (benchmark != null) {
            this.benchmark = benchmark;
        }
    }

    private void setSession(Session session) {
        if (session != null) {
            this.session = session;
        }
    }

    /**
     * Only stores the id. It is read when the camera animation finishes.
     */
    private void setPitchOverlayResId(Integer resId) {
        this.pitchOverlayResId = resId;
    }

    /**
     * Heatmap with a 15 px blur radius at 0.65 opacity over the given points.
     */
    private HeatmapTileProvider getHeatmap(List<LatLng> latLngs) {
        Log.d(TAG, "getHeatmap: ");
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        builder.data(latLngs);
        builder.radius(15);
        builder.opacity(0.65d);
        return builder.build();
    }

    /**
     * Always sends the fixed default benchmark, because the observed benchmark is overwritten
     * first. The session extra is null if no session has been emitted yet, and each unit is passed
     * as its getValue().
     */
    private void launchTooltip() {
        Log.d(TAG, "launchTooltip: ");
        this.benchmark = getDefaultCommunityMaleDataValues();
        getActivity().startActivity(new Intent(getActivity(), ActivityToolTip.class).putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_HEAT_MAPS")
                .putExtra("CONST_TOOLTIP_SESSION", this.session)
                .putExtra("CONST_TOOLTIP_BENCHMARK", this.benchmark)
                .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", this.viewModel.distanceUnits.getValue())
                .putExtra("CONST_TOOLTIP_SPEED_UNIT", this.viewModel.speedUnits.getValue()));
    }

    // Splits the visible map into three overlapping screen bands and shares the session points between them
    private void calculateZoneBounds(LatLngBounds visibleBounds, List<LatLng> heatmapPoints) {
        Log.d(TAG, "calculateZoneBounds: ");

        // Leaves the band values unchanged when the map, bounds, points or map view is missing.
        if (googleMap == null || visibleBounds == null || heatmapPoints == null || mapFragment == null || mapFragment.getView() == null) {
            return;
        }

        // Half the map view height, split into thirds. Example: a view 1200 px tall gives
        // totalHeight 600 and zoneHeight 200.
        int totalHeight = mapFragment.getView().getHeight() / 2;
        int zoneHeight = totalHeight / 3;

        // Despite the names, topLeft holds the north-east corner and bottomRight the south-west
        // one. Projected with screen y growing downward, screenLocationTL is the lower-left pixel
        // and screenLocationBR the upper-right pixel.
        LatLng topLeft = visibleBounds.northeast;
        LatLng bottomRight = visibleBounds.southwest;

        int boundsBottomLeftX;
        int boundsBottomLeftY;

        Point screenLocationTL = googleMap.getProjection().toScreenLocation(bottomRight);
        Point screenLocationBR = googleMap.getProjection().toScreenLocation(topLeft);

        boundsBottomLeftX = screenLocationTL.x;
        boundsBottomLeftY = screenLocationTL.y;

        int boundsTopRightX;
        int boundsTopRightY;

        boundsTopRightX = screenLocationBR.x;
        boundsTopRightY = screenLocationBR.y;

        Point zone1BottomLeft = new Point(boundsBottomLeftX, boundsBottomLeftY);
        Point zone1TopRight = new Point(boundsTopRightX, boundsTopRightY);

        // Continuing the example, if the box projects to y 1200 at the bottom and y 0 at the top,
        // the zone 2 corners land at y 800 and 400. The zone 3 corners land at 400 and 800, and
        // the outer corners at 0 and 1200.
        Point zone2BottomLeft = new Point(boundsBottomLeftX, boundsBottomLeftY - (zoneHeight * 2));
        Point zone2TopRight = new Point(boundsTopRightX, boundsTopRightY + (zoneHeight * 2));

        Point zone3BottomLeft = new Point(boundsBottomLeftX, boundsBottomLeftY - (zoneHeight * 4));
        Point zone3TopRight = new Point(boundsTopRightX, boundsTopRightY + (zoneHeight * 4));

        Point outerBottomLeft = new Point(boundsBottomLeftX, boundsBottomLeftY - (zoneHeight * 6));
        Point outerTopRight = new Point(boundsTopRightX, boundsTopRightY + (zoneHeight * 6));

        LatLng zone1CornerBottomLeft = googleMap.getProjection().fromScreenLocation(zone1BottomLeft);
        LatLng zone2CornerBottomLeft = googleMap.getProjection().fromScreenLocation(zone2BottomLeft);
        LatLng zone3CornerBottomLeft = googleMap.getProjection().fromScreenLocation(zone3BottomLeft);
        LatLng outerCornerBottomLeft = googleMap.getProjection().fromScreenLocation(outerBottomLeft);

        LatLng zone1CornerTopRight = googleMap.getProjection().fromScreenLocation(zone1TopRight);
        LatLng zone3CornerTopRight = googleMap.getProjection().fromScreenLocation(zone3TopRight);
        LatLng zone2CornerTopRight = googleMap.getProjection().fromScreenLocation(zone2TopRight);
        LatLng outerCornerTopRight = googleMap.getProjection().fromScreenLocation(outerTopRight);

        // With the example numbers, zone 1 gathers corners at y 1200 and 800, which makes it the
        // bottom band across the full width.
        LatLngBounds.Builder builderZone1 = new LatLngBounds.Builder();

        builderZone1.include(zone1CornerBottomLeft);
        builderZone1.include(outerCornerTopRight);
        builderZone1.include(zone2CornerBottomLeft);
        builderZone1.include(zone3CornerTopRight);

        LatLngBounds boundZone1 = builderZone1.build();

        // Zone 2 gathers corners at y 800 and 400, which makes it the middle band.
        LatLngBounds.Builder builderZone2 = new LatLngBounds.Builder();

        builderZone2.include(zone2CornerBottomLeft);
        builderZone2.include(zone3CornerTopRight);
        builderZone2.include(zone3CornerBottomLeft);
        builderZone2.include(zone2CornerTopRight);

        LatLngBounds boundZone2 = builderZone2.build();

        // Zone 3 gathers corners at y 400 and 0, which makes it the top band.
        LatLngBounds.Builder builderZone3 = new LatLngBounds.Builder();

        builderZone3.include(zone3CornerBottomLeft);
        builderZone3.include(zone2CornerTopRight);
        builderZone3.include(outerCornerBottomLeft);
        builderZone3.include(zone1CornerTopRight);

        LatLngBounds boundZone3 = builderZone3.build();

        int rawZone1Count = 0;
        int rawZone2Count = 0;
        int rawZone3Count = 0;

        // The top band is tested first, then the middle, then the bottom. A point on a shared edge
        // therefore counts for the higher band, and points outside all three bands are not counted
        // at all.
        if (heatmapPoints != null) {
            for (LatLng latLng : heatmapPoints) {
                if (boundZone3.contains(latLng)) {
                    rawZone3Count++;
                } else if (boundZone2.contains(latLng)) {
                    rawZone2Count++;
                } else if (boundZone1.contains(latLng)) {
                    rawZone1Count++;
                }
            }
        }

        // Shares use integer division. Counts 5, 3, 2 give 50, 30, 20. Counts 1, 1, 1 give 33
        // each, and zone 1 stays dominant because a later zone must be strictly larger to replace
        // it.
        int totalPoints = rawZone1Count + rawZone2Count + rawZone3Count;
        int zone1Percentage = 0;
        int zone2Percentage = 0;
        int zone3Percentage = 0;

        if (totalPoints > 0) {
            int dominantZone = 0;
            int maxPercentage = 0;

            if (rawZone1Count > 0) {
                zone1Percentage = (rawZone1Count * 100) / totalPoints;
                maxPercentage = zone1Percentage;
                dominantZone = 1;
            }
            if (rawZone2Count > 0) {
                zone2Percentage = (rawZone2Count * 100) / totalPoints;
                if (zone2Percentage > maxPercentage) {
                    maxPercentage = zone2Percentage;
                    dominantZone = 2;
                }
            }
            if (rawZone3Count > 0) {
                zone3Percentage = (rawZone3Count * 100) / totalPoints;
                if (zone3Percentage > maxPercentage) {
                    maxPercentage = zone3Percentage;
                    dominantZone = 3;
                }
            }

            // The rounding remainder goes to the zone with the largest share
            int currentSum = zone1Percentage + zone2Percentage + zone3Percentage;
            // Example: 33 + 33 + 33 = 99, so the dominant zone 1 gets +1, giving 34, 33, 33. If
            // there are no points, all three values stay 0.
            if (currentSum != 100) {
                int diff = 100 - currentSum;
                if (dominantZone == 1) zone1Percentage += diff;
                else if (dominantZone == 2) zone2Percentage += diff;
                else if (dominantZone == 3) zone3Percentage += diff;
            }
        }

        // The bottom band goes to the sprint count, the middle to acceleration and the top to
        // deceleration, matching the label observers in setupObservers.
        viewModel.setSprintCount(zone1Percentage);
        viewModel.setAccelerationCount(zone2Percentage);
        viewModel.setDecelerationCount(zone3Percentage);
    }

    /**
     * Builds a fixed Benchmark. Each sport position gets a JSON string with the same five keys,
     * and in each of them totalDistance equals metresPerMinute.
     */
    private Benchmark getDefaultCommunityMaleDataValues() {
        Log.d(TAG, "getDefaultCommunityMaleDataValues: ");
        Benchmark defaultData = new Benchmark();

        defaultData.setBenchmarkGroupId("Default");
        defaultData.setBenchmarkGroupIsPro(false);
        defaultData.setBenchmarkGroupName("Default");
        defaultData.setBenchmarkGroupRegion("en_UK");
        defaultData.setBenchmarkGroupSport(0);
        defaultData.setBenchmarkPositions("default");
        // Gaelic values
        defaultData.setGaaFullBack("{\"totalDistance\" : \"128.23\", \"maxSpeed\" : \"7.76\", \"highSpeedRunning\" : \"11.19\", \"highMetabolicLoadDistance\" : \"16.73\", \"metresPerMinute\" : \"128.23\"}");
        defaultData.setGaaFullForward("{\"totalDistance\" : \"112.96\", \"maxSpeed\" : \"8.15\", \"highSpeedRunning\" : \"11.52\", \"highMetabolicLoadDistance\" : \"15.85\", \"metresPerMinute\" : \"112.96\"}");
        defaultData.setGaaHalfBack("{\"totalDistance\" : \"151.91\", \"maxSpeed\" : \"8.44\", \"highSpeedRunning\" : \"16.82\", \"highMetabolicLoadDistance\" : \"24.27\", \"metresPerMinute\" : \"151.91\"}");
        defaultData.setGaaHalfForward("{\"totalDistance\" : \"128.06\", \"maxSpeed\" : \"8.64\", \"highSpeedRunning\" : \"15.98\", \"highMetabolicLoadDistance\" : \"21.85\", \"metresPerMinute\" : \"128.06\"}");
        defaultData.setGaaMidField("{\"totalDistance\" : \"155.58\", \"maxSpeed\" : \"8.02\", \"highSpeedRunning\" : \"10.93\", \"highMetabolicLoadDistance\" : \"14.56\", \"metresPerMinute\" : \"155.58\"}");
        // Hockey values
        defaultData.setHockeyDefender("{\"totalDistance\" : \"119.20\", \"maxSpeed\" : \"8.21\", \"highSpeedRunning\" : \"10.98\", \"highMetabolicLoadDistance\" : \"33.36\", \"metresPerMinute\" : \"119.20\"}");
        defaultData.setHockeyForward("{\"totalDistance\" : \"125.55\", \"maxSpeed\" : \"8.42\", \"highSpeedRunning\" : \"16.39\", \"highMetabolicLoadDistance\" : \"36.74\", \"metresPerMinute\" : \"125.55\"}");
        defaultData.setHockeyMidField("{\"totalDistance\" : \"128.54\", \"maxSpeed\" : \"8.62\", \"highSpeedRunning\" : \"18.20\", \"highMetabolicLoadDistance\" : \"41.87\", \"metresPerMinute\" : \"128.54\"}");
        // Rugby values
        defaultData.setRugbyBackRow("{\"totalDistance\" : \"62.56\", \"maxSpeed\" : \"8.33\", \"highSpeedRunning\" : \"1.26\", \"highMetabolicLoadDistance\" : \"9.09\", \"metresPerMinute\" : \"62.56\"}");
        defaultData.setRugbyBackThree("{\"totalDistance\" : \"67.18\", \"maxSpeed\" : \"9.11\", \"highSpeedRunning\" : \"2.39\", \"highMetabolicLoadDistance\" : \"12.53\", \"metresPerMinute\" : \"67.18\"}");
        defaultData.setRugbyCentres("{\"totalDistance\" : \"71.26\", \"maxSpeed\" : \"8.26\", \"highSpeedRunning\" : \"2.58\", \"highMetabolicLoadDistance\" : \"10.89\", \"metresPerMinute\" : \"71.26\"}");
        defaultData.setRugbyFrontRow("{\"totalDistance\" : \"59.25\", \"maxSpeed\" : \"6.93\", \"highSpeedRunning\" : \"0.75\", \"highMetabolicLoadDistance\" : \"8.60\", \"metresPerMinute\" : \"59.25\"}");
        defaultData.setRugbyHalfBack("{\"totalDistance\" : \"68.60\", \"maxSpeed\" : \"9.28\", \"highSpeedRunning\" : \"1.37\", \"highMetabolicLoadDistance\" : \"11.06\", \"metresPerMinute\" : \"68.60\"}");
        defaultData.setRugbySecondRow("{\"totalDistance\" : \"60.94\", \"maxSpeed\" : \"7.20\", \"highSpeedRunning\" : \"0.66\", \"highMetabolicLoadDistance\" : \"6.45\", \"metresPerMinute\" : \"60.94\"}");
        // Soccer Values
        defaultData.setSoccerCentreBack("{\"totalDistance\" : \"99.35\", \"maxSpeed\" : \"8.35\", \"highSpeedRunning\" : \"4.40\", \"highMetabolicLoadDistance\" : \"16.85\", \"metresPerMinute\" : \"99.35\"}");
        defaultData.setSoccerCentreMidfield("{\"totalDistance\" : \"104.54\", \"maxSpeed\" : \"8.31\", \"highSpeedRunning\" : \"6.72\", \"highMetabolicLoadDistance\" : \"19.84\", \"metresPerMinute\" : \"104.54\"}");
        defaultData.setSoccerForward("{\"totalDistance\" : \"98.99\", \"maxSpeed\" : \"9.04\", \"highSpeedRunning\" : \"7.89\", \"highMetabolicLoadDistance\" : \"20.42\", \"metresPerMinute\" : \"98.99\"}");
        defaultData.setSoccerFullback("{\"totalDistance\" : \"100.85\", \"maxSpeed\" : \"8.93\", \"highSpeedRunning\" : \"6.55\", \"highMetabolicLoadDistance\" : \"20.22\", \"metresPerMinute\" : \"100.85\"}");
        defaultData.setSoccerWinger("{\"totalDistance\" : \"107.55\", \"maxSpeed\" : \"9.05\", \"highSpeedRunning\" : \"9.75\", \"highMetabolicLoadDistance\" : \"26.03\", \"metresPerMinute\" : \"107.55\"}");

        return defaultData;
    }
}
