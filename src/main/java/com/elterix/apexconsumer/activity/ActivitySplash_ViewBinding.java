/*
 * Fills ActivitySplash's logo and GIF image fields by finding each required id in the given view
 * and casting it to ImageView; unbind leaves both fields set.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivitySplash_ViewBinding implements Unbinder {
    public ActivitySplash_ViewBinding(ActivitySplash container, View view) {
        container.ivStatsLogo = Utils.findRequiredViewAsType(view, R.id.splash_stats_logo, "field 'ivStatsLogo'", ImageView.class);
        container.ivGifView = Utils.findRequiredViewAsType(view, R.id.iv_gif_view, "field 'ivGifView'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
