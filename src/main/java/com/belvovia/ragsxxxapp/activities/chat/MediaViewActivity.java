package com.belvovia.ragsxxxapp.activities.chat;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.adapters.viewpagerAdapter.MediaViewPagerAdapter;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;

import java.util.ArrayList;

/**
 * Full-screen viewer of chat images: one zoomable page per local file path of the extra
 * "media_list" (an ArrayList of Strings), opened at the page of the extra INDEX_TO_OPEN (0 when
 * absent).
 */
public class MediaViewActivity extends SocketBaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_view);

        ArrayList<String> mediaList = (ArrayList<String>) getIntent().getSerializableExtra("media_list");
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        int indexToOpen = getIntent().getIntExtra(RagsxxxConstants.INDEX_TO_OPEN, 0);

        ViewPager viewPagerMedia = findViewById(R.id.viewPagerMedia);
        viewPagerMedia.setAdapter(new MediaViewPagerAdapter(this, mediaList, indexToOpen));
        viewPagerMedia.setCurrentItem(indexToOpen);
    }
}
