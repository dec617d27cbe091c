/*
 * Builds the progress screen stats items. It first reads the saved screen properties and view
 * positions from the default Realm and turns them into a stats state. It then narrows the
 * repository's books by the selected collection, and narrows both books and sessions by the
 * selected time window and by the previous window. Everything is passed to the use case's mapper.
 * Only the state and positions leave the Realm block, which closes its instance when it ends, even
 * on an exception.
 */
package app.progress

import collections.CollectionsKt2
import collections.ListUtils
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import com.velrefen.draletra.ui.progress.models.ProgressScreenViewsPosition
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenStatsUseCase
import io.realm.Realm
import app.debug.RealmUpdateTransaction
import textutils.TextUtilsKt

/**
 * Reads the stored progress screen properties and positions, filters books and
 * sessions, and builds the stats items.
 */
public class FetchProgressScreenStatsLambda(
    private val useCase: FetchProgressScreenStatsUseCase,
    private val forceRefresh: Boolean,
) {
    public suspend operator fun invoke(): Any {
        val (state, positions) = Realm.getDefaultInstance().use { realm ->
            var props: ProgressScreenUserProperties? = realm.where(ProgressScreenUserProperties::class.java).findFirst()
            // If no properties are stored, a write transaction runs and the query is repeated; a
            // second, different transaction is tried if there are still none.
            if (props == null) {
                realm.executeTransaction(RealmUpdateTransaction(realm, 4))
                props = realm.where(ProgressScreenUserProperties::class.java).findFirst()
            }
            if (props == null) {
                realm.executeTransaction(RealmUpdateTransaction(realm, 5))
                props = realm.where(ProgressScreenUserProperties::class.java).findFirst()
            }
            val position: ProgressScreenViewsPosition? = realm.where(ProgressScreenViewsPosition::class.java).findFirst()
            // If both attempts leave nothing, in-memory defaults are used and nothing is written.
            val raw = props ?: ProgressScreenUserProperties().defaultUserProperties()
            val state = useCase.buildStatsState(raw)
            // Missing stored positions fall back to the reading-stats value of a default positions
            // object.
            val positions: ListPosition = if (position != null)
                ListPosition(position.readingStats) else
                ListPosition(ProgressScreenViewsPosition().defaultProgressScreenViewsPosition().readingStats)
            Pair(state, positions)
        }

        // Filter books by the selected collection
        val realmBooks = useCase.bookRepository.books
        // The collection filter below removes items from this list in place.
        val detached = CollectionsKt2.toArrayList(CollectionsKt2.toPlainList(realmBooks))
        val selectedCollection = state.selectedCollectionId
        val selectedTime = state.selectedTime
        // A null or blank collection id means no collection filter, so every book is kept.
        if (selectedCollection != null && !TextUtilsKt.isBlank(selectedCollection)) {
            ListUtils.filterInPlace(detached, com.dornetia.sdk.identity.a_2(selectedCollection, 20))
        }
        val filteredBooksByCollection: ArrayList<BookModel> = detached
        val allSessions = ArrayList<ReadingSessionModel>()
        // Sessions come from the collection-filtered books before any time filter, so the time
        // filters for sessions and books are applied separately.
        for (b in filteredBooksByCollection) ListUtils.addAllTo(b.sessionList, allSessions)

        val filteredSessions = FetchProgressScreenStatsUseCase.filterSessionsByTime(allSessions, selectedTime)
        val filteredBooks = FetchProgressScreenStatsUseCase.filterBooksByTime(filteredBooksByCollection, selectedTime)
        var filteredPrevSessions: List<ReadingSessionModel>
        var filteredPrevBooks: ArrayList<BookModel>
        // A bounded window is compared with the period before it. For All there is no earlier
        // period, so the previous sessions are all sessions of the filtered books and the previous
        // books are the current filtered books.
        if (selectedTime !is ProgressScreenStatsSelectedTime.All) {
            val previousTime = FetchProgressScreenStatsUseCase.previousTime(selectedTime)
            filteredPrevSessions = FetchProgressScreenStatsUseCase.filterSessionsByTime(allSessions, previousTime)
            filteredPrevBooks = FetchProgressScreenStatsUseCase.filterBooksByTime(filteredBooksByCollection, previousTime)
        } else {
            filteredPrevSessions = allSessions
            filteredPrevBooks = filteredBooks
        }

        val data = ProgressScreenStatsData(
            fullyFilteredBooks = filteredBooks,
            fullyFilteredPreviousBooks = filteredPrevBooks,
            collectionFilteredBooks = filteredBooksByCollection,
            readingSessions = filteredSessions,
            previousReadingSessions = filteredPrevSessions,
            allReadingSessions = allSessions,
        )

        // forceRefresh is only passed through to the mapper.
        return useCase.mapToAdapterItems(state, data, positions, forceRefresh)
    }
}
