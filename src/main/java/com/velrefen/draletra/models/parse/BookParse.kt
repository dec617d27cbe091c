/*
 * Maps a book between the local BookModel and a Parse object of class "Book", with each property
 * below reading or writing one key of the ParseObject. convertToParse copies a model into these
 * keys before a save, stamps the sync time passed in and limits access to the signed-in user.
 * convertToRealm builds a new model from the stored keys. Most setters store "", 0 or false in
 * place of null, but a few remove the key instead. Keys that were never stored come back from the
 * Parse getters as 0, false or null, and convertToRealm adds its own defaults in some of these
 * cases.
 */
package com.velrefen.draletra.models.parse

import android.os.Parcelable
import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.toSafeString
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.parseFloatOrZero
import io.realm.RealmList

@ParseClassName("Book")
@Keep
open class BookParse : ParseObject(), Parcelable {

    /**
     * Plain field with no Parse key behind it, so it is never saved or fetched and only lives on
     * this instance.
     */
    var isSelected: Boolean = false
    /**
     * Not backed by a Parse key. convertToParse and convertToRealm copy it across, but it never
     * reaches the server, so a fetched object always has false here.
     */
    var doNotFinish: Boolean = false

    /**
     * Writes every synced model field through the setters, so nulls in the model become the
     * setters' defaults. The time argument, not the model's own syncDate, becomes syncDate. This
     * only fills keys; saving is a separate step.
     */
    fun convertToParse(book: BookModel, time: Long) {
        name = book.name
        localId = book.localId
        imageBytes = book.imageBytes
        creationDate = book.creationDate
        // The cover URL takes priority over the plain image URL, and convertToRealm reads this key
        // back into coverUrl, not into imageUrl.
        imageUrl = book.coverUrl ?: book.imageUrl
        currentPage = book.currentPage
        collectionsId = book.collectionsId
        // The float rating is stored as a string under "newRating"; a null rating becomes "0.0".
        newRating = book.ratingFloat?.let { it.toSafeString() } ?: "0.0"
        author = book.author
        rating = book.rating
        totalPages = book.totalPages
        syncDate = time
        borrowedToWhom = book.borrowedToWhom
        isBookFinsihed = book.isBookFinsihed
        isPercentageMode = book.isPercentageMode
        isBookAbandoned = book.isBookAbandoned
        lended = book.lended
        lendedToWhom = book.lendedToWhom
        basePages = book.basePages
        isDeleted = book.isDeleted
        isAudioBook = book.isAudioBook
        borrowed = book.borrowed
        goalReminder = book.goalReminder
        doNotFinish = book.doNotFinish
        readTimes = book.readTimes
        manualFinishDate = book.manualFinishDate
        // The model's dalmeFenInLong is stored as finishDateTimeStamp, and convertToRealm copies
        // this one key into both dalmeFenInLong and finishDateTimeStamp.
        finishDateTimeStamp = book.dalmeFenInLong
        review = book.review
        localPlaceHolderResource = book.localPlaceHolderResource
        genres = book.genres
        parseImageUrl = book.parseImageUrl
        bookType = book.bookType
        currentAudioBookTime = book.currentAudioBookTime
        totalAudioBookTime = book.totalAudioBookTime
        isOnSocial = book.isOnSocial
        description = book.description
        publisher = book.publisher
        isbn = book.isbn
        bookStartDateInLong = book.bookStartDateInLong
        // With a signed-in user, ParseACL(user) grants read and write to that user alone. With no
        // user, the existing ACL is left unchanged.
        ParseUser.getCurrentUser()?.let { acl = ParseACL(it) }
    }

