/*
 * The name and position are read from the intent before the toolbar and map are set up, because
 * onMapReady and setToolBar use them. The map loads asynchronously; onMapReady places the marker
 * and moves the camera. MyMapView receives onCreate, onResume, onPause and onDestroy from this
 * activity. The back arrow is the only click handled.
 */
package com.belvovia.ragsxxxapp.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.customviews.MyMapView;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one user on the map: a marker with the user's name at the position sent by
 * OtherUserProfileActivity (extras "profile_path", "isOnline", "name", "latitude" and
 * "longtitude"), with the picture, name and online dot in the toolbar.
 */
public class UserMapActivity extends SocketBaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Zoom level of the camera on the user's position (street level).
     */
    private static final float MAP_ZOOM = 14f;

    private MyMapView mapView;
    private String name;
    private LatLng userLatLng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_map);

        name = getIntent().getStringExtra("name");
        // Both coordinates go through ConstantMethod.validateDouble, and the longitude is read
        // under the key "longtitude".
        userLatLng = new LatLng(ConstantMethod.validateDouble(getIntent().getStringExtra("latitude")),
                ConstantMethod.validateDouble(getIntent().getStringExtra("longtitude")));

        setToolBar();

        mapView = (MyMapView) findViewById(R.id.mapView);
        // The activity's saved state is passed to the map view.
        mapView.onCreate(savedInstanceState);
        // onMapReady is called later, once the map is ready; name and userLatLng are already set
        // by then.
        mapView.getMapAsync(this);
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        ImageView imgUser = (ImageView) toolbar.findViewById(R.id.imgUser);
        ImageView imageOnline = (ImageView) toolbar.findViewById(R.id.imageOnline);
        TextView textToolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        imgBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back_white));
        imgBack.setOnClickListener(this);

        textToolBarTitle.setText(name);
        textToolBarTitle.setTypeface(fontLatoRegular);

        Glide.with(this).setDefaultRequestOptions(requestOptions)
                .load(WSConstants.HOST_URL_IMAGE_PROFILE + getIntent().getStringExtra("profile_path"))
                .into(imgUser);

        // The dot shows only when the extra equals the ONLINE value; a missing extra hides it.
        if (RagsxxxConstants.IS_Online.ONLINE.getOnline().equals(getIntent().getStringExtra("isOnline"))) {
            imageOnline.setVisibility(View.VISIBLE);
        } else {
            imageOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Places the user's marker, titled with the name, and centres the camera on it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(userLatLng).title(name));
        // The camera jumps straight to the marker at MAP_ZOOM, with no animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, MAP_ZOOM));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map pauses before the activity does, and in onDestroy it is destroyed before the
        // activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
