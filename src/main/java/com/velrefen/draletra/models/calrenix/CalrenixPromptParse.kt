/*
 * Reads and writes one prompt as a Parse object of class CalrenixPrompt and turns it into a Realm
 * CalrenixPrompt. Each property maps to one key of the same name, and its setter stores a default
 * in place of null.
 */
package com.velrefen.draletra.models.calrenix

import androidx.annotation.Keep
import com.parse.ParseClassName
import com.parse.ParseObject
import java.util.Date

@ParseClassName("CalrenixPrompt")
@Keep
open class CalrenixPromptParse : ParseObject() {

    /**
     * Missing fields get the same defaults as a new CalrenixPrompt: a millisecond-timestamp id,
     * empty text and unchecked.
     */
    fun convertToRealm(): CalrenixPrompt {
        val calrenixPrompt = CalrenixPrompt()
        calrenixPrompt.apply {
            this.id = this@CalrenixPromptParse.id ?: Date().time.toString()
            this.prompt = this@CalrenixPromptParse.prompt ?: ""
            this.checked = this@CalrenixPromptParse.checked ?: false
        }
        return calrenixPrompt
    }

    var checked: Boolean? get() = getBoolean("checked")
        set(value) = put("checked", value ?: false)

    /**
     * A null id is replaced by the current time in milliseconds at the moment of the write, so two
     * null writes give different ids.
     */
    var id: String? get() = getString("id")
        set(value) = put("id", value ?: Date().time.toString())

    var prompt: String? get() = getString("prompt")
        set(value) = put("prompt", value ?: "")

}
