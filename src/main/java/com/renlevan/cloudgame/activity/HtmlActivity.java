/*
 * Opens a URL inside the app: openHtmlActivity passes "url" and "title" as extras, and onCreate
 * shows the title and loads the URL into a WebView with scripts enabled.
 */
package com.renlevan.cloudgame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;

/**
 * In-app web page: a title bar with a back button over a WebView that loads the "url" extra.
 */
public class HtmlActivity extends BaseActivity {
    private WebView webView;

    public static void openHtmlActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.bar_title)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        // JavaScript is off by default in a WebView, so pages that need scripts would not work
        // without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes link taps load inside this WebView instead of
        // handing the URL to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed explicitly before super.onDestroy so its resources are released
        // along with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
