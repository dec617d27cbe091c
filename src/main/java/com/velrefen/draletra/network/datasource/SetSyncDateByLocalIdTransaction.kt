/*
 * Realm transaction that sets syncDate on every localClass record whose localId matches; with no
 * match it changes nothing, and several matches are all updated.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.book.ThoughtModel
import io.realm.Realm
import io.realm.RealmObject

class SetSyncDateByLocalIdTransaction(
  private val localClass: Class<*>,
  private val localId: String,
  private val syncDate: Long
) : Realm.Transaction {
  override fun execute(realm: Realm) {
    @Suppress("UNCHECKED_CAST")
    val query = realm.where(localClass as Class<RealmObject>)
    query.equalTo("localId", localId)
    val toUpdate = query.findAll()
    for (obj in toUpdate) { (obj as ThoughtModel).syncDate = syncDate }
  }
}
