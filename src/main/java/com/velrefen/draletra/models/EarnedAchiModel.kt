/*
 * Stores in Realm a record of an earned achievement, with its unlock time and sync flags; priority
 * ranks it by its numeric id.
 */
package com.velrefen.draletra.models

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class EarnedAchiModel : RealmObject(){

    @PrimaryKey
    var localId: String? = null

    var achiId: String? = null

    var unlockedDate: Long? = null

    var isSaved: Boolean = false

    var isDeleted: Boolean = false

    var syncDate: Long  = 0

    // 0 for ids in the first group, 1 for ids in the second group, 2 otherwise
    fun priority(): Int {
        val priorityLevels1 = listOf(1, 3)
        val priorityLevels2: List<Int?> = listOf<Int?>(
            5, 8, 10, 13,
            25, 26, 27, 28,
            12,
            17,
            24,
            18, 19, 20, 21, 22, 23,
            40, 41,
            14, 42, 16,
            29
        )

        try {
            // A null achiId gives null, which neither list contains, so the result is 2; a
            // non-numeric id throws on toInt, is caught, and also gives 2. For example, "3" gives
            // 0 and "12" gives 1.
            val intId = achiId?.toInt()
            if (intId in priorityLevels1) return 0
            if (intId in priorityLevels2) return 1
        } catch (e : Exception) {}

        return 2
    }
}
