/*
 * Realm-stored prompt text with a checked flag; its primary key defaults to the creation time in
 * milliseconds, as a string.
 */
package com.velrefen.draletra.models.calrenix

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import java.util.Date

@Keep
open class CalrenixPrompt : RealmObject(), Serializable {
    @PrimaryKey
    var id: String = Date().time.toString()
    var prompt: String = ""
    var checked: Boolean = false
}
