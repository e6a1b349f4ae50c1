package com.belvovia.ragsxxxapp.activities.socialmedia;

import com.belvovia.ragsxxxapp.R;

/**
 * Shows the user's Twitter page, given by the "url" extra, in a WebView.
 */
public class TwitterActivity extends FacebookActivity {

    @Override
    protected int titleId() {
        return R.string.toolbar_title_twitter;
    }
}
