// Stand-in for the Facebook SDK's LoginResult (the sign-in service is not rebuilt here).
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The outcome of a successful login.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
