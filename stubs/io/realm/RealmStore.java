// Part of the stand-in for Realm Java 10.19 (the native library can't run on the JVM): the
// in-memory database of one RealmConfiguration. It holds the managed model objects by class,
// reads and writes their persisted fields by reflection (by name), and keeps the schema version.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    /**
     * Stores live only in this map, keyed by path, for the life of the JVM, and nothing is written
     * to disk; Realm keeps the data in the file at the configuration's path, so it outlasts the
     * process.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final String path;
    long schemaVersion;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
    /** Objects of this store, by identity: the managed ones. */
    private final Map<Object, Boolean> managed = Collections.synchronizedMap(new IdentityHashMap<>());
    final RealmSchema schema = new RealmSchema(this);
    final List<BaseRealmListener> listeners = new CopyOnWriteArrayList<>();
    final List<WeakReference<RealmResults<?>>> liveResults = new CopyOnWriteArrayList<>();

    interface BaseRealmListener {
        void changed();
    }

    private RealmStore(String path, long schemaVersion) {
        this.path = path;
        this.schemaVersion = schemaVersion;
    }

    /** The store of a configuration, made on first use; runs the migration when the stored version is older. */
    static RealmStore open(RealmConfiguration configuration) {
        RealmStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration.getPath(), configuration.getSchemaVersion());
                STORES.put(configuration.getPath(), store);
                return store;
            }
        }
        if (store.schemaVersion < configuration.getSchemaVersion()) {
            if (configuration.getMigration() != null) {
                DynamicRealm dynamicRealm = new DynamicRealm(configuration, store);
                dynamicRealm.beginTransaction();
                try {
                    configuration.getMigration().migrate(dynamicRealm, store.schemaVersion, configuration.getSchemaVersion());
                } finally {
                    dynamicRealm.commitTransaction();
                    dynamicRealm.close();
                }
            } else if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                // Only the stored objects are dropped; the store, its schema classes and its
                // listeners stay. Realm deletes the whole file and starts from an empty one.
                store.clear();
            } else {
                throw new IllegalStateException("Migration is required due to the following errors:\n- Schema version "
                        + store.schemaVersion + " is older than " + configuration.getSchemaVersion());
            }
            store.schemaVersion = configuration.getSchemaVersion();
        } else if (store.schemaVersion > configuration.getSchemaVersion()) {
            throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                    + " is less than last set version " + store.schemaVersion + ".");
        }
        return store;
    }

    static boolean delete(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.remove(configuration.getPath()) != null;
        }
    }

    synchronized void clear() {
        for (List<Object> list : objects.values()) {
            for (Object o : list) {
                managed.remove(o);
            }
        }
        objects.clear();
    }

    // ---- reflection ----

    static List<Field> fields(Class<?> cls) {
        List<Field> cached = FIELDS.get(cls);
        if (cached != null) {
            return cached;
        }
        List<Field> result = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                result.add(f);
            }
        }
        FIELDS.put(cls, result);
        return result;
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + cls.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> cls) {
        for (Field f : fields(cls)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Object obj, Field f) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object obj, Field f, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values a dotted field path reaches from obj (a list link gives one value per element). */
    static List<Object> values(Object obj, String path) {
        List<Object> current = new ArrayList<>();
        current.add(obj);
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    next.add(null);
                    continue;
                }
                Object v = get(o, field(o.getClass(), names[i]));
                if (v instanceof RealmList && i < names.length - 1) {
                    next.addAll((RealmList<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> cls) {
        try {
            Constructor<E> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            try {
                Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                f.setAccessible(true);
                Object unsafe = f.get(null);
                return (E) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, cls);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("Could not create " + cls.getName(), e2);
            }
        }
    }

    // ---- objects ----

    boolean isManaged(Object o) {
        return o != null && managed.containsKey(o);
    }

    synchronized List<Object> all(Class<?> cls) {
        List<Object> result = new ArrayList<>();
        for (Map.Entry<Class<?>, List<Object>> e : objects.entrySet()) {
            if (cls.isAssignableFrom(e.getKey())) {
                result.addAll(e.getValue());
            }
        }
        return result;
    }

    synchronized List<Class<?>> classes() {
        return new ArrayList<>(objects.keySet());
    }

    synchronized Object findByPrimaryKey(Class<?> cls, Object key) {
        Field pk = primaryKey(cls);
        if (pk == null) {
            return null;
        }
        List<Object> list = objects.get(cls);
        if (list == null) {
            return null;
        }
        for (Object o : list) {
            Object v = get(o, pk);
            if (v == null ? key == null : v.equals(key)) {
                return o;
            }
        }
        return null;
    }

    /** Adds obj itself (already filled) as a managed object. */
    synchronized void add(Object obj) {
        objects.computeIfAbsent(obj.getClass(), k -> new ArrayList<>()).add(obj);
        managed.put(obj, Boolean.TRUE);
        if (obj instanceof RealmObject) {
            ((RealmObject) obj).store = this;
        }
    }

    /** The managed counterpart of src: src itself if managed here, else a managed copy (updating the stored object of the same primary key if update). */
    synchronized Object manage(Object src, boolean update, IdentityHashMap<Object, Object> seen) {
        if (src == null || isManaged(src)) {
            return src;
        }
        Object done = seen.get(src);
        if (done != null) {
            return done;
        }
        Class<?> cls = src.getClass();
        Field pk = primaryKey(cls);
        Object existing = pk == null ? null : findByPrimaryKey(cls, get(src, pk));
        if (existing != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(src, pk) + " ('" + cls.getSimpleName() + "')");
        }
        Object target = existing != null ? existing : newInstance(cls);
        seen.put(src, target);
        for (Field f : fields(cls)) {
            set(target, f, manageValue(get(src, f), update, seen));
        }
        if (existing == null) {
            add(target);
        }
        return target;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    Object manageValue(Object v, boolean update, IdentityHashMap<Object, Object> seen) {
        if (v instanceof RealmModel) {
            return manage(v, update, seen);
        }
        if (v instanceof RealmList) {
            RealmList list = new RealmList();
            for (Object e : (RealmList<?>) v) {
                list.data.add(e instanceof RealmModel ? manage(e, update, seen) : e);
            }
            list.store = this;
            return list;
        }
        return v;
    }

    /** A detached deep copy of a managed object. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object detach(Object src, int depth, IdentityHashMap<Object, Object> seen) {
        if (src == null) {
            return null;
        }
        Object done = seen.get(src);
        if (done != null) {
            return done;
        }
        Object copy = newInstance(src.getClass());
        seen.put(src, copy);
        for (Field f : fields(src.getClass())) {
            Object v = get(src, f);
            if (v instanceof RealmModel) {
                v = depth > 0 ? detach(v, depth - 1, seen) : null;
            } else if (v instanceof RealmList) {
                RealmList list = new RealmList();
                for (Object e : (RealmList<?>) v) {
                    if (e instanceof RealmModel) {
                        if (depth > 0) {
                            list.data.add(detach(e, depth - 1, seen));
                        }
                    } else {
                        list.data.add(e);
                    }
                }
                v = list;
            }
            set(copy, f, v);
        }
        return copy;
    }

    /** Removes a managed object and every link to it from the other stored objects. */
    synchronized void remove(Object obj) {
        List<Object> list = objects.get(obj.getClass());
        if (list == null || !managed.containsKey(obj)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == obj) {
                list.remove(i);
                break;
            }
        }
        managed.remove(obj);
        for (List<Object> others : objects.values()) {
            for (Object o : others) {
                for (Field f : fields(o.getClass())) {
                    Object v = get(o, f);
                    if (v == obj) {
                        set(o, f, null);
                    } else if (v instanceof RealmList) {
                        ((RealmList<?>) v).data.removeIf(e -> e == obj);
                    }
                }
            }
        }
    }

    /** After a commit: refresh the live results and tell the listeners. */
    void notifyChanged() {
        // Runs synchronously on the committing thread after every commit; Realm delivers change
        // notifications asynchronously through the Looper of each thread that holds an instance.
        for (WeakReference<RealmResults<?>> ref : liveResults) {
            RealmResults<?> results = ref.get();
            if (results == null) {
                liveResults.remove(ref);
            } else {
                results.refreshAndNotify();
            }
        }
        for (BaseRealmListener listener : listeners) {
            listener.changed();
        }
    }
}
