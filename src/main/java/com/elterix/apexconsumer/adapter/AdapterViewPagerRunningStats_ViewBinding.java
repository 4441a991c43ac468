/*
 * Fills the view fields of an AdapterViewPagerRunningStats from one inflated cell_analysis_running
 * page. Each lookup finds the view by id in source, checks its class and stores it on target. A
 * missing id or a wrong class throws an exception naming the field. Because target is the adapter
 * itself, each new binding overwrites the fields left by the page bound before it.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class AdapterViewPagerRunningStats_ViewBinding implements Unbinder {
  /**
   * source is the page root. All twenty-one fields are looked up in order, and the first failure
   * leaves the later ones unassigned.
   */
  public AdapterViewPagerRunningStats_ViewBinding(AdapterViewPagerRunningStats target,
      View source) {
    target.llBtnInfo = Utils.findRequiredViewAsType(source, R.id.llBtnInfo, "field 'llBtnInfo'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // card_page_number takes the page counter text such as 1/4, which the adapter's show methods
    // write.
    target.tvaCardProgress = Utils.findRequiredViewAsType(source, R.id.card_page_number, "field 'tvaCardProgress'", TextView.class);
    target.ivMainPageIcon = Utils.findRequiredViewAsType(source, R.id.iv_running_top_icon, "field 'ivMainPageIcon'", ImageView.class);
    target.tvaMainPageValue = Utils.findRequiredViewAsType(source, R.id.tva_running_value, "field 'tvaMainPageValue'", TextView.class);
    target.tvaMainPageUnit = Utils.findRequiredViewAsType(source, R.id.tva_running_metric_unit, "field 'tvaMainPageUnit'", TextView.class);
    // Both containers are required even though each page shows only one of them.
    target.llRunningMetrics = Utils.findRequiredViewAsType(source, R.id.ll_running_metrics, "field 'llRunningMetrics'", LinearLayout.class);
    target.llRunningSplits = Utils.findRequiredViewAsType(source, R.id.ll_running_splits, "field 'llRunningSplits'", LinearLayout.class);
    // The four rows of image, title and value follow the same id pattern; the adapter relabels
    // them per page.
    target.ivCellOneImage = Utils.findRequiredViewAsType(source, R.id.iv_row_one_image, "field 'ivCellOneImage'", ImageView.class);
    target.tvaCellOneTitle = Utils.findRequiredViewAsType(source, R.id.tva_row_one_title, "field 'tvaCellOneTitle'", TextView.class);
    target.tvaCellOneValue = Utils.findRequiredViewAsType(source, R.id.tva_row_one_value, "field 'tvaCellOneValue'", TextView.class);
    target.ivCellTwoImage = Utils.findRequiredViewAsType(source, R.id.iv_row_two_image, "field 'ivCellTwoImage'", ImageView.class);
    target.tvaCellTwoTitle = Utils.findRequiredViewAsType(source, R.id.tva_row_two_title, "field 'tvaCellTwoTitle'", TextView.class);
    target.tvaCellTwoValue = Utils.findRequiredViewAsType(source, R.id.tva_row_two_value, "field 'tvaCellTwoValue'", TextView.class);
    target.ivCellThreeImage = Utils.findRequiredViewAsType(source, R.id.iv_row_three_image, "field 'ivCellThreeImage'", ImageView.class);
    target.tvaCellThreeTitle = Utils.findRequiredViewAsType(source, R.id.tva_row_three_title, "field 'tvaCellThreeTitle'", TextView.class);
    target.tvaCellThreeValue = Utils.findRequiredViewAsType(source, R.id.tva_row_three_value, "field 'tvaCellThreeValue'", TextView.class);
    target.ivCellFourImage = Utils.findRequiredViewAsType(source, R.id.iv_row_four_image, "field 'ivCellFourImage'", ImageView.class);
    target.tvaCellFourTitle = Utils.findRequiredViewAsType(source, R.id.tva_row_four_title, "field 'tvaCellFourTitle'", TextView.class);
    target.tvaCellFourValue = Utils.findRequiredViewAsType(source, R.id.tva_row_four_value, "field 'tvaCellFourValue'", TextView.class);
    // Required on every page, including pages 0 to 2, which never fill the list.
    target.recyclerViewSplits = Utils.findRequiredViewAsType(source, R.id.recyclerViewRunningSplits, "field 'recyclerViewSplits'", RecyclerView.class);
  }

  /**
   * Empty, so the fields keep pointing at the last bound page.
   */
  @Override
  public void unbind() {
  }
}
