/*
 * Maps a word definition between DefinitionModel and the Parse class "DefinitionV2".
 * convertToParse copies the word, definition, bookId, date and local id and limits access to the
 * signed-in user. convertToRealm builds a new model that also carries syncDate and isDeleted.
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.book.DefinitionModel
import java.util.Date
import java.util.Random

@ParseClassName("DefinitionV2")
@Keep
open class DefinitionParse : ParseObject() {

    fun convertToParse(definitionModel: DefinitionModel) {
        word = definitionModel.word
        localId = definitionModel.localId
        definition = definitionModel.definition
        dateAdded = definitionModel.dateAdded
        bookId = definitionModel.bookId
        ParseUser.getCurrentUser()?.let { acl = ParseACL(it) }
    }

    fun convertToRealm(): DefinitionModel {
        val definition = DefinitionModel()
        // getString gives null only when the key is missing, because the setter stores "" for
        // null. In that case an id is built from the current epoch millis followed by a random
        // number from 0 to 9999; for example, 5000 and 42 give "500042".
        definition.localId = localId ?: "${Date().time}${Random().nextInt(10000)}"
        definition.word = word
        definition.bookId = bookId
        definition.definition = this.definition
        definition.dateAdded = dateAdded
        definition.syncDate = syncDate
        // getBoolean already returns false for a missing key; the elvis only narrows the nullable
        // property type.
        definition.isDeleted = isDeleted ?: false
        return definition
    }

    var word: String?
        get() = getString("word")
        set(value) {
            put("word", value ?: "")
        }

    var definition: String?
        get() = getString("definition")
        set(value) {
            put("definition", value ?: "")
        }

    var bookId: String?
        get() = getString("bookId")
        set(value) {
            put("bookId", value ?: "")
        }

    var dateAdded: Long?
        get() = getLong("dateAdded")
        set(value) {
            put("dateAdded", value ?: 0L)
        }

    var localId: String?
        get() = getString("localId")
        set(value) {
            put("localId", value ?: "")
        }

    var syncDate: Long
        get() = getLong("syncDate")
        set(value) {
            put("syncDate", value)
        }

    var isDeleted: Boolean?
        get() = getBoolean("isDeleted")
        set(value) {
            put("isDeleted", value ?: false)
        }
}
