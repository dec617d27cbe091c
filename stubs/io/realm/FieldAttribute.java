// Stand-in for io.realm.FieldAttribute of Realm Java 10.19 (the native library can't run on the JVM).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
