/*
 * Keeps in-memory lists of books and reading sessions beside the local Realm store, and pushes
 * changes to Parse. Book saves go through saveBooks: a Realm write on the IO dispatcher, catalog
 * submissions, spine file pruning, an in-memory list update, a refresh per book, then goal
 * recalculation. Definitions, quotes and thoughts are first written locally and then handed to
 * uploadChange, which converts and saves them in a new coroutine only for a signed-in user with an
 * email and an active subscription. Most failures are logged to Crashlytics and swallowed, while
 * CancellationException is rethrown so coroutine cancellation still propagates.
 */
package com.velrefen.draletra.repositories

import android.annotation.SuppressLint
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseUser
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.BookUploadSnapshot
import com.velrefen.draletra.models.parse.DefinitionParse
import com.velrefen.draletra.models.parse.ThoughtParse
import com.velrefen.draletra.network.datasource.syncLocalObject
import com.velrefen.draletra.network.datasource.syncMutex
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.models.parse.ReadingSessionParse
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import app.sync.DeleteObjectCallback
import com.parse.ParseObject
import com.parse.ParseQuery
import io.realm.Realm
import io.realm.RealmObject
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import providers.ScopeProvider
import app.galdefen.RealmQueryCoroutine
import app.sync.AchievementThresholdLambda
import app.sync.BookFinishHandler
import app.sync.ClearBooksTask
import app.sync.DeleteBooksJob
import app.sync.SaveDefinitionLambda
import app.sync.SaveQuoteLambda
import app.sync.saveThought
import transactions.RealmWriteTransaction

/**
 * The Lazy dependencies are resolved on first use through value; mapper is a plain constructor
 * parameter and is not kept as a property.
 */
