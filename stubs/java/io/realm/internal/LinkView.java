// Compile-only stand-in of Realm's native engine (a stored list of links); never runs here.
package io.realm.internal;

/** A native link list, as the generated proxy calls it. Every member throws. */
public class LinkView {

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm's native engine is not available");
    }

    public void clear() { throw unsupported(); }
    public void add(long rowIndex) { throw unsupported(); }
    public static void nativeAdd(long nativeLinkViewPtr, long rowIndex) { throw unsupported(); }
    public static void nativeClear(long nativeLinkViewPtr) { throw unsupported(); }
}
