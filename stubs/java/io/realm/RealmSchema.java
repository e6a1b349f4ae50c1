// Compile-only stand-in of Realm's RealmSchema (used by Migration and the generated proxy; the in-memory store has no schema).
package io.realm;

import io.realm.internal.ColumnInfo;

/** The classes of a Realm file. Every member throws: nothing here has a stored schema. */
public class RealmSchema {

    static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm's schema API is not available in the in-memory store");
    }

    public RealmObjectSchema get(String className) { throw unsupported(); }
    public RealmObjectSchema create(String className) { throw unsupported(); }
    public boolean contains(String className) { throw unsupported(); }
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) { throw unsupported(); }
}
