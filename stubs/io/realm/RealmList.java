// Stand-in for io.realm.RealmList of Realm Java 10.19 (the native library can't run on the JVM):
// a list field of a model; on a managed object its model elements are managed too.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    final List<E> data = new ArrayList<>();
    /** Set when the list belongs to a managed object. */
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        data.addAll(Arrays.asList(objects));
    }

    @SuppressWarnings("unchecked")
    private E managedElement(E element) {
        if (store != null && element instanceof RealmModel) {
            return (E) store.manage(element, true, new IdentityHashMap<>());
        }
        return element;
    }

    @Override
    public E get(int index) {
        return data.get(index);
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public E set(int index, E element) {
        return data.set(index, managedElement(element));
    }

    @Override
    public void add(int index, E element) {
        data.add(index, managedElement(element));
    }

    @Override
    public E remove(int index) {
        return data.remove(index);
    }

    public boolean isManaged() {
        return store != null;
    }

    public boolean isValid() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, new ArrayList<>(data));
    }

    /** Deletes the model elements from the Realm and empties the list. */
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        if (data.isEmpty()) {
            return false;
        }
        for (Object e : new ArrayList<>(data)) {
            if (e instanceof RealmModel) {
                RealmObject.deleteFromRealm((RealmModel) e);
            }
        }
        data.clear();
        return true;
    }
}
