// Stand-in for Realm's RealmMigration: kept by the configuration; the in-memory store starts empty and never migrates.
package io.realm;

/** Moves a stored schema from one version to the next. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
