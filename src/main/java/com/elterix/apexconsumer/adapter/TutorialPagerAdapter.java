/*
 * Drives an in-app tutorial pager whose pages depend on the scope given to the constructor.
 * getCount returns 2 pages for the calendar and running-recap scopes, 5 for the teams-recap and
 * welcome scopes, and 0 for any other scope. instantiateItem inflates a shared tutorial layout,
 * and bindViews stores that page's views in the adapter's fields and wires the skip, close and
 * skip-image controls to the dismiss listener. A scope-specific show method then sets screenshot,
 * texts and control visibility. Because the view fields are overwritten on every page, each show
 * method has to run right after bindViews for the same page.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.TutorialScopeEnum;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

public class TutorialPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public static int shortPageCount = 2;
    public static int longPageCount = 5;
    private Context context;
    private Button closeButton;
    private TextView skipText;
    private TextView titleText;
    private ImageView screenshot;
    private ImageView skipImage;
    private TextView descriptionText;
    private ScrollView scrollView;
    /**
     * Compared by int value with TutorialScopeEnum values; a null scope would throw when unboxed
     * in getCount or instantiateItem.
     */
    private Integer tutorialScope;

    public interface TutorialDismissListener {
        void onDismissed();
    }

    private TutorialDismissListener dismissListener;

    public TutorialPagerAdapter(Context context1, TutorialDismissListener dismissListener1, Integer scope) {
        context = context1;
        dismissListener = dismissListener1;
        tutorialScope = scope;
    }

    /**
     * Page 0 only hides the close button and skip image and keeps the layout's default screenshot
     * and texts; every later index shows the calendar card screenshot and text.
     */
    private void showCalendarPage(int position) {
        if (position == 0) {
            hideControls();
        } else {
            showCalendarTutorial();
        }
    }

    private void showRunningPage(int position) {
        if (position == 0) {
            showRunningRecap();
        } else {
            showMetricsTutorial();
        }
    }

    /**
     * Positions 4 and above all show the heatmaps page, which is the last of the five teams pages.
     * It is the only teams page that keeps the close button visible.
     */
    private void showTeamsPage(int position) {
        if (position == 0) {
            showSessionRecapTutorial();
        } else if (position == 1) {
            showBenchmarkingTutorial();
        } else if (position == 2) {
            showLearnMetricsTutorial();
        } else if (position == 3) {
            show5MinBreakdownTutorial();
        } else {
            showHeatmapsTutorial();
        }
    }

    /**
     * Positions 4 and above show the session calendar page, the last welcome page and the only one
     * that leaves the close button visible.
     */
    private void showWelcomePage(int position) {
        if (position == 0) {
            showActivityTutorial();
        } else if (position == 1) {
            showWidgetsTutorial();
        } else if (position == 2) {
            showMenuTutorial();
        } else if (position == 3) {
            showSyncTutorial();
        } else {
            showSessionCalendarTutorial();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Scopes are compared as ints, so getCount and instantiateItem have to list the same
        // scopes. A scope missing from both counts as 0 pages here but would fall into the
        // calendar branch in instantiateItem.
        if (tutorialScope.intValue() == TutorialScopeEnum.SESSION_CALENDAR.getValue() || tutorialScope.intValue() == TutorialScopeEnum.SESSION_RECAP_RUNNING.getValue()) {
            return 2;
        } else if (tutorialScope.intValue() == TutorialScopeEnum.SESSION_RECAP_TEAMS.getValue() || tutorialScope.intValue() == TutorialScopeEnum.USER_WELCOME.getValue()) {
            return 5;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated unattached and added to the container at the end, and the same
        // view is returned as the page key for isViewFromObject.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.element_custom_tutorial, container, false);
        bindViews(layout);
        if (tutorialScope.intValue() == TutorialScopeEnum.SESSION_RECAP_RUNNING.getValue()) {
            showRunningPage(position);
        } else if (tutorialScope.intValue() == TutorialScopeEnum.SESSION_RECAP_TEAMS.getValue()) {
            showTeamsPage(position);
        } else if (tutorialScope.intValue() == TutorialScopeEnum.USER_WELCOME.getValue()) {
            showWelcomePage(position);
        } else {
            showCalendarPage(position);
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Leaves skip text as the only dismiss control, the pattern used on first and middle pages of
     * every scope.
     */
    private void hideControls() {
        closeButton.setVisibility(View.GONE);
        skipImage.setVisibility(View.GONE);
    }

    private void showCalendarTutorial() {
        // Hiding skip text with INVISIBLE keeps its space in the layout, unlike the GONE used for
        // the close button and skip image. On this final calendar page the close button and skip
        // image stay visible.
        skipText.setVisibility(View.INVISIBLE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_my_sessions_calendar_card));
        descriptionText.setText(context.getString(R.string.session_calendar_second_tutorial_suggestion));
    }

    private void showRunningRecap() {
        // First running page: close button and skip image are hidden, so skip text is the only
        // dismiss control.
        closeButton.setVisibility(View.GONE);
        skipImage.setVisibility(View.GONE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_session_recap_running));
        titleText.setText("RUNNING SESSION");
        descriptionText.setText("Swipe through the cards to view all the metrics from your session.");
    }

    private void showMetricsTutorial() {
        skipText.setVisibility(View.INVISIBLE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_session_recap_metrics));
        titleText.setText("METRICS");
        descriptionText.setText("Learn more about each of the metrics and discover what you should be aiming for in your sessions");
    }

    private void showSessionRecapTutorial() {
        closeButton.setVisibility(View.GONE);
        skipImage.setVisibility(View.GONE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_session_recap));
        titleText.setText("SESSION RECAP");
        descriptionText.setText("Use the tabs to switch between different views of your performance.");
    }

    private void show5MinBreakdownTutorial() {
        // Here the close button is hidden along with the skip text, leaving the skip image as the
        // only dismiss control; the learn-metrics page does the same.
        closeButton.setVisibility(View.GONE);
        skipText.setVisibility(View.INVISIBLE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_analysis_5_min_breakdown));
        titleText.setText("5 MIN BREAKDOWN");
        descriptionText.setText("See if your effort drops off over the course of your session with a breakdown of two of our key metrics.");
    }

    private void showHeatmapsTutorial() {
        skipText.setVisibility(View.INVISIBLE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_heatmaps));
        titleText.setText("HEATMAPS");
        descriptionText.setText("See where you spent the most time during your session. Tap and swipe to view different heatmaps.");
    }

    private void showBenchmarkingTutorial() {
        closeButton.setVisibility(View.GONE);
        skipImage.setVisibility(View.GONE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_benchmarking));
        titleText.setText("BENCHMARKING");
        descriptionText.setText("Compare your session against Pro Players from around the globe as well as our Acme community.");
    }

    private void showLearnMetricsTutorial() {
        closeButton.setVisibility(View.GONE);
        skipText.setVisibility(View.INVISIBLE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_learn_button));
        titleText.setText("METRICS");
        descriptionText.setText("Learn more about each of the metrics and discover what you should be aiming for in your sessions.");
    }

    private void showActivityTutorial() {
        closeButton.setVisibility(View.GONE);
        skipImage.setVisibility(View.GONE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_dasboard_activity));
        titleText.setText("ACTIVITY");
        descriptionText.setText("Your latest activity is detailed on the Dashboard.");
    }

    private void showSyncTutorial() {
        closeButton.setVisibility(View.GONE);
        skipImage.setVisibility(View.GONE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_sync_button));
        titleText.setText("SYNC YOUR SESSIONS");
        descriptionText.setText("After completing a session, tap to sync and view your metrics.");
    }

    private void showSessionCalendarTutorial() {
        skipText.setVisibility(View.INVISIBLE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_calendar_button));
        titleText.setText("SESSION CALENDAR");
        descriptionText.setText("View and edit saved sessions through the Calendar.");
    }

    private void showWidgetsTutorial() {
        closeButton.setVisibility(View.GONE);
        skipImage.setVisibility(View.GONE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_widgets));
        titleText.setText("WIDGETS");
        descriptionText.setText(context.getResources().getString(R.string.widgets_tutorial_text));
    }

    private void showMenuTutorial() {
        closeButton.setVisibility(View.GONE);
        skipImage.setVisibility(View.GONE);
        screenshot.setImageDrawable(context.getResources().getDrawable(R.drawable.screenshot_side_menu));
        titleText.setText("MENU");
        descriptionText.setText("Tap here to access the main menu.");
    }

    /**
     * All three dismiss controls call the same listener callback, whichever is visible on the
     * page.
     */
    private void onSkipClicked(View v) {
        dismissListener.onDismissed();
    }

    private void onCloseClicked(View v) {
        dismissListener.onDismissed();
    }

    private void onSkipImageClicked(View v) {
        dismissListener.onDismissed();
    }

    /**
     * The drawable background is used only when the default club partnership is ATHLETE_Series;
     * every other partnership gets a plain window background colour.
     */
    private void applyBackground() {
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            scrollView.setBackground(context.getResources().getDrawable(R.drawable.background_tutorials, null));
        } else {
            scrollView.setBackgroundColor(context.getResources().getColor(R.color.window_background ,null));
        }
    }

    /**
     * scrollView has to be looked up before applyBackground runs, since that method sets the
     * background on it.
     */
    private void bindViews(ViewGroup container) {
        scrollView = container.findViewById( R.id.sv_tutorial_scrollview);
        applyBackground();
        skipText = container.findViewById( R.id.customTutorial_skipText);
        titleText = container.findViewById( R.id.customTutorial_title);
        screenshot = container.findViewById( R.id.customTutorial_screenshot);
        descriptionText = container.findViewById( R.id.customTutorial_description);
        closeButton = container.findViewById( R.id.customTutorial_closeButton);
        skipImage = container.findViewById( R.id.customTutorial_skipImage);
        // OR-ing in the underline flag adds underlining while keeping the paint flags already set
        // on the skip text.
        skipText.setPaintFlags(skipText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        skipText.setOnClickListener((v) -> {onSkipClicked(v);});
        closeButton.setOnClickListener((v) -> {onCloseClicked(v);});
        skipImage.setOnClickListener((v) -> {onSkipImageClicked(v);});
    }
}
