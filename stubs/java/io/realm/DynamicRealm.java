// Compile-only stand-in of Realm's DynamicRealm (handed to Migration, which the in-memory store never runs).
package io.realm;

/** A Realm opened by class name, as migrations see it. */
public class DynamicRealm {

    public RealmSchema getSchema() {
        throw RealmSchema.unsupported();
    }
}
