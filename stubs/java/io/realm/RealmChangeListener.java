// Stand-in for Realm's RealmChangeListener: called on the main looper after a commit changed what it watches.
package io.realm;

/** Told that watched results changed. */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
