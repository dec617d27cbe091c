package com.velrefen.draletra.repositories

import adapter.BackgroundTask
import android.annotation.SuppressLint
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseUser
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.BookSpineCoroutine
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
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingFilterLambda
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import app.draletra.coroutines.MultiCaseSuspendLambda
import app.draletra.coroutines.MultiStateSuspendLambda
import app.dispatch3.CallbackDispatcher
import io.realm.Realm
import io.realm.RealmObject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import providers.ScopeProvider
import queries.RealmQueryCoroutine
import app.purchase.MultiSuspendLambda
import app.sync.AchievementThresholdLambda
import app.sync.BookFinishHandler
import app.sync.ClearBooksTask
import app.sync.DeleteBooksJob
import app.sync.SaveDefinitionLambda
import app.sync.SaveQuoteLambda
import sync.SaveReadingSessionJob
import app.sync.ThoughtSaveCoroutine
import transactions.RealmWriteTransaction

@SuppressLint
class BookRepository(
    val dataStoreManager: DataStoreManager,
    val achievementsRepository: Lazy<AchievementsRepository>,
    val lazyBookCache: Lazy<BookCache>,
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

    val books = arrayListOf<BookModel>()

    val readingSessions = arrayListOf<ReadingSessionModel>()

    /**
     * Uploads a single book to Parse.
     */
    private suspend fun uploadParseBook(book: BookModel) {
        // The lock is held across the Realm read, the upload and the save, so none of them
        // overlaps other code that takes syncMutex.
        syncMutex.withLock {
            val bookLocalId = book.localId
            try {
                // A null or blank localId skips the work, but the lock is still taken and
                // released.
                if (bookLocalId.isNullOrBlank().not()) {

                    // The snapshot is built while the Realm is open, because the queried model
                    // belongs to that instance and the instance closes when use returns.
                    val snapshot = Realm.getDefaultInstance().use { realm ->
                        val model = realm.where(BookModel::class.java)
                            .equalTo("localId", bookLocalId)
                            .findFirst() as BookModel?
                        model?.let { BookUploadSnapshot.from(it) }
                    }

                    // With no stored book for this localId the snapshot is null, and both the
                    // upload and the save are skipped.
                    snapshot?.let {
                        syncLocalObject(BookParse::class.java, bookLocalId, false, DispatchFunction1(snapshot, 17))

                        // The save runs only after syncLocalObject returns normally. If the upload
                        // throws, the catch logs the error and nothing is written.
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

    private fun saveToRealm(realmObject: RealmObject?, snapshot: BookUploadSnapshot?) {
        // A null object returns before a Realm instance is opened.
        if (realmObject == null) return
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(RealmWriteTransaction(realmObject, realm, snapshot, 15))
        }
    }

    suspend fun awardStreakAchievements(forceFetch: Boolean) {
        val useCase = fenleTraUseCase.value
        val (_, highestStreak) = useCase.fetchStreak(null)
        // A highest streak of zero or less returns early, so the lazy achievements repository is
        // never created in that case.
        if (highestStreak <= 0) return
        val achievements = achievementsRepository.value
        withContext(achievements.dispatcher, AchievementThresholdLambda(highestStreak, achievements, null, forceFetch))
    }

    suspend fun UpdateSpineFiles(changedBooks: Set<BookModel>?) {
        try {
            withContext(personalSpineFiles.ioDispatcher, BookSpineCoroutine(personalSpineFiles, changedBooks, null, 0))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    suspend fun removeBooks(deletedBooks: List<BookModel>?) {
        // Filled by the delete job with the books whose spine files need an update
        val changedBooks = LinkedHashSet<BookModel>()
        withContext(ioDispatcher, DeleteBooksJob(deletedBooks, this, changedBooks, null))
        // The in-memory lists change only after the delete job has finished.
        books.removeAll(OnboardingFilterLambda(deletedBooks, 5))
        UpdateSpineFiles(changedBooks)
        readingSessions.removeAll(OnboardingFilterLambda(deletedBooks, 6))
        // Launched in scope, so removeBooks returns without waiting for this task.
        scope.launch(block = BackgroundTask(deletedBooks, null))
    }

    fun uploadChange(bookId: String?, model: RealmObject?, realmRead: (suspend () -> Unit)?) {
        // A reading-session change only refreshes listeners. This path never uploads it.
        if (model is ReadingSessionModel) {
            val book = findBookByLocalId(bookId)
            notifyBookUpdated(book)
            return
        }
        // The upload needs a logged-in user with an email and an active subscription. Otherwise
        // the change stays local.
        if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().getEmail() != null && subscriptionManager.isActive()) {
            CoroutineScope(launchDispatcher).launch(block = CallbackDispatcher(this, bookId, realmRead, model, null))
        }
    }

    suspend fun saveReadingSession(book: BookModel?, model: ReadingSessionModel?) {
        withContext(ioDispatcher, SaveReadingSessionJob(book, model, this, null))
    }

    private suspend fun uploadSingleQuote(quote: QuoteModel) {
        try {
            quote.convertToParse()

            saveToRealm(quote, null)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Exception thrown while `uploadSingleQuote`")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun saveDefinition(def: DefinitionModel) {
        val book = findBookByLocalId(def.bookId)
        // If the book is not in the in-memory list, the Realm write is skipped, but the sync is
        // still enqueued.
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

    suspend fun uploadDefinition(bookId: String?, definition: DefinitionModel?) {
        withContext(ioDispatcher, SaveDefinitionLambda(this, bookId, definition, null))
        // The local save has finished before uploadChange is called.
        uploadChange(bookId, definition, MultiCaseSuspendLambda(definition, null, 8))
    }

    suspend fun uploadQuote(bookId: String?, quote: QuoteModel?) {
        withContext(ioDispatcher, SaveQuoteLambda(this, bookId, quote, null))
        uploadChange(bookId, quote, MultiCaseSuspendLambda(quote, null, 9))
    }

    suspend fun uploadThought(bookId: String?, thought: ThoughtModel?) {
        withContext(ioDispatcher, ThoughtSaveCoroutine(this, bookId, thought, null))
        uploadChange(bookId, thought, MultiCaseSuspendLambda(thought, null, 10))
    }

    fun notifyBookUpdated(book: BookModel?) {
        refreshAction.invoke()
        CoroutineScope(launchDispatcher).launch(block = BookFinishHandler(book, this, null))
    }

    fun enqueueParseSync(cls: Class<*>?, localId: String) {
        CoroutineScope(launchDispatcher).launch(block = BackgroundTask(cls, localId, null, 9))
    }

    suspend fun deleteBooks(
        toList: List<BookModel>?,
    ) {
        withContext(backgroundDispatcher, MultiStateSuspendLambda(this, toList, null, 8))
    }

    fun reloadBooks() {
        CoroutineScope(launchDispatcher).launch(block = ClearBooksTask(this, null))
    }

    fun findBookByLocalId(localId: String?): BookModel? {
        // Returns the first match. A null localId matches a book whose localId is null.
        return books.find { it.localId == localId }
    }

    suspend fun fetchLocalData(localId: String?): List<BookModel> {
        return withContext(ioDispatcher, RealmQueryCoroutine(localId, null, 4))
    }

    fun getFinishedBooks(): ArrayList<BookModel> {
        val finishedBooks = ArrayList<BookModel>()
        for (b in books) if (b.isBookFinsihed()) finishedBooks.add(b)

        return finishedBooks
    }

    fun getGoalReminder(localId: String): Long? {
        val bookModel = books.firstOrNull { it.localId == localId }
        return bookModel?.goalReminder
    }

    suspend fun fetchUserStats(): List<ReadingSessionModel> {
        return withContext(ioDispatcher, MultiSuspendLambda(2, null, 9))
    }

    data class AddSessionsResult(
        @JvmField val wasAdded: Boolean,
        @JvmField val isFirstReadingSession: Boolean,
    )

    fun getTotalReadingSeconds(): Long {
        /**
         * Sums over a copy of the list, and a null readTime counts as 0.
         */
        val totalSeconds = readingSessions.toList().sumOf { it.readTime ?: 0L }
        /**
         * Integer division truncates, for example 90500 / 1000 = 90.
         */
        return totalSeconds / 1000
    }

}
