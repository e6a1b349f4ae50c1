/*
 * Displays the policy document inside a WebView and hands downloads to other apps. onCreate sets
 * up the toolbar, configures the WebView, attaches the download handler and only then loads the
 * document URL. The back arrow is the only click handled.
 */
package com.belvovia.ragsxxxapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;

/**
 * Shows the privacy policy document (WSConstants.SERVER_MAIN_URL_PDF).
 * The document is loaded in a WebView; when the WebView hands the PDF over as a download,
 * it is opened with the device's viewer.
 */
public class PrivacyPolicyActivity extends SocketBaseActivity implements View.OnClickListener {

    private WebView webViewPrivacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setToolBar();

        webViewPrivacyPolicy = (WebView) findViewById(R.id.webViewPrivacyPolicy);
        // JavaScript is enabled so that pages relying on scripts can render.
        webViewPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links and redirects load inside this WebView instead of
        // opening a browser.
        webViewPrivacyPolicy.setWebViewClient(new WebViewClient());
        webViewPrivacyPolicy.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download URL is handed to whichever app handles viewing it. The WebView
                // itself does not download the file.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // Loading starts only after the client and download listener are set, so even the first
        // response goes through them.
        webViewPrivacyPolicy.loadUrl(WSConstants.SERVER_MAIN_URL_PDF);
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

        imgBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back_white));
        imgBack.setOnClickListener(this);

        toolbar_title.setText(getString(R.string.privacy_policy).toUpperCase());
        toolbar_title.setTypeface(fontLatoRegular);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }
}
