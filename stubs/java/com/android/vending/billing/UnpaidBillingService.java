// Stand-in for the Play billing service of a device whose user has paid for nothing (Play billing is not rebuilt here).
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The default billing service: the user owns nothing, and billing is unavailable for a purchase
 * (no BUY_INTENT). The app binds it with action {@link #ACTION_BIND} in package
 * {@link #PACKAGE_NAME}; on the device or in a test, hand an instance to the bind as its IBinder.
 */
public class UnpaidBillingService extends IInAppBillingService.Stub {

    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE_NAME = "com.android.vending";

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
        return bundle;
    }
}
