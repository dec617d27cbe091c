// Stand-in for io.realm.RealmResults of Realm Java 10.19 (the native library can't run on the
// JVM): the objects a query found; it is run again after each commit to the same store (so it
// stays live), and its change listeners are then called.
package io.realm;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmStore store;
    private final RealmQuery<E> query;
    private List<E> data;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();

    RealmResults(RealmStore store, RealmQuery<E> query, List<E> data) {
        this.store = store;
        this.query = query;
        this.data = data;
        if (store != null) {
            store.liveResults.add(new WeakReference<>(this));
        }
    }

    /**
     * Re-runs the query and calls every listener after any commit to the store, whether or not
     * these results changed, and does so at once on the committing thread; Realm calls a results
     * listener only when the results changed, and delivers it later through the Looper of the
     * thread that added it.
     */
    void refreshAndNotify() {
        data = query.evaluate();
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }

    @Override
    public E get(int index) {
        return data.get(index);
    }

    @Override
    public int size() {
        return data.size();
    }

    /**
     * Always true in this stub, whereas Realm gives false once the Realm instance these results
     * belong to has been closed.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, new ArrayList<>(data));
    }

    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    public E first() {
        if (data.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return data.get(0);
    }

    public E first(E defaultValue) {
        return data.isEmpty() ? defaultValue : data.get(0);
    }

    public E last() {
        if (data.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return data.get(data.size() - 1);
    }

    public E last(E defaultValue) {
        return data.isEmpty() ? defaultValue : data.get(data.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        if (data.isEmpty()) {
            return false;
        }
        for (E e : new ArrayList<>(data)) {
            RealmObject.deleteFromRealm((RealmModel) e);
        }
        data = new ArrayList<>();
        return true;
    }

    public void deleteFromRealm(int location) {
        E e = data.get(location);
        RealmObject.deleteFromRealm((RealmModel) e);
        data = new ArrayList<>(data);
        data.remove(location);
    }

    public boolean deleteFirstFromRealm() {
        if (data.isEmpty()) {
            return false;
        }
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (data.isEmpty()) {
            return false;
        }
        deleteFromRealm(data.size() - 1);
        return true;
    }

    public Number max(String fieldName) {
        return aggregate(data, fieldName, 1);
    }

    public Number min(String fieldName) {
        return aggregate(data, fieldName, -1);
    }

    public Number sum(String fieldName) {
        return sum(data, fieldName);
    }

    public double average(String fieldName) {
        return average(data, fieldName);
    }

    /**
     * There is no Looper check here, whereas Realm throws IllegalStateException when a change
     * listener is added from a thread without a Looper.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    // ---- aggregates over objects, by field name; nulls are skipped ----

    private static List<Object> numbers(List<?> objects, String fieldName) {
        List<Object> values = new ArrayList<>();
        for (Object o : objects) {
            for (Object v : RealmStore.values(o, fieldName)) {
                if (v != null) {
                    values.add(v);
                }
            }
        }
        return values;
    }

    private static boolean floating(Object v) {
        return v instanceof Double || v instanceof Float;
    }

    /** The largest (sign 1) or smallest (sign -1) value: Long for whole numbers, Double for fractions, null for none. */
    static Number aggregate(List<?> objects, String fieldName, int sign) {
        Object best = null;
        for (Object v : numbers(objects, fieldName)) {
            if (best == null || Integer.signum(RealmQuery.compare(v, best)) == sign) {
                best = v;
            }
        }
        if (best == null) {
            return null;
        }
        return floating(best) ? (Number) ((Number) best).doubleValue() : (Number) ((Number) best).longValue();
    }

    static Number sum(List<?> objects, String fieldName) {
        long whole = 0;
        double fraction = 0;
        boolean isFloating = false;
        for (Object v : numbers(objects, fieldName)) {
            if (floating(v)) {
                isFloating = true;
                fraction += ((Number) v).doubleValue();
            } else {
                whole += ((Number) v).longValue();
            }
        }
        return isFloating ? (Number) (fraction + whole) : (Number) whole;
    }

    static double average(List<?> objects, String fieldName) {
        List<Object> values = numbers(objects, fieldName);
        if (values.isEmpty()) {
            return 0;
        }
        double total = 0;
        for (Object v : values) {
            total += ((Number) v).doubleValue();
        }
        return total / values.size();
    }
}
