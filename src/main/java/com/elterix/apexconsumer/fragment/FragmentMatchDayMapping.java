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

import c.e.d.a.b.b_2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.i_2;
import com.google.android.gms.maps.model.j;
import com.google.android.gms.maps.model.n;
import com.google.android.gms.maps.model.o;
import com.google.android.gms.maps.model.r;
import com.google.android.gms.maps.model.s;
import com.google.android.gms.maps.model.u;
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

public class FragmentMatchDayMapping extends Fragment {
    private SessionDetailViewModel viewModel;
    private Benchmark benchmark;
    private Session session;
    /**
     * This is used only to look up the community id for the benchmark request.
     */
    private AppPreferences factory = new AppPreferences();
    private SupportMapFragment topLeftFragment;
    private SupportMapFragment topRightFragment;

    private c_2 topLeftMap;
    private c_2 topRightMap;
    private c_2 middleLeftMap;
    private c_2 middleRightMap;
    private c_2 bottomLeftMap;
    private c_2 bottomRightMap;

    private LatLngBounds fieldBounds;
    private List<LatLng> topLatLngs;
    private List<LatLng> bottomLatLngs;

    /**
     * Entries are keyed by map instance. Each sprint update replaces that map's list with the
     * newly added lines.
     */
    private Map<c_2, List<n>> sprintLinesByMap;
    /**
     * Only topLeftMap and topRightMap get entries here. The overlays on the middle-left and
     * bottom-right panes are never toggled.
     */
    private Map<c_2, r> zoneOverlaysByMap;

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
     * -1 means no icon has been delivered yet. addCenterMarker skips both -1 and 0.
     */
    private int markerResId = -1;
    /**
     * Both top maps' tap handlers share this counter. It starts at 0, so the first tap on either
     * map moves to step 1. After that it cycles 1, 2, 3, 1.
     */
    private int topProgressStep = 0;
    private int mapReadyCount = 0;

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
        sprintLinesByMap = new HashMap<>();
        zoneOverlaysByMap = new HashMap<>();
        // The count resets on create, so a re-created fragment again waits for all six maps before
        // it observes.
        mapReadyCount = 0;
        viewModel = ViewModelProviders.of(getActivity()).get(SessionDetailViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mapping, container, false);
        ButterKnife.bind(this, view);
        // The host is told before any map setup begins.
        if (getContext() instanceof ActivityTeamAnalysis) {
            ((ActivityTeamAnalysis) getContext()).onMappingViewCreated();
        }
        // This must follow the binding call, because it uses the bound button fields.
        bindClickListeners();
        initMaps();
        return view;
    }

    /**
     * Each fragment is dereferenced by A1 before the null checks below. All six ids must therefore
     * resolve, or setup fails before any H1 call is made.
     */
    private void initMaps() {
        System.gc();

        topLeftFragment = (SupportMapFragment)
                getChildFragmentManager().c(R.id.map_top_left);
        topLeftFragment.A1(true);
        topRightFragment = (SupportMapFragment)
                getChildFragmentManager()
                        .c(R.id.map_top_right);
        topRightFragment.A1(true);

        SupportMapFragment topMiddleLeft = (SupportMapFragment) getChildFragmentManager()
                .c(R.id.map_middle_left);

        topMiddleLeft.A1(true);

        SupportMapFragment topMiddleRight = (SupportMapFragment) getChildFragmentManager()
                .c(R.id.map_middle_right);

        topMiddleRight.A1(true);

        SupportMapFragment topBottomLeft = (SupportMapFragment) getChildFragmentManager()
                .c(R.id.map_bottom_left);

        topBottomLeft.A1(true);

        SupportMapFragment topBottomRight = (SupportMapFragment) getChildFragmentManager()
                .c(R.id.map_bottom_right);

        topBottomRight.A1(true);

        if (topLeftFragment != null) topLeftFragment.H1(topLeftMapCallback());
        if (topRightFragment != null) topRightFragment.H1(topRightMapCallback());

        if (topMiddleLeft != null) topMiddleLeft.H1(middleLeftMapCallback());
        if (topMiddleRight != null) topMiddleRight.H1(middleRightMapCallback());

        if (topBottomLeft != null) topBottomLeft.H1(bottomLeftMapCallback());
        if (topBottomRight != null) topBottomRight.H1(bottomRightMapCallback());
    }

    public com.google.android.gms.maps.e_2 topLeftMapCallback() {
        return this::setupTopLeftMap;
    }

    public com.google.android.gms.maps.e_2 topRightMapCallback() {
        return this::setupTopRightMap;
    }

    public com.google.android.gms.maps.e_2 middleLeftMapCallback() {
        return this::setupMiddleLeftMap;
    }

    public com.google.android.gms.maps.e_2 middleRightMapCallback() {
        return this::setupMiddleRightMap;
    }

    public com.google.android.gms.maps.e_2 bottomLeftMapCallback() {
        return this::setupBottomLeftMap;
    }

    public com.google.android.gms.maps.e_2 bottomRightMapCallback() {
        return this::setupBottomRightMap;
    }

    /**
     * Unlike the other five panes, this one gets m(2) and no raw style.
     */
    private void setupTopLeftMap(c_2 googleMap) {

        this.topLeftMap = googleMap;


        topLeftMap.j().a(false);
        topLeftMap.j().b(false);
        topLeftMap.m(2);
        // The ready count is bumped before the tap handler is attached. If this is the sixth map,
        // observing starts at once.
        onMapInitialized();
        topLeftMap.n(this::advanceTopProgress);

    }


    private void setupTopRightMap(c_2 googleMap) {
        this.topRightMap = googleMap;

        topRightMap.j().a(false);
        topRightMap.j().b(false);

        topRightMap.m(1);

        j style = j.m(
                getContext(),
                R.raw.heatmap_style
        );

        topRightMap.l(style);

        onMapInitialized();
        // This pane advances the same counter as topLeftMap, through the reverse-labelled handler.
        topRightMap.n(this::advanceTopProgressReverse);
    }

    private void setupMiddleLeftMap(c_2 googleMap) {
        this.middleLeftMap = googleMap;
        middleLeftMap.j().a(false);
        middleLeftMap.j().b(false);
        middleLeftMap.m(1);
        j style = j.m(
                getContext(),
                R.raw.heatmap_style
        );
        middleLeftMap.l(style);
        onMapInitialized();
    }

    private void setupMiddleRightMap(c_2 googleMap) {
        this.middleRightMap = googleMap;
        middleRightMap.j().a(false);
        middleRightMap.j().b(false);
        middleRightMap.m(1);
        j style = j.m(
                getContext(),
                R.raw.heatmap_style
        );
        middleRightMap.l(style);
        onMapInitialized();
        middleRightMap.n(this::advanceMiddleProgress);
    }

    private void setupBottomLeftMap(c_2 googleMap) {
        this.bottomLeftMap = googleMap;
        bottomLeftMap.j().a(false);
        bottomLeftMap.j().b(false);
        bottomLeftMap.m(1);
        j style = j.m(
                getContext(),
                R.raw.heatmap_style
        );
        bottomLeftMap.l(style);
        onMapInitialized();
    }

    private void setupBottomRightMap(c_2 googleMap) {
        this.bottomRightMap = googleMap;
        bottomRightMap.j().a(false);
        bottomRightMap.j().b(false);
        bottomRightMap.m(1);
        j style = j.m(
                getContext(),
                R.raw.heatmap_style
        );

        bottomRightMap.l(style);


        onMapInitialized();
        // The visibility of the bottom zone area is the only toggle state. Sprint lines are shown
        // when the zone values are hidden, and hidden when they are shown.
        bottomRightMap.n(new c_2.b_2() {
            @Override
            public void K(final LatLng latLng) {

                if (bottomRightMapZoneArea.getVisibility() == View.VISIBLE) {
                    tvaBottomProgress.setText("2/2");

                    bottomRightMapZoneArea.setVisibility(View.INVISIBLE);
                    bottomRightMapZoneValues.setVisibility(View.INVISIBLE);

                    List<n> sprintPolylines = sprintLinesByMap.get(bottomRightMap);
                    if (sprintPolylines != null) {
                        for (n polyline : sprintPolylines) {
                            polyline.a(true);
                        }
                    }

                } else {
                    tvaBottomProgress.setText("1/2");

                    bottomRightMapZoneArea.setVisibility(View.VISIBLE);
                    bottomRightMapZoneValues.setVisibility(View.VISIBLE);
                    List<n> sprintPolylines = sprintLinesByMap.get(bottomRightMap);
                    if (sprintPolylines != null) {
                        for (n polyline : sprintPolylines) {
                            polyline.a(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Step 1 shows the zone panels and hides the overlays and sprint lines. Step 2 hides the
     * panels and shows the sprint lines, leaving the overlays hidden. Step 3 shows the overlays
     * and hides the lines. Step 3 does not touch the panels, so it relies on step 2 having hidden
     * them. Lookups that find no overlay or lines yet are skipped.
     */
    private void advanceTopProgress(LatLng latLng) {
        if (topProgressStep == 3) {
            topProgressStep = 1;
        } else {
            topProgressStep++;
        }

        if (topProgressStep == 1) {
            tvaTopProgress.setText("1/3");
            r topLeftZoneOverlay = zoneOverlaysByMap.get(topLeftMap);
            r topRightZoneOverlay = zoneOverlaysByMap.get(topRightMap);

            if (topLeftZoneOverlay != null) {
                topLeftZoneOverlay.a(false);
            }
            if (topRightZoneOverlay != null) {
                topRightZoneOverlay.a(false);
            }

            topRightMapZoneArea.setVisibility(View.VISIBLE);
            topRightMapZoneValues.setVisibility(View.VISIBLE);

            topLeftMapZoneArea.setVisibility(View.VISIBLE);
            topLeftMapZoneValues.setVisibility(View.VISIBLE);

            List<n> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (n polyline : rightMapPolylines) {
                    polyline.a(false);
                }
            }

            List<n> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (n polyline : leftMapPolylines) {
                    polyline.a(false);
                }
            }
        } else if (topProgressStep == 2) {
            tvaTopProgress.setText("2/3");

            topRightMapZoneArea.setVisibility(View.INVISIBLE);
            topRightMapZoneValues.setVisibility(View.INVISIBLE);

            topLeftMapZoneArea.setVisibility(View.INVISIBLE);
            topLeftMapZoneValues.setVisibility(View.INVISIBLE);

            List<n> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (n polyline : rightMapPolylines) {
                    polyline.a(true);
                }
            }

            List<n> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (n polyline : leftMapPolylines) {
                    polyline.a(true);
                }
            }


        } else if (topProgressStep == 3) {
            tvaTopProgress.setText("3/3");
            r topLeftZoneOverlay = zoneOverlaysByMap.get(topLeftMap);
            r topRightZoneOverlay = zoneOverlaysByMap.get(topRightMap);

            if (topLeftZoneOverlay != null) {
                topLeftZoneOverlay.a(true);
            }
            if (topRightZoneOverlay != null) {
                topRightZoneOverlay.a(true);
            }

            List<n> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (n polyline : rightMapPolylines) {
                    polyline.a(false);
                }
            }

            List<n> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (n polyline : leftMapPolylines) {
                    polyline.a(false);
                }
            }
        }
    }

    /**
     * This handler shares topProgressStep with advanceTopProgress and sets the same visibility for
     * each step. Only the label changes: step 1 reads "2/3", step 2 reads "3/3" and step 3 reads
     * "1/3". The label therefore depends on which top map was tapped.
     */
    private void advanceTopProgressReverse(LatLng latLng) {
        if (topProgressStep == 3) {
            topProgressStep = 1;
        } else {
            topProgressStep++;
        }

        if (topProgressStep == 1) {
            tvaTopProgress.setText("2/3");
            r topLeftZoneOverlay = zoneOverlaysByMap.get(topLeftMap);
            r topRightZoneOverlay = zoneOverlaysByMap.get(topRightMap);

            if (topLeftZoneOverlay != null) {
                topLeftZoneOverlay.a(false);
            }
            if (topRightZoneOverlay != null) {
                topRightZoneOverlay.a(false);
            }

            topRightMapZoneArea.setVisibility(View.VISIBLE);
            topRightMapZoneValues.setVisibility(View.VISIBLE);

            topLeftMapZoneArea.setVisibility(View.VISIBLE);
            topLeftMapZoneValues.setVisibility(View.VISIBLE);

            List<n> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (n polyline : rightMapPolylines) {
                    polyline.a(false);
                }
            }

            List<n> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (n polyline : leftMapPolylines) {
                    polyline.a(false);
                }
            }
        } else if (topProgressStep == 2) {
            tvaTopProgress.setText("3/3");

            topRightMapZoneArea.setVisibility(View.INVISIBLE);
            topRightMapZoneValues.setVisibility(View.INVISIBLE);

            topLeftMapZoneArea.setVisibility(View.INVISIBLE);
            topLeftMapZoneValues.setVisibility(View.INVISIBLE);

            List<n> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (n polyline : rightMapPolylines) {
                    polyline.a(true);
                }
            }

            List<n> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (n polyline : leftMapPolylines) {
                    polyline.a(true);
                }
            }


        } else if (topProgressStep == 3) {
            tvaTopProgress.setText("1/3");
            r topLeftZoneOverlay = zoneOverlaysByMap.get(topLeftMap);
            r topRightZoneOverlay = zoneOverlaysByMap.get(topRightMap);

            if (topLeftZoneOverlay != null) {
                topLeftZoneOverlay.a(true);
            }
            if (topRightZoneOverlay != null) {
                topRightZoneOverlay.a(true);
            }

            List<n> rightMapPolylines = sprintLinesByMap.get(topRightMap);
            if (rightMapPolylines != null) {
                for (n polyline : rightMapPolylines) {
                    polyline.a(false);
                }
            }

            List<n> leftMapPolylines = sprintLinesByMap.get(topLeftMap);
            if (leftMapPolylines != null) {
                for (n polyline : leftMapPolylines) {
                    polyline.a(false);
                }
            }
        }
    }


    /**
     * The visibility of the middle zone area is the toggle state. The "2/2" text set first stays
     * only when the zone area was visible; the else branch replaces it with "1/2".
     */
    private void advanceMiddleProgress(LatLng latLng) {
        tvaMiddleProgress.setText("2/2");


        if (middleRightMapZoneArea.getVisibility() == View.VISIBLE) {
            middleRightMapZoneArea.setVisibility(View.INVISIBLE);
            middleRightMapZoneValues.setVisibility(View.INVISIBLE);

            List<n> polylines = sprintLinesByMap.get(middleRightMap);
            if (polylines != null) {
                for (n polyline : polylines) {
                    polyline.a(true);
                }
            }

        } else {
            tvaMiddleProgress.setText("1/2");

            middleRightMapZoneArea.setVisibility(View.VISIBLE);
            middleRightMapZoneValues.setVisibility(View.VISIBLE);

            List<n> polylines = sprintLinesByMap.get(middleRightMap);
            if (polylines != null) {
                for (n polyline : polylines) {
                    polyline.a(false);
                }
            }
        }
    }


    /**
     * The benchmark is always replaced by the fixed default here. A value received through
     * setBenchmark never reaches the tooltip. session is null if it has not been delivered yet.
     */
    private void openHeatMapTooltip() {
        benchmark = defaultBenchmark();

        getActivity().startActivity(new Intent(getActivity(), ActivityToolTip.class)
                .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_HEAT_MAPS")
                .putExtra("CONST_TOOLTIP_SESSION", session)
                .putExtra("CONST_TOOLTIP_BENCHMARK", benchmark)
                .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", viewModel.distanceUnit)
                .putExtra("CONST_TOOLTIP_SPEED_UNIT", viewModel.speedUnit)
        );
    }

    /**
     * Each position's values are a JSON object string with the same five keys, and the numbers are
     * quoted as strings.
     */
    private Benchmark defaultBenchmark() {
            Benchmark eng1 = new Benchmark();

            eng1.setBenchmarkGroupId("Default");
            eng1.setBenchmarkGroupIsPro(false);
            eng1.setBenchmarkGroupName("Default");
            eng1.setBenchmarkGroupRegion("en_UK");
            eng1.setBenchmarkGroupSport(0);
            eng1.setBenchmarkPositions("default");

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
     * Callers pass only non-empty point lists.
     */
    private b_2 createHeatmap(List<LatLng> latLngList) {
        return new b_2.b_3()
                .f(latLngList)
                .h(10)
                .g(0.65)
                .e();
    }

    /**
     * Missing corners are skipped, and the bounds cover only the corners that are present.
     */
    private LatLngBounds boundsFromCoordinates(SessionFieldCoordinates coordinates) {
        LatLngBounds.a_2 boundsBuilder = new LatLngBounds.a_2();
        if (coordinates != null) {
            if (coordinates.getTopLeft() != null) {
                boundsBuilder.b(new LatLng(coordinates.getTopLeft().getTopLeftLatitude()
                        , coordinates.getTopLeft().getTopLeftLongitude()));
            }

            if (coordinates.getTopRight() != null) {
                boundsBuilder.b(new LatLng(coordinates.getTopRight().getTopRightLatitude()
                        , coordinates.getTopRight().getTopRightLongitude()));
            }

            if (coordinates.getBottomLeft() != null) {
                boundsBuilder.b(new LatLng(coordinates.getBottomLeft().getBottomLeftLatitude()
                        , coordinates.getBottomLeft().getBottomLeftLongitude()));
            }

            if (coordinates.getBottomRight() != null) {
                boundsBuilder.b(new LatLng(coordinates.getBottomRight().getBottomRightLatitude()
                        , coordinates.getBottomRight().getBottomRightLongitude()));
            }
        }

        return boundsBuilder.a();
    }

    /**
     * Exactly one group of arrows is turned 180 degrees. When the first half is on top, the
     * first-half arrows turn and the second-half arrows stay at 0. Otherwise the reverse applies.
     * The caller ensures session is non-null.
     */
    private void updateArrowRotations() {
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
     * First-drill sprints go to topLeftMap and middleRightMap. The update is dropped unless both
     * maps are ready. There is no retry, but observing only begins after all six maps have
     * reported.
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
     * Second-drill sprints go to topRightMap and bottomRightMap, under the same readiness rule.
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
     * Each sprint becomes one two-point line from its start to its end. Lines are added hidden,
     * and only the tap handlers show them. An empty list stores an empty entry for the map.
     */
    private void addSprintMarkers(c_2 googleMap, List<SprintLocations> sprintLocations) {
        List<n> sprintPolylines = new ArrayList<>();
        for (SprintLocations sprintLoc : sprintLocations) {
            o polylineOptions = new o();
            polylineOptions.E(6f);
            polylineOptions.o(
                    getResources().getColor(R.color.primary_color_yellow, null)
            );
            polylineOptions.q(true);

            polylineOptions.p(
                    new com.google.android.gms.maps.model.g_2(
                            com.google.android.gms.maps.model.b_2.a(R.drawable.sprint_head),
                            22
                    )
            );

            polylineOptions.m(sprintLoc.getStartLocation());
            polylineOptions.m(sprintLoc.getEndLocation());

            n polyline = googleMap.d(polylineOptions);
            polyline.a(false);
            sprintPolylines.add(polyline);
        }
        sprintLinesByMap.put(googleMap, sprintPolylines);
    }

    /**
     * A null value leaves the previous text in place. Each value is written to both panes of its
     * half.
     */
    private void showFirstHalfTopPercent(Integer percent) {
        if (percent != null) {
            tvFirstHalfTopZoneTopLeft.setText(percent + getResources().getString(R.string.percent_sign));
            tvFirstHalfTopZoneMiddleRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    private void showFirstHalfMiddlePercent(Integer percent) {
        if (percent != null) {
            tvFirstHalfMiddleZoneTopLeft.setText(percent + getResources().getString(R.string.percent_sign));
            tvFirstHalfMiddleZoneMiddleRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    private void showFirstHalfBottomPercent(Integer percent) {
        if (percent != null) {
            tvFirstHalfBottomZoneTopLeft.setText(percent + getResources().getString(R.string.percent_sign));
            tvFirstHalfBottomZoneMiddleRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    private void showSecondHalfTopPercent(Integer percent) {
        if (percent != null) {
            tvSecondHalfTopZoneTopRight.setText(percent + getResources().getString(R.string.percent_sign));
            tvSecondHalfTopZoneBottomRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    private void showSecondHalfMiddlePercent(Integer percent) {
        if (percent != null) {
            tvSecondHalfMiddleZoneTopRight.setText(percent + getResources().getString(R.string.percent_sign));
            tvSecondHalfMiddleZoneBottomRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    private void showSecondHalfBottomPercent(Integer percent) {
        if (percent != null) {
            tvSecondHalfBottomZoneTopRight.setText(percent + getResources().getString(R.string.percent_sign));
            tvSecondHalfBottomZoneBottomRight.setText(percent + getResources().getString(R.string.percent_sign));
        }
    }

    private void applyFieldCoordinates(SessionFieldCoordinates coordinates) {

        if (coordinates != null) {
            // fieldBounds must be assigned before moveCamerasToField runs, because every camera
            // stage there reads it. Null coordinates leave both the bounds and the cameras
            // unchanged.
            fieldBounds = boundsFromCoordinates(coordinates);
            moveCamerasToField(coordinates);
        }
    }


    // Starts observing the view model once all six maps are ready.
    private void onMapInitialized() {
        mapReadyCount++;

        // The check is for exactly 6. A seventh ready callback in the same instance would not
        // start observing again.
        if (mapReadyCount == 6) {
            observeViewModel();
        }
    }

    private void observeViewModel() {
        viewModel.getSessionLiveData().observe(this, session -> {
        });
        viewModel.getSportIconResLive().observe(this, this::setMarkerResId);

        viewModel.getFieldCoordinatesForMap().observe(this, this::applyFieldCoordinates);

        viewModel.getMaxHeartRate().observe(this, this::showFirstHalfBottomPercent);
        viewModel.getStepBalanceLeft().observe(this, this::showFirstHalfMiddlePercent);
        viewModel.getHighSpeedRunningDistance().observe(this, this::showFirstHalfTopPercent);

        viewModel.getStepBalanceRight().observe(this, this::showSecondHalfBottomPercent);
        viewModel.getDynamicStressLoad().observe(this, this::showSecondHalfMiddlePercent);
        viewModel.getCaloriesBurned().observe(this, this::showSecondHalfTopPercent);

        viewModel.getFirstDrillSprints().observe(this, this::updateTopSprintLines);
        viewModel.getSecondDrillSprints().observe(this, this::updateBottomSprintLines);

        androidx.lifecycle.Observer<Benchmark> benchmarkObserver = this::setBenchmark;

        viewModel.getBenchmarkLiveData(factory.getCommunityId(getActivity()))
                .observe(this, benchmarkObserver);

        viewModel.getSessionLiveData().observe(this, this::setSession);

        SpeedUnitsEnum speedUnit = viewModel.speedUnit;

        DistanceUnitsEnum distanceUnit = viewModel.distanceUnit;
    }

    private void setMarkerResId(Integer resId) {
        markerResId = resId;
    }

    /**
     * Each map moves in two stages. The g call runs first. The f call, the zone count and the
     * marker run only from its r() callback, and the empty w() does nothing. Every stage reads
     * fieldBounds, which must be set before this method is called.
     */
    private void moveCamerasToField(final SessionFieldCoordinates coordinates) {
        if (topLeftMap != null) {

            topLeftMap.g(
                    com.google.android.gms.maps.b_2.b(fieldBounds, -120),
                    new c_2.a_2() {
                        @Override
                        public void r() {
                            topLeftMap.f(
                                    com.google.android.gms.maps.b_2.a(
                                            new CameraPosition.a_2(topLeftMap.h())
                                                    .c(fieldBounds.n())
                                                    .a(coordinates.getBearing())
                                                    .b()
                                    )
                            );

                            u visibleRegion = topLeftMap.i().b();
                            // Only the top pair measures zones. topLeftMap measures topLatLngs as
                            // the first half, and topRightMap measures bottomLatLngs as the second
                            // half. Both lists are set only by the observers registered at the end
                            // of this method. If a list is still null when r() runs, no
                            // percentages are stored.
                            updateZonePercentages(visibleRegion.e, topLatLngs, true);
                            addCenterMarker(topLeftMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void w() {
                        }
                    }
            );
        }

        if (topRightMap != null) {
            topRightMap.g(
                    com.google.android.gms.maps.b_2.b(fieldBounds, -120),
                    new c_2.a_2() {
                        @Override
                        public void r() {
                            topRightMap.f(
                                    com.google.android.gms.maps.b_2.a(
                                            new CameraPosition.a_2(topRightMap.h())
                                                    .c(fieldBounds.n())
                                                    .a(coordinates.getBearing())
                                                    .b()
                                    )
                            );
                            u visibleRegion = topRightMap.i().b();
                            updateZonePercentages(visibleRegion.e, bottomLatLngs, false);
                            addCenterMarker(topRightMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void w() {
                        }
                    }
            );
        }

        if (middleLeftMap != null) {
            middleLeftMap.g(
                    com.google.android.gms.maps.b_2.b(fieldBounds, -120),
                    new c_2.a_2() {
                        @Override
                        public void r() {
                            middleLeftMap.f(
                                    com.google.android.gms.maps.b_2.a(
                                            new CameraPosition.a_2(middleLeftMap.h())
                                                    .c(fieldBounds.n())
                                                    .a(coordinates.getBearing())
                                                    .b()
                                    )
                            );
                            u visibleRegion = middleLeftMap.i().b();
                            addCenterMarker(middleLeftMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void w() {
                        }
                    }
            );
        }

        if (middleRightMap != null) {
            middleRightMap.g(
                    com.google.android.gms.maps.b_2.b(fieldBounds, -120),
                    new c_2.a_2() {
                        @Override
                        public void r() {
                            middleRightMap.f(
                                    com.google.android.gms.maps.b_2.a(
                                            new CameraPosition.a_2(middleRightMap.h())
                                                    .c(fieldBounds.n())
                                                    .a(coordinates.getBearing())
                                                    .b()
                                    )
                            );
                            u visibleRegion = middleRightMap.i().b();
                            addCenterMarker(middleRightMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void w() {
                        }
                    }
            );
        }

        if (bottomLeftMap != null) {
            bottomLeftMap.g(
                    com.google.android.gms.maps.b_2.b(fieldBounds, -120),
                    new c_2.a_2() {
                        @Override
                        public void r() {
                            bottomLeftMap.f(
                                    com.google.android.gms.maps.b_2.a(
                                            new CameraPosition.a_2(bottomLeftMap.h())
                                                    .c(fieldBounds.n())
                                                    .a(coordinates.getBearing())
                                                    .b()
                                    )
                            );
                            u visibleRegion = bottomLeftMap.i().b();
                            addCenterMarker(bottomLeftMap, coordinates.getBearing(), visibleRegion, false);
                        }

                        @Override
                        public void w() {
                        }
                    }
            );
        }

        if (bottomRightMap != null) {
            bottomRightMap.g(
                    com.google.android.gms.maps.b_2.b(fieldBounds, -120),
                    new c_2.a_2() {
                        @Override
                        public void r() {
                            bottomRightMap.f(
                                    com.google.android.gms.maps.b_2.a(
                                            new CameraPosition.a_2(bottomRightMap.h())
                                                    .c(fieldBounds.n())
                                                    .a(coordinates.getBearing())
                                                    .b()
                                    )
                            );
                            u visibleRegion = bottomRightMap.i().b();
                            // Only the bottom-right pane passes true, so the host is notified once
                            // per camera update, from this pane alone.
                            addCenterMarker(bottomRightMap, coordinates.getBearing(), visibleRegion, true);
                        }

                        @Override
                        public void w() {
                        }
                    }
            );
        }

        // Every call to this method registers these three observers again. Each delivery of field
        // coordinates therefore adds another set, and each set adds its own overlays when the
        // drill locations change.
        viewModel.getSportIconResLive().observe(this, new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer resId) {
                markerResId = resId;
            }
        });

        viewModel.getFirstDrillLocations().observe(this, new androidx.lifecycle.Observer<List<LatLng>>() {
            @Override
            public void onChanged(List<LatLng> latLngs) {
                // Null or empty lists are ignored, so createHeatmap never gets an empty list. The
                // same heatmap is added to topLeftMap and middleLeftMap. Only the topLeftMap
                // overlay is kept, so only that one can be toggled by taps.
                if (latLngs != null && latLngs.size() > 0) {
                    topLatLngs = latLngs;
                    b_2 heatmap = createHeatmap(latLngs);

                    if (topLeftMap != null) {
                        r overlay =
                                topLeftMap.e(
                                        new s()
                                                .q(heatmap));
                        zoneOverlaysByMap.put(topLeftMap, overlay);
                    }

                    if (middleLeftMap != null) {
                        middleLeftMap.e(
                                new s()
                                        .q(heatmap));
                    }
                    topLatLngs = latLngs;
                }
            }
        });

        viewModel.getSecondDrillLocations().observe(this, new androidx.lifecycle.Observer<List<LatLng>>() {
            @Override
            public void onChanged(List<LatLng> latLngs) {
                // The second drill is drawn on topRightMap and bottomRightMap. As with the first
                // drill, only the top overlay is stored in zoneOverlaysByMap.
                if (latLngs != null && latLngs.size() > 0) {

                    bottomLatLngs = latLngs;
                    b_2 heatmap = createHeatmap(latLngs);

                    if (topRightMap != null) {
                        r overlay =
                                topRightMap.e(
                                        new s()
                                                .q(heatmap));
                        zoneOverlaysByMap.put(topRightMap, overlay);
                    }

                    if (bottomRightMap != null) {
                        bottomRightMap.e(
                                new s()
                                        .q(heatmap));
                    }
                    bottomLatLngs = latLngs;
                }
            }
        });
    }

    /**
     * A null session is ignored, so the last session and arrow angles are kept.
     */
    private void setSession(Session session) {
        if (session != null) {
            this.session = session;
            updateArrowRotations();
        }
    }

    /**
     * A null benchmark keeps the previous value.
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
    private void addCenterMarker(c_2 mapView, double bearing, u visibleRegion, Boolean launchActivity) {
        if (markerResId != -1 && markerResId != 0 && mapView != null) {

            i_2 markerOptions = new i_2();
            markerOptions.x(com.google.android.gms.maps.model.b_2.a(markerResId));
            markerOptions.A(visibleRegion.e);
            markerOptions.m((float) bearing);
            mapView.b(markerOptions);

            if (launchActivity) {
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
        // All corner conversions below use topLeftMap and topLeftFragment's view, whichever half
        // is being measured. Nothing is stored until that map exists, its view is laid out and the
        // point list is non-null.
        if (topLeftMap == null || heatmapPoints == null) {
            return;
        }
        d_2 fragment = topLeftFragment;

        if (fragment == null || fragment.V() == null) {
            return;
        }

        // All pixel offsets come from topLeftFragment's view height, even when the percentages are
        // for topRightMap. Both divisions are integer. A height of 900 gives halfHeight 450 and
        // step 150. A height of 901 gives the same result.
        int halfHeight = topLeftFragment.V().getHeight() / 2;
        int step = halfHeight / 3;


        LatLng nw = visibleRegion.a;
        LatLng se = visibleRegion.b;

        Point topLeftPx = topLeftMap.i().c(nw);
        Point bottomRightPx = topLeftMap.i().c(se);

        Point tlPoint = new Point(topLeftPx.x, topLeftPx.y);
        Point brPoint = new Point(bottomRightPx.x, bottomRightPx.y);
        // Each offset builds on the one before it, two steps at a time. With step 150, tl.y 0 and
        // br.y 800, the y values run -300, -600 and -900 on the top-left side, and 1100, 1400 and
        // 1700 on the bottom-right side.
        Point marginTop = new Point(topLeftPx.x, tlPoint.y - step * 2);

        Point marginMiddle = new Point(topLeftPx.x, marginTop.y - step * 2);
        Point marginBottom = new Point(bottomRightPx.x, brPoint.y + step * 2);
        Point brMarginBottom = new Point(bottomRightPx.x, marginBottom.y + step * 2);
        Point middleLeftPx = new Point(topLeftPx.x, marginMiddle.y - step * 2);
        Point middleRightPx = new Point(bottomRightPx.x, brMarginBottom.y + step * 2);

        int bottomZoneCount = 0;
        int middleZoneCount = 0;
        int topZoneCount = 0;

        LatLng topLatLng = topLeftMap.i().a(tlPoint);
        LatLng topMarginLatLng = topLeftMap.i().a(marginTop);
        LatLng middleMarginLatLng = topLeftMap.i().a(marginMiddle);
        LatLng middleRightLatLng = topLeftMap.i().a(middleLeftPx);
        LatLng bottomRightLatLng = topLeftMap.i().a(brPoint);
        LatLng brMarginLatLng = topLeftMap.i().a(brMarginBottom);
        LatLng bottomMarginLatLng = topLeftMap.i().a(marginBottom);
        LatLng bottomLatLng = topLeftMap.i().a(middleRightPx);

        LatLngBounds.a_2 topBoundsBuilder = new LatLngBounds.a_2();
        topBoundsBuilder.b(topLatLng);
        topBoundsBuilder.b(bottomLatLng);
        topBoundsBuilder.b(topMarginLatLng);
        topBoundsBuilder.b(brMarginLatLng);
        LatLngBounds topBounds = topBoundsBuilder.a();

        LatLngBounds.a_2 middleBoundsBuilder = new LatLngBounds.a_2();
        middleBoundsBuilder.b(topMarginLatLng);
        middleBoundsBuilder.b(brMarginLatLng);
        middleBoundsBuilder.b(middleMarginLatLng);
        middleBoundsBuilder.b(bottomMarginLatLng);
        LatLngBounds middleBounds = middleBoundsBuilder.a();


        LatLngBounds.a_2 bottomBoundsBuilder = new LatLngBounds.a_2();
        bottomBoundsBuilder.b(middleMarginLatLng);
        bottomBoundsBuilder.b(bottomMarginLatLng);
        bottomBoundsBuilder.b(middleRightLatLng);
        bottomBoundsBuilder.b(bottomRightLatLng);
        LatLngBounds bottomBounds = bottomBoundsBuilder.a();

        if (heatmapPoints != null) {
            // Bands are tested in the order bottomBounds, middleBounds, topBounds, and the first
            // match wins. A point on a shared edge is therefore counted only once. Points outside
            // all three bands are not counted and do not add to totalPoints.
            for (LatLng point : heatmapPoints) {
                if (bottomBounds.m(point)) {
                    topZoneCount++;
                    continue;
                } else if (middleBounds.m(point)) {
                    middleZoneCount++;
                    continue;
                } else if (topBounds.m(point)) {
                    bottomZoneCount++;
                }
            }
        }

        int totalPoints = bottomZoneCount + middleZoneCount + topZoneCount;

        int bottomPercent = 0;
        int middlePercent = 0;
        int topPercent = 0;

        // Shares use integer division, so they round down and can sum to less than 100. For
        // example, counts 1, 1 and 1 give 33 each, a total of 99. Count times 100 stays within int
        // range up to about 21 million points.
        if (totalPoints > 0) {
            int largestCount = 0;
            int largestZone = 0;
            if (bottomZoneCount > 0) {
                bottomPercent = (bottomZoneCount * 100) / totalPoints;
                largestCount = bottomPercent;
                largestZone = 1;
            }
            if (middleZoneCount > 0) {
                middlePercent = (middleZoneCount * 100) / totalPoints;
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
            // The missing points go to the zone with the largest share. Ties keep the earlier zone
            // in the order bottom, middle, top. For example, 33/33/33 has a remainder of 1, so the
            // result is bottom 34, middle 33, top 33. Counts 2/1/0 give 66/33/0, which becomes
            // 67/33/0.
            int totalPct = bottomPercent + middlePercent + topPercent;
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

        // Only this step writes the results, and which set of view model setters it uses depends
        // on isFirstHalf. When there are no countable points, all three values are stored as 0.
        if (isFirstHalf) {
            viewModel.setFirstHalfBottomPercent(bottomPercent);
            viewModel.setFirstHalfMiddlePercent(middlePercent);
            viewModel.setFirstHalfTopPercent(topPercent);
        } else {
            viewModel.setSecondHalfBottomPercent(bottomPercent);
            viewModel.setSecondHalfMiddlePercent(middlePercent);
            viewModel.setSecondHalfTopPercent(topPercent);
        }
    }
}
