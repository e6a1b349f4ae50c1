// Stand-in for Realm's RealmException (thrown only by the generated proxy).
package io.realm.exceptions;

/** A general Realm failure. */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
