/*
 * Loads the web address from the "url" extra into a WebView with JavaScript on, under a toolbar
 * that has a back arrow and a title. initView runs once from onCreate, after the layout is set,
 * because it looks up the toolbar, the progress bar and the WebView in that layout. The title
 * comes from titleId(), which subclasses override to reuse the whole screen for other sites, and
 * it is uppercased before display. The WebViewClient keeps the progress bar visible from each page
 * start to that page's finish.
 */
package com.belvovia.ragsxxxapp.activities.socialmedia;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;

/**
 * Shows the user's Facebook page, given by the "url" extra, in a WebView.
 */
public class FacebookActivity extends SocketBaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_media);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        TextView textToolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        imgBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back_white));
        imgBack.setOnClickListener(this);
        textToolBarTitle.setText(getString(titleId()).toUpperCase());
        textToolBarTitle.setTypeface(fontLatoRegular);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links loading inside this WebView. It also
        // supplies the page start and finish callbacks that show and hide the progress bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // A link saved without a scheme ("www.example.com/name") is opened over http.
        String url = getIntent().getStringExtra("url");
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }

    /** The toolbar title of the site shown. */
    protected int titleId() {
        // The string is uppercased in initView, so the resource may be written in any case.
        return R.string.toolbar_title_facebook;
    }

    @Override
    public void onClick(View v) {
        // The back arrow acts like the system back key, so leaving here returns to the previous
        // screen.
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }
}
