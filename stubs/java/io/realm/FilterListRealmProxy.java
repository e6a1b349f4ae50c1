// Compile-only stand-in of Realm's generated proxy helpers for FilterList (called only by NearByUsersRealmProxy; never runs here).
package io.realm;

import android.util.JsonReader;

import com.belvovia.ragsxxxapp.webservice.model.FilterList;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import io.realm.internal.RealmObjectProxy;

/** The static helpers NearByUsersRealmProxy calls for its filterList links. Every member throws. */
public class FilterListRealmProxy {

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm's native engine is not available");
    }

    /**
     * Every helper throws UnsupportedOperationException in this stub, unlike Realm's generated
     * proxy, which builds the schema and creates, copies, inserts or detaches FilterList objects.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) { throw unsupported(); }

    public static FilterList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException { throw unsupported(); }

    public static FilterList createUsingJsonStream(Realm realm, JsonReader reader) throws IOException { throw unsupported(); }

    public static FilterList copyOrUpdate(Realm realm, FilterList object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { throw unsupported(); }

    public static long insert(Realm realm, FilterList object, Map<RealmModel, Long> cache) { throw unsupported(); }

    public static long insertOrUpdate(Realm realm, FilterList object, Map<RealmModel, Long> cache) { throw unsupported(); }

    public static FilterList createDetachedCopy(FilterList realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw unsupported(); }
}
