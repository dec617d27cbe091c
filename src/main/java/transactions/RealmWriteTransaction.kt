/*
 * Runs the book repository's Realm writes as one Realm.Transaction, with kind picking the write.
 * Kinds 8 and 9 upsert a definition or thought into its book, 14 records an earned achievement,
 * and 15 stamps upload times. Kinds 16 and 17 delete a thought or definition, and 18 batch-saves
 * books while collecting spine images no longer used. Arguments sit in untyped slots and each
 * branch casts them, so a wrong type throws ClassCastException inside the transaction. Writes go
 * through the Realm held in primary, and any other kind writes nothing.
 */
package transactions

import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.book.readagain.ReadAgainBook
import com.velrefen.draletra.models.parse.BookUploadSnapshot
import com.velrefen.draletra.saveToRealm
import io.realm.Realm
import io.realm.RealmObject
import java.util.Date

/**
 * The book repository's Realm writes; [kind] selects the write, the other values hold its
 * arguments (the Realm is always in primary).
 */
class RealmWriteTransaction(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val fourth: Any? = null,
) : Realm.Transaction {

    /**
     * Both secondary constructors only reorder their arguments into (kind, realm, secondary,
     * tertiary); fourth stays null, so kinds 8 and 9 built this way set bookId to null.
     */
    constructor(secondary: Any?, realm: Realm, tertiary: Any?, kind: Int) : this(kind, realm, secondary, tertiary)

    constructor(secondary: Any?, tertiary: Any?, realm: Realm, kind: Int) : this(kind, realm, secondary, tertiary)

    @Suppress("UNCHECKED_CAST")
    override fun execute(realm: Realm) {
        when (kind) {
            8 -> {
                val savedDefinition = secondary as DefinitionModel
                val realmWriter = primary as Realm
                val savedBook = tertiary as BookModel

                // bookId comes from fourth on every save, overwriting any earlier value.
                savedDefinition.bookId = fourth as String?
                if (savedDefinition.localId.isEmpty()) {
                    // A new definition gets the current time in milliseconds, as a decimal string,
                    // for its localId; an existing one keeps its own.
                    savedDefinition.localId = Date().time.toString()
                }
                if (savedDefinition.dateAdded == null) {
                    savedDefinition.dateAdded = Date().time
                }
                savedDefinition.syncDate = 0

                realmWriter.copyToRealmOrUpdate(savedDefinition)
                savedBook.syncDate = 0

                val definitionList = savedBook.definitionList
                // Replace-or-append by localId. With list localIds [a, b], saving b overwrites
                // index 1 and saving c appends at index 2, so re-saving an edited definition does
                // not add a second entry.
                val exsistingIndex = definitionList
                    .indexOfFirst { it.localId == savedDefinition.localId }

                if (exsistingIndex != -1) {
                    definitionList[exsistingIndex] = savedDefinition
                } else {
                    definitionList.add(savedDefinition)
                }

                realmWriter.saveToRealm(savedBook)
            }
            9 -> {
                val savedThought = secondary as ThoughtModel
                val realmWriter = primary as Realm
                val savedBook = tertiary as BookModel

                savedThought.bookId = fourth as String?
                if (savedThought.localId.isEmpty()) {
                    savedThought.localId = Date().time.toString()
                }
                if (savedThought.dateAdded == null) {
                    savedThought.dateAdded = Date().time
                }
                savedThought.syncDate = 0

                realmWriter.copyToRealmOrUpdate(savedThought)

                val thoughtList = savedBook.thoughtList
                val indexOfExsistingThought = thoughtList
                    .indexOfFirst { it.localId == savedThought.localId }

                // Same replace-or-append rule as kind 8; here the book's syncDate is reset after
                // the list change, which has the same effect inside one transaction.
                if (indexOfExsistingThought != -1) {
                    thoughtList[indexOfExsistingThought] = savedThought
                } else {
                    thoughtList.add(savedThought)
                }
                savedBook.syncDate = 0

                realmWriter.saveToRealm(savedBook)
            }
            14 -> {
                val achievement = secondary as AchiModel?
                val earned = tertiary as EarnedAchiModel
                val boundRealm = primary as Realm
                // A null achievement only skips the date copy; the earned record is saved either
                // way.
                if (achievement != null) {
                    achievement.unlockedDate = earned.unlockedDate
                }
                boundRealm.saveToRealm(earned)
                boundRealm.saveToRealm(achievement)
            }

            15 -> {
                val item = secondary as RealmObject
                val boundRealm = primary as Realm
                val snapshot = tertiary as BookUploadSnapshot?
                val syncTime = System.currentTimeMillis()
                // This branch never saves item itself; only the stored row, read inside this
                // transaction, is changed in Realm.
                if (item is BookModel) {
                    val query = boundRealm.where(BookModel::class.java)
                    val book = item
                    query.equalTo("localId", book.localId)
                    val storedBook = query.findFirst()
                    // Matching the snapshot means the stored book has not changed since the
                    // snapshot was taken, so it is stamped with the upload time; the caller's copy
                    // is stamped only if it also matches.
                    if (storedBook != null && snapshot != null && snapshot.matches(storedBook)) {
                        storedBook.syncDate = syncTime
                        if (snapshot.matches(book)) {
                            book.syncDate = syncTime
                        }
                    } else if (storedBook != null) {
                        // A stored book that no longer matches, or that came with no snapshot, is
                        // set back to 0; a book not found in Realm is left alone.
                        storedBook.syncDate = 0L
                    }
                } else {
                    if (item is DefinitionModel) {
                        item.syncDate = syncTime
                    } else if (item is ReadingSessionModel) {
                        item.syncDate = syncTime
                    } else if (item is QuoteModel) {
                        item.syncDate = syncTime
                    } else if (item is ThoughtModel) {
                        item.syncDate = syncTime
                    } else if (item is ReadAgainBook) {
                        item.syncDate = syncTime
                    }
                    // Types not listed above are saved with their syncDate unchanged.
                    boundRealm.saveToRealm(item)
                }
            }

            16 -> {
                val boundRealm = primary as Realm
                val thought = secondary as ThoughtModel
                val book = tertiary as BookModel
                val query = boundRealm.where(ThoughtModel::class.java)
                query.equalTo("localId", thought.localId)
                val existing = query.findFirst()
                // A missing row only skips the delete. Either way the thought is removed from the
                // book's list, and the book is saved with syncDate 0.
                if (existing != null) {
                    existing.deleteFromRealm()
                }
                book.syncDate = 0L
                book.thoughtList.remove(thought)
                boundRealm.saveToRealm(book)
            }

            17 -> {
                val boundRealm = primary as Realm
                val definition = secondary as DefinitionModel
                val book = tertiary as BookModel
                val query = boundRealm.where(DefinitionModel::class.java)
                query.equalTo("localId", definition.localId)
                val existing = query.findFirst()
                if (existing != null) {
                    // Same as kind 16, for definitions.
                    existing.deleteFromRealm()
                }
                book.syncDate = 0L
                book.definitionList.remove(definition)
                boundRealm.saveToRealm(book)
            }

            18 -> {
                val books = secondary as List<BookModel>
                val boundRealm = primary as Realm
                val spineImageNames = tertiary as LinkedHashSet<String>
                for (book in books) {
                    book.syncDate = 0L
                    val query = boundRealm.where(BookModel::class.java)
                    query.equalTo("localId", book.localId)
                    val storedBook = query.findFirst()
                    // When the spine artwork was not changed, the spine fields are copied from the
                    // stored row, so the batch save below does not overwrite them.
                    if (!book.spineArtworkChanged) {
                        val spineQuery = boundRealm.where(BookModel::class.java)
                        spineQuery.equalTo("localId", book.localId)
                        val spineSource = spineQuery.findFirst()
                        if (spineSource != null) {
                            book.catalogSpineUrl = spineSource.catalogSpineUrl
                            book.localSpineImageName = spineSource.localSpineImageName
                            book.spineLookupDisabled = spineSource.spineLookupDisabled
                        }
                    }
                    if (storedBook != null) {
                        // Example: a stored name x.png kept by a book that is still on x.png and
                        // not deleted is left out. A deleted book, or a new name y.png, adds x.png
                        // to the set, which keeps insertion order and drops duplicates.
                        var localSpineImageName = storedBook.localSpineImageName
                        if (localSpineImageName != null) {
                            // The stored image is still in use, so it is not collected
                            if (localSpineImageName == book.localSpineImageName && !book.isDeleted) {
                                localSpineImageName = null
                            }
                            if (localSpineImageName != null) {
                                spineImageNames.add(localSpineImageName)
                            }
                        }
                    }
                }
                // The batch save comes after the loop because every stored row must be read before
                // it is overwritten.
                boundRealm.copyToRealmOrUpdate(books)
            }
        }
    }
}
