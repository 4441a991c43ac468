/*
 * Displays a web page inside an in-app WebView under a toolbar whose title comes from the
 * launching intent. onCreate binds views, then readExtras reads BUNDLE_WEB_TITLE and
 * BUNDLE_WEB_LINK and immediately configures and loads the WebView; setupToolbar then shows the
 * title. Each onResume reports the screen to the app's analytics under a fixed name.
 */
package com.elterix.apexconsumer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;

public class ActivityWebView extends AppCompatActivity
{
    @BindView(R.id.activity_help_web_view)
    WebView webView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    private String webTitle = "";
    private String webLink = "";

    private void readExtras()
    {
        Intent i = getIntent();
        // The launching intent must carry extras; a missing key leaves the title or link null.
        webTitle = i.getExtras().getString("BUNDLE_WEB_TITLE");
        webLink = i.getExtras().getString("BUNDLE_WEB_LINK");

        // Called here so webLink is already set when the WebView loads it.
        setupWebView();
    }

    private void onNavigateBack(View view)
    {
        onBackPressed();
    }

    private void reportScreenView()
    {
        ((App)getApplication()).getAnalytics().setCurrentScreen(this, "External Web View", null);
    }

    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar having installed the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Needs webTitle from readExtras, which is why onCreate calls readExtras before
        // setupToolbar.
        tvToolbarTitle.setText(webTitle);
        toolbar.setNavigationOnClickListener(this::onNavigateBack);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView()
    {
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Tapped links open inside this same WebView instead of being passed to another
                // app.
                view.loadUrl(url);
                return false;
            }
        });

        // Scripts on the loaded pages run; the SuppressLint annotation only silences the lint
        // warning about this.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(webLink);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        readExtras();
        setupToolbar();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        reportScreenView();
    }
}
