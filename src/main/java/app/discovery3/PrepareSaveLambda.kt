/*
 * Prepares a book for saving: it validates and normalises the requested destination, takes the
 * current catalog snapshot, gathers candidate books for identity matching, then asks the
 * repository to reserve the save and turns the reservation into a result. An invalid rating
 * returns before any repository call, and storage failures become a Failed result while coroutine
 * cancellation still propagates.
 */
package app.discovery3

import collections.CollectionsKt2
import collections.ListUtils
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDeckSource
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPrepareSaveResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveReservation
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.domain.usecase.PrepareDiscoverySaveUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import util.BookListUtils

class PrepareSaveLambda(
    private val destination: DiscoverySaveDestination,
    private val useCase: PrepareDiscoverySaveUseCase,
    private val book: DiscoveryBook
) : suspend CoroutineScope.() -> DiscoveryPrepareSaveResult {

    override suspend fun invoke(scope: CoroutineScope): DiscoveryPrepareSaveResult {
        val repository = useCase.repository

        // ToRead carries no data and passes through unchanged; a Finished destination is checked
        // and rebuilt.
        val saveDestination = when (val destination2 = destination) {
            DiscoverySaveDestination.ToRead -> destination2
            is DiscoverySaveDestination.Finished -> {
                val additionalRatings = destination2.additionalRatings
                val rating = destination2.rating
                // The ratings checked are all additional rating values plus the main rating when
                // it is not null.
                val flattenedRatings = CollectionsKt2.plus(
                    additionalRatings.values,
                    BookListUtils.listOfNotNull(rating)
                )
                // every rating must be finite, within 0..5 and in half steps
                if (!flattenedRatings.isEmpty()) {
                    // For example 3.5 doubles to 7.0, a whole number, and passes, while 3.3
                    // doubles to 6.6 and makes the whole call return InvalidRating; NaN fails the
                    // magnitude test and is rejected too.
                    for (number in flattenedRatings) {
                        val floatValue = (number as Number).toFloat()
                        if (Math.abs(floatValue) <= Float.MAX_VALUE && 0.0f <= floatValue && floatValue <= 5.0f) {
                            val doubled = floatValue * 2
                            if (doubled == doubled.toInt().toFloat()) {
                                continue
                            }
                        }
                        return DiscoveryPrepareSaveResult.InvalidRating
                    }
                }
                // A main rating of 0 is kept only as null, so a zero rating counts as no rating.
                val containsRating = if (rating == null || !(rating > 0.0f)) null else rating
                val filteredRatings =
                    additionalRatings.filterValues { it.toFloat() > 0.0f }
                val completedAtMillis = destination2.completedAtMillis
                DiscoverySaveDestination.Finished(completedAtMillis, containsRating, filteredRatings)
            }
        }

        return try {
            // first() reads only the current catalog snapshot; a flow that ends without a value
            // throws and ends up as the STORAGE failure below.
            val deckSource: DiscoveryDeckSource = repository.observeCatalogAll().first()
            val catalog = deckSource.catalog
            val candidates: List<DiscoveryBook>?
            if (catalog != null) {
                val collected = ArrayList<DiscoveryBook>()
                for (discoveryList in catalog.lists) {
                    ListUtils.addAllInto(discoveryList.books, collected)
                }
                candidates = collected
            } else {
                candidates = null
            }
            val identityTags = DiscoveryIdentityPolicy.findMatchingTags(
                book,
                candidates ?: emptyList()
            )
            val request = DiscoverySaveRequest(book, identityTags, saveDestination)
            when (val reservation = repository.reserveSave(request)) {
                is DiscoverySaveReservation.Prepared ->
                    DiscoveryPrepareSaveResult.Prepared(reservation.payload)
                is DiscoverySaveReservation.AlreadySaved ->
                    DiscoveryPrepareSaveResult.AlreadySaved(reservation.payload)
            }
        } catch (e: CancellationException) {
            // Rethrown before the generic catch, because CancellationException is an Exception and
            // would otherwise be turned into Failed, breaking coroutine cancellation.
            throw e
        } catch (e: Exception) {
            // Any other error, from the catalog read or reserveSave, is reported as a STORAGE
            // error with no further detail.
            DiscoveryPrepareSaveResult.Failed(
                DiscoveryError(DiscoveryErrorKind.STORAGE, null, null)
            )
        }
    }
}
