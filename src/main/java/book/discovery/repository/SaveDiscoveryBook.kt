/*
 * Reserves a save of a discovered book inside one write transaction. It reads the local snapshot,
 * flattens the catalog's lists into the current deck and gathers identity keys matching the book.
 * It then builds a save payload from the book and its destination, reserves an operation and maps
 * the result to an existing local id or a prepared operation.
 */
package book.discovery.repository

import androidx.room3.withWriteTransaction
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalSaveReservation
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryRatingValue
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySavePayload
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryRepositoryImpl
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveReservation
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.data.local.reserveSaveOperation

internal suspend fun DiscoveryRepositoryImpl.saveDiscoveryBook(request: DiscoverySaveRequest): DiscoverySaveReservation =
  database.withWriteTransaction {
    val book = request.book
    // A null catalog gives an empty deck; a book present in several lists is added once per list.
    val currentDeck = mapper.toDeckSource(localDataSource.loadSnapshot()).catalog
      ?.let { catalog ->
        buildList {
          catalog.lists.forEach { list -> list.books.forEach(::add) }
        }
      }
      .orEmpty()
    // Keys matching books already in the deck, plus the keys sent with the request
    val identityKeys = DiscoveryIdentityPolicy.allMatchingKeys(book, currentDeck) + request.identityKeys
    // Any destination other than Finished saves as TO_READ, with no finish date, no rating and no
    // additional ratings.
    val finished = request.destination as? DiscoverySaveDestination.Finished
    // Rating categories are stored by enum ordinal, so the order of that enum's constants sets the
    // stored values.
    val reservation = saveOperationStore.reserveSaveOperation(
      DiscoverySavePayload(
        book = DiscoveryBookEntity(
          book.catalogId,
          book.title,
          book.author,
          book.pageCount,
          book.isbn,
          book.description,
          book.editorialNote,
          book.spineUrl,
          book.coverUrl,
          book.genre,
          book.popularity,
          book.createdAt,
          book.updatedAt,
        ),
        identityKeys = identityKeys.toList(),
        target = if (finished == null) DiscoverySaveTarget.TO_READ else DiscoverySaveTarget.FINISHED,
        finishDateMillis = finished?.completedAtMillis,
        rating = finished?.rating,
        additionalRatings = finished?.additionalRatings?.map { (category, rating) ->
          DiscoveryRatingValue(category = category.ordinal, rating = rating)
        }.orEmpty(),
      ),
    )
    // Exhaustive over both local outcomes, so the transaction always returns a domain reservation.
    when (reservation) {
      is DiscoveryLocalSaveReservation.AlreadySaved ->
        DiscoverySaveReservation.AlreadySaved(reservation.localBookId)
      is DiscoveryLocalSaveReservation.Operation ->
        DiscoverySaveReservation.Prepared(with(mapper) { reservation.operation.toSaveOperation() })
    }
  }
