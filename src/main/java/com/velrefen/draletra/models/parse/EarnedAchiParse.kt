/*
 * Maps an earned achievement between the local EarnedAchiModel and a Parse object in the
 * "EarnedBadge" class. convertToParse copies the model's fields in and, when a user is signed in,
 * limits access to that user. convertToRealm builds a model flagged isSaved from the stored
 * fields. Each property reads and writes one Parse key, and the setters store "", 0 or false in
 * place of null.
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.EarnedAchiModel
import java.util.Date
import java.util.Random

@ParseClassName(EarnedAchiParse.EARNED_BADGE_PARSE_KEY)
@Keep
open class EarnedAchiParse : ParseObject() {
    companion object {
        const val EARNED_BADGE_PARSE_KEY = "EarnedBadge"
        const val ACHI_ID = "achiId"
        const val LOCAL_ID = "localId"
        const val SYNC_DATE = "syncDate"
        const val UNLOCKED_DATE = "unlockedDate"
        const val IS_DELETED = "isDeleted"
    }

    fun convertToParse(obj: EarnedAchiModel?) {
        localId = obj?.localId
        achiId = obj?.achiId
        unlockedDate = obj?.unlockedDate

        // ParseACL(user) grants read and write to that user alone; with nobody signed in, the
        // object keeps whatever ACL it already has.
        ParseUser.getCurrentUser()?.let {
            setACL(ParseACL(it))
        }
    }

    fun convertToRealm() = EarnedAchiModel().apply {
        // The setter stores "" for a null id, so this fallback fires only when the key is absent
        // or not a string; for example, time 5000 and random 42 give "500042".
        localId = this@EarnedAchiParse.localId ?: Date().time.toString() + Random().nextInt(100000)
        achiId = this@EarnedAchiParse.achiId
        unlockedDate = this@EarnedAchiParse.unlockedDate
        isSaved = true
        syncDate = this@EarnedAchiParse.syncDate
    }

    var achiId: String?
        get() = getString(ACHI_ID)
        set(value) = put(ACHI_ID, value ?: "")

    var localId: String?
        get() = getString(LOCAL_ID)
        set(value) = put(LOCAL_ID, value ?: "")

    var syncDate: Long
        get() = getLong(SYNC_DATE)
        set(value) = put(SYNC_DATE, value)

    var unlockedDate: Long?
        get() = getLong(UNLOCKED_DATE)
        set(value) = put(UNLOCKED_DATE, value ?: 0L)

    var isDeleted: Boolean?
        get() = getBoolean(IS_DELETED)
        set(value) = put(IS_DELETED, value ?: false)
}
