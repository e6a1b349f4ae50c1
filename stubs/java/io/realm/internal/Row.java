// Compile-only stand-in of Realm's native engine (a row of a table); never runs here.
package io.realm.internal;

/** A native row, as the generated proxy calls it. */
public interface Row {
    String getString(long columnIndex);
    void setString(long columnIndex, String value);
    void setNull(long columnIndex);
    long getIndex();
    Table getTable();
    LinkView getLinkList(long columnIndex);
}
