// Compile-only stand-in of Realm's native engine (column positions of a table); never runs here.
package io.realm.internal;

import java.util.Map;

/** Column indices of one model's table, as the generated proxy reads them. */
public abstract class ColumnInfo implements Cloneable {

    private Map<String, Long> indicesMap;

    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        throw new UnsupportedOperationException("Realm's native engine is not available");
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        this.indicesMap = indicesMap;
    }

    public Map<String, Long> getIndicesMap() {
        return indicesMap;
    }

    public abstract void copyColumnInfoFrom(ColumnInfo other);

    @Override
    public ColumnInfo clone() {
        try {
            return (ColumnInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
