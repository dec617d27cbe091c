// Stand-in for io.realm.RealmSchema of Realm Java 10.19 (the native library can't run on the
// JVM): the classes of an in-memory RealmStore. A class is in it once created here or once
// objects of a model class of that name are stored.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    private Class<?> modelClass(String className) {
        for (Class<?> cls : store.classes()) {
            if (cls.getSimpleName().equals(className)) {
                return cls;
            }
        }
        return null;
    }

    public RealmObjectSchema get(String className) {
        synchronized (classes) {
            RealmObjectSchema schema = classes.get(className);
            if (schema == null) {
                Class<?> cls = modelClass(className);
                if (cls != null) {
                    schema = RealmObjectSchema.of(store, cls);
                    classes.put(className, schema);
                }
            }
            return schema;
        }
    }

    public boolean contains(String className) {
        return get(className) != null;
    }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        synchronized (classes) {
            if (contains(className)) {
                throw new IllegalArgumentException("Class already exists: " + className);
            }
            RealmObjectSchema schema = new RealmObjectSchema(store, className);
            classes.put(className, schema);
            return schema;
        }
    }

    public void remove(String className) {
        synchronized (classes) {
            if (classes.remove(className) == null) {
                throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
            }
        }
    }
}
