// Compile-only stand-in of Realm's native engine (a row without bounds checks); never runs here.
package io.realm.internal;

/** The row type Table.getUncheckedRow returns. Every member throws. */
public class UncheckedRow implements Row {

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm's native engine is not available");
    }

    @Override public String getString(long columnIndex) { throw unsupported(); }
    @Override public void setString(long columnIndex, String value) { throw unsupported(); }
    @Override public void setNull(long columnIndex) { throw unsupported(); }
    @Override public long getIndex() { throw unsupported(); }
    @Override public Table getTable() { throw unsupported(); }
    @Override public LinkView getLinkList(long columnIndex) { throw unsupported(); }
}
