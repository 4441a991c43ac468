/*
 * Drives the home screen, ActivityDashboard, under Robolectric against a server that already holds
 * two of the user's sessions and a paired pod. Every test calls start() first. start() seeds the
 * server, builds the activity, waits until Room holds both sessions and checks that the pod
 * arrived. Each test then works one part of the screen: the bar chart, the drawer, the calendar
 * tab (index 2) or the sync tab (index 1). It checks the intent that part starts, the list it
 * fills or the tab it returns to.
 */
package com.elterix.apexconsumer.analysis;

import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.applandeo.materialcalendarview.CalendarView;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityCustomTutorial;
import com.elterix.apexconsumer.activity.ActivityDashboard;
import com.elterix.apexconsumer.activity.ActivityLeagueList;
import com.elterix.apexconsumer.activity.ActivityRunningAnalysis;
import com.elterix.apexconsumer.activity.ActivitySquads;
import com.elterix.apexconsumer.jobs.UploadUserDeviceJob;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

/** The home screen: the graph of recent sessions, the drawer, the sync tab and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static final long DAY = 24L * 3600 * 1000;

    private static final String USER = "dash@example.org";

    /**
     * Both fields are set by start(): the built activity and the calendar day given to the soccer
     * session.
     */
    private ActivityDashboard dashboard;
    private Calendar other;

    /**
     * Signs in a soccer user and uploads two sessions plus a device, so the dashboard's own sync
     * has to fetch them. It then opens the dashboard and blocks until the sync has stored the data
     * locally.
     */
    private void start() throws Exception {
        Signed.in(USER, SportEnum.SOCCER.getValue());
        long now = System.currentTimeMillis();
        Session match = DbTests.session(11, USER, 6400);
        // Another day of this month.
        other = Calendar.getInstance();
        // Moves two days back, or two days forward on the 1st or 2nd, so the day is never today
        // and never leaves the month. For example, the 10th becomes the 8th and the 1st becomes
        // the 3rd, so the soccer session lands on the same calendar page as today.
        other.add(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) > 2 ? -2 : 2);
        match.setSessionStartTime(other.getTime());
        Session run = DbTests.session(12, USER, 5000);
        run.setSessionSport(SportEnum.RUNNING);
        // The running session starts now, so it is the newest bar and the only session on today's
        // calendar cell.
        run.setSessionStartTime(new Date(now));
        // Stored on the server from another phone: the sessions and the paired pod.
        Signed.upload(match);
        Signed.upload(run);
        APEXDevice pod = new APEXDevice("Kick Pod", "C0:FF:EE:00:12:34");
        pod.setApex16Id(0x1234);
        pod.setApexEncryptionKey(new int[]{11, 22, 33, 44});
        pod.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());
        // onRun() can throw Throwable, which the lambda cannot pass on, so any failure is rethrown
        // as an AssertionError and fails the test.
        run(() -> {
            try {
                new UploadUserDeviceJob(pod).onRun();
            } catch (Throwable e) {
                throw new AssertionError(e);
            }
        });
        // setup() takes the activity through create, start and resume, and that is where its sync
        // of sessions and devices begins.
        dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        // Polls up to 200 rounds of Signed.idle(1) until Room holds both session ids; on timeout
        // the loop just ends and the assertions below fail.
        for (int i = 0; i < 200 && call(() -> SessionRepository.getInstance().getSessionIds(USER)).size() < 2; i++) {
            Signed.idle(1);
        }
        // Extra frames let the graph and the device sync finish after the sessions are stored.
        Signed.idle(20);
        // The pod uploaded for another phone must now be in the local device list, which proves
        // the device sync ran.
        assertEquals("Kick Pod", call(() -> DeviceRepository.getInstance().getDevices(USER)).get(0).getApexDeviceName());
    }

    @Test
    public void tappingAGraphBarOpensThatSessionsAnalysis() throws Exception {
        start();
        BarChart chart = dashboard.findViewById(R.id.dashboard_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // One bar per stored session: the soccer session and the running session.
        assertEquals(2, chart.getBarData().getDataSetByIndex(0).getEntryCount());

        // The chart is measured, laid out and drawn at 600 by 400 so that the transformer below
        // maps values to pixels for a chart of that size.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 400);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        // The bars run oldest to newest: the running session is the second.
        float x = chart.getTransformer(YAxis.AxisDependency.LEFT).valueToPixelX(1);
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point form a tap, which the chart turns
        // into a selection of that bar.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 200, 0));

        // Signed.started pops the next intent the activity launched, so each call consumes one
        // intent.
        Intent next = Signed.started(dashboard);
        assertEquals(ActivityRunningAnalysis.class.getName(), next.getComponent().getClassName());
        // Id 12 is the running session, which is why the running analysis screen is the one
        // expected.
        assertEquals(12, next.getIntExtra("SESSION_ID", 0));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        start();
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        MenuItem leagues = drawer.getMenu().findItem(R.id.nav_leagues);
        // The listener is called directly with the menu item, so the drawer never has to be
        // opened.
        dashboard.onNavigationItemSelected(leagues);
        // The two started() calls read the intents in launch order: leagues first, then squads.
        assertEquals(ActivityLeagueList.class.getName(), Signed.started(dashboard).getComponent().getClassName());
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_squads));
        assertEquals(ActivitySquads.class.getName(), Signed.started(dashboard).getComponent().getClassName());
    }

    @Test
    public void calendarDayListsItsSessions() throws Exception {
        start();
        // The calendar tab opens on today, so its list shows only the running session.
        dashboard.selectTab(2);
        Signed.idle(20);
        RecyclerView day = dashboard.findViewById(R.id.rvworkouts);
        assertEquals(View.VISIBLE, day.getVisibility());
        assertEquals("Session 12", title(day));

        CalendarView calendar = dashboard.findViewById(R.id.calendarView);
        // The calendar keeps several month pages as children; pageOf picks the grid of the month
        // now shown.
        GridView grid = pageOf(calendar, calendar.getCurrentPageDate().get(Calendar.MONTH));
        // Clicks the one cell whose day of the year matches the soccer session's day. Cells of
        // neighbouring months on the same page have other days of the year, so they never match.
        for (int i = 0; i < grid.getCount(); i++) {
            Calendar cell = Calendar.getInstance();
            cell.setTime((Date) grid.getItemAtPosition(i));
            if (cell.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        Signed.idle(5);
        // After the click the same list holds only the soccer session.
        assertEquals("Session 11", title(day));
    }

    @Test
    public void firstCalendarVisitShowsTheCalendarTutorialsTitlePictureAndText() throws Exception {
        start();
        dashboard.selectTab(2);
        Signed.idle(5);
        // The first visit to the calendar tab launches the tutorial, and the test builds that
        // tutorial from the intent it was launched with.
        Intent intent = Signed.started(dashboard);
        assertEquals(ActivityCustomTutorial.class.getName(), intent.getComponent().getClassName());
        ActivityCustomTutorial tutorial = Robolectric.buildActivity(ActivityCustomTutorial.class, intent).setup().get();
        Signed.idle(5);
        ViewPager pager = tutorial.findViewById(R.id.sessionCalendarTutorial_viewPager);
        String title = tutorial.getString(R.string.session_calendar_tutorial_title);
        // The pager's first two children are its two pages. Both pages carry the calendar
        // tutorial's title, but each has its own text and a screenshot.
        View first = pager.getChildAt(0);
        View second = pager.getChildAt(1);
        assertEquals(title, text(first, R.id.customTutorial_title));
        assertEquals(tutorial.getString(R.string.session_calendar_first_tutorial_suggestion), text(first, R.id.customTutorial_description));
        assertNotNull(((ImageView) first.findViewById(R.id.customTutorial_screenshot)).getDrawable());
        assertEquals(title, text(second, R.id.customTutorial_title));
        assertEquals(tutorial.getString(R.string.session_calendar_second_tutorial_suggestion), text(second, R.id.customTutorial_description));
        assertNotNull(((ImageView) second.findViewById(R.id.customTutorial_screenshot)).getDrawable());
    }

    /**
     * Reads the text of the TextView with the given id inside one tutorial page.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void syncTabLaterReturnsToTheDashboardTab() throws Exception {
        start();
        // Tab 1 is the sync tab; its "later" button must switch the bottom navigation back to tab
        // 0.
        dashboard.selectTab(1);
        dashboard.findViewById(R.id.btn_sync_later).performClick();
        AHBottomNavigation tabs = dashboard.findViewById(R.id.bottom_navigation);
        assertEquals(0, tabs.getCurrentItem());
    }

    /**
     * Measuring and laying out the list at a fixed 600 by 800 makes the RecyclerView create its
     * item views. The helper asserts there is exactly one item and returns the title of the first
     * cell.
     */
    private static String title(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        return ((TextView) list.getChildAt(0).findViewById(R.id.cell_workout_title)).getText().toString();
    }

    /** The day grid of the calendar's page for the given month. */
    private static GridView pageOf(ViewGroup parent, int month) {
        // Searches the children depth first and returns the first grid whose page matches; it
        // returns null when none does.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Position 15 is always inside the page's own month. At most six leading cells belong
            // to the month before, so position 15 falls on day 10 to 16. The count check keeps
            // getItemAtPosition(15) in range.
            if (child instanceof GridView && ((GridView) child).getCount() > 15) {
                Calendar middle = Calendar.getInstance();
                middle.setTime((Date) ((GridView) child).getItemAtPosition(15));
                if (middle.get(Calendar.MONTH) == month) {
                    return (GridView) child;
                }
            } else if (child instanceof ViewGroup) {
                GridView found = pageOf((ViewGroup) child, month);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
