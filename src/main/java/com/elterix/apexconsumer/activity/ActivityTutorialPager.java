/*
 * Shows a five-page swipeable tutorial with a row of dot indicators that follow the current page,
 * then leaves through continueToNext. onCreate inflates the layout and binds the pager and dot
 * container. setupViewPager builds the page list from string and drawable resources, gives it to
 * the adapter, creates one dot per page and lights dot 0. A page-change listener keeps exactly one
 * dot lit. readPathExtra sets fromPath when the launching intent has a "path" extra, and
 * continueToNext uses that flag to decide whether ActivityGetStarted is opened before finishing.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterViewPagerTutorial;
import com.elterix.apexconsumer.model.ui_model.IntroViewPagerItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityTutorialPager extends AppCompatActivity
{
    @BindView(R.id.premium_features_view_pager)
    ViewPager viewPager;

    @BindView(R.id.premium_features_progress_dots)
    LinearLayout llDotProgressContainer;

    /**
     * One indicator per tutorial page, index-aligned with pager positions; null until
     * createDotIndicators runs, so the page-change listener depends on it being filled first.
     */
    private ImageView[] dots;
    /**
     * Stays false unless readPathExtra finds the extra; only continueToNext reads it.
     */
    private boolean fromPath = false;

    private void setupViewPager()
    {
        List<IntroViewPagerItem> tutorialItems = buildTutorialItems();
        AdapterViewPagerTutorial adapterViewPagerIntro = new AdapterViewPagerTutorial(this, this, tutorialItems);
        viewPager.setAdapter(adapterViewPagerIntro);
        // Must run before the next line because dots is still null until here; buildTutorialItems
        // always returns five items, so dots[0] exists.
        createDotIndicators(tutorialItems.size());
        dots[0].setImageResource(R.drawable.shape_pager_dot_selected);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
            }

            @Override
            public void onPageSelected(int i)
            {
                // Every dot is reset rather than tracking the previous page, e.g. moving from page
                // 1 to page 3 clears dot 1 along with the rest and then lights dot 3.
                for (ImageView dot : dots)
                {
                    dot.setImageResource(R.drawable.shape_pager_dot_unselected);
                }
                // The pager position i ranges over the same indices as dots, since both are sized
                // from tutorialItems.
                dots[i].setImageResource(R.drawable.shape_pager_dot_selected);
            }
        });
    }

    /**
     * Items are added in display order. Each takes a title string, the resource name (not the
     * integer id) of a container drawable, a description string and the resource name of a
     * background drawable.
     */
    private List<IntroViewPagerItem> buildTutorialItems()
    {
        List<IntroViewPagerItem> items = new ArrayList<>();

        IntroViewPagerItem menu = new IntroViewPagerItem(
                getResources().getString(R.string.str_tutorial_menu_title),
                getResources().getResourceName(R.drawable.img_intro_menu_container),
                getResources().getString(R.string.str_tutorial_menu_description),
                getResources().getResourceName(R.drawable.img_intro_menu_bg));
        items.add(menu);

        IntroViewPagerItem widgets = new IntroViewPagerItem(
                getResources().getString(R.string.str_tutorial_widgets_title),
                getResources().getResourceName(R.drawable.img_intro_widget_container),
                getResources().getString(R.string.str_tutorial_widgets_description),
                getResources().getResourceName(R.drawable.img_intro_widget_bg));
        items.add(widgets);

        IntroViewPagerItem createSession = new IntroViewPagerItem(
                getResources().getString(R.string.str_tutorial_create_session_title),
                getResources().getResourceName(R.drawable.img_intro_create_session_contain),
                getResources().getString(R.string.str_tutorial_create_session_description),
                getResources().getResourceName(R.drawable.img_intro_create_session_bg));
        items.add(createSession);

        // The workout page reuses the create-session container drawable; only its text and
        // background differ.
        IntroViewPagerItem workout = new IntroViewPagerItem(
                getResources().getString(R.string.str_tutorial_workout_title),
                getResources().getResourceName(R.drawable.img_intro_create_session_contain),
                getResources().getString(R.string.str_tutorial_workout_description),
                getResources().getResourceName(R.drawable.img_intro_workout_bg));
        items.add(workout);

        IntroViewPagerItem distance = new IntroViewPagerItem(
                getResources().getString(R.string.str_tutorial_activity_title),
                getResources().getResourceName(R.drawable.img_intro_distance_container),
                getResources().getString(R.string.str_tutorial_activity_description),
                getResources().getResourceName(R.drawable.img_intro_distance_bg));
        items.add(distance);

        return items;
    }

    private void readPathExtra()
    {
        Intent intent = getIntent();
        // Only the presence of the extra matters; its value is never read.
        if(intent.hasExtra("path"))
        {
            fromPath = true;
        }
    }

    private void createDotIndicators(int viewPagerPages)
    {
        // The array length equals the page count, and dots are appended to the container in page
        // order.
        dots = new ImageView[viewPagerPages];

        for (int i = 0; i < dots.length; i++)
        {
            dots[i] = new ImageView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so spacing is 10px on every side regardless of screen
            // density.
            params.setMargins(10, 10, 10, 10);

            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_pager_dot_unselected);
            llDotProgressContainer.addView(dots[i]);
            llDotProgressContainer.bringToFront();
        }

        // Raises the dot container above its siblings in the parent's drawing order, so the dots
        // stay visible over the pager.
        llDotProgressContainer.bringToFront();
    }

    /** Closes the tutorial; when it was not opened with a "path" extra,
     * opens ActivityGetStarted first */
    public void continueToNext()
    {
        if (fromPath)
        {
            // Opened with a "path" extra: close and return to whatever screen lies beneath.
            finish();
        }
        else
        {
            startActivity(new Intent(this, ActivityGetStarted.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tutorial_pager);
        // Binding must precede setupViewPager, which dereferences the injected viewPager and
        // llDotProgressContainer.
        ButterKnife.bind(this);

        setupViewPager();
        readPathExtra();
    }
}
