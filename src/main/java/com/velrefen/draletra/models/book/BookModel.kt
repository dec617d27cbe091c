/*
 * Holds one book as a Realm-persisted record that the main screen can list and that Android
 * components can pass around as a Parcelable. Stored fields keep raw data: page counts, audiobook
 * times, reading sessions, quotes and optional start and finish timestamps. The @Ignore properties
 * rebuild start and finish dates, reading state, progress and remaining time from those fields and
 * the session list on every read. Most of them build on currentPageNumber, readPages,
 * bookStartDate and finishDateTimeStamp, so a change to one of those spreads widely. The parcel
 * constructor and writeToParcel must keep one field order, and equals and hashCode share one field
 * set.
 */
package com.velrefen.draletra.models.book

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrefen.draletra.formatDateDayMonthYear
import com.velrefen.draletra.formatDurationHm
import com.velrefen.draletra.formatDurationShort
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.parseDateToMillis
import com.velrefen.draletra.parseToLocalDate
import com.velrefen.draletra.models.mainScreen.MainScreenItem
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toKotlinLocalDate

@Keep
open class BookModel : RealmObject, MainScreenItem, Parcelable {
    /**
     * localId is the Realm primary key, but equals and hashCode also compare nearly every other
     * field, so two objects with the same id and different state are not equal.
     */
    @PrimaryKey
    var localId: String? = null
    var name: String? = null
    var imageBytes: String? = null
    /**
     * Read as millis; startLocalDate and getTimeToCompare fall back to it when no start or finish
     * date can be found.
     */
    var creationDate: Long? = null
    var goalReminder: Long? = null
    var coverUrl: String? = null
    var author: String? = null
    var rating: Int? = null
    var ratingFloat: Float? = null
    var collectionsId: RealmList<String> = RealmList()
    var totalPages: Int? = null
    var sessionList: RealmList<ReadingSessionModel> = RealmList()
    var quoteList: RealmList<QuoteModel> = RealmList()
    var thoughtList: RealmList<ThoughtModel> = RealmList()
    var definitionList: RealmList<DefinitionModel> = RealmList()
    var borrowed: Boolean = false
    var borrowedToWhom: String? = null
    var isBookFinsihed: Boolean = false
    /**
     * bookKind maps this flag to EBOOK unless isAudioBook is also set.
     */
    var isPercentageMode: Boolean = false
    var isBookAbandoned: Boolean = false
    var lended: Boolean = false
    var lendedToWhom: String? = null
    var basePages: Int = 0
    var imageUrl: String? = null
    var isSaved: Boolean = false
    var syncDate: Long = 0L
    var isDeleted: Boolean = false
    var isAudioBook: Boolean = false
    /**
     * Free text: finishLocalDate accepts it only in one of the javaFormatters patterns, finishDate
     * shows it verbatim, and getTimeToCompare parses it with parseToLocalDate.
     */
    var manualFinishDate: String? = null
    var currentPage: Int? = null
    /**
     * Treated as the stored finish millis by the finish getters; null and 0 both count as unset,
     * and a nonzero value outranks sessions and manualFinishDate.
     */
    var dalmeFenInLong: Long? = null
    var doNotFinish: Boolean = false
    var defaultBook: Boolean = false
    /**
     * Defaults to 1; realReadTimes reports any value below 1 as 1.
     */
    var readTimes: Int = 1
    var review: String? = null
    var localPlaceHolderResource: Int? = null
    var genres: RealmList<String>? = null
    var localImageName: String? = null
    var parseImageUrl: String? = null
    var isOnSocial: Boolean = false
    var isbn: String? = null
    var publisher: String? = null
    var description: String? = null
    var publishedDate: String? = null
    var language: String? = null
    var editorsNote: String? = null
    var localSpineImageName: String? = null
    var catalogSpineUrl: String? = null
    var spineLookupDisabled: Boolean = false
    var spineArtworkChanged: Boolean = false
    var catalogSubmissionId: String? = null
    /**
     * Recomputed on each read, so an assigned value is never returned. bookStartDate already
     * yields the earliest session when sessions exist, so earliestFromSessions is used only when
     * that text is null or parseDateToMillis gives null. Any exception during parsing or
     * conversion gives null.
     */
    @Ignore var sortedStartLocalDate: LocalDate? = null
        get() {
            return try {
                val earliestFromSessions = sessionList
                    .sortedBy { it.startDate }
                    .firstOrNull()?.startDate

                // a parsable start date wins over the earliest session
                val finalStartDate = bookStartDate?.let {
                    it.parseDateToMillis()
                } ?: earliestFromSessions

                finalStartDate?.let { millisToLocalDate(it) }
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Unlike sortedStartLocalDate, this falls back to creationDate rather than to sessions,
     * although bookStartDate may itself have come from a session. Exceptions give null.
     */
    @Ignore
    var startLocalDate: LocalDate? = null
        get() {
            return try {
                val startMillis = bookStartDate?.parseDateToMillis() ?: creationDate
                startMillis?.let { millisToLocalDate(it) }
            } catch (e: Exception) {
                null
            }
        }
    /**
     * readTimeMilli swaps currentAudioBookTime in for the session readTime sum and bookState
     * compares it against totalAudioBookTime, so both must share the unit of session readTime.
     */
    var totalAudioBookTime: Long? = null
    var currentAudioBookTime: Long? = null

    var bookType: String? = null

    /**
     * The stored text is returned only when bookStartDateInLong is not positive and there are no
     * sessions; with sessions present the field is ignored. writeToParcel and copy read through
     * this getter, so they carry the derived text, not the raw field.
     */
    var bookStartDate: String? = null
        get() {
            // prefer the real start date from realm
            if (bookStartDateInLong != null && bookStartDateInLong!! > 0L) {
                return formatDateDayMonthYear(bookStartDateInLong!!)
            }

            if (sessionList.isEmpty()) {
                return field
            }

            // otherwise use the earliest session's start date, from a sorted copy (the stored
            // list keeps its order)
            val sessions = if (sessionList.size > 1)
                sessionList.sortedBy { it.startDate } else sessionList

            val millis = sessions[0]?.startDate

            return millis?.let { formatDateDayMonthYear(it) }
        }

    /**
     * When positive, this overrides everything else in the bookStartDate getter. It is not part of
     * equals or hashCode.
     */
    var bookStartDateInLong: Long? = null

    /**
     * These UI-only flags are kept out of Realm and out of the parcel, so an unparceled book gets
     * the no-arg constructor defaults. They still take part in equals and hashCode, so toggling
     * isSelected changes equality.
     */
    @Ignore
    var isEditMode: Boolean = false
    @Ignore
    var isSelected: Boolean = false
    @Ignore
    var orderInList: Int = 0
    @Ignore
    var status: BookState = BookState.NOT_STARTED

    /**
     * Nonzero only for finished books: dalmeFenInLong if set and nonzero, else the latest
     * session start, else 0.
     */
    @Ignore
    var finishDateTimeStamp: Long = 0L
        get() {
            // Recomputed on each read; assigning to this property has no effect on what it
            // returns.
            return if (isBookFinsihed) {
                if (dalmeFenInLong != null && dalmeFenInLong != 0L) {
                    dalmeFenInLong!!
                } else if (sessionList.isNotEmpty()) {
                    (sessionList.sortedByDescending { it.startDate }[0])?.startDate ?: 0L
                } else {
                    0L
                }

            } else {
                0L
            }
        }

    @Ignore
    var finishLocalDate: LocalDate? = null
        get() {
            // A nonzero dalmeFenInLong takes priority; 0 counts as unset, as in finishDateTimeStamp,
            // and the computed timestamp is used instead.
            if (isBookFinsihed && (finishDateTimeStamp > 0L || (dalmeFenInLong ?: 0L) != 0L)) {
                dalmeFenInLong?.takeIf { it != 0L }?.let { millis ->
                    millisToLocalDate(millis)?.let { return it }
                }
                return millisToLocalDate(finishDateTimeStamp)
            }

            // Reached for unfinished books too, and for finished ones with no timestamp. The
            // manual text is tried against each javaFormatters pattern in order, the first match
            // wins, and text matching none gives null.
            val s = manualFinishDate ?: return null

            val javaFormatters = javaFormatters
            for (fmt in javaFormatters) {
                try {
                    val jDate = java.time.LocalDate.parse(s, fmt)
                    return jDate.toKotlinLocalDate()
                } catch (_: Exception) {
                    // try next format
                }
            }
            return null
        }

    @Ignore
    var finishDate: String? = null
        get() {
            // Priority: positive dalmeFenInLong, then the derived timestamp, then the manual
            // text, then a fixed placeholder. The result is never null.
            return when {
                dalmeFenInLong?.let { it > 0 } == true ->
                    formatDateDayMonthYear(dalmeFenInLong!!)

                finishDateTimeStamp != 0L ->
                    formatDateDayMonthYear(finishDateTimeStamp)

                // Example: an unfinished book with dalmeFenInLong null and manualFinishDate set
                // has finishDateTimeStamp 0, so the manual text is returned unparsed. Values
                // assigned to finishDate, as copy does, are never returned.
                !manualFinishDate.isNullOrEmpty() ->
                    manualFinishDate

                else ->
                    "Date unknown"
            }
        }

    /**
     * True for a book marked finished with no sessions logged.
     */
    @Ignore
    var finishedInThePast: Boolean = false
        get() {
            return isBookFinsihed && sessionList.isEmpty()
        }

    /**
     * Not derived from anything; bookState reads it so that a print book at page 0 shows READING
     * rather than NOT_STARTED.
     */
    @Ignore
    var isReading: Boolean = false

    /**
     * Returns the session with the latest startDate; nulls sort last, so a session without one is
     * picked only if all sessions lack it. A single-element list skips the sort.
     */
    @Ignore
    var lastSession: ReadingSessionModel? = null
        get() {
            return if (sessionList.isEmpty()) {
                null

            } else {
                // The newest session, from a sorted copy (the stored list keeps its order)
                val sessions = if (sessionList.size > 1)
                    sessionList.sortedByDescending { it.startDate } else sessionList

                return sessions[0]
            }
        }

    /**
     * Recomputed on every read, so the assignments in the constructor and in copy are never
     * returned. Audiobooks check doNotFinish before isBookFinsihed and print books check them the
     * other way round. A finished book also marked doNotFinish is therefore DO_NOT_FINISH as audio
     * but FINISHED as print.
     */
    @Ignore
    var bookState: BookState = BookState.NOT_STARTED
        get() {
            val readTime = readTimeMilli
            val totalTime = totalAudioBookTime ?: 0L

            if (isAudioBook) {
                return when {
                    doNotFinish -> BookState.DO_NOT_FINISH
                    isBookFinsihed -> BookState.FINISHED
                    // With no known length, any audiobook that is neither finished nor dropped
                    // counts as READING, even with nothing played.
                    totalTime == 0L -> BookState.READING
                    // Example: totalTime 3,600,000 and readTimeMilli 3,600,000 gives
                    // PENDING_FINISH; readTimeMilli 1,200,000 gives READING.
                    readTime >= totalTime -> BookState.PENDING_FINISH
                    readTime > 0L -> BookState.READING
                    else -> BookState.NOT_STARTED
                }
            }
            val currentPage = currentPageNumber()
            // totalPagesOrDefault returns 100 for a null totalPages; a stored 0 or negative count
            // also becomes 100 here.
            val total = if (totalPagesOrDefault() > 0) totalPagesOrDefault() else 100

            return when {
                isBookFinsihed -> BookState.FINISHED
                doNotFinish -> BookState.DO_NOT_FINISH
                // Example: totalPages 300 and currentPageNumber 300 gives PENDING_FINISH until
                // isBookFinsihed is set; 120 gives READING; 0 with isReading false gives
                // NOT_STARTED.
                currentPage >= total -> BookState.PENDING_FINISH
                currentPage <= 0 && !isReading -> BookState.NOT_STARTED
                else -> BookState.READING
            }

        }

    /**
     * Returns the startDate of lastSession, or 0 when there are no sessions or that session has no
     * startDate.
     */
    @Ignore
    var lastSessionDate: Long = 0L
        get() {
            return if (sessionList.isEmpty()) {
                0
            } else {
                // The newest session, as lastSession reads it from a sorted copy.
                return lastSession?.startDate ?: 0
            }
        }

    @Ignore
    var socialReadTime: Long? = 0L

    @Ignore
    var bookAddedToDraletra: Boolean? = false

    /**
     * Audiobooks report currentAudioBookTime when it is set and the session sum otherwise; print
     * books always sum session readTime, counting null as 0. Example: sessions of 600,000 and null
     * give 600,000.
     */
    val readTimeMilli: Long
        get() {
            return if (isAudioBook) {
                currentAudioBookTime ?: run {
                    var totalTime: Long = 0
                    sessionList.forEach { totalTime += it.readTime ?: 0L }
                    totalTime
                }
            } else {
                var totalTime: Long = 0
                sessionList.forEach { totalTime += it.readTime ?: 0L }
                totalTime
            }
        }

    /**
     * Example: a stored 0 or -2 reads as 1, and 3 stays 3.
     */
    fun realReadTimes(): Int {
        return if (readTimes < 1)
            1
        else
            readTimes
    }

    /**
     * Reads the raw nullable fields, so a null time, currentPage or totalPages shows up in the
     * string template as the text null. getCurrentTotalPages goes through currentPageNumber
     * instead.
     */
    fun currentPagesOrTime(placeholder: String): String {
        return if (isAudioBook) {
            val currentTime = this.currentAudioBookTime
            val currentTimeStr = if (currentTime != null) formatDurationHm(currentTime) else null
            val totalTime = this.totalAudioBookTime
            val totalTimeStr = if (totalTime != null) formatDurationHm(totalTime) else null
            "${placeholder} ${currentTimeStr} / ${totalTimeStr}"
        } else {
            "${currentPage}/${totalPages}"
        }
    }

    /**
     * Audiobooks show only the total length, or the placeholder when it is null or not positive.
     * Print books show current/total, and FINISHED forces total/total. Example: totalPages 250
     * with currentPageNumber 120 gives 120/250.
     */
    fun getCurrentTotalPages(placeholder: String): String {
        return if (isAudioBook && totalAudioBookTime != null && totalAudioBookTime!! > 0) {
            formatDurationHm(totalAudioBookTime!!)

        } else if (isAudioBook) {
            placeholder

        } else {
            if (bookState == BookState.FINISHED) {
                "${totalPages}/${totalPages}"

            } else {
                "${currentPageNumber()}/${totalPages}"
            }
        }
    }

    /**
     * Not clamped: 300 total at page 120 gives 180, but a current page past totalPages gives a
     * negative value. A null totalPages gives 0. timeToFinish multiplies this by the time per
     * page.
     */
    @Ignore
    var pagesLeft: Int = 0
        get() {
            return totalPages?.let { it - currentPageNumber() } ?: 0
        }

    /**
     * For print books this is a page number: the total when finished, otherwise the current page.
     * Audiobooks always get 100, so the unit depends on the book type.
     */
    val realProgress: Int
        get() {
            return if (isAudioBook)
                100
            else if (isBookFinsihed)
                totalPagesOrDefault()
            else
                currentPageNumber()
        }

    /**
     * An explicit currentPage wins. A null or 0 currentPage falls back to the page sum from
     * readPages, then to 0. A negative currentPage is returned unchanged.
     */
    fun currentPageNumber(): Int {
        return if (currentPage == null) {
            (readPages) ?: 0

        } else if (currentPage == 0) {
            readPages ?: 0

        } else {
            currentPage ?: 0
        }
    }

    /**
     * Sums numberOfPages over all sessions and caps the sum at totalPages; example: sessions of 40
     * and 60 pages with totalPages 80 give 80. With totalPages null the cap compares against 0, so
     * any positive sum returns null, which currentPageNumber turns into 0.
     */
    @Ignore
    var readPages: Int? = null
        get() {
            var pages = 0
            for (session in sessionList) {
                pages += session.numberOfPages
            }

            if (pages > totalPages ?: 0) return totalPages
            return pages
        }

    /**
     * finishLocalDate tries these in list order. Locale.ENGLISH makes the month abbreviations in
     * the second pattern parse the same whatever the device locale.
     */
    @Ignore
    private val javaFormatters: List<DateTimeFormatter> = listOf(
        DateTimeFormatter.ISO_LOCAL_DATE,    // yyyy-MM-dd
        DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH),
        DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH),
    )