    /**
     * Builds a fresh BookModel on each call. Nullable values are collapsed to defaults here, and
     * two keys whose Parse default would mislead are checked with has first.
     */
    fun convertToRealm(): BookModel {
        val book = BookModel()
        book.name = name
        book.localId = localId
        book.imageBytes = imageBytes
        book.creationDate = creationDate
        // Falls back to the uploaded cover file's URL only when the "imageUrl" key is absent. A
        // stored "" is not null, so it does not trigger the fallback.
        book.coverUrl = imageUrl ?: cover?.url
        book.author = author
        book.rating = rating
        book.currentPage = currentPage
        // getList gives null for a missing key, hence the empty fallback. The ids are appended to
        // the list the new model already holds.
        book.collectionsId.addAll(collectionsId?:emptyList())
        book.totalPages = totalPages
        book.ratingFloat = newRating?.let { it.parseFloatOrZero() } ?: 0F
        book.borrowed = borrowed?:false
        book.borrowedToWhom = borrowedToWhom
        book.isBookFinsihed = isBookFinsihed?:false
        book.isPercentageMode = isPercentageMode?:false
        book.isBookAbandoned = isBookAbandoned?:false
        book.lended = lended?:false
        book.syncDate = syncDate
        book.isDeleted = isDeleted ?: false
        book.isAudioBook = isAudioBook ?: false
        book.lendedToWhom = lendedToWhom
        book.basePages = basePages ?: 0
        book.goalReminder = goalReminder
        book.doNotFinish = doNotFinish
        // getInt returns 0 for a missing key, so a record without "readTime" would otherwise count
        // as read zero times. For example, no key gives 1 and a stored 3 gives 3.
        book.readTimes = if (has("readTime")) readTimes ?: 1 else 1
        book.manualFinishDate = manualFinishDate
        book.dalmeFenInLong = finishDateTimeStamp ?: 0
        book.finishDateTimeStamp = finishDateTimeStamp ?: 0
        book.review = review
        book.localPlaceHolderResource = localPlaceHolderResource
        book.genres = RealmList<String>().apply { addAll(genres ?: emptyList()) }
        book.parseImageUrl = parseImageUrl
        book.bookType = bookType
        book.currentAudioBookTime = currentAudioBookTime
        book.totalAudioBookTime = totalAudioBookTime
        book.description = description
        book.publisher = publisher
        book.isbn = isbn
        // getBoolean returns false for a missing key, so records that never had "isOnSocial" count
        // as on social. Only an explicitly stored false turns it off.
        book.isOnSocial = if (has("isOnSocial")) isOnSocial ?: true else true
        book.bookStartDateInLong = bookStartDateInLong

        return book
    }

    enum class BookState {
        NOT_STARTED,
        READING,
        PENDING_FINISH,
        FINISHED,
        ABANDONED
    }

    /**
     * A null name is stored as "", so after a round trip it reads back as "" rather than null.
     */
    var name: String?
        get() = getString("name")
        set(value) {
            put("name", value ?: "")
        }

    var author: String?
        get() = getString("author")
        set(value) {
            put("author", value ?: "")
        }

    /**
     * getInt returns 0 for an absent key, so a missing rating and a stored 0 look the same.
     */
    var rating: Int?
        get() = getInt("rating")
        set(value) {
            put("rating", value ?: 0)
        }

    var currentPage: Int?
        get() = getInt("currentPage")
        set(value) {
            put("currentPage", value ?: 0)
        }

    var totalPages: Int?
        get() = getInt("totalPages")
        set(value) {
            put("totalPages", value ?: 0)
        }
    var bookStartDate: String?
        get() = getString("bookStartDate")
        set(value) {
            // A null value removes the key instead of storing a default.
            value?.let { put("bookStartDate", it) } ?: remove("bookStartDate")
        }
    /**
     * Because the getter uses getLong, a removed key reads back as 0, not null.
     */
    var bookStartDateInLong: Long?
        get() = getLong("bookStartDateInLong")
        set(value) {
            value?.let { put("bookStartDateInLong", it) } ?: remove("bookStartDateInLong")
        }
    var newRating: String?
        get() = getString("newRating")
        set(value) {
            put("newRating", value ?: 0)
        }

    var isReading: Boolean?
        get() = getBoolean("isReading")
        set(value) {
            put("isReading", value ?: false)
        }

    var sessionList: List<ReadingSessionParseOld>?
        get() = getList("sessionList")
        set(value) {
            put("sessionList", value ?: mutableListOf<ReadingSessionParseOld>())
        }

    var collectionsId: List<String>?
        get() = getList("collectionsId")
        set(value) {
            put("collectionsId", value ?: mutableListOf<String>())
        }

    var ignoreBook: Boolean?
        get() = getBoolean("ignoreBook")
        set(value) {
            put("ignoreBook", value ?: 0)
        }

    var borrowed: Boolean?
        get() = getBoolean("borrowed")
        set(value) {
            put("borrowed", value ?: false)
        }

    var borrowedToWhom: String?
        get() = getString("borrowedToWhom")
        set(value) {
            put("borrowedToWhom", value ?: "")
        }

    var isBookFinsihed: Boolean?
        get() = getBoolean("isBookFinsihed")
        set(value) {
            put("isBookFinsihed", value ?: false)
        }

