// Stand-in for io.realm.RealmQuery of Realm Java 10.19 (the native library can't run on the JVM):
// filters, sorts and aggregates the objects of an in-memory RealmStore (or of a list) by reading
// their fields by name.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final RealmStore store;
    private final Class<E> clazz;
    /** The objects searched when the query comes from a list or results; else the store's objects of clazz. */
    private final List<E> source;

    /** Each group is a list of OR-ed terms, each term a list of AND-ed conditions. */
    private static final class Group {
        final List<List<Predicate<Object>>> terms = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            terms.add(new ArrayList<>());
        }

        boolean test(Object o) {
            boolean any = false;
            for (List<Predicate<Object>> term : terms) {
                boolean all = true;
                for (Predicate<Object> p : term) {
                    if (!p.test(o)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    any = true;
                    break;
                }
            }
            return negated != any;
        }
    }

    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private Comparator<Object> order;
    private final List<String> distinctFields = new ArrayList<>();
    private long limit = -1;

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        this.source = null;
        groups.push(new Group(false));
    }

    RealmQuery(RealmStore store, List<E> source) {
        this.store = store;
        this.clazz = null;
        this.source = source;
        groups.push(new Group(false));
    }

    // ---- building ----

    private RealmQuery<E> add(Predicate<Object> condition) {
        Predicate<Object> p = negateNext ? condition.negate() : condition;
        negateNext = false;
        List<List<Predicate<Object>>> terms = groups.peek().terms;
        terms.get(terms.size() - 1).add(p);
        return this;
    }

    /** True when any value the field path reaches passes the test. */
    private RealmQuery<E> any(String fieldName, Predicate<Object> valueTest) {
        return add(o -> {
            for (Object v : RealmStore.values(o, fieldName)) {
                if (valueTest.test(v)) {
                    return true;
                }
            }
            return false;
        });
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Double || a instanceof Float) || (b instanceof Double || b instanceof Float)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static String text(Object v, Case casing) {
        if (v == null) {
            return null;
        }
        return casing == Case.INSENSITIVE ? v.toString().toLowerCase() : v.toString();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        String wanted = text(value, casing);
        return any(fieldName, v -> wanted == null ? v == null : wanted.equals(text(v, casing)));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        // An empty array simply matches nothing and values are compared through toString(); Realm
        // throws IllegalArgumentException for null or empty values and matches the exact field
        // type.
        Set<String> wanted = new HashSet<>(java.util.Arrays.asList(values));
        return any(fieldName, v -> v != null && wanted.contains(v.toString()));
    }

    private RealmQuery<E> compareTo(String fieldName, Object value, Predicate<Integer> result) {
        return any(fieldName, v -> v != null && result.test(compare(v, value)));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compareTo(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return compareTo(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compareTo(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compareTo(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return compareTo(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compareTo(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return compareTo(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compareTo(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return compareTo(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return any(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return any(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return any(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return not().isNull(fieldName);
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        // Null on any field type counts as empty here, while Realm allows isEmpty only on String,
        // binary and list fields and throws for the others.
        return any(fieldName, v -> v == null || (v instanceof CharSequence && ((CharSequence) v).length() == 0)
                || (v instanceof List && ((List<?>) v).isEmpty()));
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return not().isEmpty(fieldName);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        String wanted = text(value, casing);
        return any(fieldName, v -> v instanceof String && text(v, casing).contains(wanted));
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().terms.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        Group group = groups.pop();
        List<List<Predicate<Object>>> terms = groups.peek().terms;
        terms.get(terms.size() - 1).add(group::test);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /** Sorts by the fields in turn; null sorts before any value in ascending order. */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Comparator<Object> c = null;
        for (int i = 0; i < fieldNames.length; i++) {
            String name = fieldNames[i];
            Comparator<Object> one = (a, b) -> compare(RealmStore.values(a, name).get(0), RealmStore.values(b, name).get(0));
            if (sortOrders[i] == Sort.DESCENDING) {
                one = one.reversed();
            }
            c = c == null ? one : c.thenComparing(one);
        }
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public RealmQuery<E> distinct(String fieldName, String... remainingFieldNames) {
        distinctFields.add(fieldName);
        for (String f : remainingFieldNames) {
            distinctFields.add(f);
        }
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only limits >= 1 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    // ---- running ----

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        if (groups.size() != 1) {
            throw new IllegalStateException("Missing endGroup()");
        }
        List<E> from = source != null ? source : (List<E>) (store == null ? new ArrayList<>() : store.all(clazz));
        Group root = groups.peek();
        List<E> result = new ArrayList<>();
        for (E e : from) {
            if (e != null && (!(e instanceof RealmObject) || RealmObject.isValid((RealmObject) e)) && root.test(e)) {
                result.add(e);
            }
        }
        // Distinct, sort and limit always run in this order whatever the order of the calls,
        // whereas Realm applies them in the order they were added to the query.
        if (!distinctFields.isEmpty()) {
            Set<List<Object>> seen = new HashSet<>();
            List<E> unique = new ArrayList<>();
            for (E e : result) {
                List<Object> key = new ArrayList<>();
                for (String f : distinctFields) {
                    key.add(RealmStore.values(e, f));
                }
                if (seen.add(key)) {
                    unique.add(e);
                }
            }
            result = unique;
        }
        if (order != null) {
            result.sort(order);
        }
        if (limit > 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return result;
    }

    public RealmResults<E> findAll() {
        // The query runs even if its Realm was closed, while Realm throws IllegalStateException
        // for a query on a closed instance.
        return new RealmResults<>(store, this, evaluate());
    }

    public RealmResults<E> findAllAsync() {
        // The search runs at once on the calling thread and the results come back already loaded,
        // unlike Realm, which loads them in the background and needs a Looper thread.
        return findAll();
    }

    public E findFirst() {
        List<E> result = evaluate();
        return result.isEmpty() ? null : result.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    public Number max(String fieldName) {
        return RealmResults.aggregate(evaluate(), fieldName, 1);
    }

    public Number min(String fieldName) {
        return RealmResults.aggregate(evaluate(), fieldName, -1);
    }

    public Number sum(String fieldName) {
        return RealmResults.sum(evaluate(), fieldName);
    }

    public double average(String fieldName) {
        return RealmResults.average(evaluate(), fieldName);
    }
}
