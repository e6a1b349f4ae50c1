// Compile-only stand-in of Realm's native engine (a table in the file); never runs here.
package io.realm.internal;

import io.realm.RealmFieldType;

/** A native table, as the generated proxy calls it. Every member throws. */
public class Table {

    public static final long NO_MATCH = -1;

    /**
     * Every member that calls this throws, unlike Realm, whose Table reads and writes the open
     * file through native calls.
     */
    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm's native engine is not available");
    }

    public long getPrimaryKey() { throw unsupported(); }
    public boolean hasPrimaryKey() { throw unsupported(); }
    public long findFirstNull(long columnIndex) { throw unsupported(); }
    public long findFirstString(long columnIndex, String value) { throw unsupported(); }
    public UncheckedRow getUncheckedRow(long rowIndex) { throw unsupported(); }
    public long getNativeTablePointer() { throw unsupported(); }
    public long addEmptyRowWithPrimaryKey(Object primaryKeyValue, boolean validation) { throw unsupported(); }
    public void setNull(long columnIndex, long rowIndex, boolean isDefault) { throw unsupported(); }
    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) { throw unsupported(); }
    public long getColumnCount() { throw unsupported(); }
    public String getColumnName(long columnIndex) { throw unsupported(); }
    public RealmFieldType getColumnType(long columnIndex) { throw unsupported(); }
    public boolean isColumnNullable(long columnIndex) { throw unsupported(); }
    public boolean hasSearchIndex(long columnIndex) { throw unsupported(); }
    public long getColumnIndex(String columnName) { throw unsupported(); }
    public Table getLinkTarget(long columnIndex) { throw unsupported(); }
    public boolean hasSameSchema(Table table) { throw unsupported(); }
    public String getName() { throw unsupported(); }

    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) { throw unsupported(); }
    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) { throw unsupported(); }
    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) { throw unsupported(); }
    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) { throw unsupported(); }
    public static long nativeGetLinkView(long nativeTablePtr, long columnIndex, long rowIndex) { throw unsupported(); }

    /**
     * Throws a plain IllegalArgumentException in this stub, where Realm throws its
     * RealmPrimaryKeyConstraintException.
     */
    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new IllegalArgumentException("Primary key value already exists: " + value);
    }
}
