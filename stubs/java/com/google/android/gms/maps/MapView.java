// Stand-in for Google Maps' MapView (the map renderer is not rebuilt here): it draws a plain placeholder.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

/**
 * A map view that draws no map tiles: a light grey area listing the camera target and each
 * marker's title and position.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The options are ignored in this stub, unlike Google Maps, which applies them to the map it
     * shows.
     */
    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(224, 224, 224));
        textPaint.setColor(Color.rgb(33, 33, 33));
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Hands the map to the callback on the main thread.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * Each lifecycle call does nothing in this stub, unlike Google Maps, where the host must
     * forward these calls so the view can create, show and free its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = textPaint.getFontSpacing();
        float x = lineHeight / 2;
        float y = lineHeight;
        CameraPosition camera = map.getCameraPosition();
        canvas.drawText("Map centre " + camera.target.latitude + ", " + camera.target.longitude
                + " (zoom " + camera.zoom + ")", x, y, textPaint);
        for (Marker marker : map.getMarkers()) {
            y += lineHeight;
            canvas.drawText("\u2022 " + marker.getTitle() + "  " + marker.getPosition().latitude
                    + ", " + marker.getPosition().longitude, x, y, textPaint);
        }
    }
}
