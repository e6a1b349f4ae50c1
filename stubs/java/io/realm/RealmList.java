// Stand-in for Realm's RealmList: a plain ArrayList; a stored object's list is kept in the store as it is.
package io.realm;

import java.util.ArrayList;

import io.realm.internal.LinkView;

/** The to-many link of a model; its order is the stored order. */
public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }

    /** Used only by the generated proxy, which never runs here. */
    RealmList(Class<E> clazz, LinkView linkView, BaseRealm realm) {
        throw new UnsupportedOperationException("Realm's native engine is not available");
    }

    /** Used only by the generated proxy, which never runs here. */
    public boolean isManaged() {
        throw new UnsupportedOperationException("Realm's native engine is not available");
    }

    /** A query over this list's elements; its results follow the list's current contents and order. */
    public RealmQuery<E> where() {
        return new RealmQuery<E>(null, null, this);
    }
}
