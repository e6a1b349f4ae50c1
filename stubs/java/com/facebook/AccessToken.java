// Stand-in for the Facebook SDK's AccessToken (the sign-in service is not rebuilt here).
package com.facebook;

/**
 * The token a login hands out; it names the signed-in account.
 */
public class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Facebook id of the account the token belongs to.
     */
    public String getUserId() {
        return userId;
    }
}
