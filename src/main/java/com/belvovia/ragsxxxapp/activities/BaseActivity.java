package com.belvovia.ragsxxxapp.activities;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.helpers.AppProgressLoader;
import com.belvovia.ragsxxxapp.webservice.model.Height;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

/**
 * Custom android activity implementation
 * It is the base of all activities in the project (under SocketBaseActivity)
 * Defines common objects like fonts, realm, glide options and the height/weight display texts
 * and the progress loader used by every screen
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Smallest height the pickers offer, in inches (4'0"); index 0 of heightArray
     */
    public static final int HEIGHT_MIN_INCHES = 48;

    /**
     * Largest height the pickers offer, in inches (7'11")
     */
    public static final int HEIGHT_MAX_INCHES = 95;

    /**
     * Smallest weight the pickers offer, in pounds; index 0 of weightArray
     */
    public static final int WEIGHT_MIN_LBS = 80;

    /**
     * Largest weight the pickers offer, in pounds
     */
    public static final int WEIGHT_MAX_LBS = 400;

    private static final double KILOS_PER_LB = 0.45359237;

    public Typeface fontLatoRegular, fontLatoBold;

    public Realm realm;

    public RequestOptions requestOptions;

    /**
     * Display texts of the height and weight pickers. The stored height/weight of a user is an
     * index into these arrays; the same index means the same height/weight in every unit.
     */
    public String[] heightArray, weightArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontLatoRegular = ConstantMethod.setCustomFont(this, "KhmerUI.ttf");
        fontLatoBold = ConstantMethod.setCustomFont(this, "KhmerUIb.ttf");

        realm = Realm.getInstance(RagsxxxConstants.myConfig);

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.place_holder_user)
                .error(R.drawable.place_holder_user);

        heightArray = buildHeightArray(ConstantMethod.getPreference(this, RagsxxxConstants.PREF_HEIGHT_UNIT));
        weightArray = buildWeightArray(ConstantMethod.getPreference(this, RagsxxxConstants.PREF_WEIGHT_UNIT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Heights from HEIGHT_MIN_INCHES to HEIGHT_MAX_INCHES, in feet and inches (5'10"),
     * or in inches when the height unit preference is Inches
     */
    private String[] buildHeightArray(String unit) {
        String[] heights = new String[HEIGHT_MAX_INCHES - HEIGHT_MIN_INCHES + 1];
        for (int i = 0; i < heights.length; i++) {
            int inches = HEIGHT_MIN_INCHES + i;
            if (RagsxxxConstants.HEIGHT_UNIT.INCHES.equals(unit)) {
                heights[i] = inches + " in";
            } else {
                heights[i] = Height.fromInches(inches).toString();
            }
        }
        return heights;
    }

    /**
     * Weights from WEIGHT_MIN_LBS to WEIGHT_MAX_LBS, in pounds,
     * or converted to kilograms when the weight unit preference is Kilos
     */
    private String[] buildWeightArray(String unit) {
        String[] weights = new String[WEIGHT_MAX_LBS - WEIGHT_MIN_LBS + 1];
        for (int i = 0; i < weights.length; i++) {
            int lbs = WEIGHT_MIN_LBS + i;
            if (RagsxxxConstants.WEIGHT_UNIT.KILOS.equals(unit)) {
                weights[i] = Math.round(lbs * KILOS_PER_LB) + " kg";
            } else {
                weights[i] = lbs + " lbs";
            }
        }
        return weights;
    }

    /**
     * Shows the app's progress loader over the screen
     */
    public void showProgress(String message) {
        AppProgressLoader.showInView(this, message, true);
    }

    /**
     * Hides the progress loader; does nothing when none is shown
     */
    public void dismissProgress() {
        AppProgressLoader.dismiss(this);
    }

    /**
     * @return true on Android 6.0 (API 23) and later, where permissions are asked at run time
     */
    public boolean isMarshmallowPlusDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
