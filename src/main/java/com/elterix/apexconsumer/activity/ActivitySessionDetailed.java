/*
 * Shows one recorded session in detail: a header with image, title, date and time, a swipeable row
 * of metric cards, a stats footer whose layout follows the current card, and a list of splits.
 * onCreate binds the views, reads the session id and an optional image from the intent, hands the
 * id to SessionDetailViewModel, and subscribes to its LiveData streams. The four footer lists are
 * cached in fields as they arrive, and showStatsForPage picks one by pager position, so swiping
 * rewrites the same three stat rows. The header is filled from the first non-null Session only.
 */
package com.elterix.apexconsumer.activity;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterListSplits;
import com.elterix.apexconsumer.adapter.MetricCardAdapter;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.NumberFormatUtils;
import com.elterix.apexconsumer.util.SportPlaceholders;
import com.elterix.apexconsumer.viewmodel.SessionDetailViewModel;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.ui_model.DetailedSessionModel;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class ActivitySessionDetailed extends ActivityBase
        implements DiscreteScrollView.OnItemChangedListener<MetricCardAdapter.MetricViewHolder>,
        DiscreteScrollView.ScrollListener<MetricCardAdapter.MetricViewHolder>
{

    /**
     * Assigned by ButterKnife.bind in onCreate through the binding class, which writes these
     * package-visible fields directly; they are null before that call.
     */
    @BindView(R.id.toolbar)                     Toolbar     toolbar;
    @BindView(R.id.toolbar_title)               TextView    tvToolbarTitle;
    @BindView(R.id.workout_detailed_recycler_view_splits)  RecyclerView recyclerView;
    @BindView(R.id.workout_stat_ll1)                LinearLayout workoutStatLl1;
    @BindView(R.id.workout_stat_ll2)                LinearLayout workoutStatLl2;
    @BindView(R.id.workout_stat_ll3)                LinearLayout workoutStatLl3;
    @BindView(R.id.workout_stat_ll4)                LinearLayout workoutStatLl4;
    @BindView(R.id.workout_detailed__splits_container)                LinearLayout workoutSplitLL;
    @BindView(R.id.workout_stat_c1_title)           TextView tvaC1Title;
    @BindView(R.id.workout_stat_c1_measure)          TextView tvaC1Value;
    @BindView(R.id.workout_stat_c1_metric_unit)      TextView tvaC1Unit;
    @BindView(R.id.workout_stat_c2_title)           TextView tvaC2Title;
    @BindView(R.id.workout_stat_c2_measure)          TextView tvaC2Value;
    @BindView(R.id.workout_stat_c2_metric_unit)      TextView tvaC2Unit;
    @BindView(R.id.workout_stat_c3_title)           TextView tvaC3Title;
    @BindView(R.id.workout_stat_c3_measure)          TextView tvaC3Value;
    @BindView(R.id.workout_stat_c3_metric_unit)      TextView tvaC3Unit;
    @BindView(R.id.workout_stat_c4_title)           TextView tvaC4Title;
    @BindView(R.id.workout_stat_c4_measure)          TextView tvaC4Value;
    @BindView(R.id.workout_detailed_image)     ImageView ivSessionImage;
    @BindView(R.id.workout_title_tv)            TextView workoutTitle;
    @BindView(R.id.workout_title_tv_date)       TextView workoutDate;
    @BindView(R.id.workout_title_tv_time)       TextView workoutTime;
    /**
     * Has no binding entry and no assignment, so it stays null.
     */
    private TextView workoutDuration;
    @BindView(R.id.detailed_Workout_map)
    View detailedWorkoutMap;
    @BindView(R.id.metric_picker)
    DiscreteScrollView mMetricViewPager;

    /**
     * Scoped to this activity by ViewModelProviders, so the same instance and its LiveData survive
     * a configuration change.
     */
    private SessionDetailViewModel  viewModel;
    /**
     * Forwarded both to the view model and to the session editor.
     */
    private int                     sessionId;
    private AdapterListSplits splitsAdapter;
    /**
     * Cached footer lists, one per pager page (distance 0, pair 1, triple 2, summary 3); null
     * until the matching LiveData emits, and a null list leaves the footer as it was.
     */
    private List<DetailedSessionModel> distanceStats;
    private List<DetailedSessionModel> summaryStats;
    private List<DetailedSessionModel> pairStats;
    private List<DetailedSessionModel> tripleStats;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_detailed);
        ButterKnife.bind(this);
        initBindings();
        setupToolbar();

        // Must exist before readIntentExtras, which passes it the session id.
        viewModel = ViewModelProviders.of(this).get(SessionDetailViewModel.class);

        readIntentExtras(getIntent());
        // LiveData delivers only once the activity is started, so setupSplitsList running after
        // this still creates splitsAdapter before onSplitsChanged can use it.
        observeViewModel();
        setupSplitsList();
    }

    private void initBindings() {

    }

    private void readIntentExtras(Intent intent)
    {
        if (intent != null)
        {
            // Defaults to -1 when no id was sent; the value is handed to the view model unchanged.
            sessionId = intent.getIntExtra("SESSION_ID", -1);
            viewModel.setSessionId(sessionId);

            // Optional preview image sent as encoded bytes so the header shows something before
            // the session loads; decodeByteArray returns null for bytes it cannot decode, which
            // leaves the view as it is.
            byte[] bitmapBytes = getIntent().getByteArrayExtra("SESSION_IMAGE");
            if (bitmapBytes != null)
            {
                Bitmap bmp = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                if (bmp != null)
                {
                    ivSessionImage.setImageBitmap(bmp);
                }
            }
        }
    }

    private void observeViewModel()
    {
        // Each handler below ignores null emissions.
        Observer<List<DetailedSessionModel>> listAdapterObserver =
                list -> onMetricsChanged(list);

        // Each emission of the card list rebuilds the pager through setupMetricPager.
        viewModel.getViewPagerDetails().observe(this, listAdapterObserver);

        Observer<List<DetailedSessionModel>> distanceObserver =
                list -> onDistanceStatsChanged(list);

        // Footer one is the distance set and is drawn straight away as page 0; the other three
        // footers are only stored until the pager reaches their page.
        viewModel.getFooterOneDetails().observe(this, distanceObserver);

        Observer<List<DetailedSessionModel>> pairObserver =
                list -> onPairStatsChanged(list);

        viewModel.getFooterTwoDetails().observe(this, pairObserver);

        Observer<List<DetailedSessionModel>> tripleObserver =
                list -> onTripleStatsChanged(list);

        viewModel.getFooterThreeDetails().observe(this, tripleObserver);

        Observer<List<DetailedSessionModel>> summaryObserver =
                list -> onSummaryStatsChanged(list);

        viewModel.getFooterFourDetails().observe(this, summaryObserver);

        // Raw List because it is passed as is to AdapterListSplits.setSplits.
        Observer<List> splitsObserver = list -> onSplitsChanged(list);

        viewModel.getSplits().observe(this, splitsObserver);

        // Anonymous class rather than a lambda so removeObserver(this) below can refer to this
        // observer.
        Observer<Session> sessionObserver = new Observer<Session>()
        {
            @Override
            public void onChanged(Session session)
            {
                if (session != null)
                {
                    // Picasso puts the sport placeholder into the view at once while the URL
                    // loads, replacing any bitmap set from the intent extras.
                    Drawable placeHolder = SportPlaceholders.getSportPlaceholder(getResources(), session.getSessionSport());
                    RequestCreator load = Picasso.get().load(session.getSessionImageUrl());
                    load.placeholder(placeHolder);
                    load.into(ivSessionImage);

                    workoutTitle.setText(session.getSessionTitle());

                    workoutDate.setText(DateUtils2.formatDayDate(getResources(), session.getSessionStartTime()));
                    workoutTime.setText(DateUtils2.formatTimeLocal(session.getSessionStartTime()));

                    // the duration view is not bound from the layout
                    if (workoutDuration != null)
                    {
                        workoutDuration.setText(DateUtils2.formatSecondsHms(session.getSessionTotalDuration()));
                    }

                    // Splits appear only for running sessions whose data source is not LIVE; a
                    // LIVE run or any other sport hides the container.
                    if (session.getSessionSport() == SportEnum.RUNNING && session.getSessionDataSource() != SessionDataSourceEnum.LIVE)
                    {
                        workoutSplitLL.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        workoutSplitLL.setVisibility(View.GONE);
                    }

                    // Detaching after the first non-null session means later session updates no
                    // longer change the header; a null emission keeps the observer attached.
                    viewModel.getSessionLive().removeObserver(this);
                }
            }
        };

        viewModel.getSessionLive().observe(this, sessionObserver);

    }

    private void setupSplitsList()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Tells RecyclerView that adapter changes cannot change its size, so item updates skip
        // resizing the list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // specify an adapter
        splitsAdapter = new AdapterListSplits(new ArrayList<>(), this);
        // Starts empty; onSplitsChanged fills it.
        recyclerView.setAdapter(splitsAdapter);

    }


    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the text is shown in the custom tvToolbarTitle
        // view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText(getResources().getString(R.string.str_workout_detailed_toolbar_title));
        // The up arrow acts as the back button here instead of reaching onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));
    }

    private void onSplitsChanged(List splits) {
        if (splits != null){
            // Replaces the whole list and redraws every row.
            splitsAdapter.setSplits(splits);
            splitsAdapter.notifyDataSetChanged();
        }
    }

    private void onMetricsChanged(List<DetailedSessionModel> sessionModelList) {
        if (sessionModelList != null){
            // Each non-null list builds a new adapter and registers this activity as listener
            // again.
            setupMetricPager(sessionModelList);
        }
    }

    private void onDistanceStatsChanged(List<DetailedSessionModel> sessionModel) {
        if (sessionModel != null){
            distanceStats = sessionModel;
            // Page 0 is where setupMetricPager starts the pager, so the distance footer is drawn
            // as soon as its data arrives.
            showStatsForPage(0);
        }
    }

    private void onPairStatsChanged(List<DetailedSessionModel> sessionModel) {
        if (sessionModel != null){
            // Stored only; drawn when the pager's current item becomes 1 (triple waits for 2,
            // summary for 3).
            pairStats = sessionModel;
        }
    }

    private void onTripleStatsChanged(List<DetailedSessionModel> sessionModel) {
        if (sessionModel != null){
            tripleStats = sessionModel;
        }
    }

    private void onSummaryStatsChanged(List<DetailedSessionModel> sessionModel) {
        if (sessionModel != null){
            summaryStats = sessionModel;
        }
    }

    private void onNavigateBack(View view) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_workout_detailed, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the edit item is handled here; every other item goes to the superclass.
        switch (item.getItemId())
        {
            case R.id.menu_item_edit_workout:
            {
                openSessionEditor();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    private void openSessionEditor()
    {
        Intent i = new Intent(this, ActivitySessionEditor.class);
        i.putExtra("SESSION_ID", sessionId);
        // Tells the editor not to open its sport picker.
        i.putExtra("SHOW SPORT PICKER", false);
        startActivity(i);
        // Finishing removes this screen from the back stack, so leaving the editor does not return
        // to it.
        finish();
    }

    /**
     * Summary layout: three rows without unit labels; the first two values are shown as ints, the
     * third as the model's string value. Needs at least three items.
     */
    private void showSummaryStats(List<DetailedSessionModel> stats) {
        if (stats != null){
            workoutStatLl1.setVisibility(View.VISIBLE);
            workoutStatLl2.setVisibility(View.VISIBLE);
            workoutStatLl3.setVisibility(View.VISIBLE);

            tvaC1Unit.setVisibility(View.GONE);
            tvaC2Unit.setVisibility(View.GONE);
            tvaC3Unit.setVisibility(View.GONE);

            tvaC1Title.setText(stats.get(0).getName());
            tvaC1Value.setText(String.valueOf(stats.get(0).getPrimaryValueInt()));

            tvaC2Title.setText(stats.get(1).getName());
            tvaC2Value.setText(String.valueOf(stats.get(1).getPrimaryValueInt()));

            tvaC3Title.setText(stats.get(2).getName());
            tvaC3Value.setText(String.valueOf(stats.get(2).getPrimaryValueString()));
        }
    }

    /**
     * Distance layout: three rows with units; rows one and three format double values, row two an
     * int. Needs at least three items.
     */
    private void showDistanceStats(List<DetailedSessionModel> stats) {
        if (stats != null){
            workoutStatLl1.setVisibility(View.VISIBLE);
            workoutStatLl2.setVisibility(View.VISIBLE);
            workoutStatLl3.setVisibility(View.VISIBLE);

            tvaC1Unit.setVisibility(View.VISIBLE);
            tvaC2Unit.setVisibility(View.VISIBLE);
            tvaC3Unit.setVisibility(View.VISIBLE);

            tvaC1Title.setText(stats.get(0).getName());
            tvaC2Title.setText(stats.get(1).getName());
            tvaC3Title.setText(stats.get(2).getName());

            tvaC1Value.setText(String.valueOf(NumberFormatUtils.formatNumber(stats.get(0).getPrimaryValueDouble())));
            tvaC2Value.setText(String.valueOf(NumberFormatUtils.formatNumber(stats.get(1).getPrimaryValueInt())));
            tvaC3Value.setText(String.valueOf(NumberFormatUtils.formatNumber(stats.get(2).getPrimaryValueDouble())));

            // If the view model's unit label equals the miles or yards string, all three units
            // read yards, otherwise meters; e.g. a label of miles still shows yards. The label's
            // value must be set before this runs.
            if (viewModel.getDistanceUnitLabel().getValue().equals(getResources().getString(R.string.str_workout_miles))
                    || viewModel.getDistanceUnitLabel().getValue().equals(getResources().getString(R.string.str_workout_yards))){
                tvaC1Unit.setText(getResources().getString(R.string.str_workout_yards));
                tvaC2Unit.setText(getResources().getString(R.string.str_workout_yards));
                tvaC3Unit.setText(getResources().getString(R.string.str_workout_yards));
            }else{
                tvaC1Unit.setText(getResources().getString(R.string.str_workout_meters));
                tvaC2Unit.setText(getResources().getString(R.string.str_workout_meters));
                tvaC3Unit.setText(getResources().getString(R.string.str_workout_meters));
            }
        }
    }

    /**
     * Triple layout: three rows without units, all values read as ints; only the third goes
     * through formatNumber.
     */
    private void showTripleStats(List<DetailedSessionModel> stats) {
        if (stats != null){
            workoutStatLl1.setVisibility(View.VISIBLE);
            workoutStatLl2.setVisibility(View.VISIBLE);
            workoutStatLl3.setVisibility(View.VISIBLE);

            tvaC1Unit.setVisibility(View.GONE);
            tvaC2Unit.setVisibility(View.GONE);
            tvaC3Unit.setVisibility(View.GONE);

            tvaC1Title.setText(stats.get(0).getName());

            tvaC2Title.setText(stats.get(1).getName());

            tvaC3Title.setText(stats.get(2).getName());

            tvaC1Value.setText(String.valueOf(stats.get(0).getPrimaryValueInt()));
            tvaC2Value.setText(String.valueOf(stats.get(1).getPrimaryValueInt()));
            tvaC3Value.setText(String.valueOf(NumberFormatUtils.formatNumber(stats.get(2).getPrimaryValueInt())));
        }
    }

    /**
     * Pair layout hides the third row; only the first row keeps a unit label, whose text is
     * whatever showDistanceStats last wrote or the layout's own text.
     */
    private void showPairStats(List<DetailedSessionModel> stats) {
        if (stats != null){

            workoutStatLl1.setVisibility(View.VISIBLE);
            workoutStatLl2.setVisibility(View.VISIBLE);
            workoutStatLl3.setVisibility(View.GONE);

            tvaC1Unit.setVisibility(View.VISIBLE);
            tvaC2Unit.setVisibility(View.GONE);
            tvaC3Unit.setVisibility(View.GONE);

            tvaC1Title.setText(stats.get(0).getName());
            tvaC2Title.setText(stats.get(1).getName());
            tvaC1Value.setText(String.valueOf(NumberFormatUtils.formatNumber(stats.get(0).getPrimaryValueInt())));
            tvaC2Value.setText(String.valueOf(stats.get(1).getPrimaryValueInt()));
        }
    }

    /**
     * Called on each card-list emission: a fresh MetricCardAdapter replaces the old one, the pager
     * returns to the first card, and this activity is added again as item-changed and scroll
     * listener.
     */
    private void setupMetricPager(List<DetailedSessionModel> modelList) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int color1 = ContextCompat.getColor(this, R.color.apex_current_button_overlay);
        int color2 = ContextCompat.getColor(this, R.color.apex_button_overlay);

        MetricCardAdapter summaryAdapter = new MetricCardAdapter(this, modelList);
        mMetricViewPager.setAdapter(summaryAdapter);
        mMetricViewPager.addOnItemChangedListener(this);
        mMetricViewPager.addScrollListener(this);
        mMetricViewPager.scrollToPosition(0);
        mMetricViewPager.setSlideOnFling(false);
        // The centred card grows up to 1.05 and side cards shrink toward 0.9, scaling about their
        // bottom centre.
        mMetricViewPager.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.05f)
                        .setMinScale(0.9f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build()
        );
    }

    /**
     * Required by ScrollListener; scrolling has no per-frame effect here.
     */
    @Override
    public void onScroll(float currentItemHorizontalOffset, int adapterPosition, int linearPosition, MetricCardAdapter.MetricViewHolder currentHolder, MetricCardAdapter.MetricViewHolder adapter) {

    }

    @Override
    public void onCurrentItemChanged(MetricCardAdapter.MetricViewHolder viewHolder, int currentItem) {
        // The card's adapter position decides which footer layout is drawn.
        showStatsForPage(currentItem);
    }

    /**
     * Maps page 0 to 3 to distance, pair, triple and summary stats; any other position leaves the
     * footer unchanged, as does a page whose list has not arrived.
     */
    private void showStatsForPage(int currentItem){
        switch (currentItem){
            case 0:
                showDistanceStats(distanceStats);
                break;
            case 1:
                showPairStats(pairStats);
                break;
            case 2:
                showTripleStats(tripleStats);
                break;
            case 3:
                showSummaryStats(summaryStats);
                break;
        }
    }
}
