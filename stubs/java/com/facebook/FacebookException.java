// Stand-in for the Facebook SDK's FacebookException (the sign-in service is not rebuilt here).
package com.facebook;

/**
 * Reports a failed Facebook operation.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
