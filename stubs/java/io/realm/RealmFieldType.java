// Compile-only stand-in of Realm's native engine (column types, named by the generated proxy).
package io.realm;

/** The column types the generated proxy names. */
public enum RealmFieldType {
    STRING,
    LIST
}