    /**
     * A finished audiobook with a known length shows that full length, and every other book shows
     * the formatted readTimeMilli. If formatting the length gives null, a formatted zero is used
     * instead.
     */
    @Ignore
    var readTime: String? = null
        get() {
            return if (isBookFinsihed && isAudioBook && totalAudioBookTime != null) {
                formatDurationShort(totalAudioBookTime!!) ?: formatDurationShort(0)

            } else {
                formatDurationShort(readTimeMilli)
            }
        }

    /**
     * Realm requires a no-argument constructor for RealmObject subclasses, and the parcel
     * constructor starts from this one. The bookState assignment here is never read back, since
     * its getter always recomputes.
     */
    constructor()  {
        lendedToWhom = ""
        readTimes = 1
        review = ""
        status = BookState.NOT_STARTED
        bookState = BookState.NOT_STARTED
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side only shifts every later read. Nullable numbers use readValue,
     * booleans come as a byte where nonzero means true, and typed lists are rebuilt through each
     * model's CREATOR.
     */
    constructor(parcel: Parcel) : this() {
        localId = parcel.readString()
        name = parcel.readString()
        imageBytes = parcel.readString()
        creationDate = parcel.readValue(Long::class.java.classLoader) as? Long
        goalReminder = parcel.readValue(Long::class.java.classLoader) as? Long
        coverUrl = parcel.readString()
        author = parcel.readString()
        rating = parcel.readValue(Int::class.java.classLoader) as? Int
        ratingFloat = parcel.readValue(Float::class.java.classLoader) as? Float
        // Null entries are dropped and a missing list becomes an empty one.
        collectionsId = RealmList<String>().apply {
            addAll(parcel.createStringArrayList()?.filterNotNull() ?: emptyList())
        }
        totalPages = parcel.readValue(Int::class.java.classLoader) as? Int
        sessionList = RealmList<ReadingSessionModel>().apply {
            addAll(parcel.createTypedArrayList(ReadingSessionModel.CREATOR) ?: emptyList())
        }
        quoteList = RealmList<QuoteModel>().apply {
            addAll(parcel.createTypedArrayList(QuoteModel.CREATOR) ?: emptyList())
        }
        thoughtList = RealmList<ThoughtModel>().apply {
            addAll(parcel.createTypedArrayList(ThoughtModel.CREATOR) ?: emptyList())
        }
        definitionList = RealmList<DefinitionModel>().apply {
            addAll(parcel.createTypedArrayList(DefinitionModel.CREATOR) ?: emptyList())
        }
        borrowed = parcel.readByte() != 0.toByte()
        borrowedToWhom = parcel.readString()
        isBookFinsihed = parcel.readByte() != 0.toByte()
        isPercentageMode = parcel.readByte() != 0.toByte()
        isBookAbandoned = parcel.readByte() != 0.toByte()
        lended = parcel.readByte() != 0.toByte()
        lendedToWhom = parcel.readString()
        basePages = parcel.readInt()
        imageUrl = parcel.readString()
        isSaved = parcel.readByte() != 0.toByte()
        syncDate = parcel.readLong()
        isDeleted = parcel.readByte() != 0.toByte()
        isAudioBook = parcel.readByte() != 0.toByte()
        manualFinishDate = parcel.readString()
        currentPage = parcel.readValue(Int::class.java.classLoader) as? Int
        dalmeFenInLong = parcel.readValue(Long::class.java.classLoader) as? Long
        doNotFinish = parcel.readByte() != 0.toByte()
        defaultBook = parcel.readByte() != 0.toByte()
        // Stores the text produced by the sender's getter in the backing field; that text may have
        // been derived from sessions or bookStartDateInLong.
        bookStartDate = parcel.readString()
        readTimes = parcel.readInt()
        review = parcel.readString()
        localPlaceHolderResource = parcel.readValue(Int::class.java.classLoader) as? Int
        // A genres list written as null is read back as null and stays null, unlike collectionsId,
        // which is always rebuilt as a list.
        genres = parcel.createStringArrayList()?.filterNotNull()?.let {
            RealmList<String>().apply { addAll(it) }
        }
        localImageName = parcel.readString()
        parseImageUrl = parcel.readString()
        isOnSocial = parcel.readByte() != 0.toByte()
        isbn = parcel.readString()
        publisher = parcel.readString()
        description = parcel.readString()
        publishedDate = parcel.readString()
        language = parcel.readString()
        editorsNote = parcel.readString()
        totalAudioBookTime = parcel.readValue(Long::class.java.classLoader) as? Long
        currentAudioBookTime = parcel.readValue(Long::class.java.classLoader) as? Long
        bookType = parcel.readString()
        bookStartDateInLong = parcel.readValue(Long::class.java.classLoader) as? Long
        localSpineImageName = parcel.readString()
        catalogSpineUrl = parcel.readString()
        spineLookupDisabled = parcel.readByte() != 0.toByte()
        spineArtworkChanged = parcel.readByte() != 0.toByte()
        catalogSubmissionId = parcel.readString()
    }

    /**
     * Builds a new object from bookModel alone; the receiver's own fields are never read.
     * RealmList fields are assigned by reference, so the source and the copy share those list
     * objects. isSelected, orderInList, status, isReading and socialReadTime are not copied and
     * keep their constructor defaults.
     */
    fun copy(bookModel: BookModel): BookModel {
        val newBook = BookModel()
        newBook.localId = bookModel.localId
        newBook.name = bookModel.name
        newBook.imageBytes = bookModel.imageBytes
        newBook.creationDate = bookModel.creationDate
        newBook.goalReminder = bookModel.goalReminder
        newBook.coverUrl = bookModel.coverUrl
        newBook.author = bookModel.author
        newBook.rating = bookModel.rating
        newBook.ratingFloat = bookModel.ratingFloat
        newBook.collectionsId = bookModel.collectionsId
        newBook.totalPages = bookModel.totalPages
        newBook.sessionList = bookModel.sessionList
        newBook.quoteList = bookModel.quoteList
        newBook.thoughtList = bookModel.thoughtList
        newBook.definitionList = bookModel.definitionList
        newBook.borrowed = bookModel.borrowed
        newBook.borrowedToWhom = bookModel.borrowedToWhom
        newBook.isBookFinsihed = bookModel.isBookFinsihed
        newBook.isPercentageMode = bookModel.isPercentageMode
        newBook.isBookAbandoned = bookModel.isBookAbandoned
        newBook.lended = bookModel.lended
        newBook.lendedToWhom = bookModel.lendedToWhom
        newBook.basePages = bookModel.basePages
        newBook.imageUrl = bookModel.imageUrl
        newBook.isSaved = bookModel.isSaved
        newBook.syncDate = bookModel.syncDate
        newBook.isDeleted = bookModel.isDeleted
        newBook.isAudioBook = bookModel.isAudioBook
        newBook.manualFinishDate = bookModel.manualFinishDate
        newBook.currentPage = bookModel.currentPage
        newBook.dalmeFenInLong = bookModel.dalmeFenInLong
        newBook.doNotFinish = bookModel.doNotFinish
        newBook.isEditMode = bookModel.isEditMode
        newBook.readTimes = bookModel.readTimes
        // bookState, bookStartDate and finishDate are read through their getters. Only
        // bookStartDate's backing field is ever read back, and it now holds the derived text.
        newBook.bookState = bookModel.bookState
        newBook.bookStartDate = bookModel.bookStartDate
        newBook.bookStartDateInLong = bookModel.bookStartDateInLong
        newBook.finishDate = bookModel.finishDate
        newBook.localPlaceHolderResource = bookModel.localPlaceHolderResource
        newBook.genres = bookModel.genres
        newBook.review = bookModel.review
        newBook.localImageName = bookModel.localImageName
        newBook.parseImageUrl = bookModel.parseImageUrl
        newBook.isbn = bookModel.isbn
        newBook.defaultBook = bookModel.defaultBook
        newBook.isOnSocial = bookModel.isOnSocial
        newBook.publisher = bookModel.publisher
        newBook.description = bookModel.description
        newBook.language = bookModel.language
        newBook.publishedDate = bookModel.publishedDate
        newBook.editorsNote = bookModel.editorsNote
        newBook.totalAudioBookTime = bookModel.totalAudioBookTime
        newBook.currentAudioBookTime = bookModel.currentAudioBookTime
        newBook.bookType = bookModel.bookType
        newBook.bookAddedToDraletra = bookModel.bookAddedToDraletra
        newBook.localSpineImageName = bookModel.localSpineImageName
        newBook.catalogSpineUrl = bookModel.catalogSpineUrl
        newBook.spineLookupDisabled = bookModel.spineLookupDisabled
        newBook.spineArtworkChanged = bookModel.spineArtworkChanged
        newBook.catalogSubmissionId = bookModel.catalogSubmissionId
        return newBook
    }

    /**
     * Always 100 for audiobooks and 100 for print books with a null totalPages. A stored 0 is
     * returned as 0, which bookState then replaces with 100.
     */
    fun totalPagesOrDefault(): Int {
        return when {
            this.isAudioBook -> 100
            totalPages != null -> totalPages ?: 0
            else -> 100
        }
    }

    /**
     * completedPercentage divides by this value, so a null count becomes a 0 divisor there.
     */
    fun totalPages(): Int {
        return totalPages ?: 0
    }

    /**
     * Priority: nonzero stored finish millis, then the derived finish date, then a lenient parse of the
     * manual text, then the latest session start, then creationDate.
     */
    fun getTimeToCompare(): LocalDate? {
        // Any nonzero value is taken here, including a negative one.
        return if ((dalmeFenInLong ?: 0L) != 0L) {
            dalmeFenInLong?.let { millisToLocalDate(it) }
        } else if (finishLocalDate != null) {
            finishLocalDate!!
        } else if (!manualFinishDate.isNullOrBlank()) {
            manualFinishDate?.let { it.parseToLocalDate() }
        } else if (sessionList.isNotEmpty()) {
            // A session without a startDate counts as 0 when picking the latest.
            val session = sessionList.maxByOrNull { it.startDate ?: 0L }
            session?.startDate?.let { millisToLocalDate(it) }
        } else if (creationDate != null) {
            creationDate?.let { millisToLocalDate(it) }
        } else {
            null
        }
    }

    /**
     * The fold's first slot sums readTime and its second sums numberOfPages, so pagesReadValue
     * holds time, totalTimeReadInSeconds holds pages, and timePerPage is time per page. Example:
     * 6000 of time over 30 pages is 200 per page, and 50 pagesLeft gives 10000.
     */
    val timeToFinish: Long get() {
        val pagesReadInSeconds = sessionList.fold(Pair(0L, 0)) { acc, model ->
            Pair(
                acc.first + (model.readTime ?: 0L),
                acc.second + model.numberOfPages
            )

        }
        var pagesReadValue = pagesReadInSeconds.first
        val totalTimeReadInSeconds = pagesReadInSeconds.second

        // With no pages logged this is a Double division by 0, giving Infinity or NaN; Kotlin's
        // toLong maps NaN to 0 and infinities to Long.MAX_VALUE or Long.MIN_VALUE.
        val timePerPage = pagesReadValue.toDouble() / totalTimeReadInSeconds
        val totalAudioTime = totalAudioBookTime ?: 0L
        // For audiobooks, currentAudioBookTime replaces the session time sum whenever it is set.
        // Example: total 3,600,000 at position 1,000,000 leaves 2,600,000, and a position at or
        // past the total gives 0.
        if (currentAudioBookTime != null) pagesReadValue = currentAudioBookTime!!
        return if (isAudioBook && pagesReadValue < totalAudioTime) {
            totalAudioTime - pagesReadValue
        } else if (isAudioBook && pagesReadValue >= totalAudioTime) {
            0L
        } else {
            val calculateValue = (pagesLeft * timePerPage).toLong()
            calculateValue
        }
    }

    /**
     * Integer percentage, truncated and not clamped: page 120 of 250 gives 48, and a position past
     * the total gives more than 100. A zero or null total makes the integer division throw
     * ArithmeticException, and the catch turns that into 0.
     */
    val completedPercentage: Int get() {
        val total = totalAudioBookTime ?: 0L
        val current = currentAudioBookTime ?: 0L
        return try {
            if (isAudioBook) {
                ((current * 100) / total).toInt()
            } else {
                currentPageNumber() * 100 / totalPages()
            }
        } catch (_: Throwable) {
            0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookModel) return false

        if (localId != other.localId) return false
        if (name != other.name) return false
        if (imageBytes != other.imageBytes) return false
        if (creationDate != other.creationDate) return false
        if (goalReminder != other.goalReminder) return false
        if (coverUrl != other.coverUrl) return false
        if (author != other.author) return false
        if (rating != other.rating) return false
        if (ratingFloat != other.ratingFloat) return false
        if (collectionsId != other.collectionsId) return false
        if (totalPages != other.totalPages) return false
        if (sessionList != other.sessionList) return false
        if (quoteList != other.quoteList) return false
        if (thoughtList != other.thoughtList) return false
        if (definitionList != other.definitionList) return false
        if (borrowed != other.borrowed) return false
        if (borrowedToWhom != other.borrowedToWhom) return false
        if (isBookFinsihed != other.isBookFinsihed) return false
        if (isPercentageMode != other.isPercentageMode) return false
        if (isBookAbandoned != other.isBookAbandoned) return false
        if (lended != other.lended) return false
        if (lendedToWhom != other.lendedToWhom) return false
        if (basePages != other.basePages) return false
        if (imageUrl != other.imageUrl) return false
        if (isSaved != other.isSaved) return false
        if (syncDate != other.syncDate) return false
        if (isDeleted != other.isDeleted) return false
        if (isAudioBook != other.isAudioBook) return false
        if (manualFinishDate != other.manualFinishDate) return false
        if (currentPage != other.currentPage) return false
        if (dalmeFenInLong != other.dalmeFenInLong) return false
        if (doNotFinish != other.doNotFinish) return false
        if (defaultBook != other.defaultBook) return false
        if (readTimes != other.readTimes) return false
        if (review != other.review) return false
        if (localPlaceHolderResource != other.localPlaceHolderResource) return false
        if (genres != other.genres) return false
        if (localImageName != other.localImageName) return false
        if (parseImageUrl != other.parseImageUrl) return false
        if (isOnSocial != other.isOnSocial) return false
        if (isbn != other.isbn) return false
        if (publisher != other.publisher) return false
        if (description != other.description) return false
        if (publishedDate != other.publishedDate) return false
        if (language != other.language) return false
        if (editorsNote != other.editorsNote) return false
        if (isReading != other.isReading) return false
        if (isSelected != other.isSelected) return false
        if (isEditMode != other.isEditMode) return false
        if (orderInList != other.orderInList) return false
        if (status != other.status) return false
        if (currentAudioBookTime != other.currentAudioBookTime) return false
        if (totalAudioBookTime != other.totalAudioBookTime) return false
        if (bookType != other.bookType) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier mix; nullable Ints add their value directly, or 0 when null.
     */
    override fun hashCode(): Int {
        var result = localId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (imageBytes?.hashCode() ?: 0)
        result = 31 * result + (creationDate?.hashCode() ?: 0)
        result = 31 * result + (goalReminder?.hashCode() ?: 0)
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (rating ?: 0)
        result = 31 * result + (ratingFloat?.hashCode() ?: 0)
        result = 31 * result + collectionsId.hashCode()
        result = 31 * result + (totalPages ?: 0)
        result = 31 * result + sessionList.hashCode()
        result = 31 * result + quoteList.hashCode()
        result = 31 * result + thoughtList.hashCode()
        result = 31 * result + definitionList.hashCode()
        result = 31 * result + borrowed.hashCode()
        result = 31 * result + (borrowedToWhom?.hashCode() ?: 0)
        result = 31 * result + isBookFinsihed.hashCode()
        result = 31 * result + isPercentageMode.hashCode()
        result = 31 * result + isBookAbandoned.hashCode()
        result = 31 * result + lended.hashCode()
        result = 31 * result + (lendedToWhom?.hashCode() ?: 0)
        result = 31 * result + basePages
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + isSaved.hashCode()
        result = 31 * result + syncDate.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + isAudioBook.hashCode()
        result = 31 * result + (manualFinishDate?.hashCode() ?: 0)
        result = 31 * result + (currentPage ?: 0)
        result = 31 * result + (dalmeFenInLong?.hashCode() ?: 0)
        result = 31 * result + doNotFinish.hashCode()
        result = 31 * result + defaultBook.hashCode()
        result = 31 * result + readTimes
        result = 31 * result + (review?.hashCode() ?: 0)
        result = 31 * result + (localPlaceHolderResource ?: 0)
        result = 31 * result + (genres?.hashCode() ?: 0)
        result = 31 * result + (localImageName?.hashCode() ?: 0)
        result = 31 * result + (parseImageUrl?.hashCode() ?: 0)
        result = 31 * result + isOnSocial.hashCode()
        result = 31 * result + (isbn?.hashCode() ?: 0)
        result = 31 * result + (publisher?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (publishedDate?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (editorsNote?.hashCode() ?: 0)
        result = 31 * result + isReading.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isEditMode.hashCode()
        result = 31 * result + orderInList
        result = 31 * result + status.hashCode()
        result = 31 * result + (totalAudioBookTime?.hashCode() ?: 0)
        result = 31 * result + (currentAudioBookTime?.hashCode() ?: 0)
        result = 31 * result + (bookType?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localId)
        parcel.writeString(name)
        parcel.writeString(imageBytes)
        parcel.writeValue(creationDate)
        parcel.writeValue(goalReminder)
        parcel.writeString(coverUrl)
        parcel.writeString(author)
        parcel.writeValue(rating)
        parcel.writeValue(ratingFloat)
        parcel.writeStringList(collectionsId.toList())
        parcel.writeValue(totalPages)
        parcel.writeTypedList(sessionList)
        parcel.writeTypedList(quoteList)
        parcel.writeTypedList(thoughtList)
        parcel.writeTypedList(definitionList)
        parcel.writeByte(if (borrowed) 1 else 0)
        parcel.writeString(borrowedToWhom)
        parcel.writeByte(if (isBookFinsihed) 1 else 0)
        parcel.writeByte(if (isPercentageMode) 1 else 0)
        parcel.writeByte(if (isBookAbandoned) 1 else 0)
        parcel.writeByte(if (lended) 1 else 0)
        parcel.writeString(lendedToWhom)
        parcel.writeInt(basePages)
        parcel.writeString(imageUrl)
        parcel.writeByte(if (isSaved) 1 else 0)
        parcel.writeLong(syncDate)
        parcel.writeByte(if (isDeleted) 1 else 0)
        parcel.writeByte(if (isAudioBook) 1 else 0)
        parcel.writeString(manualFinishDate)
        parcel.writeValue(currentPage)
        parcel.writeValue(dalmeFenInLong)
        parcel.writeByte(if (doNotFinish) 1 else 0)
        parcel.writeByte(if (defaultBook) 1 else 0)
        parcel.writeString(bookStartDate)
        parcel.writeInt(readTimes)
        parcel.writeString(review)
        parcel.writeValue(localPlaceHolderResource)
        parcel.writeStringList(genres?.toList())
        parcel.writeString(localImageName)
        parcel.writeString(parseImageUrl)
        parcel.writeByte(if (isOnSocial) 1 else 0)
        parcel.writeString(isbn)
        parcel.writeString(publisher)
        parcel.writeString(description)
        parcel.writeString(publishedDate)
        parcel.writeString(language)
        parcel.writeString(editorsNote)
        parcel.writeValue(totalAudioBookTime)
        parcel.writeValue(currentAudioBookTime)
        parcel.writeString(bookType)
        parcel.writeValue(bookStartDateInLong)
        parcel.writeString(localSpineImageName)
        parcel.writeString(catalogSpineUrl)
        parcel.writeByte(if (spineLookupDisabled) 1 else 0)
        parcel.writeByte(if (spineArtworkChanged) 1 else 0)
        parcel.writeString(catalogSubmissionId)
    }

    /**
     * Because the companion is named CREATOR, Kotlin emits a static CREATOR field on BookModel,
     * which Android's Parcel looks up when rebuilding the object.
     */
    companion object CREATOR : Parcelable.Creator<BookModel> {
        override fun createFromParcel(parcel: Parcel): BookModel {
            return BookModel(parcel)
        }

        override fun newArray(size: Int): Array<BookModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * isAudioBook outranks isPercentageMode, so a book with both flags set is AUDIOBOOK.
     */
    fun bookKind(): BookType {
        return when {
            isAudioBook -> BookType.AUDIOBOOK
            isPercentageMode -> BookType.EBOOK
            else -> BookType.NORMAL
        }
    }
    /**
     * A positive ratingFloat wins, and 0 or null falls back to the Int rating. Example:
     * ratingFloat 0 with rating 4 gives 4.0.
     */
    fun ratingFloatOrZero(): Float {
        return ratingFloat?.takeIf { it > 0f } ?: rating?.toFloat() ?: 0f
    }

    /**
     * For EBOOK and NORMAL the type string differs from the constant name.
     */
    enum class BookType(val type: String) {
        AUDIOBOOK("AUDIOBOOK"),
        EBOOK("E-BOOK"),
        NORMAL("PHYSICAL")
    }

    /**
     * For FINISHED and DO_NOT_FINISH the state string differs from the constant name, so the two
     * are not interchangeable for those values.
     */
    enum class BookState(val state: String) {
        NOT_STARTED("not_started"),
        READING("reading"),
        PENDING_FINISH("pending_finish"),
        FINISHED("completed"),
        DO_NOT_FINISH("not_finished")
    }

    /**
     * Shows only the total: the audiobook length or the placeholder when it is null, else
     * totalPages as text or 0.
     */
    fun pagesText(placeholder: String): String {
        return if (isAudioBook)
            totalAudioBookTime?.let { formatDurationHm(it) } ?: placeholder
        else
            totalPages?.toString() ?: "0"
    }

}
