/*
 * Resolves the views of ActivityDownload's layout by resource id and writes each one into the
 * matching field of the given activity, all inside the constructor, so every field is set once
 * construction returns. Each lookup searches the whole tree under the passed root view, so ids
 * that sit inside included overlays are found as well. A missing id, or a view of a different
 * class than the one requested, makes the ButterKnife helper throw an IllegalStateException naming
 * the quoted field, so the layout and the field types must stay in step.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.elterix.apexconsumer.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public class ActivityDownload_ViewBinding implements Unbinder {


  public ActivityDownload_ViewBinding(ActivityDownload activityDownload, View view) {
    // The quoted text only appears in the exception message when a lookup fails; it does not
    // affect which view is found.
    activityDownload.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
        androidx.appcompat.widget.Toolbar.class);
    activityDownload.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'tvToolbarTitle'",
        TextView.class);
    activityDownload.toolbarClose = Utils.findRequiredViewAsType(view, R.id.toolbar_close, "field 'toolbarClose'",
        ImageView.class);
    activityDownload.llSessionCount = Utils.findRequiredViewAsType(view, R.id.toolbar_session_count, "field 'llSessionCount'",
        LinearLayout.class);

    activityDownload.tvDownloadProgress = Utils.findRequiredViewAsType(view, R.id.tv_download_progress_bar, "field 'tvDownloadProgress'",
            TextView.class);
    activityDownload.tvProgressText = Utils.findRequiredViewAsType(view, R.id.tv_progress, "field 'tvProgressText'",
            TextView.class);
    // These three overlays use the untyped lookup, so any View subclass is accepted and no cast
    // check is made.
    activityDownload.connectingProgress = Utils.findRequiredView(view, R.id.incl_progress_overlay, "field 'connectingProgress'");
    activityDownload.syncedOverlay = Utils.findRequiredView(view, R.id.incl_synced_overlay, "field 'syncedOverlay'");
    activityDownload.downloadProgressBarView = Utils.findRequiredView(view, R.id.incl_download_progress_overlay, "field 'downloadProgressBarView'");
    activityDownload.downloadProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'downloadProgressBar'",
        RoundCornerProgressBar.class);



    activityDownload.llActivityLayout = Utils.findRequiredViewAsType(view, R.id.ll_activity_layout, "field 'llActivityLayout'",
            LinearLayout.class);


    activityDownload.ivProgressImage = Utils.findRequiredViewAsType(view, R.id.iv_hr_connecting_icon, "field 'ivProgressImage'",
        ImageView.class);

    activityDownload.ivProgressSyncImage = Utils.findRequiredViewAsType(view, R.id.iv_hr_syncing_icon, "field 'ivProgressSyncImage'",
        ImageView.class);

    activityDownload.cardStackView = Utils.findRequiredViewAsType(view, R.id.card_stack_view, "field 'cardStackView'",
        CardStackView.class);

    activityDownload.llNoSessions = Utils.findRequiredViewAsType(view, R.id.sync_no_sessions, "field 'llNoSessions'",
        LinearLayout.class);
    // The id's name differs from the field's, but the view under that id must still be a
    // RecyclerView, or the type check throws.
    activityDownload.recyclerView = Utils.findRequiredViewAsType(view, R.id.activity_download_viewpager, "field 'recyclerView'",
        RecyclerView.class);



    activityDownload.viewThisSessionBtn = Utils.findRequiredViewAsType(view, R.id.view_session_button, "field 'viewThisSessionBtn'",
            Button.class);
    activityDownload.tvaSyncMoreSessions = Utils.findRequiredViewAsType(view, R.id.sync_more_sessions, "field 'tvaSyncMoreSessions'",
            TextView.class);
  }

  /**
   * Does no work; the fields assigned by the constructor keep their views.
   */
  @Override
  public void unbind() {
  }
}
