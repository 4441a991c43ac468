/*
 * Shows one match session on six Google Map panes: heatmaps of two sets of drill locations, sprint
 * lines, a sport marker at each map's centre, direction arrows and percentage labels for three
 * zones. onCreateView binds the views and asks each child SupportMapFragment for its map, and
 * every ready callback styles its map and adds one to a counter, so the view model is observed
 * only once the sixth map is ready. Field coordinates from SessionDetailViewModel move every
 * camera onto the field and register the heatmap observers. The top pair of maps then counts
 * heatmap points in three screen bands and writes the shares back through view model setters,
 * whose matching getters fill the labels. Taps on the top, middle-right and bottom-right maps step
 * through views that swap zone panels, heatmap overlays and sprint lines, using two HashMaps keyed
 * by GoogleMap that the drawing code fills.
 */
package com.elterix.apexconsumer.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.maps.android.heatmaps.HeatmapTileProvider;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tap state lives in topProgressStep and the two map-keyed HashMaps, and ready maps are counted in
 * mapReadyCount. None of it is written to a Bundle, so all of it starts over when the fragment is
 * created again.
 */
public class FragmentMatchDayMapping extends Fragment {
    /**
     * Obtained in onCreate with the activity as scope, so this fragment shares one
     * SessionDetailViewModel with its host activity and any other fragment that asks the same way.
     */
    private SessionDetailViewModel viewModel;
    /**
     * setBenchmark stores each non-null benchmark the view model emits, but openHeatMapTooltip
     * replaces this value with defaultBenchmark() before every launch, so the tooltip always
     * receives the default.
     */
    private Benchmark benchmark;
    /**
     * Stays null until setSession receives a non-null session. updateArrowRotations reads it and
     * is called only from setSession, after the assignment.
     */
    private Session session;
    /**
     * Used only to read the community id that picks which benchmark LiveData observeViewModel
     * subscribes to.
     */
    private AppPreferences factory = new AppPreferences();
    /**
     * Kept as a field, unlike the other four map fragments, because updateZonePercentages reads
     * this fragment's view height to size its zone bands.
     */
    private SupportMapFragment topLeftFragment;
    private SupportMapFragment topRightFragment;

    /**
     * Each stays null until its OnMapReadyCallback runs, and the ready callbacks can arrive in any
     * order, which is why the drawing methods test each map before use.
     */
    private GoogleMap topLeftMap;
    private GoogleMap topRightMap;
    private GoogleMap middleLeftMap;
    private GoogleMap middleRightMap;
    private GoogleMap bottomLeftMap;
    private GoogleMap bottomRightMap;

    /**
     * Smallest box holding the field corners that were supplied. applyFieldCoordinates sets it
     * before calling moveCamerasToField, and every camera stage reads it.
     */
    private LatLngBounds fieldBounds;
    /**
     * Points of the first drill, set by the first-drill observer and passed to
     * updateZonePercentages by the top-left map's camera callback. A null value there stores no
     * percentages.
     */
    private List<LatLng> topLatLngs;
    /**
     * Points of the second drill, set by the second-drill observer and measured by the top-right
     * map's camera callback as the second half.
     */
    private List<LatLng> bottomLatLngs;

    /**
     * Holds, for each map, the sprint lines drawn by the latest addSprintMarkers call on it. The
     * tap handlers read these lists to show or hide the lines, and a map with no entry makes those
     * loops do nothing.
     */
    private Map<GoogleMap, List<Polyline>> sprintLinesByMap;
    /**
     * Only topLeftMap and topRightMap receive entries, one heatmap overlay each, from the
     * drill-location observers. advanceTopProgress and advanceTopProgressReverse toggle those two
     * overlays.
     */
    private Map<GoogleMap, TileOverlay> zoneOverlaysByMap;

    @BindView(R.id.ll_learn_bottom)
    LinearLayout middleRightMapZoneArea, btnTopLearnMore, btnMiddleLearnMore, btnBottomLearnMore;

    @BindView(R.id.ll_bottom_right_map_zone_area)
    LinearLayout topLeftMapZoneArea, topRightMapZoneArea, bottomRightMapZoneArea;

    @BindView(R.id.rl_bottom_right_map_zone_values)
    RelativeLayout middleRightMapZoneValues, topRightMapZoneValues, topLeftMapZoneValues, bottomRightMapZoneValues;


    @BindView(R.id.tva_match_top_progress)
    TextView tvaBottomProgress, tvaMiddleProgress, tvaTopProgress;

    @BindView(R.id.tv_first_half_bottom_zone_middle_right)
    TextView tvFirstHalfBottomZoneTopLeft, tvFirstHalfBottomZoneMiddleRight;

    @BindView(R.id.tv_first_half_middle_zone_middle_right)
    TextView tvFirstHalfMiddleZoneTopLeft, tvFirstHalfMiddleZoneMiddleRight;

    @BindView(R.id.tv_first_half_top_zone_middle_right)
    TextView tvFirstHalfTopZoneTopLeft, tvFirstHalfTopZoneMiddleRight;

    @BindView(R.id.tv_second_half_top_zone_bottom_right)
    TextView tvSecondHalfTopZoneTopRight, tvSecondHalfTopZoneBottomRight;

    @BindView(R.id.tv_second_half_middle_zone_bottom_right)
    TextView tvSecondHalfMiddleZoneTopRight, tvSecondHalfMiddleZoneBottomRight;

    @BindView(R.id.tv_second_half_bottom_zone_bottom_right)
    TextView tvSecondHalfBottomZoneTopRight, tvSecondHalfBottomZoneBottomRight;

    @BindView(R.id.map_bottom_right_secondHalfImage)
    ImageView imageArrowMapTopLeftFirstHalf, imageArrowMapTopRightSecondHalf, imageArrowMapMiddleLeftFirstHalf,
            imageArrowMapMiddleRightFirstHalf, imageArrowMapBottomLeftSecondHalf, imageArrowMapBottomRightSecondHalf;

    /**
     * -1 means no sport icon has arrived. addCenterMarker draws nothing while this is -1 or 0.
     */
    private int markerResId = -1;
    /**
     * 0 only before the first tap on a top map. Both top maps step this one counter through 1, 2
     * and 3, so taps on either pane advance the same sequence.
     */
    private int topProgressStep = 0;
    /**
     * Reset in onCreate and raised by each map's ready callback. onMapInitialized starts observing
     * when it equals 6.
     */
    private int mapReadyCount = 0;

    /**
     * Takes no arguments. Everything the screen shows comes from the activity-scoped view model.
     */
    public static FragmentMatchDayMapping newInstance() {
        return new FragmentMatchDayMapping();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating both maps here means state keyed to old GoogleMap objects is dropped whenever
        // the fragment is created again.
        sprintLinesByMap = new HashMap<>();
        zoneOverlaysByMap = new HashMap<>();
        mapReadyCount = 0;
        // getActivity() must be non-null here, which holds once the fragment is attached, and it
        // fixes the view model's scope to the host activity.
        viewModel = ViewModelProviders.of(getActivity()).get(SessionDetailViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mapping, container, false);
        // Must run before bindClickListeners and any other use of the annotated fields, since they
        // stay null until ButterKnife binds them.
        ButterKnife.bind(this, view);
        // Only an ActivityTeamAnalysis host is told that the view exists. Other hosts skip this
        // call, and the instanceof test also fails when there is no context.
        if (getContext() instanceof ActivityTeamAnalysis) {
            ((ActivityTeamAnalysis) getContext()).onMappingViewCreated();
        }
        bindClickListeners();
        // The six map fragments are declared in the inflated layout, so initMaps can find them
        // only after inflation. Their ready callbacks arrive later.
        initMaps();
        return view;
    }

