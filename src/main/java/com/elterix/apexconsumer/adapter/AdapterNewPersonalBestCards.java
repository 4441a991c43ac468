/*
 * Shows a session's new personal-best records as a sequence of cards and lets the user share a
 * card as an image. Every position inflates the same item layout, and bindCard or bindRecapCard
 * switches which sections are visible. Position 0 is a congratulations card, then there is one
 * metric card per record, and a recap card comes last when there are two or more records. Tapping
 * share runs ViewHolder.onClick, which captures the card container as a bitmap; saveScreenshot
 * writes it as a JPEG to the cache, and shareFile offers it through a chooser. All three steps use
 * the context field, which is reset whenever a holder is created.
 */
package com.elterix.apexconsumer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.util.NumberFormatUtils;
import com.elterix.apexconsumer.model.NewPersonalBestsRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AdapterNewPersonalBestCards extends RecyclerView.Adapter<AdapterNewPersonalBestCards.ViewHolder> {

    private static final String TAG = AdapterNewPersonalBestCards.class.getSimpleName();

    /**
     * Records in display order. Index 0 also supplies the session date shown on the cards and the
     * first recap row. The caller's list is kept by reference.
     */
    private List<NewPersonalBestsRecord> records;

    /**
     * Used to reach the cache directory and to start the share chooser. onCreateViewHolder
     * replaces it with the parent's context.
     */
    private Context context;

    public AdapterNewPersonalBestCards(Context context, List<NewPersonalBestsRecord> records) {

        this.context = context;

        this.records = records;
    }

    /**
     * Writes the bitmap under one fixed name in the app cache directory, so each share overwrites
     * the previous image, then hands the file to shareFile. On an I/O error the failure is logged
     * and no share is started.
     */
    private void saveScreenshot(Bitmap screenshot) {

        File file = new File(context.getCacheDir(), "personal_best_screenshot" + ".jpg");

        try {

            // Makes sure the cache directory exists before the file is opened.
            file.getParentFile().mkdirs();

            if (!file.exists()) {

                file.createNewFile();
            }

            FileOutputStream outputStream = new FileOutputStream(file.getPath());

            // Quality 100 is the top of the 0 to 100 range that JPEG compression accepts.
            screenshot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            outputStream.flush();

            outputStream.close();

            // Sharing starts only after the stream is flushed and closed, so the receiving app
            // reads a complete file.
            shareFile(file);

        } catch (FileNotFoundException ex) {

            ex.printStackTrace();

            Log.e(TAG, ex.getMessage(), ex);

        } catch (IOException ex) {

            ex.printStackTrace();

            Log.e(TAG, ex.getMessage(), ex);
        }
    }

    private void shareFile(File fileIn) {

        // FileProvider issues a URI only if this authority matches a provider the app declares and
        // that provider's paths cover the cache directory. Otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri photoUri = FileProvider.getUriForFile(context, "com.elterix.apexconsumer.provider", fileIn);

        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);

        shareIntent.setType("image/jpeg");

        // Lets the chosen app read the content URI without holding a permission of its own on the
        // provider.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(Intent.createChooser(shareIntent, "send"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Overwrites the constructor's context, so later startActivity calls run from the context
        // that hosts the list.
        context = parent.getContext();

        // One layout serves every card kind. attachToRoot is false because RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_personal_best, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The progress label is one-based. With three records the count is 5, so position 0 shows
        // 1/5 and the recap at position 4 shows 5/5.
        holder.tvCardProgressNumber.setText((position + 1) + "/" + getItemCount());

        // Positions map as follows: 0 is the congratulations card, 1 to size are metric cards for
        // records 0 to size-1, and size+1 is the recap, which exists only when size > 1. With a
        // single record, position 1 takes the metric branch.
        if (position == 0) {

            bindCard(holder, false);

        } else if (position == this.records.size() + 1 && this.records.size() > 1) {

            bindRecapCard(holder);

        } else {

            // Position p shows records.get(p - 1), so position 1 shows the first record.
            bindCard(holder, true);

            holder.ivBackgroundCard.setImageResource(records.get(position - 1).getBackgroundImage());

            holder.tvMetricIncreaseUnit.setText(records.get(position - 1).getMetricUnit());
            holder.tvMetricUnit.setText(records.get(position - 1).getMetricUnit());

            // A title equal to max speed, ignoring case, goes through
            // NumberFormatUtils.roundToTwoDecimals and Double.toString. Every other metric is
            // rounded to the nearest whole number, so 12.5 shows as 13 and 12.4 shows as 12.
            if(records.get(position - 1).getMetricTitle().equalsIgnoreCase("max speed")) {
                holder.tvMetricValue.setText(Double.toString(NumberFormatUtils.roundToTwoDecimals(records.get(position - 1).getMetricValue())));
                holder.tvMetricIncrease.setText(Double.toString(NumberFormatUtils.roundToTwoDecimals(records.get(position - 1).getMetricIncrease())));
            } else {
                holder.tvMetricValue.setText(Integer.toString((int) Math.round(records.get(position - 1).getMetricValue())));
                holder.tvMetricIncrease.setText(Integer.toString((int) Math.round(records.get(position - 1).getMetricIncrease())));
            }
            holder.ivMetricIcon.setImageResource(records.get(position - 1).getMetricImage());
            holder.tvMetricName.setText(records.get(position - 1).getMetricTitle());
            // The date always comes from the first record, with commas removed and upper-cased, so
            // a value such as "a, b" shows as "A B".
            holder.tvTextSessionDate.setText(records.get(0).getSessionDate().replace(",", "").toUpperCase());

            // With a single record there is no recap card, so this last card shows the recap share
            // button that bindCard has just hidden.
            if (records.size() == 1) {

                holder.btnShareRecap.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the visibility of every section that another card kind may have turned on.
     * RecyclerView reuses holders across positions, so a holder last used for the recap would
     * otherwise keep its share views showing.
     */
    private void bindCard(ViewHolder holder, boolean isMetricCard) {

        if (isMetricCard) {

            holder.llMetricCard.setVisibility(View.VISIBLE);

            holder.llCongratulationsLayout.setVisibility(View.GONE);

            holder.llRecap.setVisibility(View.GONE);

            holder.ivShare.setVisibility(View.GONE);

            holder.btnShareRecap.setVisibility(View.GONE);

        } else {

            holder.llCongratulationsLayout.setVisibility(View.VISIBLE);

            holder.llMetricCard.setVisibility(View.GONE);

            holder.llRecap.setVisibility(View.GONE);

            holder.ivShare.setVisibility(View.GONE);

            holder.btnShareRecap.setVisibility(View.GONE);

            // The congratulations card sets its own background; metric cards take theirs from the
            // record in onBindViewHolder.
            holder.ivBackgroundCard.setImageResource(R.drawable.img_pb_congratulations_background);

            holder.ivImageLogo.setVisibility(View.VISIBLE);

            // Reads records.get(0), so the list must hold at least one record when position 0 is
            // bound.
            holder.tvCardSessionDate.setText(records.get(0).getSessionDate().replace(",", "").toUpperCase());

            // One record uses the fixed string resource. Otherwise the text states the count, so
            // three records read YOU'VE BROKEN 3 PERSONAL BESTS.
            if (records.size() == 1) {

                holder.tvPersonalBestsBroke.setText(R.string.str_new_personal_best);

            } else {

                holder.tvPersonalBestsBroke.setText("YOU'VE BROKEN " + records.size() + " PERSONAL BESTS");
            }
        }
    }

    /**
     * Fills the last card with up to five summary rows, one per record in list order; records past
     * the fifth are not listed. INVISIBLE, unlike GONE, keeps the hidden congratulations section
     * and the logo taking up layout space.
     */
    @SuppressLint("SetTextI18n")
    private void bindRecapCard(ViewHolder holder) {

        holder.ivBackgroundCard.setImageResource(R.drawable.img_pb_recap_background);

        holder.btnShareRecap.setVisibility(View.VISIBLE);

        holder.ivShare.setVisibility(View.VISIBLE);

        holder.llCongratulationsLayout.setVisibility(View.INVISIBLE);

        holder.ivImageLogo.setVisibility(View.INVISIBLE);

        holder.llRecap.setVisibility(View.VISIBLE);

        holder.llMetricCard.setVisibility(View.GONE);

        holder.tvTextSessionDateRecap.setText(records.get(0).getSessionDate().replace(",", "").toUpperCase());

        for(NewPersonalBestsRecord nPBR : records) {

            // Slots 1 and 2 are filled together because a recap only appears with two or more
            // records. A value is followed by a space and its unit, so 41.6 with unit U shows as
            // "41 U" only if rounded down; Math.round makes it "42 U". The increase and its unit
            // go in separate views.
            if (records.size() >= 2) {

                holder.llRecapPb1.setVisibility(View.VISIBLE);

                if(records.get(0).getMetricTitle().equalsIgnoreCase("max speed")) {
                    holder.tvRecapMetricValue1.setText(NumberFormatUtils.roundToTwoDecimals(records.get(0).getMetricValue()) + " " + records.get(0).getMetricUnit());
                    holder.tvRecapMetricIncrease1.setText(Double.toString(NumberFormatUtils.roundToTwoDecimals(records.get(0).getMetricIncrease())));
                } else {
                    holder.tvRecapMetricValue1.setText((int) Math.round(records.get(0).getMetricValue()) + " " + records.get(0).getMetricUnit());
                    holder.tvRecapMetricIncrease1.setText(String.valueOf((int) Math.round(records.get(0).getMetricIncrease())));
                }

                holder.ivRecapMetricIcon1.setImageResource(records.get(0).getMetricImage());
                holder.tvRecapMetricName1.setText(records.get(0).getMetricTitle());
                holder.tvIncreaseUnit1.setText(records.get(0).getMetricUnit());

                holder.llRecapPb2.setVisibility(View.VISIBLE);


                if(records.get(1).getMetricTitle().equalsIgnoreCase("max speed")) {
                    holder.tvRecapMetricValue2.setText(NumberFormatUtils.roundToTwoDecimals(records.get(1).getMetricValue()) + " " + records.get(1).getMetricUnit());
                    holder.tvRecapMetricIncrease2.setText(Double.toString(NumberFormatUtils.roundToTwoDecimals(records.get(1).getMetricIncrease())));
                } else {
                    holder.tvRecapMetricValue2.setText((int) Math.round(records.get(1).getMetricValue())+ " " + records.get(1).getMetricUnit());
                    holder.tvRecapMetricIncrease2.setText(String.valueOf((int) Math.round(records.get(1).getMetricIncrease())));
                }
                holder.ivRecapMetricIcon2.setImageResource(records.get(1).getMetricImage());
                holder.tvRecapMetricName2.setText(records.get(1).getMetricTitle());
                holder.tvIncreaseUnit2.setText(records.get(1).getMetricUnit());
            }

            // Each further slot is filled only when the list reaches that length.
            if (records.size() >= 3) {

                holder.llRecapPb3.setVisibility(View.VISIBLE);


                if(records.get(2).getMetricTitle().equalsIgnoreCase("max speed")) {
                    holder.tvRecapMetricValue3.setText(NumberFormatUtils.roundToTwoDecimals(records.get(2).getMetricValue()) + " " + records.get(2).getMetricUnit());
                    holder.tvRecapMetricIncrease3.setText(Double.toString(NumberFormatUtils.roundToTwoDecimals(records.get(2).getMetricIncrease())));
                } else {
                    holder.tvRecapMetricValue3.setText((int) Math.round(records.get(2).getMetricValue())+ " " + records.get(2).getMetricUnit());
                    holder.tvRecapMetricIncrease3.setText(String.valueOf((int) Math.round(records.get(2).getMetricIncrease())));
                }
                holder.ivRecapMetricIcon3.setImageResource(records.get(2).getMetricImage());
                holder.tvRecapMetricName3.setText(records.get(2).getMetricTitle());
                holder.tvIncreaseUnit3.setText(records.get(2).getMetricUnit());
            }

            if (records.size() >= 4) {

                holder.llRecapPb4.setVisibility(View.VISIBLE);


                if(records.get(3).getMetricTitle().equalsIgnoreCase("max speed")) {
                    holder.tvRecapMetricValue4.setText(NumberFormatUtils.roundToTwoDecimals(records.get(3).getMetricValue()) + " " + records.get(3).getMetricUnit());
                    holder.tvRecapMetricIncrease4.setText(Double.toString(NumberFormatUtils.roundToTwoDecimals(records.get(3).getMetricIncrease())));
                } else {
                    holder.tvRecapMetricValue4.setText((int) Math.round(records.get(3).getMetricValue())+ " " + records.get(3).getMetricUnit());
                    holder.tvRecapMetricIncrease4.setText(String.valueOf((int) Math.round(records.get(3).getMetricIncrease())));
                }
                holder.ivRecapMetricIcon4.setImageResource(records.get(3).getMetricImage());
                holder.tvRecapMetricName4.setText(records.get(3).getMetricTitle());
                holder.tvIncreaseUnit4.setText(records.get(3).getMetricUnit());
            }

            if (records.size() >= 5) {

                holder.llRecapPb5.setVisibility(View.VISIBLE);


                if(records.get(4).getMetricTitle().equalsIgnoreCase("max speed")) {
                    holder.tvRecapMetricValue5.setText(NumberFormatUtils.roundToTwoDecimals(records.get(4).getMetricValue()) + " " + records.get(4).getMetricUnit());
                    holder.tvRecapMetricIncrease5.setText(Double.toString(NumberFormatUtils.roundToTwoDecimals(records.get(4).getMetricIncrease())));
                } else {
                    holder.tvRecapMetricValue5.setText((int) Math.round(records.get(4).getMetricValue())+ " " + records.get(4).getMetricUnit());
                    holder.tvRecapMetricIncrease5.setText(String.valueOf((int) Math.round(records.get(4).getMetricIncrease())));
                }


                holder.ivRecapMetricIcon5.setImageResource(records.get(4).getMetricImage());
                holder.tvRecapMetricName5.setText(records.get(4).getMetricTitle());
                holder.tvIncreaseUnit5.setText(records.get(4).getMetricUnit());
            }
        }
    }

    // Congratulations card, one card per record, plus a recap card when there is more than one record
    @Override
    public int getItemCount() {

        // Three records give 1 congratulations card, 3 metric cards and 1 recap card, for a total
        // of 5.
        if (records.size() > 1) {

            return records.size() + 2;
        }
        // One record gives a congratulations card plus one metric card, for a total of 2, with no
        // recap.
        return records.size() + 1;
    }

    /**
     * Holds the views of every card kind at once, plus the share action. It is an inner class so
     * onClick can call the adapter's saveScreenshot.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_session_date)
        TextView tvTextSessionDate;
        @BindView(R.id.text_session_date_recap)
        TextView tvTextSessionDateRecap;
        @BindView(R.id.ll_congratulations_card)
        LinearLayout llCongratulationsLayout;
        @BindView(R.id.ll_metrics_card)
        LinearLayout llMetricCard;
        @BindView(R.id.ll_recap)
        LinearLayout llRecap;
        @BindView(R.id.image_background)
        ImageView ivBackgroundCard;
        @BindView(R.id.personal_bests_broke)
        TextView tvPersonalBestsBroke;
        @BindView(R.id.card_session_date)
        TextView tvCardSessionDate;
        @BindView(R.id.image_logo)
        ImageView ivImageLogo;
        @BindView(R.id.card_progress_number)
        TextView tvCardProgressNumber;
        @BindView(R.id.image_share)
        ImageView ivShare;
        @BindView(R.id.image_metric_icon)
        ImageView ivMetricIcon;
        @BindView(R.id.text_metric_name)
        TextView tvMetricName;
        @BindView(R.id.text_metric_value)
        TextView tvMetricValue;
        @BindView(R.id.text_metric_unit)
        TextView tvMetricUnit;
        @BindView(R.id.text_metric_increase)
        TextView tvMetricIncrease;
        @BindView(R.id.text_metric_increase_unit)
        TextView tvMetricIncreaseUnit;
        @BindView(R.id.share_personal_best_recap)
        Button btnShareRecap;
        @BindView(R.id.text_recap_metric_value_1)
        TextView tvRecapMetricValue1;
        @BindView(R.id.text_recap_metric_value_2)
        TextView tvRecapMetricValue2;
        @BindView(R.id.text_recap_metric_value_3)
        TextView tvRecapMetricValue3;
        @BindView(R.id.text_recap_metric_value_4)
        TextView tvRecapMetricValue4;
        @BindView(R.id.text_recap_metric_value_5)
        TextView tvRecapMetricValue5;
        @BindView(R.id.text_recap_metric_name_1)
        TextView tvRecapMetricName1;
        @BindView(R.id.text_recap_metric_name_2)
        TextView tvRecapMetricName2;
        @BindView(R.id.text_recap_metric_name_3)
        TextView tvRecapMetricName3;
        @BindView(R.id.text_recap_metric_name_4)
        TextView tvRecapMetricName4;
        @BindView(R.id.text_recap_metric_name_5)
        TextView tvRecapMetricName5;
        @BindView(R.id.image_recap_metric_1)
        ImageView ivRecapMetricIcon1;
        @BindView(R.id.image_recap_metric_2)
        ImageView ivRecapMetricIcon2;
        @BindView(R.id.image_recap_metric_3)
        ImageView ivRecapMetricIcon3;
        @BindView(R.id.image_recap_metric_4)
        ImageView ivRecapMetricIcon4;
        @BindView(R.id.image_recap_metric_5)
        ImageView ivRecapMetricIcon5;
        @BindView(R.id.ll_recap_metric_increase_1)
        LinearLayout llRecapMetricIncrease1;
        @BindView(R.id.ll_recap_metric_increase_2)
        LinearLayout llRecapMetricIncrease2;
        @BindView(R.id.ll_recap_metric_increase_3)
        LinearLayout llRecapMetricIncrease3;
        @BindView(R.id.ll_recap_metric_increase_4)
        LinearLayout llRecapMetricIncrease4;
        @BindView(R.id.ll_recap_metric_increase_5)
        LinearLayout llRecapMetricIncrease5;
        @BindView(R.id.text_recap_metric_increase_1)
        TextView tvRecapMetricIncrease1;
        @BindView(R.id.text_recap_metric_increase_2)
        TextView tvRecapMetricIncrease2;
        @BindView(R.id.text_recap_metric_increase_3)
        TextView tvRecapMetricIncrease3;
        @BindView(R.id.text_recap_metric_increase_4)
        TextView tvRecapMetricIncrease4;
        @BindView(R.id.text_recap_metric_increase_5)
        TextView tvRecapMetricIncrease5;
        @BindView(R.id.text_unit_1)
        TextView tvIncreaseUnit1;
        @BindView(R.id.text_unit_2)
        TextView tvIncreaseUnit2;
        @BindView(R.id.text_unit_3)
        TextView tvIncreaseUnit3;
        @BindView(R.id.text_unit_4)
        TextView tvIncreaseUnit4;
        @BindView(R.id.text_unit_5)
        TextView tvIncreaseUnit5;
        @BindView(R.id.ll_recap_pb_1)
        RelativeLayout llRecapPb1;
        @BindView(R.id.ll_recap_pb_2)
        RelativeLayout llRecapPb2;
        @BindView(R.id.ll_recap_pb_3)
        RelativeLayout llRecapPb3;
        @BindView(R.id.ll_recap_pb_4)
        RelativeLayout llRecapPb4;
        @BindView(R.id.ll_recap_pb_5)
        RelativeLayout llRecapPb5;
        @BindView(R.id.cl_pb_card)
        ConstraintLayout clPbCard;

        public ViewHolder(View view) {

            super(view);

            // Fills the @BindView fields and attaches the @OnClick handler; binding fails at once
            // if any ID is missing from the inflated layout.
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.image_share, R.id.share_personal_best_recap})
        public void onClick() {

            // The share icon is hidden during capture so it does not appear in the image, then
            // shown again at the end.
            ivShare.setVisibility(View.GONE);

            // Draws clPbCard into its drawing cache. A separate bitmap is made from the cache
            // before the cache is disabled, because disabling it releases the cached bitmap.
            clPbCard.setDrawingCacheEnabled(true);
            clPbCard.buildDrawingCache(true);

            Bitmap bitmap = Bitmap.createBitmap(clPbCard.getDrawingCache());

            clPbCard.setDrawingCacheEnabled(false);

            // Saving and opening the chooser run synchronously inside the click, before the icon
            // is restored.
            saveScreenshot(bitmap);

            ivShare.setVisibility(View.VISIBLE);
        }
    }
}
