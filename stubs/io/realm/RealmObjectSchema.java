// Stand-in for io.realm.RealmObjectSchema of Realm Java 10.19 (the native library can't run on
// the JVM): the fields of one class of an in-memory RealmStore, with their nullability; transform
// visits the stored objects of that class.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private static final class FieldInfo {
        final Class<?> type;
        boolean nullable;
        boolean primaryKey;

        FieldInfo(Class<?> type, boolean nullable, boolean primaryKey) {
            this.type = type;
            this.nullable = nullable;
            this.primaryKey = primaryKey;
        }
    }

    private final RealmStore store;
    private final String className;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<>();

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    /** The schema of a stored model class, read from its persisted fields. */
    static RealmObjectSchema of(RealmStore store, Class<?> cls) {
        RealmObjectSchema schema = new RealmObjectSchema(store, cls.getSimpleName());
        for (Field f : RealmStore.fields(cls)) {
            boolean nullable = !f.getType().isPrimitive() && !f.isAnnotationPresent(Required.class)
                    && !RealmList.class.isAssignableFrom(f.getType());
            schema.fields.put(f.getName(), new FieldInfo(f.getType(), nullable, f.isAnnotationPresent(PrimaryKey.class)));
        }
        return schema;
    }

    public String getClassName() {
        return className;
    }

    public Set<String> getFieldNames() {
        return Collections.unmodifiableSet(fields.keySet());
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private FieldInfo info(String fieldName) {
        FieldInfo info = fields.get(fieldName);
        if (info == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return info;
    }

    private void checkNew(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    /** A primitive type is required; a boxed type, a String or a byte[] is nullable unless REQUIRED or PRIMARY_KEY of a number. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNew(fieldName);
        if (fieldType == null) {
            throw new IllegalArgumentException("Realm doesn't support this field type: null(" + fieldName + ")");
        }
        boolean nullable = !fieldType.isPrimitive();
        boolean primaryKey = false;
        // INDEXED is ignored, so no search index is recorded, unlike Realm, which adds one.
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.REQUIRED) {
                nullable = false;
            } else if (attribute == FieldAttribute.PRIMARY_KEY) {
                for (FieldInfo other : fields.values()) {
                    if (other.primaryKey) {
                        throw new IllegalStateException(className + " already has a primary key.");
                    }
                }
                primaryKey = true;
            }
        }
        // Any non-null type is accepted here, while Realm throws IllegalArgumentException for a
        // type it cannot store.
        fields.put(fieldName, new FieldInfo(fieldType, nullable, primaryKey));
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        // The target schema is ignored here and below, so the field keeps no link to a particular
        // class as it does in Realm.
        fields.put(fieldName, new FieldInfo(RealmModel.class, true, false));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        fields.put(fieldName, new FieldInfo(RealmList.class, false, false));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNew(fieldName);
        fields.put(fieldName, new FieldInfo(RealmList.class, false, false));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        info(fieldName);
        // Only the schema's field list changes: stored objects keep their Java field and its
        // value, whereas Realm drops the column and its data.
        fields.remove(fieldName);
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        // Only the flag changes in this stub; making a field required in Realm also turns its
        // stored nulls into the type's default value.
        info(fieldName).nullable = nullable;
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return setNullable(fieldName, !required);
    }

    public boolean isNullable(String fieldName) {
        return info(fieldName).nullable;
    }

    public RealmObjectSchema transform(Function function) {
        if (function != null) {
            for (Class<?> cls : store.classes()) {
                if (cls.getSimpleName().equals(className)) {
                    for (Object o : new ArrayList<>(store.all(cls))) {
                        if (o.getClass() == cls) {
                            function.apply(new DynamicRealmObject(o));
                        }
                    }
                }
            }
        }
        return this;
    }
}
