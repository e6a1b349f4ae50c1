// Stand-in for Realm's RealmResults: a live, read-only List of the objects a query matches.
package io.realm;

import java.util.ArrayList;
import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Live: every read runs the query again, then applies the sort and distinct steps in the order
 * they were asked for, so the list always shows the store as it is now. Iteration walks the
 * contents as they were when it started.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final List<Step> steps;

    /** A sort by fieldNames in sortOrders, or, when distinctField is set, a distinct. */
    private static final class Step {
        String[] fieldNames;
        Sort[] sortOrders;
        String distinctField;
    }

    RealmResults(RealmQuery<E> query) {
        this(query, new ArrayList<Step>());
    }

    private RealmResults(RealmQuery<E> query, List<Step> steps) {
        this.query = query;
        this.steps = steps;
    }

    /** The contents now. */
    private List<E> rows() {
        List<E> rows = query.rows();
        for (Step step : steps) {
            rows = step.distinctField != null ? distinct(rows, step.distinctField) : sort(rows, step.fieldNames, step.sortOrders);
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    /** A query over these results only. */
    public RealmQuery<E> where() {
        return new RealmQuery<E>(query.realm, query.clazz, this);
    }

    /** These results sorted by a field (stable: ties keep their order). */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** Sorted by the first field, then by the second. */
    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sorted(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /** The first object of each value of the field (null is a value too), in the current order. */
    public RealmResults<E> distinct(String fieldName) {
        Step step = new Step();
        step.distinctField = fieldName;
        return with(step);
    }

    /** Deletes every object in these results; false when there was none. */
    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        for (E row : rows) {
            ((RealmObject) row).deleteFromRealm();
        }
        return !rows.isEmpty();
    }

    /**
     * Calls the listener on the main looper after each commit that changed the stored objects of
     * the class these results read (for results of a list: after any commit that changed data).
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.realm.addListener(this, listener);
    }

    /** Removes every listener added to these results. */
    public void removeAllChangeListeners() {
        query.realm.removeListeners(this);
    }

    Class<E> watchedClass() {
        return query.clazz;
    }

    private RealmResults<E> sorted(String[] fieldNames, Sort[] sortOrders) {
        Step step = new Step();
        step.fieldNames = fieldNames;
        step.sortOrders = sortOrders;
        return with(step);
    }

    private RealmResults<E> with(Step step) {
        List<Step> more = new ArrayList<Step>(steps);
        more.add(step);
        return new RealmResults<E>(query, more);
    }

    private static <E> List<E> distinct(List<E> rows, String fieldName) {
        List<E> firsts = new ArrayList<E>();
        Set<Object> seen = new HashSet<Object>();
        for (E row : rows) {
            if (seen.add(RealmQuery.value(row, fieldName))) {
                firsts.add(row);
            }
        }
        return firsts;
    }

    private static <E> List<E> sort(List<E> rows, final String[] fieldNames, final Sort[] sortOrders) {
        List<E> sorted = new ArrayList<E>(rows);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                for (int i = 0; i < fieldNames.length; i++) {
                    int order = RealmQuery.compare(RealmQuery.value(a, fieldNames[i]), RealmQuery.value(b, fieldNames[i]));
                    if (order != 0) {
                        return sortOrders[i] == Sort.DESCENDING ? -order : order;
                    }
                }
                return 0;
            }
        });
        return sorted;
    }
}
