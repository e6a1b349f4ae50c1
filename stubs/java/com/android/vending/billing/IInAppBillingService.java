// Stand-in for Play's in-app billing v3 AIDL interface IInAppBillingService (Play billing is not rebuilt here).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The billing service, as the app reaches it through a bound service. Only local binders exist
 * here: a service is an instance of {@link Stub} handed to the app as its IBinder.
 */
public interface IInAppBillingService extends IInterface {

    /**
     * Returns the items the user owns of the given type ("inapp" or "subs"); RESPONSE_CODE 0 means
     * the lists INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST
     * are present.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /**
     * Returns a bundle with RESPONSE_CODE and, when the purchase can start, a BUY_INTENT
     * PendingIntent.
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    /**
     * Base of a billing service implementation; it is its own binder.
     */
    abstract class Stub extends Binder implements IInAppBillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the billing service behind a binder, or null when the binder is not a local
         * billing service.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
