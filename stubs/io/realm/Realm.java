// Stand-in for io.realm.Realm of Realm Java 10.19 (the native library can't run on the JVM):
// an instance opens the in-memory RealmStore of its configuration; writes run inside a write
// transaction (the store's lock) and tell the listeners on commit. Changes made in a transaction
// that is cancelled or throws are not rolled back.
package io.realm;

import android.content.Context;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm implements Closeable {
    private static final Object LOCK = new Object();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;
    // Realm hands one cached instance per thread, so closing another instance of this thread
    // while a transaction runs leaves the transaction open: only the instance that began it cancels.
    private boolean beganTransaction;
    private final List<RealmChangeListener<Realm>> changeListeners = new CopyOnWriteArrayList<>();
    private final RealmStore.BaseRealmListener storeListener = this::notifyListeners;

    public interface Transaction {
        void execute(Realm realm);
    }

    Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (LOCK) {
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static RealmConfiguration getDefaultConfiguration() {
        synchronized (LOCK) {
            return defaultConfiguration;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call builds a new instance around the configuration's store, unlike Realm, which
        // caches one reference-counted instance per thread and closes it only when the last
        // close() balances the openings.
        return new Realm(configuration, RealmStore.open(configuration));
    }

    /** Deletes the stored data of a configuration. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- transactions ----

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        beganTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        beganTransaction = false;
        store.writeLock.unlock();
        store.notifyChanged();
    }

    public void cancelTransaction() {
        checkInTransaction();
        beganTransaction = false;
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    // ---- reading ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public boolean isEmpty() {
        checkOpen();
        for (Class<?> cls : store.classes()) {
            if (!store.all(cls).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // ---- writing ----

    @SuppressWarnings("unchecked")
    private <E> E copy(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) store.manage(object, update, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        // The ImportFlag arguments here and below are ignored, so CHECK_SAME_VALUES_BEFORE_SET
        // does not keep unchanged values from being written as it does in Realm.
        return copy(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        List<E> result = new ArrayList<>();
        for (E e : objects) {
            result.add(copy(e, false));
        }
        return result;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        return copy(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        List<E> result = new ArrayList<>();
        for (E e : objects) {
            result.add(copy(e, true));
        }
        return result;
    }

    public void insert(RealmModel object) {
        copy(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel e : objects) {
            copy(e, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copy(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel e : objects) {
            copy(e, true);
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        // No primary key check is made here, so a class with a primary key gets an object whose
        // key stays unset; Realm throws and asks for createObject(Class, Object) instead.
        checkInTransaction();
        E object = RealmStore.newInstance(clazz);
        store.add(object);
        return object;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        java.lang.reflect.Field pk = RealmStore.primaryKey(clazz);
        if (pk == null) {
            throw new IllegalStateException("'" + clazz.getSimpleName() + "' has no primary key defined");
        }
        if (store.findByPrimaryKey(clazz, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = RealmStore.newInstance(clazz);
        RealmStore.set(object, pk, primaryKeyValue);
        store.add(object);
        return object;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        for (Object o : store.all(clazz)) {
            store.remove(o);
        }
    }

    public void deleteAll() {
        checkInTransaction();
        store.clear();
    }

    // ---- detached copies ----

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkOpen();
        if (!store.isManaged(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) RealmStore.detach(realmObject, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        List<E> result = new ArrayList<>();
        IdentityHashMap<Object, Object> seen = new IdentityHashMap<>();
        for (E e : realmObjects) {
            if (!store.isManaged(e)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            @SuppressWarnings("unchecked")
            E copy = (E) RealmStore.detach(e, maxDepth, seen);
            result.add(copy);
        }
        return result;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    // ---- life cycle and listeners ----

    public boolean refresh() {
        checkOpen();
        return false;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (beganTransaction && isInTransaction()) {
            cancelTransaction();
        }
        store.listeners.remove(storeListener);
        closed = true;
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // Listeners are accepted on any thread in this stub, while Realm throws
        // IllegalStateException when the calling thread has no Looper.
        checkOpen();
        if (changeListeners.isEmpty()) {
            store.listeners.add(storeListener);
        }
        changeListeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        // A null listener is simply not found here, while Realm throws IllegalArgumentException
        // for it.
        changeListeners.remove(listener);
        if (changeListeners.isEmpty()) {
            store.listeners.remove(storeListener);
        }
    }

    public void removeAllChangeListeners() {
        changeListeners.clear();
        store.listeners.remove(storeListener);
    }

    private void notifyListeners() {
        for (RealmChangeListener<Realm> listener : changeListeners) {
            listener.onChange(this);
        }
    }
}
