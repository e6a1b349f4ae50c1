// Compile-only stand-in of Realm's native engine (the interface generated proxies implement); never runs here.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/** Implemented by generated proxies; the in-memory store never creates one. */
public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    /** A detached copy and the depth it was made at. */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
