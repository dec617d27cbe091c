// Stand-in for io.realm.Sort of Realm Java 10.19 (the native library can't run on the JVM).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING;

    public boolean getValue() {
        return this == ASCENDING;
    }
}
