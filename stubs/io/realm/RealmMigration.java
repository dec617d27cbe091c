// Stand-in for io.realm.RealmMigration of Realm Java 10.19 (the native library can't run on the JVM).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
