/*
 * Fills ActivityWebView's toolbar, title text and WebView fields by id from the inflated layout;
 * each lookup throws if the view is missing or of another type. unbind is empty.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityWebView_ViewBinding implements Unbinder
{
    public ActivityWebView_ViewBinding(ActivityWebView target, View source)
    {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.activity_help_web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {}
}
