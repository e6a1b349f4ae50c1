// Stand-in for Realm's storage engine: the in-memory tables that every Realm of one configuration name shares.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

/**
 * One table per model class, each a list of the stored (managed) objects in insertion order.
 * Fields are read and written by reflection, by Java field name. A write transaction holds the
 * write lock and a copy of every stored value, which rollback puts back.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<String, RealmStore>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();

    /** Held by the thread whose Realm is in a write transaction, as Realm's write lock. */
    final ReentrantLock writeLock = new ReentrantLock();

    /** The open Realm instances (one per thread); a commit tells their listeners. */
    final List<Realm> instances = new CopyOnWriteArrayList<Realm>();

    private Map<Class<?>, List<RealmObject>> tables = new HashMap<Class<?>, List<RealmObject>>();

    /** At the start of the open write transaction: each table, and each object's and list's values. */
    private Map<Class<?>, List<RealmObject>> savedTables;
    private Map<Object, Object[]> savedValues;

    static synchronized RealmStore get(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The stored objects of a class, in table order (a copy). */
    synchronized <E extends RealmModel> List<E> rows(Class<E> clazz) {
        List<RealmObject> table = tables.get(clazz);
        List<E> rows = new ArrayList<E>();
        if (table != null) {
            for (RealmObject row : table) {
                rows.add(clazz.cast(row));
            }
        }
        return rows;
    }

    synchronized boolean contains(RealmObject object) {
        return indexOf(tables.get(object.getClass()), object) >= 0;
    }

    synchronized void delete(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        int index = indexOf(table, object);
        if (index >= 0) {
            table.remove(index);
        }
    }

    synchronized void deleteAll() {
        tables.clear();
    }

    // ---- Write transactions ----

    /** Remembers every table and stored value; called once the write lock is held. */
    synchronized void saveForRollback() {
        savedTables = copyTables(tables);
        savedValues = new IdentityHashMap<Object, Object[]>();
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                Object[] values = values(row);
                savedValues.put(row, values);
                for (Object value : values) {
                    if (value instanceof RealmList) {
                        savedValues.put(value, ((RealmList<?>) value).toArray());
                    }
                }
            }
        }
    }

    /** Puts back the tables and values saved at the start of the transaction. */
    @SuppressWarnings("unchecked")
    synchronized void rollback() {
        tables = savedTables;
        for (Map.Entry<Object, Object[]> saved : savedValues.entrySet()) {
            if (saved.getKey() instanceof RealmList) {
                RealmList<RealmModel> list = (RealmList<RealmModel>) saved.getKey();
                list.clear();
                for (Object element : saved.getValue()) {
                    list.add((RealmModel) element);
                }
            } else {
                RealmObject row = (RealmObject) saved.getKey();
                List<Field> fields = fields(row.getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), row, saved.getValue()[i]);
                }
            }
        }
        savedTables = null;
        savedValues = null;
    }

    /** Ends the transaction and returns the classes whose stored objects it changed. */
    synchronized Set<Class<?>> commit() {
        Set<Class<?>> changed = new HashSet<Class<?>>();
        Set<Class<?>> classes = new HashSet<Class<?>>(tables.keySet());
        classes.addAll(savedTables.keySet());
        for (Class<?> clazz : classes) {
            List<RealmObject> before = savedTables.containsKey(clazz) ? savedTables.get(clazz) : new ArrayList<RealmObject>();
            List<RealmObject> now = tables.containsKey(clazz) ? tables.get(clazz) : new ArrayList<RealmObject>();
            if (before.size() != now.size()) {
                changed.add(clazz);
                continue;
            }
            for (int i = 0; i < now.size(); i++) {
                RealmObject row = now.get(i);
                if (row != before.get(i) || valuesChanged(row)) {
                    changed.add(clazz);
                    break;
                }
            }
        }
        savedTables = null;
        savedValues = null;
        return changed;
    }

    private boolean valuesChanged(RealmObject row) {
        Object[] values = values(row);
        if (!Arrays.equals(values, savedValues.get(row))) {
            return true;
        }
        for (Object value : values) {
            if (value instanceof RealmList && !Arrays.equals(((RealmList<?>) value).toArray(), savedValues.get(value))) {
                return true;
            }
        }
        return false;
    }

    // ---- Copying in and out ----

    /**
     * Copies an object into the store and returns the stored one. With update, a stored object with
     * the same primary key gets all fields of the given one (nulls included); without, an equal key
     * throws. Links are copied the same way, into their own tables; a linked class without a
     * primary key gets a new stored object each time. Objects this store already keeps are returned
     * as they are. The given object stays unmanaged.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E copyIn(E object, boolean update, boolean linked, Map<Object, Object> copied) {
        if (object == null) {
            return null;
        }
        RealmObject source = (RealmObject) object;
        if (source.store == this && contains(source)) {
            return object;
        }
        if (copied.containsKey(source)) {
            return (E) copied.get(source);
        }
        Class<? extends RealmObject> clazz = source.getClass();
        Field primaryKey = primaryKey(clazz);
        RealmObject target = null;
        if (primaryKey != null) {
            Object key = get(primaryKey, source);
            for (RealmObject row : rows(clazz)) {
                if (RealmQuery.same(get(primaryKey, row), key)) {
                    target = row;
                    break;
                }
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
        } else if (update && !linked) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        copied.put(source, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, source);
            if (field.getType() == RealmList.class) {
                RealmList<RealmModel> list = (RealmList<RealmModel>) get(field, target);
                List<RealmModel> elements = value == null ? new ArrayList<RealmModel>() : new ArrayList<RealmModel>((List<RealmModel>) value);
                if (list == null || list == value) {
                    list = new RealmList<RealmModel>();
                }
                list.clear();
                for (RealmModel element : elements) {
                    list.add(copyIn(element, update, true, copied));
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = copyIn((RealmModel) value, update, true, copied);
            }
            set(field, target, value);
        }
        if (isNew) {
            target.store = this;
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<RealmObject>();
                tables.put(clazz, table);
            }
            table.add(target);
        }
        return (E) target;
    }

    /** A deep, unmanaged copy of a stored object; an object met twice is copied once. */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E copyOut(E object, Map<Object, Object> copied) {
        if (object == null) {
            return null;
        }
        if (copied.containsKey(object)) {
            return (E) copied.get(object);
        }
        RealmObject copy = newInstance(((RealmObject) object).getClass());
        copied.put(object, copy);
        for (Field field : fields(copy.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmList) {
                RealmList<RealmModel> list = new RealmList<RealmModel>();
                for (RealmModel element : (RealmList<RealmModel>) value) {
                    list.add(copyOut(element, copied));
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = copyOut((RealmModel) value, copied);
            }
            set(field, copy, value);
        }
        return (E) copy;
    }

    // ---- Reflection ----

    /** The stored fields of a model class: every instance field below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName() + ".");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] values(RealmObject row) {
        List<Field> fields = fields(row.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(fields.get(i), row);
        }
        return values;
    }

    private static RealmObject newInstance(Class<? extends RealmObject> clazz) {
        try {
            Constructor<? extends RealmObject> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz, e);
        }
    }

    private static Map<Class<?>, List<RealmObject>> copyTables(Map<Class<?>, List<RealmObject>> tables) {
        Map<Class<?>, List<RealmObject>> copy = new HashMap<Class<?>, List<RealmObject>>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            copy.put(table.getKey(), new ArrayList<RealmObject>(table.getValue()));
        }
        return copy;
    }

    private static int indexOf(List<RealmObject> table, RealmObject object) {
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    return i;
                }
            }
        }
        return -1;
    }
}
