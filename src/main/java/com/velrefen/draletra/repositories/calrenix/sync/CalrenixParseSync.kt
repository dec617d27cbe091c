package com.velrefen.draletra.repositories.calrenix.sync

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixParse
import io.realm.Realm

/**
 * Uploads this calrenix to Parse when it changed since its last sync (syncDate 0 or null, as the
 * local saves leave it), then stores the upload's sync time locally. Blocks on the network; does
 * nothing without a signed-in user.
 */
internal fun CalrenixModel.syncWithParse() {
    if (syncDate != null && syncDate != 0L) return
    if (ParseUser.getCurrentUser() == null) return
    // The stored cloud copy with the same calrenix id is updated; without one a new object is made.
    val parse = try {
        ParseQuery.getQuery(CalrenixParse::class.java).whereEqualTo("calrenixId", id).first
    } catch (e: ParseException) {
        if (e.code == ParseException.OBJECT_NOT_FOUND) null else throw e
    } ?: ParseObject.create(CalrenixParse::class.java)
    parse.convertToParse(this)
    parse.save()
    syncDate = parse.syncDate
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { it.copyToRealmOrUpdate(this) }
    }
}
