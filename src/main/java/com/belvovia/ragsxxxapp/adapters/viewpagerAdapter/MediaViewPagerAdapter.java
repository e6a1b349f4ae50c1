/*
 * Pages through images stored as local file paths, each page a zoomable TouchImageView filled by
 * Picasso. instantiateItem inflates a page, adds it to the container and returns that same view as
 * the page key; isViewFromObject matches keys by identity, and destroyItem removes the view.
 */
package com.belvovia.ragsxxxapp.adapters.viewpagerAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.helpers.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class MediaViewPagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    Context mContext;
    int index_to_open;
    private ArrayList<String> arrayListString = new ArrayList<String>();

    public MediaViewPagerAdapter(Context context, ArrayList<String> arrayString,int position) {

        this.mContext = context;
        // Entries are copied into this adapter's own list, so later changes to the caller's list
        // do not change the page count.
        this.arrayListString.addAll(arrayString);
        this.index_to_open = position;
    }

    @Override
    public int getCount() {
        return arrayListString.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent leaves layout params unset; they are supplied when the view is
        // added to the container below.
        View itemView = inflater.inflate(R.layout.row_media_view_item, null);

        TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.img_media);

        // The path is opened as a File, and the same placeholder drawable is shown while loading
        // and if loading fails.
        Picasso.with(mContext).load(new File(arrayListString.get(position)))
                .error(ContextCompat.getDrawable(mContext, R.drawable.img_placeholder))
                .placeholder(R.drawable.img_placeholder)
                .into(imageView);

        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default result tells the pager that pages keep their positions, so
        // notifyDataSetChanged does not recreate pages already built.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
