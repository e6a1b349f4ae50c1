// Stand-in for Realm's Sort: the order of a sorted query.
package io.realm;

/** Sort order. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
