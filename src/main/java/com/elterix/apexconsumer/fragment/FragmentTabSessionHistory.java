/*
 * Shows a month calendar of recorded workout sessions and upcoming scheduled sessions, marks each
 * day with a drawable chosen from the mix of match and practice sessions on it, and lists the
 * sessions of a tapped day below the calendar. Two view models feed the fragment through LiveData.
 * Recorded sessions land in sessionTuples, and the upcoming sessions of one month land in
 * upcomingSessions. Either arrival calls refreshCalendarEvents, which drops upcoming entries that
 * are already recorded, rebuilds the day markers and refreshes the day list. The view models must
 * exist from onCreate and the views must be bound in onCreateView before onViewCreated registers
 * observers and onResume requests the visible month. Paging to the current or a later month
 * fetches again, and tapping a listed session passes its id to the hosting ActivityDashboard.
 */
package com.elterix.apexconsumer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityCustomTutorial;
import com.elterix.apexconsumer.activity.ActivityDashboard;
import com.elterix.apexconsumer.adapter.AdapterListWorkoutsCalendar;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.comparator.SessionStartComparator;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.CalendarSessionsModel;
import com.elterix.apexconsumer.model.SessionTuple;
import com.elterix.apexconsumer.model.SpeedDistanceUnitTuple;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.viewmodel.SessionViewModel2;
import com.elterix.apexconsumer.viewmodel.UpcomingSessionsViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Implements the adapter's click listener so that rows in the day list call back into
 * onWorkoutClick and onLiveWorkoutClick here.
 */
public class FragmentTabSessionHistory extends Fragment implements AdapterListWorkoutsCalendar.SessionClickListener {


    /**
     * Recorded sessions on the calendar. Each non-empty delivery replaces the whole list, with
     * excludedSessionId filtered out and the order reversed from SessionStartComparator's.
     */
    private List<SessionTuple> sessionTuples = new ArrayList<>();
    /**
     * Upcoming sessions from today onward. The list is reset to empty before each fetch, filled by
     * onUpcomingSessionsLoaded and stripped of already-recorded entries by
     * removeDuplicateUpcoming.
     */
    private List<UpcomingSession> upcomingSessions = new ArrayList<>();


    private SessionViewModel2 sessionViewModel;
    private UpcomingSessionsViewModel upcomingViewModel;

