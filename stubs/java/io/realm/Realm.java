// Stand-in for Realm's Realm: a per-thread handle on the in-memory store of a configuration.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.internal.Table;

/**
 * One shared instance per thread and configuration, counted: getInstance returns the thread's
 * open instance and close() releases one reference. All instances of a configuration name share
 * one store, so a commit on one thread is seen on every other. A write transaction takes the
 * store's write lock; cancelTransaction() puts back every stored value it changed.
 */
public class Realm extends BaseRealm {

    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };

    private final RealmConfiguration configuration;
    final RealmStore store;
    private int references;
    private boolean closed;

    /** Results listeners of this instance: each entry is {results, listener}. */
    private final List<Object[]> listeners = new ArrayList<Object[]>();

    /** Work done inside executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.get(configuration.name);
    }

    /**
     * Nothing to load: the store lives in memory. A start of the app is a new process, so a write
     * transaction that a former run left open on this thread is rolled back.
     */
    public static void init(Context context) {
        for (Realm realm : OPEN.get().values()) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /** The calling thread's instance for this configuration, opened on first use. */
    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.name);
        if (realm == null) {
            realm = new Realm(configuration);
            open.put(configuration.name, realm);
            realm.store.instances.add(realm);
        }
        realm.references++;
        return realm;
    }

    /** Releases one reference; the last one closes the instance, rolls back an open transaction and drops its listeners. */
    public void close() {
        if (closed || --references > 0) {
            return;
        }
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
        synchronized (listeners) {
            listeners.clear();
        }
        store.instances.remove(this);
        OPEN.get().remove(configuration.name);
    }

    @Override
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    @Override
    public String getPath() {
        return configuration.name;
    }

    // ---- Transactions ----

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    /** Starts a write transaction; waits while another thread has one open. */
    public void beginTransaction() {
        checkIfValid();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.writeLock.lock();
        store.saveForRollback();
    }

    /** Ends the transaction; listeners whose results' class it changed are called on the main looper. */
    public void commitTransaction() {
        checkIfValid();
        store.checkInTransaction();
        Set<Class<?>> changed = store.commit();
        store.writeLock.unlock();
        if (!changed.isEmpty()) {
            for (Realm realm : store.instances) {
                realm.notifyListeners(changed);
            }
        }
    }

    /** Ends the transaction and puts back everything it changed. */
    public void cancelTransaction() {
        checkIfValid();
        store.checkInTransaction();
        store.rollback();
        store.writeLock.unlock();
    }

    /** Runs the work in a transaction: committed when it returns, cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- Objects ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz, null);
    }

    /** Stores a copy of the object (and its links); an equal primary key already stored throws. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        store.checkInTransaction();
        return store.copyIn(object, false, false, new IdentityHashMap<Object, Object>());
    }

    /**
     * Stores the object by its primary key: a stored object with that key takes all its fields,
     * otherwise a copy is added. Links are stored the same way. Returns the stored object.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        store.checkInTransaction();
        return store.copyIn(object, true, false, new IdentityHashMap<Object, Object>());
    }

    /** copyToRealmOrUpdate for each object; null gives an empty list. */
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkIfValid();
        List<E> stored = new ArrayList<E>();
        if (objects == null) {
            return stored;
        }
        store.checkInTransaction();
        Map<Object, Object> copied = new IdentityHashMap<Object, Object>();
        for (E object : objects) {
            stored.add(store.copyIn(object, true, false, copied));
        }
        return stored;
    }

    /** Deletes every stored object of every class. */
    public void deleteAll() {
        checkIfValid();
        store.checkInTransaction();
        store.deleteAll();
    }

    /** Unmanaged deep copies, in an ArrayList; later writes do not reach them. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        ArrayList<E> copies = new ArrayList<E>();
        if (realmObjects == null) {
            return copies;
        }
        Map<Object, Object> copied = new IdentityHashMap<Object, Object>();
        for (E object : realmObjects) {
            copies.add(RealmStore.copyOut(object, copied));
        }
        return copies;
    }

    // ---- Listeners ----

    /** Removes a listener added to this Realm itself; listeners added to results stay. */
    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
    }

    /** Removes the listeners added to this Realm itself; listeners added to results stay. */
    public void removeAllChangeListeners() {
        checkIfValid();
    }

    void addListener(RealmResults<?> results, RealmChangeListener<?> listener) {
        checkIfValid();
        synchronized (listeners) {
            listeners.add(new Object[]{results, listener});
        }
    }

    void removeListeners(RealmResults<?> results) {
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i)[0] == results) {
                    listeners.remove(i);
                }
            }
        }
    }

    /** Posts each listener whose results read a changed class (list results: any class) to the main looper. */
    private void notifyListeners(Set<Class<?>> changed) {
        List<Object[]> due = new ArrayList<Object[]>();
        synchronized (listeners) {
            for (Object[] entry : listeners) {
                Class<?> clazz = ((RealmResults<?>) entry[0]).watchedClass();
                if (clazz == null || changed.contains(clazz)) {
                    due.add(entry);
                }
            }
        }
        for (final Object[] entry : due) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    boolean registered;
                    synchronized (listeners) {
                        registered = listeners.contains(entry);
                    }
                    if (registered) {
                        ((RealmChangeListener<Object>) entry[1]).onChange(entry[0]);
                    }
                }
            });
        }
    }

    // ---- Used only by the generated proxy, which never runs here ----

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("Realm's native engine is not available");
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException("Realm's native engine is not available");
    }
}
