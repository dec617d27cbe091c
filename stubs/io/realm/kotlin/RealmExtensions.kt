// Stand-in for io.realm.kotlin.RealmExtensions of Realm Java 10.19 (realm-android-kotlin-extensions),
// over the in-memory io.realm stand-in.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)
