package com.belvovia.ragsxxxapp.constants;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.webservice.model.UserCounters;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import io.realm.Realm;

/**
 * Static helpers shared by the screens: preferences, field checks, distances, the JSON mapper,
 * messages, keyboard, device sizes, fonts, file paths, ids and the chat text encoding.
 * Preferences live in the app's default SharedPreferences file.
 */
public class ConstantMethod {

    /**
     * Shortest password the registration and change-password screens accept.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;

    private static final int ABOUT_MAX_WORDS = 20;

    private static final double EARTH_RADIUS_KMS = 6371.0;

    private static final double KMS_PER_MILE = 1.609344;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Server replies carry more keys than the models hold, so unknown keys are skipped.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectMapper getMapper() {
        return mapper;
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing key reads as "", never null.
     */
    public static String getPreference(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    /**
     * The value comes first and the key last. A null value removes the key.
     */
    public static void setPreference(Context context, String value, String key) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static void setBooleanPreference(Context context, boolean value, String key) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanPreferenceWithDefaultVal(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Stores the object as its JSON. A null object removes the key.
     */
    public static void setPreferenceObject(Context context, Object object, String key) {
        String json = null;
        try {
            if (object != null) {
                json = mapper.writeValueAsString(object);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        preferences(context).edit().putString(key, json).commit();
    }

    /**
     * Reads back an object stored by setPreferenceObject; null when the key is absent.
     */
    public static Object getPreferenceObjectJson(Context context, String key, Class<?> cls) {
        String json = preferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, cls);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAccessKey(Context context) {
        return getPreference(context, RagsxxxConstants.PREF_ACCESS_KEY);
    }

    public static String getSecretKey(Context context) {
        return getPreference(context, RagsxxxConstants.PREF_SECRET_KEY);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user that there is no internet connection.
     */
    public static void alertOffline(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.alert_offline)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the message in a snackbar at the bottom of the screen that holds the view.
     */
    public static void showToast(View view, String message) {
        Snackbar.make(view, String.valueOf(message), Snackbar.LENGTH_LONG).show();
    }

    public static void showToast(View view, String message, int textColor, Typeface typeface) {
        Snackbar snackbar = Snackbar.make(view, String.valueOf(message), Snackbar.LENGTH_LONG);
        TextView text = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        text.setTextColor(textColor);
        text.setTypeface(typeface);
        snackbar.show();
    }

    public static void hideKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean checkRequiredField(String value) {
        return value != null && value.trim().length() > 0;
    }

    public static boolean checkEmail(String value) {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches();
    }

    /**
     * A password must have at least PASSWORD_MIN_LENGTH characters.
     */
    public static boolean checkRequiredFieldPass(String value) {
        return value != null && value.length() >= PASSWORD_MIN_LENGTH;
    }

    public static boolean comparePassword(String password, String other) {
        return password != null && password.equals(other);
    }

    /**
     * True when the text has at most 20 words; empty text passes.
     */
    public static boolean validate20Words(String value) {
        String text = validateString(value).trim();
        return text.isEmpty() || text.split("\\s+").length <= ABOUT_MAX_WORDS;
    }

    public static String validateString(String value) {
        return value == null ? "" : value;
    }

    /**
     * A height or weight picker index as an integer string: null gives "", "12.0" gives "12".
     */
    public static String validateStringForBody(String value) {
        String text = validateString(value).trim();
        int dot = text.indexOf('.');
        return dot >= 0 ? text.substring(0, dot) : text;
    }

    /**
     * Parses the text; null or a non-number gives 0.
     */
    public static double validateDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public static int validateInteger(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True for Boolean.TRUE, "true" and "1".
     */
    public static boolean validateBooelan(Object value) {
        String text = String.valueOf(value);
        return text.equals("1") || text.equalsIgnoreCase("true");
    }

    /**
     * Distance from the user's own position (Utils.getMyLatlng) to the point, with one decimal,
     * in miles (unitType RagsxxxConstants.MILES) or kilometres (RagsxxxConstants.KILOMETERS).
     * "0" while the own position is not known.
     */
    public static String userDistance(double latitude, double longitude, int unitType) {
        LatLng own = Utils.getInstance().getMyLatlng();
        if (own == null) {
            return "0";
        }
        double dLat = Math.toRadians(latitude - own.latitude);
        double dLng = Math.toRadians(longitude - own.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(own.latitude))
                * Math.cos(Math.toRadians(latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double kms = 2 * EARTH_RADIUS_KMS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = unitType == RagsxxxConstants.KILOMETERS ? kms : kms / KMS_PER_MILE;
        return String.format(Locale.US, "%.1f", distance);
    }

    /**
     * Country of the point, or "" when the geocoder knows none.
     */
    public static String getCountryName(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return validateString(addresses.get(0).getCountryName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Whether a non-premium user may use one more of a counted action (countType is a
     * RagsxxxConstants.COUNT_TYPE; its count comes from the stored UserCounters). Premium members
     * have no limit.
     */
    public static boolean checkCountForUser(Context context, String countType, String friendId) {
        if (RagsxxxConstants.IS_Premium.TRUE.getIs_premium().equals(getPreference(context, RagsxxxConstants.PREF_IS_PREMIUM))) {
            return true;
        }
        int limit;
        switch (countType) {
            case RagsxxxConstants.COUNT_TYPE.PROFILE_VIEW:
                limit = RagsxxxConstants.COUNT_VALUE.PROFILE_VIEW;
                break;
            case RagsxxxConstants.COUNT_TYPE.MEDIA_IMAGE:
                limit = RagsxxxConstants.COUNT_VALUE.MEDIA_IMAGE;
                break;
            case RagsxxxConstants.COUNT_TYPE.MEDIA_VIDEO:
                limit = RagsxxxConstants.COUNT_VALUE.MEDIA_VIDEO;
                break;
            default:
                limit = RagsxxxConstants.COUNT_VALUE.BLOCK_USER;
        }
        Realm realm = Realm.getInstance(RagsxxxConstants.myConfig);
        try {
            UserCounters counters = realm.where(UserCounters.class)
                    .equalTo("user_id", getPreference(context, RagsxxxConstants.PREF_USER_ID))
                    .equalTo("count_type", countType).findFirst();
            return counters == null || validateInteger(counters.getCount_value()) < limit;
        } finally {
            realm.close();
        }
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Loads a font from the assets' fonts/ folder.
     */
    public static Typeface setCustomFont(Context context, String fontFile) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
    }

    /**
     * A new empty file in the public pictures folder, for the camera to write into.
     */
    public static File createImageFile() throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", folder);
    }

    /**
     * Path for a new compressed image in the app's pictures folder.
     */
    public static String getImageFilename(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Path for a new video in the app's movies folder.
     */
    public static String getVideoFilename(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /**
     * Folder for downloaded chat images, ending with a separator.
     */
    public static String getImageDownloadPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "images" + File.separator;
    }

    /**
     * Folder for downloaded chat videos, ending with a separator.
     */
    public static String getVideoDownloadPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "videos" + File.separator;
    }

    public static String getUniqueMessageId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Chat text travels as Base64 of its UTF-8 bytes, on one line.
     */
    public static String encodeToBase(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reverse of encodeToBase. Text that is not Base64 is returned as it is; null stays null.
     */
    public static String decodeFromBase(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            return encoded;
        }
    }
}
