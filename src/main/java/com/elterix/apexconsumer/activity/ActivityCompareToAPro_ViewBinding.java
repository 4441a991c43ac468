/*
 * ButterKnife binding for ActivityCompareToAPro. Its constructor fills each @BindView field from
 * source and wires both img_skip and btn_close to closeTutorial. The findRequired calls throw when
 * an ID is missing from the layout or has the wrong type, so a layout mismatch shows up at bind
 * time.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;

public class ActivityCompareToAPro_ViewBinding implements Unbinder {
  public ActivityCompareToAPro_ViewBinding(ActivityCompareToAPro target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rrParent = Utils.findRequiredViewAsType(source, R.id.rr_parent, "field 'rrParent'", RelativeLayout.class);
    target.llTutorial = Utils.findRequiredViewAsType(source, R.id.ll_tutorial, "field 'llTutorial'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_skip, "field 'imgSkip' and method 'closeTutorial'");
    target.imgSkip = Utils.castView(view, R.id.img_skip, "field 'imgSkip'", ImageView.class);
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap runs closeTutorial once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeTutorial(clickedView);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // btn_close has no field and is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeTutorial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeTutorial(clickedView);
      }
    });
  }

  /**
   * Does nothing, so the target's fields and click listeners stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
