// Stand-in for io.realm.RealmModel of Realm Java 10.19 (the native library can't run on the JVM).
package io.realm;

public interface RealmModel {
}
