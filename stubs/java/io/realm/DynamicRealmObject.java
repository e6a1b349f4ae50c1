// Compile-only stand-in of Realm's DynamicRealmObject (used by Migration, which the in-memory store never runs).
package io.realm;

/** A stored object addressed by field name. */
public class DynamicRealmObject {

    public void set(String fieldName, Object value) {
        throw RealmSchema.unsupported();
    }
}