    /**
     * Recorded session id that onSessionsLoaded skips. As an int field it is 0 until a caller sets
     * it, so by default a session whose id is 0 is left off the calendar.
     */
    public int excludedSessionId;

    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.rvworkouts)
    RecyclerView recyclerViewSessionDay;

    @BindView(R.id.workouts_empty)
    LinearLayout llEmptyListView;

    @BindView(R.id.tvaCurrentDaySelected)
    TextView tvaCurrentDaySelected;

    @BindView(R.id.workouts_empty_add)
    ImageView ivAddWorkout;

    @BindView(R.id.recyclerview_my_workouts)
    RecyclerView recyclerView;


    /**
     * Placeholder description that shows together with tvaRecyclerEmptyTitle whenever the selected
     * day has no sessions, and hides when it has some.
     */
    @BindView(R.id.eta_empty_data_description)
    TextView getTvaRecyclerEmptyDescription;

    @BindView(R.id.eta_empty_data)
    TextView tvaRecyclerEmptyTitle;

    /**
     * A new adapter and layout manager are built on every non-empty day selection in
     * updateDayList; the existing adapter is never updated in place.
     */
    private RecyclerView.Adapter calendarAdapter;
    private RecyclerView.LayoutManager dayLayoutManager;

    /**
     * Reads the user from a DashboardViewModel scoped to this fragment. Only reloadCalendar calls
     * this, so the tutorial check runs on reload and not on first display.
     */
    private void observeUser() {
        DashboardViewModel viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        viewModel.getUserLiveData().observe(this, user -> {
            onUserChanged(user);
        });
    }


    /**
     * Shows the calendar tutorial at most once per user id. The viewed flag is written before the
     * activity starts, so a later change to the same user finds the flag set and does nothing. A
     * null user is ignored.
     */
    private void onUserChanged(User user) {
        if (user != null) {
            AppPreferences appPreferences = new AppPreferences();
            if (!appPreferences.isTutorialCalendarViewed(getContext(), user.getUserId())) {
                appPreferences.addTutorialCalendarViewed(getContext(), user.getUserId());
                Intent intent = new Intent(App.getAppContext(), ActivityCustomTutorial.class);
                startActivity(intent);
            }
        }
    }

    public FragmentTabSessionHistory() {
        Executors.newSingleThreadExecutor();
    }

    public static FragmentTabSessionHistory newInstance() {
        return new FragmentTabSessionHistory();
    }

    private void removeDuplicateUpcoming() {
        // Drops upcoming sessions that already have a recorded session with the same management id.
        List<UpcomingSession> copy = new ArrayList<>(upcomingSessions);
        // removed records entries that are already dropped, so a second tuple with the same
        // management id does not remove the same upcoming session again. The edits go to copy
        // because the inner loop iterates upcomingSessions itself, and removing from a list while
        // iterating it throws ConcurrentModificationException. Ids are matched with equals.
        List<UpcomingSession> removed = new ArrayList<>();
        for (SessionTuple tuple : sessionTuples) {
            if (tuple.getSessionManagementId() != null) {
                for (UpcomingSession upcomingSession : upcomingSessions) {
                    if (!removed.contains(upcomingSession) && tuple.getSessionManagementId().equals(upcomingSession.getSessionId())) {
                        removed.add(upcomingSession);
                        copy.remove(upcomingSession);
                    }
                }
            }
        }
        // The field is given a fresh list, so anything still holding the old list reference no
        // longer sees its contents change.
        upcomingSessions = new ArrayList<>();
        upcomingSessions.addAll(copy);
    }

    public void observeUpcomingSessions() {

        // The lambda parameter shadows the field, which is why onUpcomingSessionsLoaded refers to
        // the field as this.upcomingSessions.
        Observer<List<UpcomingSession>> observer = upcomingSessions -> onUpcomingSessionsLoaded(upcomingSessions);
        upcomingViewModel.getUpcomingSessions().observe(this, observer);
    }

    /**
     * Merges a delivered batch into the field. Each delivered item is first removed by
     * UpcomingSession equality, so a repeated delivery does not add the same entry twice. A null
     * or empty batch changes nothing and does not refresh the calendar.
     */
    private void onUpcomingSessionsLoaded(List<UpcomingSession> upcomingSessions) {
        if (upcomingSessions != null && !upcomingSessions.isEmpty()) {
            for (UpcomingSession upcomingSession : upcomingSessions) {
                this.upcomingSessions.remove(upcomingSession);
            }
            // Keeps only sessions from today onwards
            for (UpcomingSession upcomingSession : upcomingSessions) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(upcomingSession.getSessionStartTime());
                // Time of day is ignored, so anything on today counts. Worked case with today
                // being day 100 of 2021: a session on day 3 of 2022 passes the year test, one
                // earlier today on day 100 passes the day test, and one on day 99 is dropped.
                if (cal.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)) {
                   this.upcomingSessions.add(upcomingSession);
                } else if (cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) >= Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                    this.upcomingSessions.add(upcomingSession);
                }
            }
            // The markers are redrawn only after the merge, so refreshCalendarEvents always sees
            // the combined, date-filtered list.
            refreshCalendarEvents();
        }

        // Logs the size of the delivered batch, with 0 for null; this is not the size of the
        // merged field.
        Log.i("SessionLog", "Received: " + (upcomingSessions == null ? 0 : upcomingSessions.size()));
    }


    /**
     * Called from onCreateView after ButterKnife binding, because both the add icon and the
     * calendar header lookups need the inflated views.
     */
    private void setupAddButton() {
        ivAddWorkout.setOnClickListener(v -> {
            navigateToDashboard(v);
        });

        styleCalendarHeader();
    }

    /**
     * Restyles the calendar widget's weekday labels and month title by finding their ids in the
     * tree above calendarView. The title also becomes the entry point of the year, month and
     * setCalendarMonth picker chain.
     */
    private void styleCalendarHeader() {

        TextView monLabel = calendarView.getRootView().findViewById(R.id.mondayLabel);
        monLabel.setTextAppearance(R.style.calendarDayText);
        TextView tueLabel =calendarView.getRootView().findViewById(R.id.tuesdayLabel);
        tueLabel.setTextAppearance(R.style.calendarDayText);
        TextView wedLabel =calendarView.getRootView().findViewById(R.id.wednesdayLabel);
        wedLabel.setTextAppearance(R.style.calendarDayText);
        TextView thuLabel =calendarView.getRootView().findViewById(R.id.thursdayLabel);
        thuLabel.setTextAppearance(R.style.calendarDayText);
        TextView friLabel =calendarView.getRootView().findViewById(R.id.fridayLabel);
        friLabel.setTextAppearance(R.style.calendarDayText);
        TextView satLabel = calendarView.getRootView().findViewById(R.id.saturdayLabel);
        satLabel.setTextAppearance(R.style.calendarDayText);
        TextView sunLabel = calendarView.getRootView().findViewById(R.id.sundayLabel);
        sunLabel.setTextAppearance(R.style.calendarDayText);

        TextView currentDateLabel = calendarView.getRootView().findViewById(R.id.currentDateLabel);

        currentDateLabel.setTextAppearance(R.style.calendarTitleText);

        ViewGroup.LayoutParams params = currentDateLabel.getLayoutParams();
        // Sets the title height from dim_calendar_title_height pixels, overriding the height the
        // calendar layout gave it, so that the background drawable fits.
        params.height = getResources().getDimensionPixelSize(R.dimen.dim_calendar_title_height);
        currentDateLabel.setLayoutParams(params);

        currentDateLabel.setBackground(getResources().getDrawable(R.drawable.calendar_month_background));
        currentDateLabel.setOnClickListener(v -> {
            onYearLabelClick(v);
        });
    }

    private void onYearLabelClick(View v) {
        showYearPicker();
    }


    /**
     * Offers four fixed years, each as its own TextView in the dialog layout. A tap on one
     * dismisses this dialog and opens the month picker for that year.
     */
    private void showYearPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_calendar_year_picker, null, false);
        builder.setView(view);
        TextView pickYear2018 = view.findViewById(R.id.dialog_year_2018);
        TextView pickYear2019 = view.findViewById(R.id.dialog_year_2019);
        TextView pickYear2020 = view.findViewById(R.id.dialog_year_2020);
        TextView pickYear2021 = view.findViewById(R.id.dialog_year_2021);
        builder.setView(view);
        // show() both creates and displays the dialog. The returned instance is kept so that the
        // year listeners can dismiss it.
        final AlertDialog dialog = builder.show();

        pickYear2018.setOnClickListener(v -> {
            pickYear2018(dialog, v);
        });

        pickYear2019.setOnClickListener(v -> {
            pickYear2019(dialog, v);
        });

        pickYear2020.setOnClickListener(v -> {
            pickYear2020(dialog, v);
        });

        pickYear2021.setOnClickListener(v -> {
            pickYear2021(dialog, v);
        });
    }

    /**
     * Every year handler dismisses the year dialog before it opens the month dialog, so only one
     * picker is visible at a time. The clicked view is not used.
     */
    private void pickYear2018(AlertDialog dialog, View v) {
        dialog.dismiss();
        showMonthPicker(2018);
    }

    private void pickYear2019(AlertDialog dialog, View v) {
        dialog.dismiss();
        showMonthPicker(2019);
    }


    private void pickYear2020(AlertDialog dialog, View v) {
        dialog.dismiss();
        showMonthPicker(2020);
    }


    private void pickYear2021(AlertDialog dialog, View v) {
        dialog.dismiss();
        showMonthPicker(2021);
    }

    /**
     * Each month listener captures year from this call, so the chosen month is always applied to
     * the year picked in the previous dialog.
     */
    private void showMonthPicker(int year) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_calendar_month_picker, null, false);
        builder.setView(view);
        TextView pickJanuary = view.findViewById(R.id.dialog_month_jan);
        TextView pickFebruary = view.findViewById(R.id.dialog_month_feb);
        TextView pickMarch = view.findViewById(R.id.dialog_month_mar);
        TextView pickApril = view.findViewById(R.id.dialog_month_april);
        TextView pickMay = view.findViewById(R.id.dialog_month_may);
        TextView pickJune = view.findViewById(R.id.dialog_month_june);
        TextView pickJuly = view.findViewById(R.id.dialog_month_jul);
        TextView pickAugust = view.findViewById(R.id.dialog_month_aug);
        TextView pickSeptember = view.findViewById(R.id.dialog_month_sept);
        TextView pickOctober = view.findViewById(R.id.dialog_month_oct);
        TextView pickNovember = view.findViewById(R.id.dialog_month_nov);
        TextView pickDecember = view.findViewById(R.id.dialog_month_dec);
        builder.setView(view);
        final AlertDialog dialog = builder.show();

        pickJanuary.setOnClickListener(v -> {
            pickJanuary(dialog, year, v);
        });

        pickFebruary.setOnClickListener(v -> {
            pickFebruary(dialog, year, v);
        });

        pickMarch.setOnClickListener(v -> {
            pickMarch(dialog, year, v);
        });

        pickApril.setOnClickListener(v -> {
            pickApril(dialog, year, v);
        });

        pickMay.setOnClickListener(v -> {
            pickMay(dialog, year, v);
        });

        pickJune.setOnClickListener(v -> {
            pickJune(dialog, year, v);
        });

        pickJuly.setOnClickListener(v -> {
            pickJuly(dialog, year, v);
        });

        pickAugust.setOnClickListener(v -> {
            pickAugust(dialog, year, v);
        });

        pickSeptember.setOnClickListener(v -> {
            pickSeptember(dialog, year, v);
        });

        pickOctober.setOnClickListener(v -> {
            pickOctober(dialog, year, v);
        });

        pickNovember.setOnClickListener(v -> {
            pickNovember(dialog, year, v);
        });

        pickDecember.setOnClickListener(v -> {
            pickDecember(dialog, year, v);
        });
    }

    /**
     * Month arguments are Calendar's zero-based indices, January 0 through December 11, matching
     * Calendar.MONTH in setCalendarMonth.
     */
    private void pickJanuary(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(0, year);
    }

    private void pickFebruary(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(1, year);
    }

    private void pickMarch(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(2, year);
    }

    private void pickApril(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(3, year);
    }

    private void pickMay(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(4, year);
    }

    private void pickJune(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(5, year);
    }

    private void pickJuly(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(6, year);
    }

    private void pickAugust(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(7, year);
    }

    private void pickSeptember(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(8, year);
    }

    private void pickOctober(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(9, year);
    }

    private void pickNovember(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(10, year);
    }

    private void pickDecember(AlertDialog dialog, int year, View v) {
        dialog.dismiss();
        setCalendarMonth(11, year);
    }


    /**
     * Moves the visible page to the first day of the given month and year; the time-of-day fields
     * keep their current values. For example, setCalendarMonth(2, 2020) targets 1 March 2020.
     * Calendar recomputes only when it is read, and DATE is set to 1 before any read, so a current
     * day of 31 cannot roll February over into March.
     */
    private void setCalendarMonth(int month, int year) {
        Date setVisibleMonth = new Date();
        java.util.Calendar target = Calendar.getInstance();
        target.set(Calendar.YEAR, year);
        target.set(Calendar.MONTH, month);
        target.set(Calendar.DATE, 1);
        setVisibleMonth = target.getTime();
        try {
            // The library throws OutOfDateRangeException when the target falls outside the
            // calendar's allowed range. The exception is printed and the method returns with
            // nothing else changed.
            calendarView.setDate(target);
        } catch (com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException e) {
            e.printStackTrace();
        }
    }

    private void navigateToDashboard(View v) {
        // Assumes the host activity is ActivityDashboard; the cast would throw ClassCastException
        // otherwise. Tab index 1 is selected, and the clicked view is not used.
        ActivityDashboard activityDashboard = (ActivityDashboard) getActivity();
        activityDashboard.selectTab(1);
    }


    public void observeSessionTuples() {
        Observer<List<SessionTuple>> observer = sessionTuples -> onSessionsLoaded(sessionTuples);
        sessionViewModel.getSessions().observe(this, observer);
    }

    /**
     * A null or empty delivery is ignored, so the previous sessions stay on screen. Otherwise the
     * list is rebuilt from scratch without the excluded id, sorted with SessionStartComparator and
     * then reversed, which gives the reverse of that comparator's order.
     */
    private void onSessionsLoaded(List<SessionTuple> sessionTuples) {
        if (sessionTuples != null && !sessionTuples.isEmpty()) {
            this.sessionTuples.clear();
            for (SessionTuple tuple : sessionTuples) {
                if (tuple.getSessionId() != excludedSessionId) {
                    this.sessionTuples.add(tuple);
                }
            }
            Collections.sort(this.sessionTuples, new SessionStartComparator());
            Collections.reverse(this.sessionTuples);
            refreshCalendarEvents();
        }
    }

    /**
     * The pruning must come before buildCalendarEvents; otherwise an upcoming session that is
     * already recorded would be counted on its day twice. The day list is refreshed only when the
     * visible page shows the month of the first selected date. For example, with 10 May selected
     * and June visible, the markers update but the list stays as it was.
     */
    private void refreshCalendarEvents() {

        removeDuplicateUpcoming();
        List<com.applandeo.materialcalendarview.EventDay> events = buildCalendarEvents();

        calendarView.setEvents(events);
        if (calendarView.getCurrentPageDate().get(Calendar.YEAR) == calendarView.getSelectedDates().get(0).get(Calendar.YEAR) && calendarView.getCurrentPageDate().get(Calendar.MONTH) == calendarView.getSelectedDates().get(0).get(Calendar.MONTH)) {
            showSessionsForDay(calendarView.getSelectedDates().get(0));
        }
        // Setting the day-click listener again on every refresh replaces the previous one, so
        // there is only ever one active handler.
        calendarView.setOnDayClickListener(eventDay -> {
            onDayClicked(eventDay);
        });
    }

    /**
     * Collects one timestamp per recorded session (its start time) and per upcoming session (its
     * getSessionDate), then makes markers day by day. checkDays makes each calendar day produce at
     * most one marker, however many sessions fall on it.
     */
    private List<com.applandeo.materialcalendarview.EventDay> buildCalendarEvents() {
        List<com.applandeo.materialcalendarview.EventDay> events = new ArrayList<>();
        List<Long> bissTimes = new ArrayList<>();
        List<String> checkDays = new ArrayList<>();
        for (int i = 0; i < this.sessionTuples.size(); i++) {
            bissTimes.add(this.sessionTuples.get(i).getSessionStartTime().getTime());
        }
        for (int i = 0; i < this.upcomingSessions.size(); i++) {
            bissTimes.add(this.upcomingSessions.get(i).getSessionDate());
        }

        for (int i = 0; i < bissTimes.size(); i++) {
            java.util.Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(bissTimes.get(i));
            // The day key joins year and day-of-year as text; for example, day 45 of 2021 gives
            // "202145".
            String currentDay = "" + cal.get(java.util.Calendar.YEAR) + cal.get(Calendar.DAY_OF_YEAR);
            if (!checkDays.contains(currentDay)) {
                List<UpcomingSession> upcomingSessionListPerDay = getUpcomingSessionsOnDay(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.DAY_OF_YEAR));
                List<SessionTuple> sessionListPerDay = getSessionsOnDay(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.DAY_OF_YEAR));


                // The branch is chosen by which kinds of sessions share the day: both kinds, only
                // upcoming or only recorded. A day that matches neither adds no key and gets no
                // marker.
                if (!upcomingSessionListPerDay.isEmpty() && !sessionListPerDay.isEmpty()) {
                    checkDays.add(currentDay);
                    List<com.applandeo.materialcalendarview.EventDay> createdEvent = createMixedDayEvents(cal, upcomingSessionListPerDay, sessionListPerDay);
                    events.addAll(createdEvent);

                } else if (!upcomingSessionListPerDay.isEmpty()) {
                    checkDays.add(currentDay);
                    List<com.applandeo.materialcalendarview.EventDay> createdEvent = createUpcomingEvents(cal, upcomingSessionListPerDay);
                    events.addAll(createdEvent);
                } else if (!sessionListPerDay.isEmpty()) {
                    checkDays.add(currentDay);
                    List<com.applandeo.materialcalendarview.EventDay> createdEvent = createSessionTupleEvents(cal, sessionListPerDay);
                    events.addAll(createdEvent);
                }
            }
        }
        return events;
    }

    /**
     * Picks a single marker for a day that has both recorded and upcoming sessions. The upcoming
     * items set the match and practice flags, and the recorded items set only hasMatchDay.
     * matchDayInPast ends up reflecting only the last upcoming item, because each pass overwrites
     * it.
     */
    private List<com.applandeo.materialcalendarview.EventDay> createMixedDayEvents(Calendar cal, List<UpcomingSession> upcomingSessionListPerDay, List<SessionTuple> sessionListPerDay) {
        List<com.applandeo.materialcalendarview.EventDay> events = new ArrayList<>();
       Date currentDate = Calendar.getInstance().getTime();
        // The format and parse round trip uses a pattern with no milliseconds, so the start time
        // is compared with now at one-second precision. A ParseException is printed and leaves the
        // past flag unchanged.
        SimpleDateFormat formatter =new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");

        boolean hasMatchDay = false, hasPracticeDay = false, hasMatchUpcoming = false, matchDayInPast = false;

        for (UpcomingSession item : upcomingSessionListPerDay) {
            Date matchDate = null;

            // Upcoming session types are compared with the enum's getValue(), while recorded
            // tuples further down are compared with the enum constant itself.
            if (item.getSessionType() == SessionTypeEnum.MATCHDAY.getValue()) {
                hasMatchUpcoming = true;
            } else {
                hasPracticeDay = true;
            }

            long timeMilliseconds = item.getSessionStartTime();
            String dateString = formatter.format(new Date(timeMilliseconds));

            try {
                matchDate = formatter.parse(dateString);
                if (matchDate.before(currentDate)) {
                    matchDayInPast = true;
                } else {
                    matchDayInPast = false;
                }
                System.out.println(matchDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        for (SessionTuple item: sessionListPerDay){
            if (item.getSessionType() == SessionTypeEnum.MATCHDAY){
                hasMatchDay = true;
            }
        }

        // Decision table. A recorded match with an upcoming practice gives the combined drawable,
        // chosen by whether the last upcoming item is past. A recorded match with only an upcoming
        // match gives the filled match marker. With no recorded match, an upcoming match gives a
        // future or past variant, otherwise an upcoming practice gives the filled practice marker.
        if (hasMatchDay) {
            if (hasPracticeDay) {
                if (!matchDayInPast) {
                    events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_calendar_session_and_upcoming_practice));
                }else {
                    events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_filled_calendar_match_and_practice));
                }
            } else if (hasMatchUpcoming) {
                events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_filled_calendar_match_day));
            }
        } else if (hasMatchUpcoming) {
            if (!matchDayInPast) {
                    events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_calendar_upcoming_session_and_practice));
            } else {
                events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_filled_calendar_match_and_practice));
            }
        } else if (hasPracticeDay) {
            events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_filled_calendar_practice_day));
        }
        return events;
    }

    /**
     * Marks a day that has only recorded sessions. Any type other than PRACTICE counts as a match,
     * so the day gets the combined, practice-only or match-only filled marker.
     */
    private List<com.applandeo.materialcalendarview.EventDay> createSessionTupleEvents(Calendar cal, List<SessionTuple> sessionListPerDay) {
        List<com.applandeo.materialcalendarview.EventDay> events = new ArrayList<>();

        boolean hasMatchDay = false;
        boolean hasPracticeDay = false;

        for (SessionTuple item : sessionListPerDay) {
            if (item.getSessionType() == SessionTypeEnum.PRACTICE) {
                hasPracticeDay = true;
            } else {
                hasMatchDay = true;
            }
        }


        if (hasMatchDay && hasPracticeDay) {
            events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_filled_calendar_match_and_practice));
        } else if (hasPracticeDay) {
            events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_filled_calendar_practice_day));
        } else if (hasMatchDay) {
            events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_filled_calendar_match_day));
        }
        return events;
    }

    /**
     * Marks a day that has only upcoming sessions, using outline drawables. Both types always give
     * the combined outline. A single type gives a marker only when the last item's start is not
     * before now, and otherwise the list comes back empty and the day has no marker.
     */
    private List<com.applandeo.materialcalendarview.EventDay> createUpcomingEvents(Calendar cal, List<UpcomingSession> upcomingSessionListPerDay) {
        List<com.applandeo.materialcalendarview.EventDay> events = new ArrayList<>();
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat formatter =new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");

        boolean hasMatchDay = false, hasPracticeDay = false;
        boolean sessionInThePast = false;
        for (UpcomingSession item : upcomingSessionListPerDay) {
            Date matchDate = null;

            // Here the practice value is tested and everything else counts as a match, which is
            // the reverse of createMixedDayEvents, where the match value is tested.
            if (item.getSessionType() == SessionTypeEnum.PRACTICE.getValue()) {
                hasPracticeDay = true;
            } else {
                hasMatchDay = true;
            }

            long timeMilliseconds = item.getSessionStartTime();
            String dateString = formatter.format(new Date(timeMilliseconds));

            try {
                matchDate = formatter.parse(dateString);
                if (matchDate.before(currentDate)) {
                    sessionInThePast = true;
                } else {
                    sessionInThePast = false;

                }
                System.out.println(matchDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (hasMatchDay && hasPracticeDay) {
                events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_outline_calendar_match_and_practice));

        } else if (hasPracticeDay && !sessionInThePast) {
            events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_outline_calendar_practice_day));
        } else if (hasMatchDay && !sessionInThePast) {
            events.add(new com.applandeo.materialcalendarview.EventDay(cal, R.drawable.shape_outline_calendar_match_day));
        }

        return events;
    }

    /**
     * A linear scan that keeps the recorded sessions whose start time, in the default time zone,
     * has the given year and day-of-year. The result keeps the field's order.
     */
    private List<SessionTuple> getSessionsOnDay(int year, int day) {
        List<SessionTuple> sessionTuples = new ArrayList<>();

        for (int i = 0; i < this.sessionTuples.size(); i++) {
            java.util.Calendar cal = Calendar.getInstance();
            cal.setTime(this.sessionTuples.get(i).getSessionStartTime());
            if (cal.get(Calendar.YEAR) == year) {
                if (cal.get(Calendar.DAY_OF_YEAR) == day) {
                    sessionTuples.add(this.sessionTuples.get(i));
                }
            }
        }
        return sessionTuples;
    }

    /**
     * Same scan over upcoming sessions, keyed on getSessionDate, which is the same field
     * buildCalendarEvents used to create the day key.
     */
    private List<UpcomingSession> getUpcomingSessionsOnDay(int year, int day) {
        List<UpcomingSession> sessionTuples = new ArrayList<>();

        for (int i = 0; i < this.upcomingSessions.size(); i++) {
            java.util.Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(this.upcomingSessions.get(i).getSessionDate());
            if (cal.get(Calendar.YEAR) == year) {
                if (cal.get(Calendar.DAY_OF_YEAR) == day) {
                    sessionTuples.add(this.upcomingSessions.get(i));
                }
            }
        }

        return sessionTuples;
    }


    /**
     * Updates the header text, rebuilds the list for the tapped day and logs the calendar
     * analytics event on every tap.
     */
    private void onDayClicked(com.applandeo.materialcalendarview.EventDay eventDay) {
        showSelectedDate(eventDay.getCalendar().getTime());
        showSessionsForDay(eventDay.getCalendar());
        trackCalendarView();
    }

    /**
     * Builds the rows for one day: recorded sessions first, in the field's order, then upcoming
     * ones. Each CalendarSessionsModel carries exactly one of the two objects and null for the
     * other. Upcoming sessions are matched here by getSessionStartTime rather than getSessionDate.
     */
    private void showSessionsForDay(Calendar cal) {
        List<CalendarSessionsModel> sessions = new ArrayList<>();

        for (SessionTuple tuple : sessionTuples) {
            Calendar tupleCal = Calendar.getInstance();
            tupleCal.setTime(tuple.getSessionStartTime());
            if (cal.get(java.util.Calendar.DAY_OF_YEAR) == tupleCal.get(java.util.Calendar.DAY_OF_YEAR)) {
                if (cal.get(java.util.Calendar.YEAR) == tupleCal.get(java.util.Calendar.YEAR)) {
                    sessions.add(new CalendarSessionsModel(tuple, null));
                }
            }
        }

        for (UpcomingSession upcomingSession : upcomingSessions) {
            Calendar upcomingCal = Calendar.getInstance();
            upcomingCal.setTimeInMillis(upcomingSession.getSessionStartTime());
            if (cal.get(java.util.Calendar.DAY_OF_YEAR) == upcomingCal.get(java.util.Calendar.DAY_OF_YEAR)) {
                if (cal.get(java.util.Calendar.YEAR) == upcomingCal.get(java.util.Calendar.YEAR)) {
                    sessions.add(new CalendarSessionsModel(null, upcomingSession));
                }
            }
        }


        updateDayList(sessions);
    }

    /**
     * An empty list hides the RecyclerView (INVISIBLE keeps its space) and shows both
     * placeholders. A non-empty list does the reverse and installs a new adapter that gets this
     * fragment as its click listener.
     */
    private void updateDayList(List<CalendarSessionsModel> sessions) {
        if (sessions.isEmpty()) {
            recyclerViewSessionDay.setVisibility(View.INVISIBLE);
            tvaRecyclerEmptyTitle.setVisibility(View.VISIBLE);
            getTvaRecyclerEmptyDescription.setVisibility(View.VISIBLE);
        } else {

            recyclerViewSessionDay.setVisibility(View.VISIBLE);
            tvaRecyclerEmptyTitle.setVisibility(View.INVISIBLE);
            getTvaRecyclerEmptyDescription.setVisibility(View.INVISIBLE);

            dayLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewSessionDay.setHasFixedSize(true);
            recyclerViewSessionDay.setLayoutManager(dayLayoutManager);
            calendarAdapter = new AdapterListWorkoutsCalendar(sessions, this, getActivity());
            recyclerViewSessionDay.setAdapter(calendarAdapter);
        }
    }

    @Override
    public void onResume() {
        // Logs the screen, then clears upcomingSessions before fetching, so sessions from a
        // previously visible month do not carry over. Adding 1 turns Calendar's zero-based month
        // into 1 to 12; March is 2 and is sent as 3. This call and reloadCalendar pass true, while
        // page changes pass false.
        super.onResume();
        logCurrentScreen();
        trackCalendarView();
        upcomingSessions = new ArrayList<>();
        upcomingViewModel.fetchUpcomingSessions(calendarView.getCurrentPageDate().get(Calendar.YEAR), calendarView.getCurrentPageDate().get(Calendar.MONTH)+1, true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Observers are registered here, after onCreateView has bound the views, because their
        // callbacks touch calendarView and the day list.
        super.onViewCreated(view, bundle);
        observeViewModels();
    }

    /**
     * Logs an analytics event named Calendar_View with an empty parameter bundle. It is called
     * from onResume and from every day tap.
     */
    private void trackCalendarView() {
        String currentScreen = "Calendar_View";
        Bundle params = new Bundle();
        App.analytics.logEvent(currentScreen, params);
    }

    private void logCurrentScreen() {

        ((App) getActivity().getApplication()).getAnalytics().setCurrentScreen(getActivity(), "Calendar View", null);
    }

    private void setupCalendarListeners() {
        // The same handler serves paging backward and forward; onCalendarPageChanged decides
        // whether to fetch.
        OnCalendarPageChangeListener oPCL = () -> onCalendarPageChanged();
        calendarView.setOnPreviousPageChangeListener(oPCL);
        calendarView.setOnForwardPageChangeListener(oPCL);
    }

    private void onCalendarPageChanged() {

        Calendar nextMonth = Calendar.getInstance();

        // Reads as A or (B and C), because && binds tighter than ||. With today in June 2021, July
        // 2021 fetches through the month and year test, January 2022 fetches through the later
        // year, and May 2021 does not fetch, so the current list is kept.
        if (calendarView.getCurrentPageDate().get(Calendar.YEAR) > nextMonth.get(Calendar.YEAR) ||
                calendarView.getCurrentPageDate().get(Calendar.MONTH) >= nextMonth.get(Calendar.MONTH) &&
                        calendarView.getCurrentPageDate().get(Calendar.YEAR) >= nextMonth.get(Calendar.YEAR)) {
            // Upcoming sessions are only requested for the current or a later month
            upcomingSessions = new ArrayList<>();
            upcomingViewModel.fetchUpcomingSessions(calendarView.getCurrentPageDate().get(Calendar.YEAR), calendarView.getCurrentPageDate().get(Calendar.MONTH) + 1, false);
        }
    }

    @Override
    public void onCreate(Bundle i) {
        // Both view models are scoped to this fragment and created here, so they exist before
        // onViewCreated observes them and onResume fetches. The SessionRepository instance that is
        // returned is not kept.
        super.onCreate(i);
        sessionViewModel = ViewModelProviders.of(this).get(SessionViewModel2.class);
        upcomingViewModel = ViewModelProviders.of(this).get(UpcomingSessionsViewModel.class);

        SessionRepository.getInstance();
    }

    /**
     * Called for live-workout rows; opens session analysis in the host activity, with the same
     * cast assumption as navigateToDashboard.
     */
    public void navigateDashboardBack(int i, int i1) {
        ((ActivityDashboard) getActivity()).openSessionAnalysis(i, i1);
    }

    /**
     * Called for completed-workout rows; opens session detail in the host activity.
     */
    public void navigateDashboardForward(int i, int i1) {
        ((ActivityDashboard) getActivity()).openSessionDetail(i, i1);
    }

    @Override
    public void onWorkoutClick(int sessionId, int position) {
        navigateDashboardForward(sessionId, position);

    }

    @Override
    public void onLiveWorkoutClick(int sessionId, int position) {
        navigateDashboardBack(sessionId, position);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_workout_history, container, false);
        // Views must be bound before any other step here. The initial state shows the empty
        // placeholders and today's date until the first delivery and day tap arrive.
        ButterKnife.bind(this, rootView);
        recyclerViewSessionDay.setVisibility(View.INVISIBLE);
        tvaRecyclerEmptyTitle.setVisibility(View.VISIBLE);
        getTvaRecyclerEmptyDescription.setVisibility(View.VISIBLE);

        setHasOptionsMenu(true);
        setupAddButton();
        showSelectedDate(new Date(System.currentTimeMillis()));

        setupCalendarListeners();
        return rootView;
    }


    /**
     * Registers four observers. The unit observers re-apply distance and speed units, and the
     * session and upcoming observers drive the calendar.
     */
    public void observeViewModels() {
        Observer<SpeedDistanceUnitTuple> speedDistanceObserver = unitTuple -> applySpeedDistanceUnits(unitTuple);
        sessionViewModel.getSpeedDistanceUnits().observe(this, speedDistanceObserver);
        Observer<List> observer2 = sessions -> onUnitsChanged(sessions);
        sessionViewModel.getSessionHistory().observe(this, observer2);

        observeSessionTuples();
        observeUpcomingSessions();
    }

    /**
     * Re-applies the stored units when a history list arrives. Nothing happens until
     * applySpeedDistanceUnits has stored a selection.
     */
    private void onUnitsChanged(List sessions) {
        if (sessions != null && sessionViewModel.getSelectedUnits() != null) {
            sessionViewModel.applyUnitsAsync(DistanceUnitsEnum.values()[sessionViewModel.getSelectedUnits().getUserDistanceUnit()], SpeedUnitsEnum.values()[sessionViewModel.getSelectedUnits().getUserSpeedUnit()]);
        }
    }

    /**
     * Stores the units first, so that onUnitsChanged can reuse them later. The unit integers index
     * into enum values(), so they must be valid ordinals, or ArrayIndexOutOfBoundsException is
     * thrown.
     */
    private void applySpeedDistanceUnits(SpeedDistanceUnitTuple unitTuple) {
        if (unitTuple != null) {
            sessionViewModel.setSelectedUnits(unitTuple);
            sessionViewModel.applyUnitsAsync(DistanceUnitsEnum.values()[unitTuple.getUserDistanceUnit()], SpeedUnitsEnum.values()[unitTuple.getUserSpeedUnit()]);
        }
    }

    /**
     * The parameter is a Date despite its name; it is formatted with
     * DateUtils2.formatLongDateUpper into the selected-day header.
     */
    private void showSelectedDate(Date cal) {
        String day = DateUtils2.formatLongDateUpper(cal);
        tvaCurrentDaySelected.setText(day);
    }


    /**
     * Public entry point that checks the tutorial again and fetches the visible month again,
     * clearing upcomingSessions first in the same way onResume does.
     */
    public void reloadCalendar() {
        observeUser();
        upcomingSessions = new ArrayList<>();
        upcomingViewModel.fetchUpcomingSessions(calendarView.getCurrentPageDate().get(Calendar.YEAR), calendarView.getCurrentPageDate().get(Calendar.MONTH)+1, true);
    }
}
