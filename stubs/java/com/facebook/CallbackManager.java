// Stand-in for the Facebook SDK's CallbackManager (the sign-in service is not rebuilt here).
package com.facebook;

import android.content.Intent;

/**
 * Routes activity results to Facebook callbacks. The stand-in's login opens no screen, so no
 * activity result ever belongs to it.
 */
public interface CallbackManager {

    /**
     * Returns true when the result belonged to a Facebook operation and was handled.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        /**
         * Creates a callback manager for one screen.
         */
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
