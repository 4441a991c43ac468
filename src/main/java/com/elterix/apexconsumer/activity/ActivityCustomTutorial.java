/*
 * Paged tutorial screen whose content depends on an integer scope passed as an intent extra, which
 * launch builds. onCreate reads the scope, defaulting to SESSION_CALENDAR, and gives it to
 * TutorialPagerAdapter. The adapter also receives finish as a callback, so its pages can close the
 * screen. A page listener hides the dot indicator on the last page.
 */
package com.elterix.apexconsumer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.TutorialPagerAdapter;
import com.elterix.apexconsumer.model.enums.TutorialScopeEnum;

public class ActivityCustomTutorial extends AppCompatActivity {
    //region DECLARATIONS

    public static String EXTRA_TUTORIAL_SCOPE = "extraTutorialScope";

    @BindView(R.id.sessionCalendarTutorial_tabLayout)
    TabLayout tabLayoutDots;

    @BindView(R.id.sessionCalendarTutorial_viewPager)
    ViewPager viewPager;

    //endregion

    //region LIFECYCLE CALLBACKS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //region BINDING & INJECTION

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_calendar_tutorial);
        ButterKnife.bind(this);

        //endregion

        //region PAGER SETTINGS

        int tutorialScope = getIntent().getIntExtra(EXTRA_TUTORIAL_SCOPE,
                TutorialScopeEnum.SESSION_CALENDAR.getValue());

        setupPager(tutorialScope);

        //endregion
    }

    //endregion

    //region METHODS

    private void setupPager(Integer tutorialScope) {
        tabLayoutDots.setupWithViewPager(viewPager);

        // The pages call this::finish to close the tutorial.
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, this::finish, tutorialScope);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // SESSION_CALENDAR and SESSION_RECAP_RUNNING use shortPageCount, and every other
                // scope uses longPageCount. For example, with SESSION_CALENDAR, selecting index
                // shortPageCount − 1 hides the dots, and swiping back shows them again.
                if (tutorialScope == TutorialScopeEnum.SESSION_CALENDAR.getValue() || tutorialScope == TutorialScopeEnum.SESSION_RECAP_RUNNING.getValue()) {
                    if (i == TutorialPagerAdapter.shortPageCount - 1) {
                        tabLayoutDots.setVisibility(View.GONE);
                    } else {
                        tabLayoutDots.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (i == TutorialPagerAdapter.longPageCount - 1) {
                        tabLayoutDots.setVisibility(View.GONE);
                    } else {
                        tabLayoutDots.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Callers pass a TutorialScopeEnum getValue() integer, which onCreate reads back under the
     * same key.
     */
    public static void launch(Context context, int scope) {
        Intent intent = new Intent(context, ActivityCustomTutorial.class);
        intent.putExtra(EXTRA_TUTORIAL_SCOPE, scope);

        context.startActivity(intent);
    }

    //endregion
}
