// Stand-in for Realm's RealmQuery: conditions on Java field names, evaluated over the in-memory store.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Conditions are joined with AND; or() starts an alternative within the current group, and
 * beginGroup()/endGroup() bracket a group. A query over a class reads its table; a query from
 * RealmResults.where() or RealmList.where() reads that collection's current contents, in order.
 */
public class RealmQuery<E extends RealmModel> {

    /** A test on one object. */
    private interface Condition {
        boolean matches(Object row);
    }

    /** Alternatives (OR), each a list of conditions (AND). */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<List<Condition>>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        @Override
        public boolean matches(Object row) {
            for (List<Condition> conditions : alternatives) {
                boolean all = true;
                for (Condition condition : conditions) {
                    if (!condition.matches(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    final Realm realm;
    /** The class whose table is read (or that the source collection holds); null for a list. */
    final Class<E> clazz;
    /** The collection read instead of the table, or null. */
    private final List<E> source;
    private final Group root = new Group();
    private final Deque<Group> open = new ArrayDeque<Group>();

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        open.push(root);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value, 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(fieldName, value, 1);
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        add(group);
        open.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        open.pop();
        return this;
    }

    public RealmQuery<E> or() {
        open.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    /** Live results: the query runs again each time they are read. */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(this);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAll().sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The matching objects now, in table or collection order. */
    List<E> rows() {
        if (realm != null) {
            realm.checkIfValid();
        }
        List<E> rows = new ArrayList<E>();
        for (E row : source != null ? new ArrayList<E>(source) : realm.store.rows(clazz)) {
            if (root.matches(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds "field == value" (comparison 0) or "field > value" (comparison 1). */
    private RealmQuery<E> add(final String fieldName, final Object value, final int comparison) {
        return add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object fieldValue = value(row, fieldName);
                return comparison == 0 ? same(fieldValue, value) : fieldValue != null && compare(fieldValue, value) > 0;
            }
        });
    }

    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> alternatives = open.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    static Object value(Object row, String fieldName) {
        return RealmStore.get(RealmStore.field(row.getClass(), fieldName), row);
    }

    /** Equality as Realm compares values: null equals only null, numbers by value. */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : a.equals(b);
    }

    /** Order: null first, numbers by value, anything else by its natural order. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            boolean decimal = a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float;
            return decimal ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                    : Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
