/*
 * Shows a full-screen, dimmed loading overlay by adding a view straight to the WindowManager, with
 * optional text and an optional frame-by-frame spinner. The view and the Handler that drives the
 * spinner are held in static fields, so at most one overlay and one animation loop exist at a
 * time. showInView reuses the inflated view until dismiss, which removes it from the window, stops
 * the Handler and clears the view. The next showInView then inflates a fresh one. Calls are
 * expected in show/dismiss pairs on a thread with a Looper, because new Handler() binds to the
 * current thread.
 */
package com.belvovia.ragsxxxapp.helpers;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;

public class AppProgressLoader {

    private static View static_waitLoadingView;
    private static Handler static_handler;

    public static void showInView(final Context context, String str_text, boolean is_circular_process_on) {

        // Reuses the view across repeated shows; only dismiss clears it.
        if( static_waitLoadingView == null ) {
            static_waitLoadingView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_progress_loader, null, false);
        }

        final TextView tv_overlayText = (TextView)static_waitLoadingView.findViewById(R.id.waitloadingtextview);
        tv_overlayText.setText( str_text );

        Typeface typeFaceRegular = ConstantMethod.setCustomFont(context,"KhmerUI.ttf");
        // str_text must not be null, since its length is read; an empty string hides the label.
        if (str_text.length() == 0) {
            tv_overlayText.setVisibility( View.GONE );
        } else {
            tv_overlayText.setTypeface( typeFaceRegular );
        }

        final ImageView imageProgress =  static_waitLoadingView.findViewById(R.id.imageProgress);
        final int imageArray[] = new int[]{R.drawable.loader8, R.drawable.loader7, R.drawable.loader6, R.drawable.loader5, R.drawable.loader4, R.drawable.loader3, R.drawable.loader2,R.drawable.loader1};

        // Any earlier loop is cancelled first, so two Runnables never step the same frames.
        if( is_circular_process_on ) {
            if( static_handler != null ) {
                static_handler.removeCallbacksAndMessages( null );
            }
            final Handler handler = new Handler();
            static_handler = handler;
            // cycles through the loader frames until dismissed
            handler.postDelayed(new Runnable() {
                int i = 0;
                @Override
                public void run() {
                    // Steps through the eight frames in array order, starting 50 ms after the call
                    // and then every 85 ms, so one full cycle takes 680 ms.
                    imageProgress.setImageResource(imageArray[i]);
                    i++;
                    if (i > imageArray.length - 1) {
                        i = 0;
                    }
                    handler.postDelayed(this, 85);
                }
            }, 50);
        }
        else {
            imageProgress.setVisibility(View.GONE);
        }

        // A failure while adding the view to the window is only logged, and the caller is not
        // told.
        try{
            show( context, static_waitLoadingView );
            Log.i("SVProgressHUD", "show");
        }catch(Exception e){
            Log.i("SVProgressHUD", "show failed");
        }
    }

    public static void dismiss(Context context) {

        try{
            // If no overlay was shown, the view is null; the resulting exception is caught and
            // logged as a failed hide.
            hide( context, static_waitLoadingView );
            Log.i("SVProgressHUD", "hide");
        }catch(Exception e){
            Log.i("SVProgressHUD", "hide failed");
        }

        // Clearing the view makes the next showInView inflate a new one, with the label visible
        // again.
        static_waitLoadingView = null;

        if( static_handler != null ) {
            static_handler.removeCallbacksAndMessages( null );
            static_handler = null;
        }
    }

    /**
     * The overlay fills the screen, dims what lies behind it by 40% and uses a translucent format.
     */
    private static void show(Context context, View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.gravity = Gravity.CENTER;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.dimAmount = 0.4f;
        params.setTitle("Toast");

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Adding a view that is already attached would throw, so a repeated show first detaches it
        // and then adds it again with fresh parameters.
        if( view.getParent() != null ) {
            windowManager.removeView( view );
        }
        windowManager.addView( view, params );
    }

    private static void hide(Context context, View view) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Removes only an attached view, so a second dismiss does not call removeView again.
        if( view.getParent() != null ) {
            windowManager.removeView( view );
        }
    }
}