@SuppressLint
class BookRepository(
    val dataStoreManager: DataStoreManager,
    val achievementsRepository: Lazy<AchievementsRepository>,
    val bookCache: Lazy<GoalRepository>,
    val launchDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val scope: CoroutineScope,
    val backgroundDispatcher: CoroutineDispatcher,
    val fenleTraUseCase: Lazy<FetchFenleTraUseCase>,
    val networkConnectionManager: NetworkConnectionManager,
    val subscriptionManager: SubscriptionManager,
    val catalogSubmissionRepository: CatalogSubmissionRepository,
    mapper: BookCatalogSubmissionMapper,
    val personalSpineFiles: PersonalSpineFiles,
    val refreshAction: ScopeProvider,
) {

    /**
     * Mutated by saveBooks and removeBooks and searched by findBookByLocalId; getAllBooks hands
     * out this same list rather than a copy.
     */
    val books = arrayListOf<BookModel>()

    /**
     * Pruned by removeBooks and summed by getTotalReadingSeconds, which sums over a toList copy.
     */
    val readingSessions = arrayListOf<ReadingSessionModel>()

    /**
     * Uploads a single book to Parse.
     */
    internal suspend fun uploadParseBook(book: BookModel) {
        // The upload is serialised with any other code that locks the same shared syncMutex.
        syncMutex.withLock {
            val bookLocalId = book.localId
            try {
                // A null or blank localId skips the upload entirely, with nothing logged.
                if (bookLocalId.isNullOrBlank().not()) {

                    // The snapshot is built from the stored row rather than the passed object; if
                    // no row has this localId, snapshot is null and nothing is uploaded.
                    val snapshot = Realm.getDefaultInstance().use { realm ->
                        val model = realm.where(BookModel::class.java)
                            .equalTo("localId", bookLocalId)
                            .findFirst()
                        model?.let { BookUploadSnapshot.from(it) }
                    }

                    snapshot?.let {
                        // The receiver may be null, in which case convertToParse is skipped; the
                        // timestamp passed is the current time in milliseconds.
                        BookParse::class.java.syncLocalObject(bookLocalId, false) { this?.apply { convertToParse(snapshot.book, Date().time) } }

                        // The local write runs only after the Parse step returned without
                        // throwing.
                        saveToRealm(book, snapshot)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("Exception thrown while `uploadParseBook`")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * A null object is a no-op; the Realm instance is closed by use once the transaction ends.
     */
    private fun saveToRealm(realmObject: RealmObject?, snapshot: BookUploadSnapshot?) {
        if (realmObject == null) return
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(RealmWriteTransaction(realmObject, realm, snapshot, 15))
        }
    }

    suspend fun awardStreakAchievements(forceFetch: Boolean) {
        val useCase = fenleTraUseCase.value
        // Only the second component of the streak pair is used; a highest streak of zero or less
        // awards nothing.
        val (_, highestStreak) = useCase.fetchStreak(null)
        if (highestStreak <= 0) return
        val achievements = achievementsRepository.value
        // Thresholds are checked on the achievements repository's own dispatcher.
        withContext(achievements.dispatcher) { AchievementThresholdLambda(highestStreak, achievements, forceFetch)() }
    }

    /**
     * A null set is treated as empty; the deletion runs under the spine files' mutex on their
     * dispatcher, and failures are logged rather than thrown.
     */
    suspend fun UpdateSpineFiles(changedBooks: Set<String>?) {
        try {
            withContext(personalSpineFiles.ioDispatcher) {
                personalSpineFiles.mutex.withLock { personalSpineFiles.deleteUnreferenced(changedBooks.orEmpty()) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    suspend fun removeBooks(deletedBooks: List<String>?) {
        // Filled by the delete job with the spine image names of the deleted books
        val changedBooks = LinkedHashSet<String>()
        // The delete job runs on the IO dispatcher and must finish before the in-memory lists are
        // filtered, so changedBooks is filled by the time UpdateSpineFiles reads it.
        withContext(ioDispatcher) { DeleteBooksJob(deletedBooks.orEmpty(), this@BookRepository, changedBooks).execute() }
        books.removeAll { deletedBooks.orEmpty().contains(it.localId) }
        UpdateSpineFiles(changedBooks)
        readingSessions.removeAll { deletedBooks.orEmpty().contains(it.bookId) }
        // Cloud cleanup is launched on the repository scope and not awaited, so removeBooks
        // returns before the remote sessions are gone.
        scope.launch { deleteSessionsFromCloud(deletedBooks.orEmpty()) }
    }

    /**
     * Reading sessions are not uploaded here; they only trigger a refresh and the finish handler
     * for their book.
     */
    fun uploadChange(bookId: String?, model: RealmObject?, realmRead: (suspend () -> ParseObject?)?) {
        if (model is ReadingSessionModel) {
            val book = findBookByLocalId(bookId)
            notifyBookUpdated(book)
            return
        }
        // When the user is not signed in, has no email or has no active subscription, nothing is
        // uploaded and nothing is queued for later.
        if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().getEmail() != null && subscriptionManager.isActive()) {
            // A fresh scope is created per call, so this work is not tied to the repository scope
            // and is never awaited by the caller.
            CoroutineScope(launchDispatcher).launch {
                // As in uploadSingleQuote: the converted object is saved, then the local copy is
                // stamped with the sync date.
                try {
                    realmRead?.invoke()?.save()
                    saveToRealm(model, null)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().log("Exception thrown while `uploadChange`")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    suspend fun saveReadingSession(book: BookModel?, model: ReadingSessionModel?) {
        // Both arguments must be non-null; a null one throws NullPointerException to the caller.
        withContext(ioDispatcher) { app.sync.saveReadingSession(book!!, model!!, this@BookRepository) }
    }

    /**
     * A null book becomes an empty list, which makes saveBooks return before the goal steps.
     */
    suspend fun saveBook(book: BookModel?) = saveBooks(listOfNotNull(book))

    /** Takes the session out of the book's list and stores the book. */
    suspend fun removeSession(book: BookModel?, session: ReadingSessionModel) {
        // The session is removed by equality; a null book still calls saveBook, which receives an
        // empty list.
        book?.sessionList?.remove(session)
        saveBook(book)
    }

    suspend fun updateSessionRecord(book: BookModel?, session: ReadingSessionModel?) = saveReadingSession(book, session)

    private suspend fun uploadSingleQuote(quote: QuoteModel) {
        try {
            quote.convertToParse()

            // The local copy is written only if the conversion did not throw; either failure is
            // logged and not rethrown.
            saveToRealm(quote, null)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Exception thrown while `uploadSingleQuote`")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The local write happens only if the owning book is in the in-memory list, but the Parse step
     * below runs in every case.
     */
    fun saveDefinition(def: DefinitionModel) {
        val book = findBookByLocalId(def.bookId)
        if (book != null) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(RealmWriteTransaction(17, realm, def, book))
            }
        }

        enqueueParseSync(DefinitionParse::class.java, def.localId)
    }

    fun saveThought(thought: ThoughtModel) {
        val book = findBookByLocalId(thought.bookId)
        if (book != null) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(RealmWriteTransaction(16, realm, thought, book))
            }
        }

        enqueueParseSync(ThoughtParse::class.java, thought.localId)
    }

    /** Stores the book's ratings (each marked with bookId), replacing rows with the same localId. */
    fun saveRatings(bookId: String?, ratings: List<RatingModel>) {
        // The passed rating objects are changed in place before they are written.
        ratings.forEach { it.bookId = bookId }
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(ratings) } }
    }

    suspend fun uploadDefinition(bookId: String?, definition: DefinitionModel?) {
        // The local save on the IO dispatcher finishes first; the Parse conversion is deferred to
        // the lambda that uploadChange runs in its own coroutine. bookId and definition must be
        // non-null.
        withContext(ioDispatcher) { SaveDefinitionLambda(this@BookRepository, bookId!!, definition!!)() }
        uploadChange(bookId, definition) { definition?.convertToParse() }
    }

    suspend fun uploadQuote(bookId: String?, quote: QuoteModel?) {
        withContext(ioDispatcher) { SaveQuoteLambda(this@BookRepository, bookId!!, quote!!)() }
        uploadChange(bookId, quote) { quote?.convertToParse() }
    }

    suspend fun uploadThought(bookId: String?, thought: ThoughtModel?) {
        // saveThought here is the imported top-level app.sync.saveThought taking three arguments,
        // not the member saveThought(thought) above.
        withContext(ioDispatcher) { saveThought(this@BookRepository, bookId!!, thought!!) }
        uploadChange(bookId, thought) { thought?.convertToParse() }
    }

    fun notifyBookUpdated(book: BookModel?) {
        // The refresh runs synchronously on the caller's thread; the finish handler is launched in
        // a new scope and not awaited.
        refreshAction.invoke()
        CoroutineScope(launchDispatcher).launch { BookFinishHandler(true, book, this@BookRepository).execute() }
    }

    fun enqueueParseSync(cls: Class<*>?, localId: String) {
        // Runs deleteRemoteObject for the class and localId in a new scope; the caller does not
        // wait for it.
        CoroutineScope(launchDispatcher).launch { deleteRemoteObject(cls, localId) }
    }

    suspend fun deleteBooks(
        toList: List<BookModel>?,
    ) {
        // Stores the given books through saveBooks on the background dispatcher; null becomes an
        // empty list.
        withContext(backgroundDispatcher) { saveBooks(toList.orEmpty()) }
    }

    suspend fun saveBooks(books: List<BookModel>) {
        // The spine image names that storeBooks reports are kept for UpdateSpineFiles further
        // down.
        val changes = withContext(ioDispatcher) { storeBooks(books) }
        for (book in books) {
            // Books without the fields needed for a submission are skipped; a failure for one book
            // is logged and the loop goes on to the next.
            val submission = catalogSubmissionOf(book) ?: continue
            try {
                catalogSubmissionRepository.save(submission)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        try {
            val spineFiles = personalSpineFiles
            // Only the spine image names of the books in this call are passed to retainOnly; books
            // without one add nothing to the set.
            val spineNames = books.mapNotNullTo(HashSet()) { it.localSpineImageName }
            withContext(spineFiles.ioDispatcher) { spineFiles.retainOnly(spineNames) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        UpdateSpineFiles(changes)
        for (book in books) {
            // Each passed book has syncDate set to 0, then replaces the entry with the same
            // localId or is appended. Example: with [A(id1)] in memory, saving [A'(id1), B(id2)]
            // leaves [A', B].
            book.syncDate = 0L
            val index = this.books.indexOfFirst { it.localId == book.localId }
            if (index != -1) {
                this.books[index] = book
            } else {
                this.books.add(book)
            }
            notifyBookUpdated(book)
        }
        // An empty list skips goal recalculation.
        if (books.isEmpty()) {
            return
        }
        // Goal progress is reconciled first, then completion is updated on the goal repository's
        // dispatcher, in that order.
        bookCache.value.reconcileGoalsProgress()
        val goals = bookCache.value
        withContext(goals.ioDispatcher) { goals.updateGoalCompletion() }
    }

    // Writes the books in one transaction and gives the spine image names they no longer use.
    private fun storeBooks(books: List<BookModel>): LinkedHashSet<String> {
        val changes = LinkedHashSet<String>()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(RealmWriteTransaction(18, realm, books, changes))
        }
        return changes
    }

    fun reloadBooks() {
        CoroutineScope(launchDispatcher).launch { ClearBooksTask(this@BookRepository).invoke() }
    }

    fun getAllBooks(): List<BookModel> = books

    suspend fun updateBooks(books: List<BookModel>) = saveBooks(books)

    // Seconds read over all sessions of all books.
    fun getTotalReadingTime(): Long = books.sumOf { book -> book.sessionList.sumOf { it.readTime ?: 0L } } / 1000

    fun findBookByLocalId(localId: String?): BookModel? {
        // Gives the first match; a null localId matches a book whose localId is also null.
        return books.find { it.localId == localId }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchLocalData(localId: String?): List<BookCharacterModel> {
        // The result is cast without a check, so a wrong element type would fail only when an
        // element is read.
        return withContext(ioDispatcher) { RealmQueryCoroutine(4, localId).run() as List<BookCharacterModel> }
    }

    // Stores the character and returns the characters of its book.
    suspend fun addBookCharacter(character: BookCharacterModel): List<BookCharacterModel> {
        withContext(ioDispatcher) {
            io.realm.Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(character) } }
        }
        // fetchLocalData switches to the IO dispatcher itself, so the re-read happens after the
        // write has committed.
        return fetchLocalData(character.bookId)
    }

    // Deletes the character and returns the characters left in its book.
    suspend fun deleteBookCharacter(characterId: String, bookId: String): List<BookCharacterModel> {
        withContext(ioDispatcher) {
            io.realm.Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // Every row with this id is deleted, and a missing id is a no-op; bookId is
                    // used only for the re-read.
                    it.where(BookCharacterModel::class.java).equalTo("localId", characterId).findAll().deleteAllFromRealm()
                }
            }
        }
        return fetchLocalData(bookId)
    }

    fun getFinishedBooks(): ArrayList<BookModel> {
        val finishedBooks = ArrayList<BookModel>()
        // Only books whose isBookFinsihed flag is true are returned, in list order, as a new list.
        for (b in books) if (b.isBookFinsihed) finishedBooks.add(b)

        return finishedBooks
    }

    /**
     * BookFinishHandler calls it after a book changes; nothing in the tree holds its body.
     */
    fun checkForMultiTaskTutorialGoal() = Unit

    fun getGoalReminder(localId: String): Long? {
        // Gives null both when no book has this localId and when the book has no reminder.
        val bookModel = books.firstOrNull { it.localId == localId }
        return bookModel?.goalReminder
    }

    suspend fun fetchUserStats(): List<FenleTraRepairFreeze> {
        // The stored streak repairs and freezes, detached so they stay readable after close.
        return withContext(ioDispatcher) {
            Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(FenleTraRepairFreeze::class.java).findAll()) }
        }
    }

    data class AddSessionsResult(
        @JvmField val wasAdded: Boolean,
        @JvmField val isFirstReadingSession: Boolean,
    )

    fun getTotalReadingSeconds(): Long {
        /**
         * readTime is in milliseconds and a null counts as 0; the list is copied before summing.
         * Example: 1500 ms + 2700 ms = 4200, giving 4 seconds.
         */
        val totalSeconds = readingSessions.toList().sumOf { it.readTime ?: 0L }
        return totalSeconds / 1000
    }

}

// Only books with a non-blank submission id and local id that are not deleted are sent to the catalog.
private fun catalogSubmissionOf(book: BookModel): CatalogSubmission? {
    // Name and author default to empty strings, a negative page count becomes null (-1 gives
    // null), the first non-blank genre is used, and blank image names become null.
    val submissionId = book.catalogSubmissionId?.takeUnless { it.isBlank() } ?: return null
    val localId = book.localId?.takeUnless { it.isBlank() } ?: return null
    if (book.isDeleted) {
        return null
    }
    return CatalogSubmission(
        submissionId,
        localId,
        book.name ?: "",
        book.author ?: "",
        book.isbn,
        book.totalPages?.takeIf { it >= 0 },
        book.description,
        book.editorsNote,
        book.genres?.firstOrNull { !it.isNullOrBlank() },
        book.localImageName?.takeUnless { it.isBlank() },
        book.localSpineImageName?.takeUnless { it.isBlank() }
    )
}

@Suppress("UNCHECKED_CAST")
fun deleteRemoteObject(cls: Class<*>?, localId: String) {
    try {
        // The cast cannot be checked at runtime; a null cls throws here, and that is caught and
        // only printed.
        val queryReference = ParseQuery.getQuery(cls as Class<ParseObject>)

        // fromNetwork makes the query ignore any local datastore copy and ask the server.
        queryReference.fromNetwork()
        queryReference.whereEqualTo("localId", localId)

        // The lookup is asynchronous, so this function returns before DeleteObjectCallback
        // receives the first match or an error.
        queryReference.getFirstInBackground(
            DeleteObjectCallback()
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Each pass fetches up to 200 sessions of the given books and deletes them, repeating until a
 * query returns none. Example: 450 sessions take passes of 200, 200 and 50, then a fourth query
 * that finds none. find and deleteAll block, so this is called from a launched coroutine.
 */
fun deleteSessionsFromCloud(bookIds: List<String>) {
    try {
        if (bookIds.isEmpty()) return

        while (true) {
            val query = ParseQuery.getQuery(ReadingSessionParse::class.java)
            query.whereContainedIn("bookId", bookIds)
            query.limit = 200

            val deleteList: List<ParseObject> = query.find()
            if (deleteList.isEmpty()) break

            ParseObject.deleteAll(deleteList)
        }
    } catch (throwable: Throwable) {
        // Any Throwable, including a failed batch delete, ends the loop; later batches are not
        // attempted, and the error is logged.
        FirebaseCrashlytics.getInstance().log("Exception thrown while `deleteSessionsFromCloud`")
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
