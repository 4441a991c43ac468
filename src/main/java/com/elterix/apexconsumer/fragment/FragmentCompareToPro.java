/*
 * Shows the pro players of one position in a carousel, then slides up a panel that compares the
 * chosen pro's metrics with the user's and can be shared as a screenshot. newInstance puts the
 * position into the arguments, and onCreateView reads it back, filters the pro list, sets up the
 * carousel and starts observing the user. Each user that arrives triggers a personal-bests load,
 * and the result is cached for the comparison adapter. The carousel's selected page, kept in
 * currentPage, picks the player bindMetricPlayer shows. While the panel is open, touches on it go
 * to a gesture detector that turns left and right swipes into metric page changes.
 */
package com.elterix.apexconsumer.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.make.dots.dotsindicator.DotsIndicator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityCompareToAPro;
import com.elterix.apexconsumer.adapter.CompareToProAdapter;
import com.elterix.apexconsumer.adapter.CompareToProPagerAdapter;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.model.CompareToPro;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.ui_model.OnSwipeListener;
import com.elterix.apexconsumer.views.CompareToProViewPager;
import com.elterix.apexconsumer.viewmodel.SportPersonalBestsViewModel;
import com.elterix.apexconsumer.viewmodel.UserViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener so the fragment itself can be installed on the metric panel while
 * that panel is open.
 */
public class FragmentCompareToPro extends Fragment implements View.OnTouchListener {

