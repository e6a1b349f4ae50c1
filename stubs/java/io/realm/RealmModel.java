// Stand-in for Realm's RealmModel: the marker of storable classes.
package io.realm;

/** Implemented by every class the store keeps (through RealmObject). */
public interface RealmModel {
}
