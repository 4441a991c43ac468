/*
 * Fills a ViewPager with five stat cards, one per group in sessionGroups, comparing the session's
 * own figures with community and pro benchmarks. For each page, instantiateItem inflates the card
 * layout and maps the session's field position to a benchmark id with resolveFieldPositionId.
 * loadBenchmarkJson then parses the matching community and pro JSON, and the page's metric fills
 * titles, values, three bars and an arc. For the three distance cards, the per-minute benchmark
 * rates are multiplied by the session length in whole minutes; max speed and metres per minute are
 * compared as they are. Each card's info button opens a tooltip activity chosen by page index.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityToolTip;
import com.elterix.apexconsumer.constraints.PitchPositions;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.ui_model.DetailedSessionModel;
import com.elterix.apexconsumer.model.ui_model.PitchPosition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterViewPagerSoccerStats extends PagerAdapter {

    /**
     * Used both to inflate each page and to start the tooltip activity.
     */
    private Context context;
    /**
     * Supplies the field position, sport and total duration that every page reads.
     */
    private Session session;
    private Benchmark proBenchmark, communityBenchmark;
    /**
     * Outer index is the page; the inner list holds that page's stats, which instantiateItem reads
     * by fixed index.
     */
    private ArrayList<ArrayList<DetailedSessionModel>> sessionGroups;
    /**
     * ButterKnife rebinds this field on every instantiateItem call, so it always points at the
     * most recently inflated page's button.
     */
    @BindView(R.id.llBtnInfo)
    LinearLayout llBtnInfo;

    /**
     * One page per group of sessionGroups, each group read by fixed index in instantiateItem.
     */
    public AdapterViewPagerSoccerStats(Context aContext, Benchmark communityBenchmark, Benchmark proBenchmark, Session aSession, ArrayList<ArrayList<DetailedSessionModel>> sessionGroups) {
        context = aContext;
        this.communityBenchmark = communityBenchmark;
        this.proBenchmark = proBenchmark;
        session = aSession;
        this.sessionGroups = sessionGroups;
    }

    /**
     * Maps a position title to its benchmark id, falling back to the sport's midfield id.
     */
    private String resolveFieldPositionId(String fieldPositionTitle,int sport) {
        // Starts empty, so a sport matching none of the four branches skips the loop and returns
        // the empty id.
        List<PitchPosition> list = new ArrayList<PitchPosition>();
        String fieldPositionTitleId = "";
        // Each branch sets the sport's default id first; a matching title found in the loop below
        // replaces it.
        if (sport == SportEnum.SOCCER.getValue()) {
            list = PitchPositions.getSoccerPositions();
            fieldPositionTitleId = "soccerCentreMidfield";
        } else if (sport == SportEnum.GAA.getValue()) {
            list = PitchPositions.getGaaPositions();
            fieldPositionTitleId = "gaaMidfield";
        } else if (sport == SportEnum.HOCKEY.getValue()) {
            list = PitchPositions.getHockeyPositions();
            fieldPositionTitleId = "hockeyMidfield";
        } else if (sport == SportEnum.RUGBY.getValue()) {
            list = PitchPositions.getRugbyPositions();
            fieldPositionTitleId = "rugbyCentres";
        }

        // The loop has no break, so if several titles match case-insensitively the last one wins.
        // With no match the default stays: soccer with an unknown title yields
        // "soccerCentreMidfield".
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPositionTitle().equalsIgnoreCase(fieldPositionTitle)) {
                fieldPositionTitleId = list.get(i).getPositionTitleId();
            }
        }
        return fieldPositionTitleId;
    }

    /**
     * Parses one position's benchmark JSON, using the pro or community Benchmark depending on the
     * flag. Only the five soccer ids are recognised. Any other id, including the GAA, hockey and
     * rugby defaults, returns an empty JSONObject; the later getDouble calls then throw
     * JSONException, and the card keeps only its non-benchmark text.
     */
    private JSONObject loadBenchmarkJson(String fieldPositionTitleId,boolean isProbenchmark){
        JSONObject jsonObject = new JSONObject();
        try {
            if (fieldPositionTitleId.equalsIgnoreCase("soccerCentreBack")) {
                if (isProbenchmark)
                    jsonObject = new JSONObject(proBenchmark.getSoccerCentreBack());
                else
                    jsonObject = new JSONObject(communityBenchmark.getSoccerCentreBack());

            } else if (fieldPositionTitleId.equalsIgnoreCase("soccerCentreMidfield")) {
                if (isProbenchmark)
                    jsonObject = new JSONObject(proBenchmark.getSoccerCentreMidfield());
                else
                    jsonObject = new JSONObject(communityBenchmark.getSoccerCentreMidfield());
            } else if (fieldPositionTitleId.equalsIgnoreCase("soccerForward")) {
                if (isProbenchmark)
                    jsonObject = new JSONObject(proBenchmark.getSoccerForward());
                else
                    jsonObject = new JSONObject(communityBenchmark.getSoccerForward());
            } else if (fieldPositionTitleId.equalsIgnoreCase("soccerFullback")) {
                if (isProbenchmark)
                    jsonObject = new JSONObject(proBenchmark.getSoccerFullback());
                else
                    jsonObject = new JSONObject(communityBenchmark.getSoccerFullback());
            } else if (fieldPositionTitleId.equalsIgnoreCase("soccerWinger")) {
                if (isProbenchmark)
                    jsonObject = new JSONObject(proBenchmark.getSoccerWinger());
                else
                    jsonObject = new JSONObject(communityBenchmark.getSoccerWinger());
            }
        }
        catch (Exception e){
            // Any exception thrown while parsing or by the getters is printed, and the empty
            // object is returned in its place.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pairs with addView in instantiateItem; the key object is the page view itself.
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        // The page count follows the group list, but instantiateItem fills only positions 0 to 4,
        // and openTooltip reacts only to those.
        return sessionGroups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Each page reads its group by fixed indices up to 3. A group shorter than its page
        // expects throws IndexOutOfBoundsException.
        ArrayList<DetailedSessionModel> sessionGroup = sessionGroups.get(position);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cell_analysis_soccer, container, false);
        // Binding must come before the listener is set below, because llBtnInfo is shared across
        // pages and is only valid for the view just bound.
        ButterKnife.bind(this,view);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvStatOneTitle = view.findViewById(R.id.statsOneTitle);
        TextView tvStatOneValue = view.findViewById(R.id.statsOneValue);
        TextView tvStatTwoTitle = view.findViewById(R.id.statsTwoTitle);
        TextView tvStatTwoValue = view.findViewById(R.id.statsTwoValue);
        TextView tvStatThreeTitle = view.findViewById(R.id.statsThreeTitle);
        TextView tvStatThreeValue = view.findViewById(R.id.statsThreeValue);
        TextView tvCardPageNumber = view.findViewById(R.id.card_page_number);
        ArcProgress arcProgress = view.findViewById(R.id.arc_progress_card);

        TextView tvYouValue = view.findViewById(R.id.tv_you_value);
        // The cast needs these ids to be ContentLoadingProgressBar in the layout; any other view
        // type throws ClassCastException.
        ProgressBar  splitProgressYou= (ContentLoadingProgressBar) view.findViewById(R.id.split_progress_you);
        TextView tvCommunityValue = view.findViewById(R.id.tv_community_value);
        ProgressBar  splitProgressCommunity = (ContentLoadingProgressBar) view.findViewById(R.id.split_progress_community);
        TextView tvProValue = view.findViewById(R.id.tv_pro_value);
        ProgressBar  splitProgressPro = (ContentLoadingProgressBar) view.findViewById(R.id.split_progress_pro);

        // Uses the same session for every page, so each page resolves the same benchmark id and
        // parses the same pair of JSON objects.
        String fieldPositionTitleId = resolveFieldPositionId(session.getSessionFieldPosition(),session.getSessionSport().getValue());
        JSONObject communityBenchmartJson = loadBenchmarkJson(fieldPositionTitleId,false);
        JSONObject proBenchmarkJson = loadBenchmarkJson(fieldPositionTitleId,true);


        if (position == 0) {
            tvCardPageNumber.setText("1/5");
            tvStatTwoTitle.setVisibility(View.INVISIBLE);
            tvStatTwoValue.setVisibility(View.INVISIBLE);
            tvTitle.setText("TOTAL DISTANCE");
            tvStatOneTitle.setText(sessionGroup.get(0).getName());
            tvStatOneValue.setText(DateUtils2.formatSeconds((int)sessionGroup.get(0).getPrimaryValueDouble()));
            tvStatThreeTitle.setText(sessionGroup.get(2).getName());
            tvStatThreeValue.setText(String.valueOf((int)sessionGroup.get(2).getPrimaryValueDouble()));

            try {

                // Integer division keeps whole minutes only; for example, 5430 seconds gives 90.
                int minuts = ((int)session.getSessionTotalDuration())/60;
                // Despite its name, you holds the community figure: the per-minute benchmark
                // divided by 1000 and then multiplied by minutes. A benchmark of 110 over 90
                // minutes gives 0.11 * 90 = 9.9 KM.
                double you = (double)(communityBenchmartJson.getDouble("totalDistance"))/1000;
                you = minuts * you;
                double pro = (double) (proBenchmarkJson.getDouble("totalDistance"))/1000;

                pro = pro * minuts;

                // Integer division drops the metres, so 8750 shows as "8 KM".
                tvYouValue.setText((int) sessionGroup.get(1).getPrimaryValueInt()/1000 + " KM");
                tvCommunityValue.setText(String.format("%.1f",you) + " KM");
                tvProValue.setText(String.format("%.1f",pro) + " KM");

                // The pro bar is fixed at 100 as the reference; the other bars show a percentage
                // of the pro total. For example, community 9.9 against pro 11.0 gives 90.
                splitProgressPro.setProgress(100);
                int communityPrecent = (int) (you/pro * 100);
                splitProgressCommunity.setProgress(communityPrecent);
                // The session metres are truncated to whole kilometres before dividing, so 8750
                // against pro 11.0 gives 8 / 11 * 100, which is 72. The arc below uses the same
                // ratio.
                int youPrecent = (int) ((sessionGroup.get(1).getPrimaryValueInt()/1000)/pro * 100);
                splitProgressYou.setProgress(youPrecent);

                arcProgress.setProgress((int) ((sessionGroup.get(1).getPrimaryValueInt()/1000)/pro * 100));
            }
            catch (JSONException e){
                e.printStackTrace();
            }

        } else if (position == 1) {
            tvCardPageNumber.setText("2/5");
            tvStatTwoTitle.setVisibility(View.INVISIBLE);
            tvStatTwoValue.setVisibility(View.INVISIBLE);
            // Set before the try block, so this text stays if benchmark parsing throws; when
            // parsing succeeds, the line inside the try replaces it with group item 3.
            tvYouValue.setText( (String.valueOf(sessionGroup.get(1).getPrimaryValueInt()) + " M"));
            tvTitle.setText("HIGH SPEED RUNNING");
            tvStatOneTitle.setText(sessionGroup.get(0).getName());
            // Shows item 0 over item 1 as "a/b".
            tvStatOneValue.setText((String.valueOf(sessionGroup.get(0).getPrimaryValueInt() + "/" + sessionGroup.get(1).getPrimaryValueInt())));
            tvStatThreeTitle.setText(sessionGroup.get(2).getName());

            tvStatThreeValue.setText(String.valueOf(sessionGroup.get(2).getPrimaryValueDouble()));
            try {

                int minuts = ((int)session.getSessionTotalDuration())/60;
                // Unlike page 0 there is no division by 1000: the benchmark is multiplied by
                // minutes as it is and shown in metres.
                double you = (double)(communityBenchmartJson.getDouble("highSpeedRunning"));
                you = minuts * you;
                double pro = (double) (proBenchmarkJson.getDouble("highSpeedRunning"));

                pro = pro * minuts;

                tvYouValue.setText(String.format("%.1f",(double)sessionGroup.get(3).getPrimaryValueDouble()) + " M");
                tvCommunityValue.setText(String.format("%.1f",you) + " M");
                tvProValue.setText(String.format("%.1f",pro) + " M");

                splitProgressPro.setProgress(100);
                int communityPrecent = (int) (you/pro * 100);
                splitProgressCommunity.setProgress(communityPrecent);
                // The you bar and the arc both use item 3's double value relative to the pro
                // total, which is the same value shown in tvYouValue.
                int youPrecent = (int) ((double)sessionGroup.get(3).getPrimaryValueDouble()/pro * 100);
                splitProgressYou.setProgress(youPrecent);
                sessionGroup.get(3).getPrimaryValueDouble();

                arcProgress.setProgress((int) ((sessionGroup.get(3).getPrimaryValueDouble()/pro) * 100));
            }
            catch (JSONException e){
                e.printStackTrace();
            }

        } else if (position == 2) {
            tvCardPageNumber.setText("3/5");
            tvStatTwoTitle.setVisibility(View.INVISIBLE);
            tvStatTwoValue.setVisibility(View.INVISIBLE);
            // Fallback text if the benchmark parsing below throws; the try block sets the same
            // value again when it succeeds.
            tvYouValue.setText( (String.valueOf(sessionGroup.get(2).getPrimaryValueInt()) + " M"));
            tvTitle.setText("HMLD");
            tvStatOneTitle.setText(sessionGroup.get(0).getName());
            tvStatOneValue.setText(String.valueOf(sessionGroup.get(0).getPrimaryValueInt()));
            tvStatThreeTitle.setText(sessionGroup.get(1).getName());
            tvStatThreeValue.setText((String.valueOf(sessionGroup.get(1).getPrimaryValueInt())));

            try {

                // Same whole-minute scaling as pages 0 and 1.
                int minuts = ((int)session.getSessionTotalDuration())/60;
                double you = (double)(communityBenchmartJson.getDouble("highMetabolicLoadDistance"));
                you = minuts * you;
                double pro = (double) (proBenchmarkJson.getDouble("highMetabolicLoadDistance"));

                pro = pro * minuts;

                tvYouValue.setText(sessionGroup.get(2).getPrimaryValueInt() + " M");
                tvCommunityValue.setText(String.format("%.1f",you) + " M");
                tvProValue.setText(String.format("%.1f",pro) + " M");

                splitProgressPro.setProgress(100);
                int communityPrecent = (int) (you/pro * 100);
                splitProgressCommunity.setProgress(communityPrecent);
                // Item 2's int is divided by the double pro total, so the division is done in
                // floating point, not in integers.
                int youPrecent = (int) (sessionGroup.get(2).getPrimaryValueInt()/pro * 100);
                splitProgressYou.setProgress(youPrecent);

                arcProgress.setProgress((int) ((sessionGroup.get(2).getPrimaryValueInt()/pro) * 100));
            }
            catch (JSONException e){
                e.printStackTrace();
            }

        } else if (position == 3) {
            tvCardPageNumber.setText("4/5");
            tvStatTwoTitle.setVisibility(View.INVISIBLE);
            tvStatTwoValue.setVisibility(View.INVISIBLE);
            // Fallback speed text shown when the benchmarks cannot be read.
            tvYouValue.setText( (String.valueOf(sessionGroup.get(0).getPrimaryValueInt()) + " M/S"));
            tvTitle.setText("MAX SPEED");
            tvStatOneTitle.setText(sessionGroup.get(1).getName());
            tvStatOneValue.setText(String.valueOf(sessionGroup.get(1).getPrimaryValueInt()));
            tvStatThreeTitle.setText(sessionGroup.get(2).getName());
            tvStatThreeValue.setText(String.valueOf(sessionGroup.get(2).getPrimaryValueInt()));


            try {

                // Not scaled by duration: max speed is compared directly with the benchmark
                // values.
                double you = (double)(communityBenchmartJson.getDouble("maxSpeed"));
                double pro = (double) (proBenchmarkJson.getDouble("maxSpeed"));
                tvYouValue.setText(sessionGroup.get(0).getPrimaryValueInt() + " M/S");
                tvCommunityValue.setText(String.format("%.1f",you) + " M/S");
                tvProValue.setText(String.format("%.1f",pro) + " M/S");

                splitProgressPro.setProgress(100);
                int communityPrecent = (int) (you/pro * 100);
                splitProgressCommunity.setProgress(communityPrecent);
                // For example, 8 against a pro value of 9.5 gives 84.
                int youPrecent = (int) (sessionGroup.get(0).getPrimaryValueInt()/pro * 100);
                splitProgressYou.setProgress(youPrecent);

                arcProgress.setProgress((int) ((sessionGroup.get(0).getPrimaryValueInt()/pro) * 100));
            }
            catch (JSONException e){
                e.printStackTrace();
            }


        } else if (position == 4) {
            // The only page that shows the second stat, which is why it sets both views back to
            // VISIBLE.
            tvCardPageNumber.setText("5/5");
            tvStatTwoTitle.setVisibility(View.VISIBLE);
            tvStatTwoValue.setVisibility(View.VISIBLE);
            tvYouValue.setText( (String.valueOf(sessionGroup.get(0).getPrimaryValueInt()) + " M"));
            tvTitle.setText("DISTANCE PER MIN");
            tvStatOneTitle.setText(sessionGroup.get(1).getName());
            tvStatOneValue.setText(String.valueOf(sessionGroup.get(1).getPrimaryValueInt()));
            tvStatTwoTitle.setText(sessionGroup.get(2).getName());
            tvStatTwoValue.setText(String.valueOf(sessionGroup.get(2).getPrimaryValueInt()));
            tvStatThreeTitle.setText(sessionGroup.get(3).getName());
            // Converts a count of seconds to mm:ss; for example, 125 gives minutes 2 and seconds
            // 5, shown as "02:05".
            int minutes = sessionGroup.get(3).getPrimaryValueInt() / 60;
            int seconds = sessionGroup.get(3).getPrimaryValueInt() % 60;
            tvStatThreeValue.setText((String.format("%02d:%02d", minutes, seconds)));


            try {

                // Read as metres per minute without scaling by minutes, because this metric is
                // already a rate.
                double you = (double)(communityBenchmartJson.getDouble("metresPerMinute"));
                double pro = (double) (proBenchmarkJson.getDouble("metresPerMinute"));
                tvYouValue.setText(sessionGroup.get(0).getPrimaryValueInt() + " M");
                tvCommunityValue.setText(String.format("%.1f",you) + " M");
                tvProValue.setText(String.format("%.1f",pro) + " M");

                splitProgressPro.setProgress(100);
                int communityPrecent = (int) (you/pro * 100);
                splitProgressCommunity.setProgress(communityPrecent);
                int youPrecent = (int) (sessionGroup.get(0).getPrimaryValueInt()/pro * 100);
                splitProgressYou.setProgress(youPrecent);

                arcProgress.setProgress((int) ((sessionGroup.get(0).getPrimaryValueInt()/pro) * 100));
            }
            catch (JSONException e){
                e.printStackTrace();
            }
        }

        // The lambda captures this call's position, so each page's button opens its own tooltip
        // even after the field is rebound to a later page.
        llBtnInfo.setOnClickListener(v -> {
            openTooltip(position,v);
        });

        // The same view is added and returned as the page key, which is what isViewFromObject and
        // destroyItem rely on.
        container.addView(view);
        return view;
    }

    /**
     * Maps a page index to the tooltip key passed in the "CONST_TOOLTIP" extra. An index outside 0
     * to 4 starts nothing.
     */
    private void openTooltip(int pos,View view){
        if (pos == 0) {
            context.startActivity(new Intent(context, ActivityToolTip.class).putExtra("CONST_TOOLTIP","CONST_TOOLTIP_TOTAL_DISTANCE"));
        }  else if (pos == 1) {
            context.startActivity(new Intent(context, ActivityToolTip.class).putExtra("CONST_TOOLTIP","CONST_TOOLTIP_HSR"));
        }   else if (pos == 2) {
            context.startActivity(new Intent(context, ActivityToolTip.class).putExtra("CONST_TOOLTIP","CONST_TOOLTIP_HMLD"));
        } else if (pos == 3) {
            context.startActivity(new Intent(context, ActivityToolTip.class).putExtra("CONST_TOOLTIP","CONST_TOOLTIP_MAX_SPEED"));
        } else if (pos == 4) {
            context.startActivity(new Intent(context, ActivityToolTip.class).putExtra("CONST_TOOLTIP","CONST_TOOLTIP_DISTANCE_PER_MIN"));
        }
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the page view itself as
        // its key.
        return view == object;
    }
}
