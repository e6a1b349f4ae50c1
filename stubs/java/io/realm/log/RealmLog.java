// Stand-in for Realm's logger (called only by the generated proxy): debug messages are dropped.
package io.realm.log;

/** Realm's logger; nothing is logged here. */
public final class RealmLog {

    private RealmLog() {
    }

    public static void debug(String message, Object... args) {
    }
}
