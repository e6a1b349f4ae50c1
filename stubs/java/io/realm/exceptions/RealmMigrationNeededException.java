// Stand-in for Realm's RealmMigrationNeededException (thrown only by the generated proxy).
package io.realm.exceptions;

/** The stored schema does not match the model classes. */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