    var manualFinishDate: String?
        get() = getString("manualFinishDate")
        set(value) {
            put("manualFinishDate", value ?: "")
        }

    var isPercentageMode: Boolean?
        get() = getBoolean("isPercentageMode")
        set(value) {
            put("isPercentageMode", value ?: false)
        }

    var isBookAbandoned: Boolean?
        get() = getBoolean("isBookAbandoned")
        set(value) {
            put("isBookAbandoned", value ?: false)
        }

    var lended: Boolean?
        get() = getBoolean("lended")
        set(value) {
            put("lended", value ?: false)
        }

    var lendedToWhom: String?
        get() = getString("lendedToWhom")
        set(value) {
            put("lendedToWhom", value ?: "")
        }

    var basePages: Int?
        get() = getInt("basePages")
        set(value) {
            put("basePages", value ?: 0)
        }

    /**
     * convertToRealm reads this only as a fallback source for the cover URL; convertToParse never
     * writes it.
     */
    var cover: ParseFile?
        get() = getParseFile("cover")
        set(value) {
            put("cover", value ?: "")
        }

    var localId: String?
        get() = getString("localId")
        set(value) {
            put("localId", value ?: "")
        }

    var imageBytes: String?
        get() = getString("imageBytes")
        set(value) {
            put("imageBytes", value ?: "")
        }

    var creationDate: Long?
        get() = getLong("creationDate")
        set(value) {
            put("creationDate", value ?: 0L)
        }

    var imageUrl: String?
        get() = getString("imageUrl")
        set(value) {
            put("imageUrl", value ?: "")
        }

    /**
     * Set only from the time argument of convertToParse; a missing key reads as 0.
     */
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

    var isAudioBook: Boolean?
        get() = getBoolean("isAudioBook")
        set(value) {
            put("isAudioBook", value ?: false)
        }

    /**
     * The has check returns null for an absent key instead of the 0 that getLong would give, so
     * "no length" and zero stay distinct. The setter removes the key on null, matching that
     * behaviour.
     */
    var totalAudioBookTime: Long?
        get() =
            if (has("totalAudioBookTime")) {
                getLong("totalAudioBookTime")
            } else {
                null
            }
        set(value) {
            value?.let { put("totalAudioBookTime", value) } ?: remove("totalAudioBookTime")
        }

    /**
     * Same absent-means-null pattern as totalAudioBookTime.
     */
    var currentAudioBookTime: Long?
        get() =
            if (has("currentAudioBookTime")) {
                getLong("currentAudioBookTime")
            } else {
                null
            }
        set(value) {
            value?.let { put("currentAudioBookTime", value) } ?: remove("currentAudioBookTime")
        }

    var goalReminder: Long?
        get() = getLong("goalReminder")
        set(value) {
            put("goalReminder", value ?: 0L)
        }

    /**
     * Stored under "readTime", the key that convertToRealm probes with has, not under "readTimes".
     */
    var readTimes: Int?
        get() = getInt("readTime")
        set(value) {
            put("readTime", value ?: 0)
        }

    var finishDateTimeStamp: Long?
        get() = getLong("finishDateTimeStamp")
        set(value) {
            put("finishDateTimeStamp", value ?: 0L)
        }
    var review: String?
        get() = getString("review")
        set(value) {
            put("review", value ?: "")
        }
    var localPlaceHolderResource: Int?
        get() = getInt("localPlaceHolderResource")
        set(value) {
            put("localPlaceHolderResource", value ?: 0)
        }
    var genres: List<String>?
        get() = getList("genres")
        set(value) {
            put("genres", value ?: emptyList<String>())
        }
    var parseImageUrl: String?
        get() = getString("parseImageUrl")
        set(value) {
            put("parseImageUrl", value ?: "")
        }
    /**
     * Backed by the "bookTypeNew" key.
     */
    var bookType: String?
        get() = getString("bookTypeNew")
        set(value) {
            put("bookTypeNew", value ?: "")
        }
    /**
     * A null write stores false, which convertToRealm then reads as false rather than the true it
     * assumes for a missing key.
     */
    var isOnSocial: Boolean?
        get() = getBoolean("isOnSocial")
        set(value) {
            put("isOnSocial", value ?: false)
        }
    var description: String?
        get() = getString("description")
        set(value) {
            put("description", value ?: "")
        }
    var publisher: String?
        get() = getString("publisher")
        set(value) {
            put("publisher", value ?: "")
        }
    var isbn: String?
        get() = getString("isbn")
        set(value) {
            put("isbn", value ?: "")
        }
}
