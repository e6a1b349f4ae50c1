// Compile-only stand-in of Realm's native engine (the base of Realm as generated proxies see it).
package io.realm;

import java.util.List;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

/**
 * The members of Realm's base class that the generated proxy uses. Only Realm extends it; the
 * in-memory store never runs a proxy, so the object context stays unused.
 */
public abstract class BaseRealm {

    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    final long threadId = Thread.currentThread().getId();

    /** Column positions per model class; there are none in memory. */
    RealmSchema schema;

    /** Throws IllegalStateException once this instance is closed. */
    abstract void checkIfValid();

    public abstract String getPath();

    /** What a proxy being constructed picks up: its realm, row and column info. */
    static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        BaseRealm getRealm() { return realm; }
        Row getRow() { return row; }
        ColumnInfo getColumnInfo() { return columnInfo; }
        boolean getAcceptDefaultValue() { return acceptDefaultValue; }
        List<String> getExcludeFields() { return excludeFields; }

        public void clear() {
            set(null, null, null, false, null);
        }
    }
}