    /**
     * Each fragment is dereferenced by setRetainInstance before the null checks below. All six ids must therefore
     * resolve, or setup fails before any getMapAsync call is made.
     */
    private void initMaps() {
        System.gc();

        topLeftFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map_top_left);
        topLeftFragment.setRetainInstance(true);
        topRightFragment = (SupportMapFragment)
                getChildFragmentManager()
                        .findFragmentById(R.id.map_top_right);
        topRightFragment.setRetainInstance(true);

        SupportMapFragment topMiddleLeft = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_middle_left);

        topMiddleLeft.setRetainInstance(true);

        SupportMapFragment topMiddleRight = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_middle_right);

        topMiddleRight.setRetainInstance(true);

        SupportMapFragment topBottomLeft = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_bottom_left);

        topBottomLeft.setRetainInstance(true);

        SupportMapFragment topBottomRight = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_bottom_right);

        topBottomRight.setRetainInstance(true);

        // getMapAsync returns at once and delivers each map later through its callback, in no
        // fixed order across the six panes. This is why onMapInitialized counts arrivals instead
        // of relying on sequence.
        if (topLeftFragment != null) topLeftFragment.getMapAsync(topLeftMapCallback());
        if (topRightFragment != null) topRightFragment.getMapAsync(topRightMapCallback());

        if (topMiddleLeft != null) topMiddleLeft.getMapAsync(middleLeftMapCallback());
        if (topMiddleRight != null) topMiddleRight.getMapAsync(middleRightMapCallback());

        if (topBottomLeft != null) topBottomLeft.getMapAsync(bottomLeftMapCallback());
        if (topBottomRight != null) topBottomRight.getMapAsync(bottomRightMapCallback());
    }

    /**
     * Each of the six factories wraps one setup method as a ready callback, pairing a fragment
     * with its setup method by name in initMaps.
     */
    public com.google.android.gms.maps.OnMapReadyCallback topLeftMapCallback() {
        return this::setupTopLeftMap;
    }

    public com.google.android.gms.maps.OnMapReadyCallback topRightMapCallback() {
        return this::setupTopRightMap;
    }

    public com.google.android.gms.maps.OnMapReadyCallback middleLeftMapCallback() {
        return this::setupMiddleLeftMap;
    }

    public com.google.android.gms.maps.OnMapReadyCallback middleRightMapCallback() {
        return this::setupMiddleRightMap;
    }

    public com.google.android.gms.maps.OnMapReadyCallback bottomLeftMapCallback() {
        return this::setupBottomLeftMap;
    }

    public com.google.android.gms.maps.OnMapReadyCallback bottomRightMapCallback() {
        return this::setupBottomRightMap;
    }

    /**
     * Unlike the other five panes, this one gets map type 2 and no raw style.
     */
    private void setupTopLeftMap(GoogleMap googleMap) {

        // Stored before onMapInitialized so that, if this is the sixth map, the observers started
        // there already see this map as ready.
        this.topLeftMap = googleMap;


        // Compass and rotate gestures are off on every pane. The bearing is set only by code, in
        // the second camera stage of moveCamerasToField.
        topLeftMap.getUiSettings().setCompassEnabled(false);
        topLeftMap.getUiSettings().setRotateGesturesEnabled(false);
        topLeftMap.setMapType(2);
        onMapInitialized();
        // Taps here drive the shared three-step cycle with labels starting at "1/3".
        topLeftMap.setOnMapClickListener(this::advanceTopProgress);

    }


    /**
     * Sets the same UI options as the other styled panes and loads the raw heatmap_style resource.
     * Its tap listener runs advanceTopProgressReverse on the counter shared with the top-left
     * pane.
     */
    private void setupTopRightMap(GoogleMap googleMap) {
        this.topRightMap = googleMap;

        topRightMap.getUiSettings().setCompassEnabled(false);
        topRightMap.getUiSettings().setRotateGesturesEnabled(false);

        topRightMap.setMapType(1);

        // Reads the style JSON from res/raw through the context, so this needs the fragment to
        // still be attached when the map becomes ready.
        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(
                getContext(),
                R.raw.heatmap_style
        );

        topRightMap.setMapStyle(style);

        onMapInitialized();
        topRightMap.setOnMapClickListener(this::advanceTopProgressReverse);
    }

    /**
     * Shows the first-drill heatmap and a centre marker. No tap listener is set, so nothing
     * toggles on this pane.
     */
    private void setupMiddleLeftMap(GoogleMap googleMap) {
        this.middleLeftMap = googleMap;
        middleLeftMap.getUiSettings().setCompassEnabled(false);
        middleLeftMap.getUiSettings().setRotateGesturesEnabled(false);
        middleLeftMap.setMapType(1);
        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(
                getContext(),
                R.raw.heatmap_style
        );
        middleLeftMap.setMapStyle(style);
        onMapInitialized();
    }

    /**
     * Shows first-drill sprint lines and the first-half zone labels. Taps toggle between them
     * through advanceMiddleProgress.
     */
    private void setupMiddleRightMap(GoogleMap googleMap) {
        this.middleRightMap = googleMap;
        middleRightMap.getUiSettings().setCompassEnabled(false);
        middleRightMap.getUiSettings().setRotateGesturesEnabled(false);
        middleRightMap.setMapType(1);
        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(
                getContext(),
                R.raw.heatmap_style
        );
        middleRightMap.setMapStyle(style);
        onMapInitialized();
        middleRightMap.setOnMapClickListener(this::advanceMiddleProgress);
    }

    /**
     * Shows only a centre marker and the second-half arrow. No tap listener and no sprint lines
     * are attached.
     */
    private void setupBottomLeftMap(GoogleMap googleMap) {
        this.bottomLeftMap = googleMap;
        bottomLeftMap.getUiSettings().setCompassEnabled(false);
        bottomLeftMap.getUiSettings().setRotateGesturesEnabled(false);
        bottomLeftMap.setMapType(1);
        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(
                getContext(),
                R.raw.heatmap_style
        );
        bottomLeftMap.setMapStyle(style);
        onMapInitialized();
    }

    /**
     * Its camera callback passes launchActivity as true, so this pane's marker also schedules the
     * host's onMappingLoaded notification.
     */
    private void setupBottomRightMap(GoogleMap googleMap) {
        this.bottomRightMap = googleMap;
        bottomRightMap.getUiSettings().setCompassEnabled(false);
        bottomRightMap.getUiSettings().setRotateGesturesEnabled(false);
        bottomRightMap.setMapType(1);
        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(
                getContext(),
                R.raw.heatmap_style
        );

        bottomRightMap.setMapStyle(style);


        onMapInitialized();
        // Two-state toggle keyed on the panel's current visibility. When the panel is visible, a
        // tap hides it and its values, shows the second-drill sprint lines and sets "2/2".
        // Otherwise it reverses all three.
        bottomRightMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {

                if (bottomRightMapZoneArea.getVisibility() == View.VISIBLE) {
                    tvaBottomProgress.setText("2/2");

                    bottomRightMapZoneArea.setVisibility(View.INVISIBLE);
                    bottomRightMapZoneValues.setVisibility(View.INVISIBLE);

                    // Null until updateBottomSprintLines has drawn on this map, in which case only
                    // the panel and label change.
                    List<Polyline> sprintPolylines = sprintLinesByMap.get(bottomRightMap);
                    if (sprintPolylines != null) {
                        for (Polyline polyline : sprintPolylines) {
                            polyline.setVisible(true);
                        }
                    }

                } else {
                    tvaBottomProgress.setText("1/2");

                    bottomRightMapZoneArea.setVisibility(View.VISIBLE);
                    bottomRightMapZoneValues.setVisibility(View.VISIBLE);
                    List<Polyline> sprintPolylines = sprintLinesByMap.get(bottomRightMap);
                    if (sprintPolylines != null) {
                        for (Polyline polyline : sprintPolylines) {
                            polyline.setVisible(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Example: the counter goes 0 to 1 on the first tap, then 2, then 3, then wraps back to 1, so
     * the states repeat every three taps whichever top map is tapped.
     */
    private void advanceTopProgress(LatLng latLng) {
        if (topProgressStep == 3) {
            topProgressStep = 1;
        } else {
            topProgressStep++;
        }

        // Step 1 hides both heatmap overlays, shows both zone panels with their values and hides
        // the sprint lines of both top maps.
        if (topProgressStep == 1) {
            tvaTopProgress.setText("1/3");
            // Either overlay is null until its drill-location observer has drawn a heatmap on that
            // map, and a null overlay is skipped.
            TileOverlay topLeftZoneOverlay = zoneOverlaysByMap.get(topLeftMap);
            TileOverlay topRightZoneOverlay = zoneOverlaysByMap.get(topRightMap);

            if (topLeftZoneOverlay != null) {
                topLeftZoneOverlay.setVisible(false);
            }
            if (topRightZoneOverlay != null) {
                topRightZoneOverlay.setVisible(false);
            }

            topRightMapZoneArea.setVisibility(View.VISIBLE);
            topRightMapZoneValues.setVisibility(View.VISIBLE);

            topLeftMapZoneArea.setVisibility(View.VISIBLE);
            topLeftMapZoneValues.setVisibility(View.VISIBLE);

            List<Polyline> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (Polyline polyline : rightMapPolylines) {
                    polyline.setVisible(false);
                }
            }

            List<Polyline> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (Polyline polyline : leftMapPolylines) {
                    polyline.setVisible(false);
                }
            }
        } else if (topProgressStep == 2) {
            // Step 2 hides the zone panels and shows all top sprint lines. It leaves the overlays
            // as step 1 left them, hidden.
            tvaTopProgress.setText("2/3");

            topRightMapZoneArea.setVisibility(View.INVISIBLE);
            topRightMapZoneValues.setVisibility(View.INVISIBLE);

            topLeftMapZoneArea.setVisibility(View.INVISIBLE);
            topLeftMapZoneValues.setVisibility(View.INVISIBLE);

            List<Polyline> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (Polyline polyline : rightMapPolylines) {
                    polyline.setVisible(true);
                }
            }

            List<Polyline> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (Polyline polyline : leftMapPolylines) {
                    polyline.setVisible(true);
                }
            }


        } else if (topProgressStep == 3) {
            // Step 3 shows both heatmap overlays and hides the sprint lines. The zone panels stay
            // hidden from step 2 until step 1 comes round again.
            tvaTopProgress.setText("3/3");
            TileOverlay topLeftZoneOverlay = zoneOverlaysByMap.get(topLeftMap);
            TileOverlay topRightZoneOverlay = zoneOverlaysByMap.get(topRightMap);

            if (topLeftZoneOverlay != null) {
                topLeftZoneOverlay.setVisible(true);
            }
            if (topRightZoneOverlay != null) {
                topRightZoneOverlay.setVisible(true);
            }

            List<Polyline> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (Polyline polyline : rightMapPolylines) {
                    polyline.setVisible(false);
                }
            }

            List<Polyline> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (Polyline polyline : leftMapPolylines) {
                    polyline.setVisible(false);
                }
            }
        }
    }

    /**
     * Same counter and same visual state for each step as advanceTopProgress. Only the label is
     * offset: step 1 reads "2/3", step 2 "3/3" and step 3 "1/3". Example: after two taps on the
     * top-left map (step 2, "2/3"), a tap here moves to step 3, shows the overlays and sets "1/3".
     */
    private void advanceTopProgressReverse(LatLng latLng) {
        if (topProgressStep == 3) {
            topProgressStep = 1;
        } else {
            topProgressStep++;
        }

        if (topProgressStep == 1) {
            tvaTopProgress.setText("2/3");
            TileOverlay topLeftZoneOverlay = zoneOverlaysByMap.get(topLeftMap);
            TileOverlay topRightZoneOverlay = zoneOverlaysByMap.get(topRightMap);

            if (topLeftZoneOverlay != null) {
                topLeftZoneOverlay.setVisible(false);
            }
            if (topRightZoneOverlay != null) {
                topRightZoneOverlay.setVisible(false);
            }

            topRightMapZoneArea.setVisibility(View.VISIBLE);
            topRightMapZoneValues.setVisibility(View.VISIBLE);

            topLeftMapZoneArea.setVisibility(View.VISIBLE);
            topLeftMapZoneValues.setVisibility(View.VISIBLE);

            List<Polyline> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (Polyline polyline : rightMapPolylines) {
                    polyline.setVisible(false);
                }
            }

            List<Polyline> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (Polyline polyline : leftMapPolylines) {
                    polyline.setVisible(false);
                }
            }
        } else if (topProgressStep == 2) {
            tvaTopProgress.setText("3/3");

            topRightMapZoneArea.setVisibility(View.INVISIBLE);
            topRightMapZoneValues.setVisibility(View.INVISIBLE);

            topLeftMapZoneArea.setVisibility(View.INVISIBLE);
            topLeftMapZoneValues.setVisibility(View.INVISIBLE);

            List<Polyline> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (Polyline polyline : rightMapPolylines) {
                    polyline.setVisible(true);
                }
            }

            List<Polyline> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (Polyline polyline : leftMapPolylines) {
                    polyline.setVisible(true);
                }
            }


        } else if (topProgressStep == 3) {
            tvaTopProgress.setText("1/3");
            TileOverlay topLeftZoneOverlay = zoneOverlaysByMap.get(topLeftMap);
            TileOverlay topRightZoneOverlay = zoneOverlaysByMap.get(topRightMap);

            if (topLeftZoneOverlay != null) {
                topLeftZoneOverlay.setVisible(true);
            }
            if (topRightZoneOverlay != null) {
                topRightZoneOverlay.setVisible(true);
            }

            List<Polyline> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (Polyline polyline : rightMapPolylines) {
                    polyline.setVisible(false);
                }
            }

            List<Polyline> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (Polyline polyline : leftMapPolylines) {
                    polyline.setVisible(false);
                }
            }
        }
    }


    /**
     * Toggles the middle-right pane between its zone panel and the first-drill sprint lines, in
     * the same way the bottom-right listener does.
     */
    private void advanceMiddleProgress(LatLng latLng) {
        // Written on every tap. The else branch overwrites it with "1/2", so "2/2" remains only
        // when the panel was visible and is now hidden.
        tvaMiddleProgress.setText("2/2");


        if (middleRightMapZoneArea.getVisibility() == View.VISIBLE) {
            middleRightMapZoneArea.setVisibility(View.INVISIBLE);
            middleRightMapZoneValues.setVisibility(View.INVISIBLE);

            // Null until updateTopSprintLines has drawn on the middle-right map, in which case
            // only the panel and label toggle.
            List<Polyline> polylines = sprintLinesByMap.get(middleRightMap);
            if (polylines != null) {
                for (Polyline polyline : polylines) {
                    polyline.setVisible(true);
                }
            }

        } else {
            tvaMiddleProgress.setText("1/2");

            middleRightMapZoneArea.setVisibility(View.VISIBLE);
            middleRightMapZoneValues.setVisibility(View.VISIBLE);

            List<Polyline> polylines = sprintLinesByMap.get(middleRightMap);
            if (polylines != null) {
                for (Polyline polyline : polylines) {
                    polyline.setVisible(false);
                }
            }
        }
    }


    /**
     * Opens ActivityToolTip on its heat-maps topic with the current session, which may still be
     * null if none has arrived, the default benchmark and the view model's unit values as extras.
     */
    private void openHeatMapTooltip() {
        // Overwrites any benchmark that setBenchmark stored, so the extra below always carries the
        // fixed defaults.
        benchmark = defaultBenchmark();

        getActivity().startActivity(new Intent(getActivity(), ActivityToolTip.class)
                .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_HEAT_MAPS")
                .putExtra("CONST_TOOLTIP_SESSION", session)
                .putExtra("CONST_TOOLTIP_BENCHMARK", benchmark)
                .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", viewModel.distanceUnits.getValue())
                .putExtra("CONST_TOOLTIP_SPEED_UNIT", viewModel.speedUnits.getValue())
        );
    }

    /**
     * Builds a new Benchmark on each call, with group id and name "Default", not pro and sport 0.
     * Each position setter receives a hand-written JSON object with the same five keys,
     * totalDistance, maxSpeed, highSpeedRunning, highMetabolicLoadDistance and metresPerMinute,
     * and every value is a quoted JSON string, not a number.
     */
    private Benchmark defaultBenchmark() {
            Benchmark eng1 = new Benchmark();

            eng1.setBenchmarkGroupId("Default");
            eng1.setBenchmarkGroupIsPro(false);
            eng1.setBenchmarkGroupName("Default");
            eng1.setBenchmarkGroupRegion("en_UK");
            eng1.setBenchmarkGroupSport(0);
            eng1.setBenchmarkPositions("default");

            // The quotes are escaped inside Java literals and the parts are joined with +, so a
            // missing comma or quote between parts yields invalid JSON without any compile error.
            eng1.setGaaFullBack("{" +
                    "\"totalDistance\" : \"112.93\", " +
                    "\"maxSpeed\" : \"6.68\", " +
                    "\"highSpeedRunning\" : \"5.12\", " +
                    "\"highMetabolicLoadDistance\" : \"16.73\", " +
                    "\"metresPerMinute\" : \"112.93\"" +
                    "}");

            eng1.setGaaFullForward("{" +
                    "\"totalDistance\" : \"116.74\", " +
                    "\"maxSpeed\" : \"7.10\", " +
                    "\"highSpeedRunning\" : \"6.24\", " +
                    "\"highMetabolicLoadDistance\" : \"18.79\", " +
                    "\"metresPerMinute\" : \"116.74\"" +
                    "}");

            eng1.setGaaHalfBack("{" +
                    "\"totalDistance\" : \"124.30\", " +
                    "\"maxSpeed\" : \"7.42\", " +
                    "\"highSpeedRunning\" : \"6.04\", " +
                    "\"highMetabolicLoadDistance\" : \"21.23\", " +
                    "\"metresPerMinute\" : \"124.30\"" +
                    "}");


            eng1.setGaaHalfForward("{" +
                    "\"totalDistance\" : \"119.69\", " +
                    "\"maxSpeed\" : \"6.77\", " +
                    "\"highSpeedRunning\" : \"7.07\", " +
                    "\"highMetabolicLoadDistance\" : \"18.54\", " +
                    "\"metresPerMinute\" : \"119.69\"" +
                    "}");


            eng1.setGaaMidField("{" +
                    "\"totalDistance\" : \"147.60\", " +
                    "\"maxSpeed\" : \"6.96\", " +
                    "\"highSpeedRunning\" : \"7.93\", " +
                    "\"highMetabolicLoadDistance\" : \"19.78\", " +
                    "\"metresPerMinute\" : \"147.60\"" +
                    "}");

            // Hockey positions follow the same five-key layout as the Gaelic ones above.
            eng1.setHockeyDefender("{" +
                    "\"totalDistance\" : \"96.46\", " +
                    "\"maxSpeed\" : \"6.95\", " +
                    "\"highSpeedRunning\" : \"1.75\", " +
                    "\"highMetabolicLoadDistance\" : \"17.14\", " +
                    "\"metresPerMinute\" : \"96.45\"" +
                    "}");

            eng1.setHockeyForward("{" +
                    "\"totalDistance\" : \"114.64\", " +
                    "\"maxSpeed\" : \"7.20\", " +
                    "\"highSpeedRunning\" : \"3.45\", " +
                    "\"highMetabolicLoadDistance\" : \"24.17\", " +
                    "\"metresPerMinute\" : \"114.64\"" +
                    "}");

            eng1.setHockeyMidField("{" +
                    "\"totalDistance\" : \"114.81\", " +
                    "\"maxSpeed\" : \"7.17\", " +
                    "\"highSpeedRunning\" : \"2.93\", " +
                    "\"highMetabolicLoadDistance\" : \"22.74\", " +
                    "\"metresPerMinute\" : \"114.80\"" +
                    "}");

            // Rugby positions use the same five keys.
            eng1.setRugbyBackRow("{" +
                    "\"totalDistance\" : \"60.48\", " +
                    "\"maxSpeed\" : \"6.76\", " +
                    "\"highSpeedRunning\" : \"0.70\", " +
                    "\"highMetabolicLoadDistance\" : \"6.23\", " +
                    "\"metresPerMinute\" : \"60.48\"" +
                    "}");

            eng1.setRugbyBackThree("{" +
                    "\"totalDistance\" : \"64.47\", " +
                    "\"maxSpeed\" : \"7.07\", " +
                    "\"highSpeedRunning\" : \"1.91\", " +
                    "\"highMetabolicLoadDistance\" : \"9.03\", " +
                    "\"metresPerMinute\" : \"64.47\"" +
                    "}");

            eng1.setRugbyCentres("{" +
                    "\"totalDistance\" : \"70.30\", " +
                    "\"maxSpeed\" : \"5.92\", " +
                    "\"highSpeedRunning\" : \"0.38\", " +
                    "\"highMetabolicLoadDistance\" : \"7.92\", " +
                    "\"metresPerMinute\" : \"70.30\"" +
                    "}");

            eng1.setRugbyFrontRow("{" +
                    "\"totalDistance\" : \"53.58\", " +
                    "\"maxSpeed\" : \"5.52\", " +
                    "\"highSpeedRunning\" : \"0.12\", " +
                    "\"highMetabolicLoadDistance\" : \"3.67\", " +
                    "\"metresPerMinute\" : \"53.58\"" +
                    "}");

            eng1.setRugbyHalfBack("{" +
                    "\"totalDistance\" : \"61.82\", " +
                    "\"maxSpeed\" : \"7.41\", " +
                    "\"highSpeedRunning\" : \"0.46\", " +
                    "\"highMetabolicLoadDistance\" : \"6.76\", " +
                    "\"metresPerMinute\" : \"61.82\"" +
                    "}");

            eng1.setRugbySecondRow("{" +
                    "\"totalDistance\" : \"71.12\", " +
                    "\"maxSpeed\" : \"6.39\", " +
                    "\"highSpeedRunning\" : \"1.24\", " +
                    "\"highMetabolicLoadDistance\" : \"7.39\", " +
                    "\"metresPerMinute\" : \"71.12\"" +
                    "}");

            // Soccer positions use the same five keys. This is the last field set before the
            // object is returned.
            eng1.setSoccerCentreBack("{" +
                    "\"totalDistance\" : \"88.28\", " +
                    "\"maxSpeed\" : \"7.25\", " +
                    "\"highSpeedRunning\" : \"3.15\", " +
                    "\"highMetabolicLoadDistance\" : \"12.15\", " +
                    "\"metresPerMinute\" : \"88.28\"" +
                    "}");

            eng1.setSoccerCentreMidfield("{" +
                    "\"totalDistance\" : \"92.46\", " +
                    "\"maxSpeed\" : \"7.68\", " +
                    "\"highSpeedRunning\" : \"3.39\", " +
                    "\"highMetabolicLoadDistance\" : \"13.95\", " +
                    "\"metresPerMinute\" : \"92.46\"" +
                    "}");

            eng1.setSoccerForward("{" +
                    "\"totalDistance\" : \"85.20\", " +
                    "\"maxSpeed\" : \"7.73\", " +
                    "\"highSpeedRunning\" : \"4.58\", " +
                    "\"highMetabolicLoadDistance\" : \"14.56\", " +
                    "\"metresPerMinute\" : \"85.20\"" +
                    "}");

            eng1.setSoccerFullback("{" +
                    "\"totalDistance\" : \"99.15\", " +
                    "\"maxSpeed\" : \"7.79\", " +
                    "\"highSpeedRunning\" : \"6.38\", " +
                    "\"highMetabolicLoadDistance\" : \"17.78\", " +
                    "\"metresPerMinute\" : \"99.15\"" +
                    "}");

            eng1.setSoccerWinger("{" +
                    "\"totalDistance\" : \"97.43\", " +
                    "\"maxSpeed\" : \"7.86\", " +
                    "\"highSpeedRunning\" : \"5.70\", " +
                    "\"highMetabolicLoadDistance\" : \"15.95\", " +
                    "\"metresPerMinute\" : \"97.43\"" +
                    "}");
        return eng1;
    }

    /**
     * Called from onCreateView after ButterKnife.bind, because the three buttons are bound fields.
     * Each button's handler ends in openHeatMapTooltip, and the clicked view is not used.
     */
    private void bindClickListeners() {
        btnTopLearnMore.setOnClickListener(view -> {
            onTopLearnMoreClick(view);
        });
        btnMiddleLearnMore.setOnClickListener(view -> {
            onMiddleLearnMoreClick(view);
        });
        btnBottomLearnMore.setOnClickListener(view -> {
            onBottomLearnMoreClick(view);
        });
    }

    private void onTopLearnMoreClick(View view) {
        openHeatMapTooltip();
    }

    private void onMiddleLearnMoreClick(View view) {
        openHeatMapTooltip();
    }

    private void onBottomLearnMoreClick(View view) {
        openHeatMapTooltip();
    }

    /**
     * The heatmap library rejects an empty data list, which is why both drill-location observers
     * call this only when the list has at least one point. Radius is 10 pixels and opacity 0.65,
     * and one provider is shared by the two overlays each observer adds.
     */
    private HeatmapTileProvider createHeatmap(List<LatLng> latLngList) {
        return new HeatmapTileProvider.Builder()
                .data(latLngList)
                .radius(10)
                .opacity(0.65)
                .build();
    }

    /**
     * Each corner that is present widens the box. Example: corners (10, 20) and (11, 21) give
     * southwest (10, 20) and northeast (11, 21). LatLngBounds.Builder.build() throws
     * IllegalStateException when nothing was included, so at least one corner must be non-null.
     */
    private LatLngBounds boundsFromCoordinates(SessionFieldCoordinates coordinates) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (coordinates != null) {
            if (coordinates.getTopLeft() != null) {
                boundsBuilder.include(new LatLng(coordinates.getTopLeft().getTopLeftLatitude()
                        , coordinates.getTopLeft().getTopLeftLongitude()));
            }

            if (coordinates.getTopRight() != null) {
                boundsBuilder.include(new LatLng(coordinates.getTopRight().getTopRightLatitude()
                        , coordinates.getTopRight().getTopRightLongitude()));
            }

            if (coordinates.getBottomLeft() != null) {
                boundsBuilder.include(new LatLng(coordinates.getBottomLeft().getBottomLeftLatitude()
                        , coordinates.getBottomLeft().getBottomLeftLongitude()));
            }

            if (coordinates.getBottomRight() != null) {
                boundsBuilder.include(new LatLng(coordinates.getBottomRight().getBottomRightLatitude()
                        , coordinates.getBottomRight().getBottomRightLongitude()));
            }
        }

        return boundsBuilder.build();
    }

    /**
     * When getFirstHalfPositionTop() is true, the three first-half arrows are turned 180 degrees
     * and the three second-half arrows reset to 0. When it is false, the reverse holds, so exactly
     * one group is turned each time.
     */
    private void updateArrowRotations() {
        // Unboxed from the session, so a null value here would throw. setSession guarantees only
        // that the session itself is non-null.
        boolean isTopLeft = session.getFirstHalfPositionTop();
        float firstHalfTop = 0f;
        float secondHalfBottom = 0f;

        if (isTopLeft) {
            firstHalfTop = 180f;
        } else {
            secondHalfBottom = 180f;
        }

        imageArrowMapTopLeftFirstHalf.setRotation(firstHalfTop);
        imageArrowMapTopRightSecondHalf.setRotation(secondHalfBottom);

        imageArrowMapMiddleLeftFirstHalf.setRotation(firstHalfTop);
        imageArrowMapMiddleRightFirstHalf.setRotation(firstHalfTop);

        imageArrowMapBottomLeftSecondHalf.setRotation(secondHalfBottom);
        imageArrowMapBottomRightSecondHalf.setRotation(secondHalfBottom);
    }

    /**
     * Draws first-drill sprints on the top-left and middle-right maps. If either map is not ready
     * yet, neither gets lines, and a null list is ignored.
     */
    private void updateTopSprintLines(List<SprintLocations> sprintLocations) {
        if (sprintLocations != null) {
            if (topLeftMap != null && middleRightMap != null) {
                addSprintMarkers(topLeftMap, sprintLocations);
                addSprintMarkers(middleRightMap, sprintLocations);
            }
        }
    }

    /**
     * Draws second-drill sprints on the top-right and bottom-right maps, under the same
     * all-or-nothing rule as the first drill.
     */
    private void updateBottomSprintLines(List<SprintLocations> sprintLocations) {
        if (sprintLocations != null) {
            if (topRightMap != null && bottomRightMap != null) {
                addSprintMarkers(topRightMap, sprintLocations);
                addSprintMarkers(bottomRightMap, sprintLocations);
            }
        }
    }

    /**
     * One two-point polyline per sprint, from its start to its end location, stored together as
     * this map's list for the tap handlers.
     */
    private void addSprintMarkers(GoogleMap googleMap, List<SprintLocations> sprintLocations) {
        List<Polyline> sprintPolylines = new ArrayList<>();
        for (SprintLocations sprintLoc : sprintLocations) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(6f);
            // The two-argument getColor(int, Theme) needs API level 23 or later. The null theme
            // resolves the colour without a theme.
            polylineOptions.color(
                    getResources().getColor(R.color.primary_color_yellow, null)
            );
            polylineOptions.geodesic(true);

            // A CustomCap draws the bitmap at native size when the stroke width equals the
            // reference width. Example: width 6 against reference 22 draws sprint_head at 6/22 of
            // its size.
            polylineOptions.endCap(
                    new com.google.android.gms.maps.model.CustomCap(
                            com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.sprint_head),
                            22
                    )
            );

            polylineOptions.add(sprintLoc.getStartLocation());
            polylineOptions.add(sprintLoc.getEndLocation());

            Polyline polyline = googleMap.addPolyline(polylineOptions);
            // Lines start hidden and become visible only when a tap handler switches its pane to
            // the sprint view.
            polyline.setVisible(false);
            sprintPolylines.add(polyline);
        }
        // Replaces any earlier list for this map, so the tap handlers act only on the latest set.
        sprintLinesByMap.put(googleMap, sprintPolylines);
    }

    /**
     * A null value leaves both labels unchanged. Otherwise the number is joined with the
     * percent_sign string, so 34 becomes "34" followed by that sign, written to the top-left and
     * middle-right first-half labels.
     */
    private void showFirstHalfTopPercent(Integer percent) {
        if (percent != null) {
            tvFirstHalfTopZoneTopLeft.setText(percent + getResources().getString(R.string.percent_sign));
            tvFirstHalfTopZoneMiddleRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    /**
     * Same formatting and null rule, for the first-half middle zone labels on the top-left and
     * middle-right panes.
     */
    private void showFirstHalfMiddlePercent(Integer percent) {
        if (percent != null) {
            tvFirstHalfMiddleZoneTopLeft.setText(percent + getResources().getString(R.string.percent_sign));
            tvFirstHalfMiddleZoneMiddleRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    /**
     * Same formatting and null rule, for the first-half bottom zone labels.
     */
    private void showFirstHalfBottomPercent(Integer percent) {
        if (percent != null) {
            tvFirstHalfBottomZoneTopLeft.setText(percent + getResources().getString(R.string.percent_sign));
            tvFirstHalfBottomZoneMiddleRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    /**
     * Second-half labels sit on the top-right and bottom-right panes and follow the same
     * formatting and null rule.
     */
    private void showSecondHalfTopPercent(Integer percent) {
        if (percent != null) {
            tvSecondHalfTopZoneTopRight.setText(percent + getResources().getString(R.string.percent_sign));
            tvSecondHalfTopZoneBottomRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    /**
     * Same rule, for the second-half middle zone labels.
     */
    private void showSecondHalfMiddlePercent(Integer percent) {
        if (percent != null) {
            tvSecondHalfMiddleZoneTopRight.setText(percent + getResources().getString(R.string.percent_sign));
            tvSecondHalfMiddleZoneBottomRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    /**
     * Same rule, for the second-half bottom zone labels.
     */
    private void showSecondHalfBottomPercent(Integer percent) {
        if (percent != null) {
            tvSecondHalfBottomZoneTopRight.setText(percent + getResources().getString(R.string.percent_sign));
            tvSecondHalfBottomZoneBottomRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    /**
     * Null coordinates are ignored. Otherwise fieldBounds is set first, because every camera stage
     * started by moveCamerasToField reads it.
     */
    private void applyFieldCoordinates(SessionFieldCoordinates coordinates) {

        if (coordinates != null) {
            fieldBounds = boundsFromCoordinates(coordinates);
            moveCamerasToField(coordinates);
        }
    }


    // Starts observing the view model once all six maps are ready.
    private void onMapInitialized() {
        mapReadyCount++;

        // The test is for equality and the count is reset only in onCreate, so the observers below
        // are registered once per fragment creation.
        if (mapReadyCount == 6) {
            observeViewModel();
        }
    }

    private void observeViewModel() {
        viewModel.getSessionLive().observe(this, session -> {
        });
        // Stores the sport icon id that addCenterMarker needs before it will draw any marker.
        viewModel.getSportIconResLive().observe(this, this::setMarkerResId);

        // Each coordinate value moves all six cameras and registers the drill-location observers
        // inside moveCamerasToField.
        viewModel.getFieldCoordinatesForMap().observe(this, this::applyFieldCoordinates);

        // The six percentage sources below are the ones updateZonePercentages writes through the
        // setters of the same names: three for the first half here, three for the second half
        // next.
        viewModel.getMaxHeartRate().observe(this, this::showFirstHalfBottomPercent);
        viewModel.getStepBalanceLeft().observe(this, this::showFirstHalfMiddlePercent);
        viewModel.getHighSpeedRunningDistance().observe(this, this::showFirstHalfTopPercent);

        viewModel.getStepBalanceRight().observe(this, this::showSecondHalfBottomPercent);
        viewModel.getDynamicStressLoad().observe(this, this::showSecondHalfMiddlePercent);
        viewModel.getCaloriesBurned().observe(this, this::showSecondHalfTopPercent);

        // Sprint lists arrive here and are drawn hidden on their two panes each.
        viewModel.getFirstDrillSprints().observe(this, this::updateTopSprintLines);
        viewModel.getSecondDrillSprints().observe(this, this::updateBottomSprintLines);

        androidx.lifecycle.Observer<Benchmark> benchmarkObserver = this::setBenchmark;

        // The community id from AppPreferences selects which benchmark LiveData is observed.
        viewModel.getBenchmarkLiveData(factory.getCommunityId(getActivity()))
                .observe(this, benchmarkObserver);

        // Each non-null session is stored and turns the direction arrows.
        viewModel.getSessionLive().observe(this, this::setSession);

        SpeedUnitsEnum speedUnit = viewModel.speedUnits;

        DistanceUnitsEnum distanceUnit = viewModel.distanceUnits;
    }

    /**
     * The Integer is unboxed on assignment, so a null id would throw here.
     */
    private void setMarkerResId(Integer resId) {
        markerResId = resId;
    }

    /**
     * Each map moves in two stages. The first animateCamera call runs first. The second, the zone count and the
     * marker run only from its onFinish() callback, and the empty onCancel() does nothing. Every stage reads
     * fieldBounds, which must be set before this method is called.
     */
    private void moveCamerasToField(final SessionFieldCoordinates coordinates) {
        if (topLeftMap != null) {

            // First stage fits fieldBounds with a padding of -120 pixels. The second stage is
            // chained from its onFinish().
            topLeftMap.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(fieldBounds, -120),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            // The position is built from the current one, so zoom and tilt from
                            // the first stage are kept while the target moves to the field centre
                            // and the bearing is set from the coordinates.
                            topLeftMap.animateCamera(
                                    com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                                            new CameraPosition.Builder(topLeftMap.getCameraPosition())
                                                    .target(fieldBounds.getCenter())
                                                    .bearing(coordinates.getBearing())
                                                    .build()
                                    )
                            );

                            // animateCamera returns at once, so this region is read while the
                            // second animation is starting, not after it ends.
                            VisibleRegion visibleRegion = topLeftMap.getProjection().getVisibleRegion();
                            // Only the top pair measures zones. topLeftMap measures topLatLngs as
                            // the first half, and topRightMap measures bottomLatLngs as the second
                            // half. Both lists are set only by the observers registered at the end
                            // of this method. If a list is still null when onFinish() runs, no
                            // percentages are stored.
                            updateZonePercentages(visibleRegion.latLngBounds, topLatLngs, true);
                            // false here, so this marker does not notify the host.
                            addCenterMarker(topLeftMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }

        if (topRightMap != null) {
            topRightMap.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(fieldBounds, -120),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            topRightMap.animateCamera(
                                    com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                                            new CameraPosition.Builder(topRightMap.getCameraPosition())
                                                    .target(fieldBounds.getCenter())
                                                    .bearing(coordinates.getBearing())
                                                    .build()
                                    )
                            );
                            VisibleRegion visibleRegion = topRightMap.getProjection().getVisibleRegion();
                            // The second half is measured from topRightMap's region with
                            // bottomLatLngs, and false routes the results to the second-half
                            // setters.
                            updateZonePercentages(visibleRegion.latLngBounds, bottomLatLngs, false);
                            addCenterMarker(topRightMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }

        if (middleLeftMap != null) {
            middleLeftMap.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(fieldBounds, -120),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            middleLeftMap.animateCamera(
                                    com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                                            new CameraPosition.Builder(middleLeftMap.getCameraPosition())
                                                    .target(fieldBounds.getCenter())
                                                    .bearing(coordinates.getBearing())
                                                    .build()
                                    )
                            );
                            VisibleRegion visibleRegion = middleLeftMap.getProjection().getVisibleRegion();
                            // The middle and bottom-left panes only get a marker. They do not
                            // measure zones.
                            addCenterMarker(middleLeftMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }

        if (middleRightMap != null) {
            middleRightMap.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(fieldBounds, -120),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            middleRightMap.animateCamera(
                                    com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                                            new CameraPosition.Builder(middleRightMap.getCameraPosition())
                                                    .target(fieldBounds.getCenter())
                                                    .bearing(coordinates.getBearing())
                                                    .build()
                                    )
                            );
                            VisibleRegion visibleRegion = middleRightMap.getProjection().getVisibleRegion();
                            // The marker lands at the centre of this pane's visible region, which
                            // addCenterMarker draws only once an icon id is known.
                            addCenterMarker(middleRightMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }

        if (bottomLeftMap != null) {
            bottomLeftMap.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(fieldBounds, -120),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            bottomLeftMap.animateCamera(
                                    com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                                            new CameraPosition.Builder(bottomLeftMap.getCameraPosition())
                                                    .target(fieldBounds.getCenter())
                                                    .bearing(coordinates.getBearing())
                                                    .build()
                                    )
                            );
                            VisibleRegion visibleRegion = bottomLeftMap.getProjection().getVisibleRegion();
                            // Same marker step as the other panes, without the host notification.
                            addCenterMarker(bottomLeftMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }

        if (bottomRightMap != null) {
            bottomRightMap.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(fieldBounds, -120),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            bottomRightMap.animateCamera(
                                    com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                                            new CameraPosition.Builder(bottomRightMap.getCameraPosition())
                                                    .target(fieldBounds.getCenter())
                                                    .bearing(coordinates.getBearing())
                                                    .build()
                                    )
                            );
                            VisibleRegion visibleRegion = bottomRightMap.getProjection().getVisibleRegion();
                            // The only call with launchActivity true, so the host's
                            // onMappingLoaded is scheduled from this pane alone.
                            addCenterMarker(bottomRightMap, coordinates.getBearing(), visibleRegion, true);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }

        // A second observer on the sport icon, with the same effect as setMarkerResId in
        // observeViewModel.
        viewModel.getSportIconResLive().observe(this, new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer resId) {
                markerResId = resId;
            }
        });

        // First-drill points feed the top-left and middle-left heatmaps. An empty or null list
        // changes nothing, which also keeps the heatmap builder from seeing empty data.
        viewModel.getFirstDrillLocations().observe(this, new androidx.lifecycle.Observer<List<LatLng>>() {
            @Override
            public void onChanged(List<LatLng> latLngs) {
                if (latLngs != null && latLngs.size() > 0) {
                    topLatLngs = latLngs;
                    HeatmapTileProvider heatmap = createHeatmap(latLngs);

                    if (topLeftMap != null) {
                        TileOverlay overlay =
                                topLeftMap.addTileOverlay(
                                        new TileOverlayOptions()
                                                .tileProvider(heatmap));
                        // Only the top-left overlay is recorded, so the top tap cycle can hide and
                        // show it. The middle-left overlay is not tracked and stays visible.
                        zoneOverlaysByMap.put(topLeftMap, overlay);
                    }

                    if (middleLeftMap != null) {
                        middleLeftMap.addTileOverlay(
                                new TileOverlayOptions()
                                        .tileProvider(heatmap));
                    }
                    topLatLngs = latLngs;
                }
            }
        });

        // Second-drill points feed the top-right and bottom-right heatmaps, under the same
        // empty-list guard.
        viewModel.getSecondDrillLocations().observe(this, new androidx.lifecycle.Observer<List<LatLng>>() {
            @Override
            public void onChanged(List<LatLng> latLngs) {
                if (latLngs != null && latLngs.size() > 0) {

                    bottomLatLngs = latLngs;
                    HeatmapTileProvider heatmap = createHeatmap(latLngs);

                    if (topRightMap != null) {
                        TileOverlay overlay =
                                topRightMap.addTileOverlay(
                                        new TileOverlayOptions()
                                                .tileProvider(heatmap));
                        // Only the top-right overlay is recorded for the top tap cycle. The
                        // bottom-right overlay is not tracked.
                        zoneOverlaysByMap.put(topRightMap, overlay);
                    }

                    if (bottomRightMap != null) {
                        bottomRightMap.addTileOverlay(
                                new TileOverlayOptions()
                                        .tileProvider(heatmap));
                    }
                    bottomLatLngs = latLngs;
                }
            }
        });
    }

    /**
     * Null sessions are ignored, so the arrows keep their last rotation until a real session
     * arrives.
     */
    private void setSession(Session session) {
        if (session != null) {
            this.session = session;
            updateArrowRotations();
        }
    }

    /**
     * Keeps the last non-null benchmark. openHeatMapTooltip replaces it before launching.
     */
    private void setBenchmark(Benchmark benchmark) {
        if (benchmark != null) {
            this.benchmark = benchmark;
        }
    }

    /**
     * No marker is drawn until a usable icon id has arrived. The bearing is narrowed to float.
     * When launchActivity is set, the host is notified after 2000 ms. getContext() is read again when the
     * delay ends, and the instanceof test also fails on null.
     */
    private void addCenterMarker(GoogleMap mapView, double bearing, VisibleRegion visibleRegion, Boolean launchActivity) {
        if (markerResId != -1 && markerResId != 0 && mapView != null) {

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(markerResId));
            // Centre of this pane's visible region at the moment it was read, which can differ
            // from the centre of fieldBounds.
            markerOptions.position(visibleRegion.latLngBounds.getCenter());
            markerOptions.rotation((float) bearing);
            mapView.addMarker(markerOptions);

            if (launchActivity) {
                // The no-argument Handler uses the current thread's looper. Map camera callbacks
                // run on the main thread, so the delayed run also happens there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (getContext() instanceof ActivityTeamAnalysis) {
                            ((ActivityTeamAnalysis) getContext()).onMappingLoaded();
                        }
                    }

                }, 2000);
            }


        }

    }

    // Splits the field into three bands, counts the points in each and stores
    // each band's share, with the rounding remainder added to the largest band.
    private void updateZonePercentages(LatLngBounds visibleRegion, List<LatLng> heatmapPoints, boolean isFirstHalf) {
        // Returns without calling any setter, so the labels keep their previous text when the
        // top-left map or the point list is missing, including when called for the top-right map.
        if (topLeftMap == null || heatmapPoints == null) {
            return;
        }
        Fragment fragment = topLeftFragment;

        // The band height comes from the top-left fragment's view, so that view must exist and
        // have been laid out.
        if (fragment == null || fragment.getView() == null) {
            return;
        }

        // Example: a view 600 pixels high gives halfHeight 300 and step 100, so each offset below
        // is 200 pixels. A height of 601 gives the same, because both divisions truncate.
        int halfHeight = topLeftFragment.getView().getHeight() / 2;
        int step = halfHeight / 3;


        LatLng nw = visibleRegion.southwest;
        LatLng se = visibleRegion.northeast;

        Point topLeftPx = topLeftMap.getProjection().toScreenLocation(nw);
        Point bottomRightPx = topLeftMap.getProjection().toScreenLocation(se);

        Point tlPoint = new Point(topLeftPx.x, topLeftPx.y);
        Point brPoint = new Point(bottomRightPx.x, bottomRightPx.y);
        // With step 100, the points below sit at 200, 400 and 600 pixels above topLeftPx.y
        // (marginTop, marginMiddle, middleLeftPx) and 200, 400 and 600 pixels below
        // bottomRightPx.y (marginBottom, brMarginBottom, middleRightPx).
        Point marginTop = new Point(topLeftPx.x, tlPoint.y - step * 2);

        Point marginMiddle = new Point(topLeftPx.x, marginTop.y - step * 2);
        Point marginBottom = new Point(bottomRightPx.x, brPoint.y + step * 2);
        Point brMarginBottom = new Point(bottomRightPx.x, marginBottom.y + step * 2);
        Point middleLeftPx = new Point(topLeftPx.x, marginMiddle.y - step * 2);
        Point middleRightPx = new Point(bottomRightPx.x, brMarginBottom.y + step * 2);

        int bottomZoneCount = 0;
        int middleZoneCount = 0;
        int topZoneCount = 0;

        // The same top-left projection turns every screen point back into a geographic position,
        // so all three boxes come from one camera.
        LatLng topLatLng = topLeftMap.getProjection().fromScreenLocation(tlPoint);
        LatLng topMarginLatLng = topLeftMap.getProjection().fromScreenLocation(marginTop);
        LatLng middleMarginLatLng = topLeftMap.getProjection().fromScreenLocation(marginMiddle);
        LatLng middleRightLatLng = topLeftMap.getProjection().fromScreenLocation(middleLeftPx);
        LatLng bottomRightLatLng = topLeftMap.getProjection().fromScreenLocation(brPoint);
        LatLng brMarginLatLng = topLeftMap.getProjection().fromScreenLocation(brMarginBottom);
        LatLng bottomMarginLatLng = topLeftMap.getProjection().fromScreenLocation(marginBottom);
        LatLng bottomLatLng = topLeftMap.getProjection().fromScreenLocation(middleRightPx);

        // Each box is the smallest geographic rectangle spanning its four converted points. The
        // boxes are built from points that are shared between them.
        LatLngBounds.Builder topBoundsBuilder = new LatLngBounds.Builder();
        topBoundsBuilder.include(topLatLng);
        topBoundsBuilder.include(bottomLatLng);
        topBoundsBuilder.include(topMarginLatLng);
        topBoundsBuilder.include(brMarginLatLng);
        LatLngBounds topBounds = topBoundsBuilder.build();

        LatLngBounds.Builder middleBoundsBuilder = new LatLngBounds.Builder();
        middleBoundsBuilder.include(topMarginLatLng);
        middleBoundsBuilder.include(brMarginLatLng);
        middleBoundsBuilder.include(middleMarginLatLng);
        middleBoundsBuilder.include(bottomMarginLatLng);
        LatLngBounds middleBounds = middleBoundsBuilder.build();


        LatLngBounds.Builder bottomBoundsBuilder = new LatLngBounds.Builder();
        bottomBoundsBuilder.include(middleMarginLatLng);
        bottomBoundsBuilder.include(bottomMarginLatLng);
        bottomBoundsBuilder.include(middleRightLatLng);
        bottomBoundsBuilder.include(bottomRightLatLng);
        LatLngBounds bottomBounds = bottomBoundsBuilder.build();

        // Each point goes to the first box that contains it, tested as bottomBounds, then
        // middleBounds, then topBounds, so a point is counted once at most. Points outside all
        // three are not counted and are left out of the total.
        if (heatmapPoints != null) {
            for (LatLng point : heatmapPoints) {
                if (bottomBounds.contains(point)) {
                    topZoneCount++;
                    continue;
                } else if (middleBounds.contains(point)) {
                    middleZoneCount++;
                    continue;
                } else if (topBounds.contains(point)) {
                    bottomZoneCount++;
                }
            }
        }

        // Percentages are shares of the counted points only, not of every heatmap point.
        int totalPoints = bottomZoneCount + middleZoneCount + topZoneCount;

        int bottomPercent = 0;
        int middlePercent = 0;
        int topPercent = 0;

        // With no counted points, all three results stay 0 and zeros are written to the view
        // model.
        if (totalPoints > 0) {
            int largestCount = 0;
            int largestZone = 0;
            if (bottomZoneCount > 0) {
                // Integer division truncates. Example: counts 1, 1 and 1 give 33 each, a sum of 99
                // and a diff of 1. No later share is strictly larger than 33, so the first zone
                // keeps largestZone 1 and ends at 34.
                bottomPercent = (bottomZoneCount * 100) / totalPoints;
                largestCount = bottomPercent;
                largestZone = 1;
            }
            if (middleZoneCount > 0) {
                middlePercent = (middleZoneCount * 100) / totalPoints;
                // Strict comparison, so in a tie the earlier zone keeps the remainder.
                if (middlePercent > largestCount) {
                    largestCount = middlePercent;
                    largestZone = 2;
                }
            }
            if (topZoneCount > 0) {
                topPercent = (topZoneCount * 100) / totalPoints;
                if (topPercent > largestCount) {
                    largestZone = 3;
                }
            }
            int totalPct = bottomPercent + middlePercent + topPercent;
            // Adds the remainder to the largest zone so the three shares sum to exactly 100.
            if (totalPct != 100) {
                int diff = 100 - totalPct;

                switch (largestZone) {
                    case 1:
                        bottomPercent += diff;
                        break;
                    case 2:
                        middlePercent += diff;
                        break;
                    case 3:
                        topPercent += diff;
                        break;
                }
            }
        }

        // The three results go to one setter trio for the first half or the other for the second
        // half. The matching getters are observed in observeViewModel, which writes the values
        // into the percentage labels.
        if (isFirstHalf) {
            viewModel.setMaxHeartRate(bottomPercent);
            viewModel.setStepBalanceLeft(middlePercent);
            viewModel.setHighSpeedRunningDistance(topPercent);
        } else {
            viewModel.setStepBalanceRight(bottomPercent);
            viewModel.setDynamicStressLoad(middlePercent);
            viewModel.setCaloriesBurned(topPercent);
        }
    }
}
