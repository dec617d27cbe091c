// Stand-in for io.realm.ImportFlag of Realm Java 10.19 (the native library can't run on the JVM).
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
