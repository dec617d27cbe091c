// Stand-in for io.realm.Case of Realm Java 10.19 (the native library can't run on the JVM).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
