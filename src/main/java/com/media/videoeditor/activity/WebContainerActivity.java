/*
 * Shows a web page in a WebView, with the toolbar showing the given title. start packs url and
 * title as extras; onCreate reads them back, closes at once when the url is missing or empty, and
 * otherwise loads it.
 */
package com.media.videoeditor.activity;

import android.support.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.media2.Logger;

import com.media.videoeditor.R;

public class WebContainerActivity extends BaseActivity {

    public static final String TAG = "WebContainerActivity";

    public static void start(Activity from, String url, String title) {
        Intent contact = new Intent(from, WebContainerActivity.class);
        contact.putExtra("url", url);
        contact.putExtra("title", title);
        from.startActivity(contact);
    }

    public String url;
    public String title;
    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        if (data != null) {
            url = data.getStringExtra("url");
            title = data.getStringExtra("title");
        }

        // Checked before setContentView, so a launch without a url never inflates the layout.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_web_container);

        // A missing title becomes an empty string, so setToolbarTitle always gets a non-null
        // value.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        setToolbarTitle(title);

        Logger.logInfo("Url: " + url);
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
    }
}
