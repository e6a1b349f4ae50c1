/*
 * Shows a title-less dialog with an animated loader image on a transparent window, and dismisses
 * it later. Callers get one shared instance per activity from getCustomProgressDialog and then
 * call showCustomDialog and dissmissDialog on it. dialogView carries the dialog between those two
 * calls.
 */
package com.belvovia.ragsxxxapp.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvovia.ragsxxxapp.R;

public class CustomProgressDialog {
    public Activity context;
    AnimationDrawable Anim;
    public Dialog dialogView;
    ImageView iv1;
    
    /**
     * Returns the shared instance, made anew when another activity asks for it.
     */
    public static CustomProgressDialog getCustomProgressDialog(Activity context) {
        // The activities are compared by reference, so a recreated activity of the same class also
        // gets a new instance.
        if (customProgressDialog == null || customProgressDialog.context != context) {
            customProgressDialog = new CustomProgressDialog(context);
        }
        return customProgressDialog;
    }
    
    public static CustomProgressDialog customProgressDialog = null;
    
    public CustomProgressDialog(Activity context) {
        this.context = context;
    }
    
    public void showCustomDialog() {
        // Each call builds a new dialog and replaces dialogView, so dissmissDialog reaches only
        // the latest one.
        dialogView = new Dialog(context, android.R.style.DeviceDefault_Light_ButtonBar);
        dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView.setContentView(R.layout.layout_progress_dialog);
        iv1 = (ImageView) dialogView.findViewById(R.id.iv1);
        
        // Below API 17 the dialog is built but never shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!context.isDestroyed()) {
                //Using Glide library you can load gif into imageview
                Glide.with(context).load(R.raw.cupid_loder).into(iv1);
                dialogView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogView.show();
            }
        }
    }
    
    public void dissmissDialog() {

        try {
            // dialogView is null before the first show. The isShowing check makes repeated dismiss
            // calls do nothing.
            if (dialogView != null && dialogView.isShowing()) {
                dialogView.dismiss();
            }
        } catch (Exception ex) {
            Log.e("Exception is ", ex.getMessage());
        }
    }
    
    
}
