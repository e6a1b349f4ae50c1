/*
 * Sets up process-wide services when the application starts: crash reporting, server selection,
 * the Facebook SDK and app-event logging, the Realm database configuration and a StrictMode VM
 * policy. It also stores itself in the static context, so static helpers such as getLoggedInUserId
 * can read preferences without being passed a Context.
 */
package com.belvovia.ragsxxxapp;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.crashlytics.android.Crashlytics;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.SocketConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.webservice.model.Migration;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application {

    //For DB
    String DB_NAME = "RagsxxxDb.realm";
    /**
     * Assigned in onCreate and null before it, so code that reads it from a static helper depends
     * on onCreate having run.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        //For deciding server
        WSConstants.setServerType(WSConstants.serverType);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        context = MyApplication.this;

        Realm.init(this);
        // The configuration is stored in RagsxxxConstants.myConfig for later Realm use. It is
        // built after Realm.init, which has to come first.
        RagsxxxConstants.myConfig = new RealmConfiguration.Builder()
                .name(DB_NAME)
                .schemaVersion(5) // Must be bumped when the schema changes
                .migration(new Migration())
                .deleteRealmIfMigrationNeeded()
                .build();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The policy comes from a builder with no checks or penalties added, so no VM StrictMode
        // detection is active.
        StrictMode.setVmPolicy(builder.build());
    }


    /**
     * Caches the user id in SocketConstants.loggedInUserId. The preference is read only while the
     * cached value is empty, so a stored empty id is read again on every call.
     */
    public static String getLoggedInUserId() {
        if (SocketConstants.loggedInUserId.length() == 0) {

            SocketConstants.loggedInUserId = ConstantMethod.validateString(ConstantMethod.getPreference(context,
                    "pref_user_id"));
        }
        return SocketConstants.loggedInUserId;
    }

}
