// Compile-only stand-in of Realm's native engine (an open Realm file); never runs here.
package io.realm.internal;

/** A native open file, as the generated proxy calls it. Every member throws. */
public class SharedRealm {

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm's native engine is not available");
    }

    public boolean hasTable(String name) { throw unsupported(); }
    public Table getTable(String name) { throw unsupported(); }
    public String getPath() { throw unsupported(); }
}
