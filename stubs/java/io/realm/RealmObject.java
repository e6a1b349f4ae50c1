// Stand-in for Realm's RealmObject: base of the model classes, which the in-memory store keeps as plain objects.
package io.realm;

/**
 * A model object. It is managed once the store keeps it (the store's own instance, returned by
 * queries and copyToRealmOrUpdate); objects made with new stay unmanaged until copied in.
 */
public abstract class RealmObject implements RealmModel {

    /** The store that keeps this object, or null while unmanaged. Transient: Gson and Jackson skip it. */
    transient RealmStore store;

    /** Removes this managed object from its store. Must run inside a write transaction. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.delete(this);
    }

    /** True when a store keeps (or kept) this object. */
    public static boolean isManaged(RealmModel object) {
        return ((RealmObject) object).store != null;
    }

    /** False once a managed object has been deleted; unmanaged objects are always valid. */
    public static boolean isValid(RealmModel object) {
        RealmStore store = ((RealmObject) object).store;
        return store == null || store.contains((RealmObject) object);
    }
}
