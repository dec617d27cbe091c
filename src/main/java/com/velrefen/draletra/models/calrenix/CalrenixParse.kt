/*
 * Maps a CalrenixModel to and from a Parse object stored under the class name CalrenixUserData.
 * Each property reads or writes one Parse key, and every setter stores a default in place of null,
 * so a key written through these setters never holds null. convertToParse fills the keys from a
 * model, stamps the sync time and limits access to the signed-in user. convertToRealm goes the
 * other way and returns a new model. The prompts and promptList properties share the single key
 * prompts, one as strings and the other as prompt objects.
 */
package com.velrefen.draletra.models.calrenix

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser
import io.realm.RealmList
import java.util.Date

/**
 * Keep stops code shrinking from removing or renaming the class, which Parse must be able to
 * instantiate through its no-argument constructor.
 */
@ParseClassName("CalrenixUserData")
@Keep
open class CalrenixParse : ParseObject() {

    /**
     * Copies a model into this object before saving. syncDate is stamped with the current time in
     * milliseconds instead of being copied. active, draletraCalrenix and successful are not written
     * here.
     */
    fun convertToParse(it: CalrenixModel) {
        syncDate = Date().time
        userId = it.userId
        endDate = it.endDate
        startDate = it.startDate
        bookGoal = it.bookGoal
        timeGoal = it.timeGoal
        pageGoal = it.pagesGoal
        featured = it.featured
        registered = it.registered
        prompts = it.prompts
        title = it.calrenixName
        calrenixDescription = it.calrenixDescription
        calrenixId = it.id
        parseImageUrl = it.parseImageUrl
        // With a signed-in user the ACL gives read and write access to that user alone; with
        // nobody signed in, the object keeps whatever ACL it already had.
        val user = ParseUser.getCurrentUser()
        if (user != null) {
            setACL(ParseACL(user))
        }
    }

    /**
     * Builds a fresh Realm model from the stored fields. Null featured, registered,
     * draletraCalrenix and active become false.
     */
    fun convertToRealm(): CalrenixModel {
        val calrenixModel = CalrenixModel()
        calrenixModel.apply {
            syncDate = this@CalrenixParse.syncDate
            userId = this@CalrenixParse.userId
            endDate = this@CalrenixParse.endDate
            startDate = this@CalrenixParse.startDate
            bookGoal = this@CalrenixParse.bookGoal
            timeGoal = this@CalrenixParse.timeGoal
            pagesGoal = this@CalrenixParse.pageGoal
            id = this@CalrenixParse.calrenixId
            calrenixDescription = this@CalrenixParse.calrenixDescription
            calrenixName = this@CalrenixParse.title
            featured = this@CalrenixParse.featured ?: false
            registered = this@CalrenixParse.registered ?: false
            // Copies the list into a new RealmList so the model holds its own list rather than the
            // Parse one; a null prompts value stays null.
            prompts = this@CalrenixParse.prompts?.let { RealmList<String>().apply { addAll(it) } }
            draletraCalrenix = this@CalrenixParse.draletraCalrenix ?: false
            active = this@CalrenixParse.active ?: false
            parseImageUrl = this@CalrenixParse.parseImageUrl
        }
        return calrenixModel
    }

    /**
     * Parse's getLong returns 0 for a missing key, so this getter reads 0 rather than null on
     * objects that never set it. The same holds for getInt and getBoolean in the properties below,
     * which read 0 and false.
     */
    var syncDate: Long? get() = getLong("syncDate")
        set(value) = put("syncDate", value ?: 0L)

    var userId: String? get() = getString("userId")
        set(value) = put("userId", value ?: "UNKNOWN")

    var endDate: Long? get() = getLong("endDate")
        set(value) = put("endDate", value ?: 0L)

    var startDate: Long? get() = getLong("startDate")
        set(value) = put("startDate", value ?: 0L)

    var bookGoal: Int? get() = getInt("bookGoal")
        set(value) = put("bookGoal", value ?: 0)

    var pageGoal: Int? get() = getInt("pageGoal")
        set(value) = put("pageGoal", value ?: 0)

    var timeGoal: Int? get() = getInt("timeGoal")
        set(value) = put("timeGoal", value ?: 0)

    var calrenixId: Int? get() = getInt("calrenixId")
        set(value) = put("calrenixId", value ?: 0)

    var featured: Boolean? get() = getBoolean("featured")
        set(value) = put("featured", value ?: false)

    var active: Boolean? get() = getBoolean("active")
        set(value) = put("active", value ?: false)

    var registered: Boolean? get() = getBoolean("registered")
        set(value) = put("registered", value ?: false)

    var draletraCalrenix: Boolean? get() = getBoolean("draletraCalrenix")
        set(value) = put("draletraCalrenix", value ?: false)

    var successful: Boolean? get() = getBoolean("successful")
        set(value) = put("successful", value ?: false)

    var title: String? get() = getString("title")
        set(value) = put("title", value ?: NO_TITLE)

    var calrenixDescription: String? get() = getString("calrenixDescription")
        set(value) = put("calrenixDescription", value ?: NO_DESCRIPTION)

    /**
     * Null writes a one-item list holding EMPTY_PROMPTS, so reading it back gives that placeholder
     * rather than an empty list.
     */
    var prompts: List<String>? get() = getList("prompts")
        set(value) = put("prompts", value ?: listOf(EMPTY_PROMPTS))

    /**
     * Writes the same prompts key as the prompts property, so setting either one replaces what the
     * other stored.
     */
    var promptList: List<CalrenixPromptParse>? get() = getList("prompts")
        set(value) = put("prompts", value ?: emptyList<CalrenixPromptParse>())

    var parseImageUrl: String? get() = getString("parseImageUrl")
        set(value) = put("parseImageUrl", value ?: "")

    /**
     * Placeholder texts that the setters above store in place of null; the userId setter writes
     * the same text as UNKNOWN, but as a literal.
     */
    companion object {
        const val UNKNOWN = "UNKNOWN"
        const val NO_TITLE = "NO TITLE"
        const val NO_DESCRIPTION = "NO DESCRIPTION"
        const val EMPTY_PROMPTS = "EMPTY PROMPTS"
    }

}
