/*
 * Holds the BookModel being added or edited and rewrites its fields as form inputs arrive (cover,
 * pages or duration, genres, collections, start date, spine artwork), calling updateButtonState
 * after most changes. Spine file work (copy, sync, delete) is queued through launchSpineJob on the
 * supplied scope, so each task runs only after the one before it. The flags isSaving, isCleared
 * and mirrorCompleted decide whether personal spine storage is deleted by onCleared, onSaved or
 * finalizeAfterMirror. spineFormState publishes a snapshot of the spine image name, catalog URL
 * and local id.
 */
package com.velrefen.draletra.ui.editBook

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.book_spine.presentation.SpineFormArtwork
import com.velrefen.draletra.formatDateDayMonthYear
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.nullIfBlank
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.addBook.genres.joinGenreLabels
import io.realm.RealmList
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Shared state and spine-artwork handling for the add and edit book screens.
open class BaseAddEditBookViewModel(
    application: Application,
    val collectionRepository: CollectionRepository,
    val bookRepository: BookRepository,
    val personalSpineFiles: PersonalSpineFiles,
    val coroutineScope: CoroutineScope,) : AndroidViewModel(application) {
    /**
     * Must be assigned before any handler runs; only getBookLocalId checks whether it is
     * initialized.
     */
    lateinit var bookModel: BookModel
    var coverBitmap: Bitmap? = null

    /**
     * Must be assigned before the input handlers are called, since most of them invoke it.
     */
    lateinit var updateButtonState: () -> Unit
    /**
     * Set by the first spine change so originalCatalogId holds the pre-edit catalogSubmissionId,
     * which is restored when the spine image is removed.
     */
    var catalogIdSaved = false
    var originalCatalogId: String? = null

    var isSpineSyncDisabled = false

    // In-flight spine work. onCleared deletes personal storage unless a save is
    // running or the spine was already mirrored.
    @Volatile
    var spineJob: Job? = null

    @Volatile
    var isSaving = false

    @Volatile
    var isCleared = false

    @Volatile
    var mirrorCompleted = false

    /**
     * Keys the personal spine lease; it is random per view model instance and not taken from
     * bookModel.
     */
    var localBookId: String =
        UUID.randomUUID().toString()
    /**
     * Passed unchanged to copyIntoLease and syncLeaseSlot.
     */
    var spineImageIndex: Int = -1

    private val _spineFormState =
        MutableStateFlow(SpineFormArtwork(null, null, null))
    val spineFormState: StateFlow<SpineFormArtwork> =
        _spineFormState.asStateFlow()

    fun applyGenres(genres: ArrayList<String>): String {
        bookModel.genres = RealmList()
        bookModel.genres?.addAll(genres)
        return genres.joinGenreLabels(getApplication())
    }

    /**
     * In percentage mode a positive currentPage is turned into a page number with integer math,
     * e.g. 300 total pages at 33 gives 300*33/100 = 99. The page is then clamped to totalPages().
     */
    fun adjustCurrentPage() {
        if (bookModel.isPercentageMode && bookModel.currentPage != null) {
            if (bookModel.currentPage!! > 0) {
                bookModel.currentPage = bookModel.totalPages() * bookModel.currentPage!! / 100
            }
        }
        if ((bookModel.currentPage ?: 0) > bookModel.totalPages()) {
            bookModel.currentPage = bookModel.totalPages()
        }
        // A null total counts as 0 here, and the elvis then leaves the current time unchanged
        // rather than setting it to null.
        if ((bookModel.currentAudioBookTime ?: 0L) > (bookModel.totalAudioBookTime ?: 0L)) {
            bookModel.currentAudioBookTime =
                bookModel.totalAudioBookTime ?: bookModel.currentAudioBookTime
        }
    }

    fun getBookLocalId(): String? = if (::bookModel.isInitialized) bookModel.localId else null

    /**
     * onCleared skips deletion while a save is running, so a view model cleared mid-save deletes
     * the lease here, after any queued spine work finishes.
     */
    suspend fun onSaved() {
        isSaving = false
        if (!isCleared) return
        spineJob?.join()
        personalSpineFiles.deleteLeaseAsync(localBookId)
    }

    /**
     * Waits for queued spine work first, so the lease is final before it is marked transferred or
     * deleted.
     */
    suspend fun finalizeAfterMirror(syncNeeded: Boolean) {
        spineJob?.join()
        try {
            if (syncNeeded && !isCleared) {
                withContext(personalSpineFiles.ioDispatcher) {
                    personalSpineFiles.markLeaseTransferred(localBookId)
                }
                mirrorCompleted = true
            } else {
                personalSpineFiles.deleteLeaseAsync(localBookId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Reset after any non-cancellation outcome, including a recorded failure.
        isSaving = false
    }

    suspend fun loadCollectionList(): List<CollectionModel> =
        collectionRepository.fetchCollections()

    /**
     * A null bitmap is ignored; otherwise every other image source is cleared so the bitmap is the
     * only cover.
     */
    fun onImageSelected(bitmap: Bitmap?) {
        if (bitmap == null) return
        coverBitmap = bitmap
        bookModel.imageUrl = null
        bookModel.coverUrl = null
        bookModel.localImageName = null
        bookModel.parseImageUrl = null
        bookModel.imageBytes = null
        updateButtonState()
    }

    fun onCoverUrlChanged(newUrl: String?) {
        if (newUrl == null || newUrl.isBlank()) return
        bookModel.coverUrl = newUrl
        bookModel.imageUrl = null
        bookModel.localImageName = null
        bookModel.parseImageUrl = null
        bookModel.imageBytes = null
        coverBitmap = null
        updateButtonState()
    }

    /**
     * Blank or "0" clears both totals. On the audio tab, "1h 30m" parses to (1, 30), which gives
     * 3,600,000 + 1,800,000 = 5,400,000 ms. Non-numeric page input becomes null.
     */
    fun onPagesOrDurationInput(input: String, isAudioTab: Boolean) {
        if (input.isBlank() || input == "0") {
            bookModel.totalPages = null
            bookModel.totalAudioBookTime = null
            updateButtonState()
            return
        }
        if (isAudioTab) {
            bookModel.totalPages = null
            val (h, m) = parseDuration(input)
            if (h > 0 || m > 0) {
                bookModel.totalAudioBookTime =
                    TimeUnit.HOURS.toMillis(h.toLong()) +
                        TimeUnit.MINUTES.toMillis(m.toLong())
            } else {
                bookModel.totalAudioBookTime = null
            }
        } else {
            bookModel.totalAudioBookTime = null
            bookModel.totalPages = input.toIntOrNull()
        }
        updateButtonState()
    }

    fun onSpineImageChanged(slotFileName: String?, sourcePath: String?) {
        // Reselecting the same non-null slot does nothing; a null slot (removal) always goes
        // through.
        if (bookModel.localSpineImageName == slotFileName && slotFileName != null) return

        if (!catalogIdSaved) {
            originalCatalogId = bookModel.catalogSubmissionId
            catalogIdSaved = true
        }

        bookModel.localSpineImageName = slotFileName
        bookModel.catalogSpineUrl = null
        bookModel.spineLookupDisabled = true
        bookModel.spineArtworkChanged = true
        // New artwork gets a fresh submission id, while removal restores the saved original.
        bookModel.catalogSubmissionId = if (slotFileName != null) {
            UUID.randomUUID().toString()
        } else {
            originalCatalogId
        }

        if (slotFileName != null && sourcePath != null) {
            // Captured now so the queued copy uses these values even if the fields change before
            // it runs.
            val bookId = localBookId
            val index = spineImageIndex
            launchSpineJob {
                personalSpineFiles.copyIntoLease(bookId, sourcePath, index, slotFileName)
            }
        }

        refreshSpineArtwork()
        updateButtonState()
    }

    fun onStartDateChanged(epochMillis: Long) {
        bookModel.bookStartDateInLong = epochMillis
        bookModel.bookStartDate = formatDateDayMonthYear(epochMillis)
        updateButtonState()
    }

    final override fun onCleared() {
        isCleared = true
        // Deletion is skipped while saving or after a completed mirror; onSaved and
        // finalizeAfterMirror handle those cases.
        if (!isSaving && !mirrorCompleted) {
            val bookId = localBookId
            launchSpineJob {
                personalSpineFiles.deleteLeaseAsync(bookId)
            }
        }
        super.onCleared()
    }

    fun refreshSpineArtwork() {
        _spineFormState.value = SpineFormArtwork(
            bookModel.localSpineImageName,
            bookModel.catalogSpineUrl?.takeIf { !it.isBlank() },
            bookModel.localId,
        )
        syncSpineArtwork()
    }

    fun syncSpineArtwork() {
        if (isSpineSyncDisabled) return
        val bookId = localBookId
        val index = spineImageIndex
        val fileName = bookModel.localSpineImageName
        launchSpineJob {
            personalSpineFiles.syncLeaseSlot(bookId, index, fileName)
        }
    }

    fun joinCollectionNames(
        collections: List<CollectionModel>,
    ): String {
        // Ids skip blank localIds, and names skip blank names, joined with ", ", e.g. "Fantasy,
        // Classics". Both lists replace the book's previous ones.
        val ids = collections.mapNotNull { nullIfBlank(it.localId) }
        val names = collections
            .filter { !it.name.isNullOrBlank() }
            .joinToString { it.name.orEmpty() }
        bookModel.collectionsId = RealmList()
        bookModel.collectionsId.addAll(ids)
        return names
    }

    // Chains spine work so each task starts after the previous one.
    @Synchronized
    fun launchSpineJob(task: suspend () -> Unit) {
        // @Synchronized ensures that two concurrent calls cannot both chain onto the same previous
        // job.
        val previous = spineJob
        spineJob = coroutineScope.launch {
            previous?.join()
            task()
        }
    }

    companion object {
        /** Parses a duration string in h / min formats into (hours, minutes) ints. */
        fun parseDuration(text: String?): Pair<Int, Int> {
            // The lookahead requires at least one number followed by h or m, so "2h 15min" gives
            // (2, 15), "45m" gives (0, 45) and "3h" gives (3, 0), while "1:30" fails and gives (0,
            // 0). Matching ignores case.
            val pattern = Pattern.compile(
                """^(?=.*(?:\d+\s*h|\d+\s*m(?:in)?))\s*(?:(\d{1,3})\s*h)?\s*(?:(?::|\s+)?\s*(\d{1,2})\s*(?:m(?:in)?)?)?\s*$""",
                Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE,
            )
            // A null or non-matching input yields (0, 0).
            val match = pattern.toRegex().find(text.orEmpty())
            val hours = match?.groups?.get(1)?.value?.toIntOrNull() ?: 0
            val minutes = match?.groups?.get(2)?.value?.toIntOrNull() ?: 0
            return hours to minutes
        }
    }
}
