/*
 * Maps a book character between BookCharacterModel and a Parse object stored under the Parse class
 * "BookCharacter". convertToParse fills this object from a model and returns it, ready to save.
 * convertToRealm does the reverse and builds a new model. Every property is backed by a Parse key
 * of the same name, read with getString (getInt for age) and written with put. Setters store ""
 * for null text and 0 for a null age, so a null field sent up comes back as "" or 0, not as null.
 */
package com.velrefen.draletra.ui.lansaLix.domain.models

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser

/**
 * "BookCharacter" is the Parse class this subclass reads and writes. Parse requires the subclass
 * to be registered with ParseObject.registerSubclass before it can be used.
 */
@ParseClassName("BookCharacter")
@Keep
class BookCharacterParse : ParseObject() {

    /**
     * Overwrites every property key on the receiver from the model and returns that same instance,
     * so BookCharacterParse().convertToParse(model) can be saved directly.
     */
    fun convertToParse(character: BookCharacterModel): BookCharacterParse {
        localId = character.localId
        bookId = character.bookId
        name = character.name
        alias = character.alias
        type = character.type
        gender = character.gender
        age = character.age
        description = character.description
        importance = character.importance
        death = character.death
        appearance = character.appearance
        traits = character.traits
        flaws = character.flaws
        changeOverTime = character.changeOverTime
        challenges = character.challenges
        interactWithMain = character.interactWithMain
        personality = character.personality
        background = character.background
        goals = character.goals
        fears = character.fears
        relationships = character.relationships
        notes = character.notes
        imageFileName = character.imageFileName
        val currentUser = ParseUser.getCurrentUser()
        // A ParseACL built from a user grants read and write access to that user alone, so the
        // saved row is private to whoever is signed in when the conversion runs.
        acl = ParseACL(currentUser)
        return this
    }

    /**
     * Builds a new detached model rather than updating an existing one. A key absent on the server
     * gives null from getString, while a key written through these setters gives at least "".
     */
    fun convertToRealm(): BookCharacterModel {
        return BookCharacterModel().apply {
            localId = this@BookCharacterParse.localId
            bookId = this@BookCharacterParse.bookId
            name = this@BookCharacterParse.name
            alias = this@BookCharacterParse.alias
            type = this@BookCharacterParse.type
            gender = this@BookCharacterParse.gender
            age = this@BookCharacterParse.age
            description = this@BookCharacterParse.description
            importance = this@BookCharacterParse.importance
            death = this@BookCharacterParse.death
            appearance = this@BookCharacterParse.appearance
            traits = this@BookCharacterParse.traits
            flaws = this@BookCharacterParse.flaws
            changeOverTime = this@BookCharacterParse.changeOverTime
            challenges = this@BookCharacterParse.challenges
            interactWithMain = this@BookCharacterParse.interactWithMain
            personality = this@BookCharacterParse.personality
            background = this@BookCharacterParse.background
            goals = this@BookCharacterParse.goals
            fears = this@BookCharacterParse.fears
            relationships = this@BookCharacterParse.relationships
            notes = this@BookCharacterParse.notes
            imageFileName = this@BookCharacterParse.imageFileName
        }
    }

    /**
     * Every text property follows this pattern: the key is named after the property, and null is
     * written as "", so the key is always present once set.
     */
    var localId: String?
        get() = getString("localId")
        set(value) {
            put("localId", value ?: "")
        }

    var bookId: String?
        get() = getString("bookId")
        set(value) {
            put("bookId", value ?: "")
        }

    var name: String?
        get() = getString("name")
        set(value) {
            put("name", value ?: "")
        }

    var alias: String?
        get() = getString("alias")
        set(value) {
            put("alias", value ?: "")
        }

    var type: String?
        get() = getString("type")
        set(value) {
            put("type", value ?: "")
        }

    var gender: String?
        get() = getString("gender")
        set(value) {
            put("gender", value ?: "")
        }

    /**
     * has() guards the read because getInt returns 0 for a missing key. The setter writes a null
     * age as 0, so the value reads back as 0 instead of null. Example: set age = null, then age
     * reads 0.
     */
    var age: Int?
        get() = if (has("age")) getInt("age") else null
        set(value) {
            put("age", value ?: 0)
        }

    var description: String?
        get() = getString("description")
        set(value) {
            put("description", value ?: "")
        }

    var importance: String?
        get() = getString("importance")
        set(value) {
            put("importance", value ?: "")
        }

    var death: String?
        get() = getString("death")
        set(value) {
            put("death", value ?: "")
        }

    var appearance: String?
        get() = getString("appearance")
        set(value) {
            put("appearance", value ?: "")
        }

    var traits: String?
        get() = getString("traits")
        set(value) {
            put("traits", value ?: "")
        }

    var flaws: String?
        get() = getString("flaws")
        set(value) {
            put("flaws", value ?: "")
        }

    var changeOverTime: String?
        get() = getString("changeOverTime")
        set(value) {
            put("changeOverTime", value ?: "")
        }

    var challenges: String?
        get() = getString("challenges")
        set(value) {
            put("challenges", value ?: "")
        }

    var interactWithMain: String?
        get() = getString("interactWithMain")
        set(value) {
            put("interactWithMain", value ?: "")
        }

    var personality: String?
        get() = getString("personality")
        set(value) {
            put("personality", value ?: "")
        }

    var background: String?
        get() = getString("background")
        set(value) {
            put("background", value ?: "")
        }

    var goals: String?
        get() = getString("goals")
        set(value) {
            put("goals", value ?: "")
        }

    var fears: String?
        get() = getString("fears")
        set(value) {
            put("fears", value ?: "")
        }

    var relationships: String?
        get() = getString("relationships")
        set(value) {
            put("relationships", value ?: "")
        }

    var notes: String?
        get() = getString("notes")
        set(value) {
            put("notes", value ?: "")
        }

    var imageFileName: String?
        get() = getString("imageFileName")
        set(value) {
            put("imageFileName", value ?: "")
        }

}