    /**
     * Bundle key for the position value that newInstance writes and onCreateView reads.
     */
    public static String positionFlagKey = "position_flag";
    /**
     * Set the first time onPageScrolled raises page 0, so later scroll callbacks for position 0
     * don't raise it again.
     */
    private boolean firstPageBroughtToFront=false;
    /**
     * Pros matching the fragment's position, in source order; carousel page n and currentPage n
     * both refer to element n.
     */
    private List<CompareToPro> proPlayers=null;
    /**
     * Last page reported by onPageSelected; starts at 0 to match setCurrentItem(0) in
     * loadPlayersForPosition.
     */
    private int currentPage=0;

    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.dotsIndicator)
    DotsIndicator dotsIndicator;
    @BindView(R.id.player_viewpager)
    CompareToProViewPager playerViewPager;
    /**
     * Panel that slides in, serves as the screenshot source and receives swipe touches.
     */
    @BindView(R.id.rr_metric_comparison)
    RelativeLayout rrMetricComparison;
    @BindView(R.id.dotsIndicator_metric)
    DotsIndicator metricDotsIndicator;
    @BindView(R.id.metric_viewpager)
    ViewPager metricViewPager;
    @BindView(R.id.iv_player_metric)
    ImageView iv_player_metric;
    @BindView(R.id.tv_player_first_name_metric)
    TextView tvPlayerFirstNameMetric;
    @BindView(R.id.tv_player_last_name_metric)
    TextView tvPlayerLastNameMetric;
    /**
     * Carousel area that fades out when the panel opens and reappears when it closes.
     */
    @BindView(R.id.ll_player_selector)
    LinearLayout llPlayerSelector;
    @BindView(R.id.iv_close_metric)
    ImageView ivCloseMetricComparison;
    /**
     * Logo made visible only while the screenshot is captured, so it appears in the shared image.
     */
    @BindView(R.id.iv_ss_logo)
    ImageView ivSSLogo;

    /**
     * Created in initSwipeGesture during onCreateView; onTouch feeds it, and onTouch is only
     * installed once the panel opens.
     */
    private GestureDetector gestureDetector;


    private PositionEnum positionEnum = PositionEnum.DEFENDER;
    private UserViewModel userViewModel = null;
    private SportPersonalBestsViewModel personalBestsViewModel =null;
    /**
     * Stays null until the first emission reaches setPersonalBests; after that it is always a
     * list, possibly empty.
     */
    private List<PersonalBests> personalBests = null;
    /**
     * Assigned only when a non-null user is delivered, so a later null emission keeps the previous
     * user.
     */
    private User user = null;

    public FragmentCompareToPro() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Swipes are interpreted only while the panel is shown. showMetricComparison enables them when
     * its slide starts, and closeMetricComparion disables them when its slide ends.
     */
    private void setMetricTouchEnabled(boolean toggle)
    {
        if (toggle)
        {
            rrMetricComparison.setOnTouchListener(this);
        }
        else
        {
            rrMetricComparison.setOnTouchListener(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife must bind before loadPlayersForPosition runs, because that method configures
        // playerViewPager and dotsIndicator.
        View view = inflater.inflate(R.layout.fragment_compare_to_pro, container, false);
        ButterKnife.bind(this, view);

        // Both view models are scoped to this fragment, so they survive configuration changes with
        // it.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        personalBestsViewModel =  ViewModelProviders.of(this).get(SportPersonalBestsViewModel.class);
        Bundle args = this.getArguments();
        // Requires arguments set by newInstance; the stored int is used directly as an index into
        // PositionEnum.values().
        PositionEnum position = PositionEnum.values()[args.getInt(positionFlagKey)];
        loadPlayersForPosition(position);
        initSwipeGesture();
        observeUser();
        return view;
    }

    /**
     * Returns true for every event so the panel keeps receiving the rest of the gesture after
     * ACTION_DOWN; without that, the detector would never see the move and up events it needs to
     * recognise a swipe.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.d("DIR", "onTouch: ");
        gestureDetector.onTouchEvent(motionEvent);
        return true;
    }
    /**
     * Logs the event with an empty parameter bundle; its only caller is saveAndShareScreenshot.
     */
    private void trackProPlayerSelected() {

        Bundle params = new Bundle();
        App.analytics.logEvent("Pro_Player_Selected", params);



    }


    private void trackCompareShared() {


        Bundle params = new Bundle();
        App.analytics.logEvent("Compare_To_Pro_Shared", params);



    }

    @OnClick(R.id.btn_share)
    public void takeScreenshot() {
        // Hide the controls and show the logo while the screenshot is taken
        btnShare.setVisibility(View.GONE);
        ivCloseMetricComparison.setVisibility(View.GONE);
        metricDotsIndicator.setVisibility(View.GONE);

        ivSSLogo.setVisibility(View.VISIBLE);



        // Only the metric panel is captured, not the whole screen.
        View v = rrMetricComparison;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false); // clear drawing cache
        saveAndShareScreenshot(b);

        // The logo goes back to INVISIBLE rather than GONE, and the three controls are shown again
        // once the capture is done.
        ivSSLogo.setVisibility(View.INVISIBLE);
        btnShare.setVisibility(View.VISIBLE);
        ivCloseMetricComparison.setVisibility(View.VISIBLE);
        metricDotsIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the bitmap as a JPEG to one fixed cache filename, so each share overwrites the
     * previous image, then hands the file to the share sheet. If writing throws, the error is
     * logged and the share is skipped.
     */
    private void  saveAndShareScreenshot(Bitmap bitmap){

        File file = new File(getContext().getCacheDir(), "compare_to_pro_screenshot"+".jpg");
        FileOutputStream fOut;
        try {
            file.getParentFile().mkdirs();
            if(!file.exists()){
                file.createNewFile();
            }
            fOut = new FileOutputStream(file.getPath());
            // Quality 100 is the maximum JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            shareImageFile(file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("GREC",e.getMessage(),e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("GREC",e.getMessage(),e);
        }
        // These run after the try block, so both analytics events are logged even when writing or
        // sharing failed.
        trackCompareShared();
        trackProPlayerSelected();


    }

    private void shareImageFile(File file) {

        // The authority must match a FileProvider declared for the app whose paths include the
        // cache directory; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(),"com.elterix.apexconsumer.provider",file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        // Gives the receiving app temporary read access to the content URI, which it could not
        // open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "send"));

    }



    private void loadPlayersForPosition(PositionEnum position)
    {
        CompareToPro tempCompareToPro = new CompareToPro();
        List<CompareToPro> mainCompareToPros = tempCompareToPro.getProData();
        proPlayers = new ArrayList<>();

        // A linear filter by position; if no pro matches, proPlayers is empty and the carousel has
        // no pages.
        for (int cnt=0;cnt<mainCompareToPros.size();cnt++)
        {
            if (mainCompareToPros.get(cnt).getPosition() == position)
            {
                proPlayers.add(mainCompareToPros.get(cnt));
            }
        }

        // Negative page margin lets the neighbouring pages show on both sides
        if (this.getResources().getDisplayMetrics().density <= 3.0f) {
            // Margin and padding are in pixels. At density 3.0 or below, pages overlap by 415px
            // with 90px side padding; at higher densities they overlap by 560px with 100px
            // padding.
            playerViewPager.setPageMargin(-415);
            playerViewPager.setPadding(90, 0, 90, 0);
        }
        else
        {
            playerViewPager.setPageMargin(-560);
            playerViewPager.setPadding(100, 0, 100, 0);
        }

        // Relies on the pager adapter tagging each page view with its Integer index, because
        // findViewWithTag matches tags with equals.
        playerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {

            }
            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                // Walks every index but only touches pages the pager has instantiated;
                // findViewWithTag returns null for the rest.
                for (int index=0;index<playerViewPager.getAdapter().getCount();index++)
                {
                    View childAt = playerViewPager.findViewWithTag(index);
                    if (childAt != null) {
                        LinearLayout playerLayout = childAt.findViewById(R.id.ll_player_name);
                        ImageView playerImage = childAt.findViewById(R.id.iv_pro);
                        Log.i("IJ", "onPageSelected: " + i + " - "+ index);
                        // Non-selected pages hide their name and drop to half opacity. The
                        // selected page is fully opaque and brought to front, so overlapping
                        // neighbours don't cover it.
                        if (index != i)
                        {
                            playerLayout.setVisibility(View.INVISIBLE);
                            playerImage.setAlpha(0.5f);
                            Log.i("IJ", "onPageSelected: Setting Alpha 0.1");
                        }
                        else {
                            playerLayout.setVisibility(View.VISIBLE);
                            playerImage.setAlpha(1.0f);
                            childAt.bringToFront();
                            Log.i("IJ", "onPageSelected: Setting Alpha 1");
                        }
                    }
                }
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.i("IJ", "onPageScrolled: Just i " + i);
                View childAt = playerViewPager.findViewWithTag(i);
                // Brings page 0 to the front the first time a scroll callback reports position 0
                // and its view exists, so the starting page sits above its neighbours.
                if (childAt != null && firstPageBroughtToFront == false && i == 0) {
                    childAt.bringToFront();
                    firstPageBroughtToFront = true;
                }

            }
        });
        CompareToProPagerAdapter compareToProPagerAdapter = new CompareToProPagerAdapter(getContext(),proPlayers,position);
        playerViewPager.setAdapter(compareToProPagerAdapter);
        // The adapter is attached before the dots indicator is bound to the pager.
        dotsIndicator.setViewPager(playerViewPager);
        playerViewPager.setCurrentItem(0);
    }

    /**
     * Stores getValue(), which onCreateView uses as an index into PositionEnum.values(), so each
     * constant's value must equal its declaration position.
     */
    public static FragmentCompareToPro newInstance(PositionEnum position)
    {
        FragmentCompareToPro fragmentCompareToPro = new FragmentCompareToPro();
        Bundle args = new Bundle();
        args.putInt(positionFlagKey,position.getValue());
        fragmentCompareToPro.setArguments(args);
        return fragmentCompareToPro;
    }

    @OnClick(R.id.btn_select_player)
    public void showMetricComparison()
    {
        Log.i("ACP", "showMetricComparison: ");
        // Fills the panel for the carousel's current page before it becomes visible.
        bindMetricPlayer(currentPage);
        rrMetricComparison.setVisibility(View.VISIBLE);
        // Moves on the Y axis only, from one panel height below the final position up to it, over
        // 500 ms; fillAfter keeps the end position.
        TranslateAnimation animationSlideUp = new TranslateAnimation(0.0f, 0.0f, rrMetricComparison.getHeight(), 0.0f);
        animationSlideUp.setDuration(500);
        animationSlideUp.setFillAfter(true);
        animationSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The fade runs for the same 500 ms as the slide. onAnimationEnd then sets the
                // selector INVISIBLE, so it stays hidden once the fade stops holding its alpha.
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f );
                fadeOut.setDuration(500);
                fadeOut.setRepeatCount(0);
                metricViewPager.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.VISIBLE);
                llPlayerSelector.startAnimation(fadeOut);
                ((ActivityCompareToAPro) getActivity()).applyScrollAlpha(0.1f,255,0.1f);
                setMetricTouchEnabled(true);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                llPlayerSelector.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rrMetricComparison.startAnimation(animationSlideUp);
    }

    @OnClick(R.id.iv_close_metric)
    public void closeMetricComparion()
    {
        Log.i("ACP", "closeMetricComparion: ");
        // The panel is set INVISIBLE before the reverse slide, which runs from its current
        // position down one panel height.
        rrMetricComparison.setVisibility(View.INVISIBLE);
        TranslateAnimation animationSlideUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, rrMetricComparison.getHeight());
        animationSlideUp.setDuration(500);
        animationSlideUp.setFillAfter(true);
        animationSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ((ActivityCompareToAPro) getActivity()).applyScrollAlpha(1.0f,255,1.0f);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                ((ActivityCompareToAPro) getActivity()).applyScrollAlpha(1.0f,255,1.0f);
                btnShare.setVisibility(View.GONE);
                metricViewPager.setVisibility(View.GONE);
                rrMetricComparison.setVisibility(View.GONE);
                setMetricTouchEnabled(false);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rrMetricComparison.startAnimation(animationSlideUp);
        // The carousel reappears at once, without the fade used on opening.
        llPlayerSelector.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new comparison adapter on every call from proPlayers, the index, user and
     * personalBests; the last two are null if their observers have not delivered yet. index must
     * be a valid position in proPlayers.
     */
    private void bindMetricPlayer(int index) {
        CompareToProAdapter compareToProAdapter = new CompareToProAdapter(getContext(),proPlayers,index,user,personalBests);
        metricViewPager.setAdapter(compareToProAdapter);
        metricDotsIndicator.setViewPager(metricViewPager);
        iv_player_metric.setBackgroundResource(proPlayers.get(index).getMetricImageId());
        tvPlayerFirstNameMetric.setText(proPlayers.get(index).getFirstName());
        tvPlayerLastNameMetric.setText(proPlayers.get(index).getLastName());
        // The same TextView serves every player, so the size is set on each branch. Flagged names
        // get 20sp at density 3.0 or below and 22sp above it; all others get 28sp.
        if (proPlayers.get(index).getShouldResizeText())
        {
            Log.i("RS", "initialisePlayerData: ");
            if (this.getResources().getDisplayMetrics().density <= 3.0f) {
                tvPlayerLastNameMetric.setTextSize(20.0f);
            }
            else {
                tvPlayerLastNameMetric.setTextSize(22.0f);
            }
        }
        else
        {
            tvPlayerLastNameMetric.setTextSize(28.0f);
        }
    }

    /**
     * Up and down swipes are only logged. Left moves the metric pager forward and right moves it
     * back, never below 0.
     */
    private void initSwipeGesture() {

        gestureDetector = new GestureDetector(getContext(), new OnSwipeListener() {
            @Override
            public boolean onSwipe(Direction direction) {
                if (direction == direction.up) {
                    Log.d("DIR", "onSwipe: up");
                }
                if (direction == Direction.down) {
                    Log.d("DIR", "onSwipe: down");
                }
                if (direction == Direction.left) {
                    Log.d("DIR", "onSwipe: left - " + metricViewPager.getCurrentItem());
                    int currentItem = metricViewPager.getCurrentItem();
                    // Example: with 3 pages at item 2, 2 < 3 so the request becomes 3, which
                    // ViewPager clamps to its last page, 2.
                    if (currentItem < metricViewPager.getAdapter().getCount())
                    {
                        currentItem++;
                    }
                    metricViewPager.setCurrentItem(currentItem);
                }
                if (direction == Direction.right) {
                    Log.d("DIR", "onSwipe: right - " + metricViewPager.getCurrentItem());
                    int currentItem = metricViewPager.getCurrentItem();
                    if (currentItem > 0)
                    {
                        currentItem--;
                    }
                    metricViewPager.setCurrentItem(currentItem);
                }
                return true;
            }
        });



    }

    private void observeUser() {

        // The observer is tied to the fragment's lifecycle; each delivered user calls
        // loadPersonalBests, which starts another observation.
        userViewModel.loadUser().observe(this, user -> loadPersonalBests(user));
    }

    private void loadPersonalBests(User user) {
        if (user != null) {
            this.user = user;

            Observer<List<PersonalBests>> observer = this::setPersonalBests;

             personalBestsViewModel
                .loadPersonalBests(user.getUserId(),SportEnum.values()[this.user.getUserSportType()])
                .observe(this, observer);
        }
    }
    private void setPersonalBests(List<PersonalBests> types) {

        // Null or empty results become a new empty list, so personalBests is never null after the
        // first delivery.
        if (types != null && types.size() > 0) {
            this.personalBests = types;
        } else {
            this.personalBests = new ArrayList<>();
        }
    }






}
