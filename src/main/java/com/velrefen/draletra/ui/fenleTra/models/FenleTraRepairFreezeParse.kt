/*
 * Mirrors FenleTraRepairFreeze as a Parse cloud object. convertToParse copies a Realm record into
 * this object's fields and limits access to the signed-in user. convertToRealm builds a Realm
 * record back from those fields. Each setter stores a default instead of null.
 */
package com.velrefen.draletra.ui.fenleTra.models

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser

@ParseClassName("FenleTraRepairFreeze")
@Keep
open class FenleTraRepairFreezeParse : ParseObject() {

    fun convertToParse(fenleTraRepairFreeze: FenleTraRepairFreeze): FenleTraRepairFreezeParse {
        localId = fenleTraRepairFreeze.localId
        date = fenleTraRepairFreeze.date
        isRepair = fenleTraRepairFreeze.isRepair
        wasUploaded = fenleTraRepairFreeze.wasUploaded

        // With no signed-in user, the ACL is left as it was.
        ParseUser.getCurrentUser()?.let { user ->
            this.acl = ParseACL(user)
        }

        return this
    }

    fun convertToRealm(): FenleTraRepairFreeze {
        return FenleTraRepairFreeze(localId, date, isRepair ?: false, wasUploaded)
    }

    var date: String?
        get() = getString("date")
        set(value) = put("date", value ?: "")

    /**
     * A null id becomes the current time in milliseconds as text, the same default the Realm class
     * uses.
     */
    var localId: String?
        get() = getString("localId")
        set(value) = put("localId", value ?: System.currentTimeMillis().toString())

    var isRepair: Boolean?
        get() = getBoolean("isRepair")
        set(value) = put("isRepair", value ?: false)

    var wasUploaded: Boolean?
        get() = getBoolean("wasUploaded")
        set(value) = put("wasUploaded", value ?: false)
}
