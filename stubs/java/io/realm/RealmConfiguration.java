// Stand-in for Realm's RealmConfiguration: names the in-memory store that every Realm of this configuration shares.
package io.realm;

/** Which store a Realm opens. */
public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    /**
     * Builds a configuration. The store lives in memory and starts empty in each process, so there
     * is never an older schema: the version and the migration are accepted and not needed, as
     * with deleteRealmIfMigrationNeeded, where Realm deletes rather than migrates.
     */
    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
