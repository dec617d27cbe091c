// Stand-in for io.realm.DynamicRealmObject of Realm Java 10.19 (the native library can't run on
// the JVM): a stored object of an in-memory RealmStore read and written by field name.
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {
    private final Object target;

    DynamicRealmObject(Object target) {
        this.target = target;
    }

    private Field field(String fieldName) {
        return RealmStore.field(target.getClass(), fieldName);
    }

    public Object get(String fieldName) {
        return RealmStore.get(target, field(fieldName));
    }

    public boolean isNull(String fieldName) {
        return get(fieldName) == null;
    }

    private Object value(String fieldName) {
        Object v = get(fieldName);
        if (v == null) {
            throw new IllegalStateException("Field '" + fieldName + "' is null");
        }
        return v;
    }

    public long getLong(String fieldName) {
        return ((Number) value(fieldName)).longValue();
    }

    public int getInt(String fieldName) {
        return ((Number) value(fieldName)).intValue();
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) value(fieldName);
    }

    public String getString(String fieldName) {
        return (String) get(fieldName);
    }

    public void setNull(String fieldName) {
        Field f = field(fieldName);
        // Only a primitive Java type makes the field required here, so a required boxed or String
        // field is set to null without error; Realm throws IllegalArgumentException for any
        // required field.
        if (f.getType().isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is required and can't be set to null");
        }
        RealmStore.set(target, f, null);
    }

    public void set(String fieldName, Object value) {
        RealmStore.set(target, field(fieldName), value);
    }
}
