// Stand-in for the Facebook SDK's LoginManager (the sign-in service is not rebuilt here).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Logs in to the local account that the system property {@code facebook.id} names (its profile
 * comes from {@code facebook.name} and {@code facebook.email}, see GraphRequest). The result goes,
 * on the main thread, to the callback registered last.
 */
public class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private AccessToken accessToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Sets the callback that receives the result of the next login.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Logs in with the local account; with no account set the callback gets an error.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final String id = System.getProperty("facebook.id");
        final FacebookCallback<LoginResult> target = callback;
        if (id != null && !id.isEmpty()) {
            accessToken = new AccessToken("local-token-" + id, id);
        }
        final AccessToken token = accessToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (id == null || id.isEmpty()) {
                    target.onError(new FacebookException("No Facebook account is set on this device"));
                } else {
                    target.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    /**
     * Ends the Facebook session.
     */
    public void logOut() {
        accessToken = null;
    }
}
