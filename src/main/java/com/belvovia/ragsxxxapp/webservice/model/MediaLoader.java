/*
 * Lets the album picker library draw its images through Glide. The AlbumFile variant passes the
 * file's path on to the URL variant, which loads that path into the given view.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class MediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
