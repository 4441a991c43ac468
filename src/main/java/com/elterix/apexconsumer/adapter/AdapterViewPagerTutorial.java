/*
 * Pages through tutorial screens, inflating one page per IntroViewPagerItem with its title,
 * description, background and overlay image, each image found by resolving the item's resource
 * name at runtime. instantiateItem rebinds the ButterKnife fields to each newly inflated page,
 * then sets that page's pulsing overlay, its skip and done buttons, and their visibility. Both
 * buttons hand control to ActivityTutorialPager.continueToNext when the context is that activity.
 * Each page also observes the dashboard user: the first time a user is seen, the tutorial is
 * marked viewed in AppPreferences and skipVisible turns on. That flag only affects pages built
 * after it is set.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityTutorialPager;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.ui_model.IntroViewPagerItem;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterViewPagerTutorial extends PagerAdapter {
    
    /**
     * Read each time a page is built; trackUserOnce sets it to true and this class never resets
     * it.
     */
    private boolean skipVisible = false;
    private List<IntroViewPagerItem> pageItems = new ArrayList<>();
    private AppCompatActivity activity;
    private Context context;
    
    /**
     * These three fields are reassigned by ButterKnife.bind in every instantiateItem call, so they
     * refer to the most recently inflated page.
     */
    @BindView(R.id.ll_tutorial_intro_skip)
    LinearLayout llTutorialSkip;
    @BindView(R.id.iv_animation_overlay)
    ImageView ivPulseOne;
    @BindView(R.id.tutorial_done_btn_container)
    LinearLayout llDoneTutorialBtn;
    
    public AdapterViewPagerTutorial(AppCompatActivity activity, Context context, List<IntroViewPagerItem> pageItems) {
        this.activity = activity;
        this.context = context;
        this.pageItems = pageItems;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IntroViewPagerItem item = pageItems.get(position);
        
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.page_tutorial_features, container, false);
        // Binding must happen before any bound field is used below; without it they would still
        // point at the previous page, or be null on the first page.
        ButterKnife.bind(this, layout);
        
        final AppPreferences prefs = new AppPreferences();
        
        TextView title = layout.findViewById(R.id.tva_tutorial_title);
        title.setText(item.getsPageTitle());
        // getIdentifier with null type and package expects a fully qualified name of the form
        // package:drawable/entry; an unknown name yields 0, which is then passed to
        // setImageResource.
        int bgId = context.getResources().getIdentifier(item.getsImageBackground(), null, null);
        ImageView bg = layout.findViewById(R.id.iv_tutorial_intro);
        bg.setImageResource(bgId);
        TextView description = layout.findViewById(R.id.tva_tutorial_description);
        description.setText(item.getsPageDescription());
        
        int tutorialElementDrawable = context.getResources().getIdentifier(item.getsPageImageContainer(), null, null);
        ImageView tutorialElement1 = layout.findViewById(R.id.iv_tutorial_overlay_one);
        tutorialElement1.setImageResource(tutorialElementDrawable);
        // Uses the overlay field from this page's bind, so the pulse runs on the page just
        // inflated.
        animateOverlay(ivPulseOne, position);
        
        llTutorialSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context, not the activity field, decides where the click goes; with any
                // other context the click does nothing.
                if (context instanceof ActivityTutorialPager) {
                    ((ActivityTutorialPager) context).continueToNext();
                }
            }
        });
        
        llDoneTutorialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ActivityTutorialPager) {
                    ((ActivityTutorialPager) context).continueToNext();
                }
            }
        });
        
        // Every instantiated page adds another observer for the activity's lifetime. The
        // preference check in trackUserOnce means only the first delivery for a given user marks
        // the tutorial viewed and sets skipVisible.
        ViewModelProviders.of(activity).get(DashboardViewModel.class)
                .getUserLiveData().observe(activity, user -> {
            trackUserOnce(prefs, user);
        });
        
        if (skipVisible)
            llTutorialSkip.setVisibility(View.VISIBLE);
        else
            llTutorialSkip.setVisibility(View.GONE);
        
        
        // The last page shows the done button and hides skip, overriding the skipVisible choice
        // above; with 4 items, for example, position 3 gets done and no skip.
        if (position == pageItems.size() - 1) {
            llDoneTutorialBtn.setVisibility(View.VISIBLE);
            llTutorialSkip.setVisibility(View.GONE);
        } else {
            llDoneTutorialBtn.setVisibility(View.GONE);
        }
        
        container.addView(layout);
        
        return layout;
    }
    
    // Shows the skip button and records the tutorial as viewed the first time a user sees it
    private void trackUserOnce(AppPreferences prefs, User user) {
        // A null user changes nothing. For a known user the viewed flag is stored per user id, so
        // a different user on the same device is treated as new.
        if (user != null && !prefs.isTutorialPagerViewed(context, user.getUserId())) {
            skipVisible = true;
            prefs.addTutorialPagerViewed(context, user.getUserId());
        }
    }
    
    /**
     * Picks an overlay drawable and pivot for each page. Position 0 pulses about the horizontal
     * centre near the top (0.5, 0.1), 2 about the centre near the bottom (0.5, 0.8), and 3 toward
     * the lower right (0.8, 0.8). Every other position, including 1, clears the overlay to
     * transparent.
     */
    private void animateOverlay(ImageView ivPulseOne, int position) {
        AnimationSet animationSet = new AnimationSet(true);
        if (position == 0) {
            ivPulseOne.setImageDrawable(context.getResources().getDrawable(R.drawable.img_intro_tutorial_overlay_meny));
            // Scales from 100% to 110% and back without end: REVERSE mode with INFINITE repeats,
            // each leg lasting the 700 ms set on the animation set.
            ScaleAnimation mScaleAnimationOne = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.1f);
            mScaleAnimationOne.setRepeatMode(Animation.REVERSE);
            mScaleAnimationOne.setRepeatCount(Animation.INFINITE);
            
            animationSet.addAnimation(mScaleAnimationOne);
            animationSet.setDuration(700);
            ivPulseOne.startAnimation(animationSet);
            
        } else if (position == 2) {
            ivPulseOne.setImageDrawable(context.getResources().getDrawable(R.drawable.img_intro_tutorial_overlay_workout));
            ScaleAnimation mScaleAnimationOne = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
            mScaleAnimationOne.setRepeatMode(Animation.REVERSE);
            mScaleAnimationOne.setRepeatCount(Animation.INFINITE);
            
            
            animationSet.addAnimation(mScaleAnimationOne);
            animationSet.setDuration(700);
            ivPulseOne.startAnimation(animationSet);
            
        } else if (position == 3) {
            ivPulseOne.setImageDrawable(context.getResources().getDrawable(R.drawable.img_intro_tutorial_overlay_sessions));
            ScaleAnimation mScaleAnimationOne = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
            mScaleAnimationOne.setRepeatMode(Animation.REVERSE);
            mScaleAnimationOne.setRepeatCount(Animation.INFINITE);
            
            
            animationSet.addAnimation(mScaleAnimationOne);
            animationSet.setDuration(700);
            ivPulseOne.startAnimation(animationSet);
        } else {
            // A freshly inflated overlay carries no animation, so only the image needs clearing
            // here.
            ivPulseOne.setImageResource(android.R.color.transparent);
        }
        
    }
    
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same layout that instantiateItem added and returned, which isViewFromObject
        // matches by identity.
        container.removeView((View) object);
    }
    
    @Override
    public int getCount() {
        return pageItems.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
