/*
 * Imports one downloaded batch of cloud records into local Realm storage, picking the record kind
 * by mode. Modes 0 to 3 hand reading sessions, quotes, definitions or thoughts to
 * syncBookChildren, each with a type argument provider, a mapper and a factory whose numbers rise
 * with the mode. Any other mode treats the items as books: each is converted unless flagged
 * deleted, checked against local ids already in Realm, and only the new ones are written through
 * runInChunks.
 */
package sync

import app.sync.mapping.ParseToRealmMapper
import batches.BookBatchLambda
import callbacks.TypeArgumentProvider
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.DefinitionParse
import com.velrefen.draletra.models.parse.QuoteParse
import com.velrefen.draletra.models.parse.ReadingSessionParse
import com.velrefen.draletra.models.parse.ThoughtParse
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import com.velrefen.draletra.network.datasource.runInChunks
import io.realm.Realm

internal class CloudBookSyncLambda(mode: Int, syncManager: CloudSyncManagerImpl, items: List<Any?>, ownerId: String) {
	private val mode: Int
	private val syncManager: CloudSyncManagerImpl
	private val items: List<Any?>
	private val ownerId: String

	init {
		this.mode = mode;
		this.syncManager = syncManager;
		this.items = items;
		this.ownerId = ownerId;
	}

	suspend operator fun invoke() {
		if (mode == 0) {
			syncManager.syncBookChildren(
				items,
				ownerId,
				ReadingSessionParse::class.java,
				TypeArgumentProvider(syncManager, items, 2),
				ParseToRealmMapper(11),
				DefinitionFactory(4)
			);
			return;
		}
		if (mode == 1) {
			syncManager.syncBookChildren(
				items,
				ownerId,
				QuoteParse::class.java,
				TypeArgumentProvider(syncManager, items, 3),
				ParseToRealmMapper(12),
				DefinitionFactory(5)
			);
			return;
		}
		if (mode == 2) {
			syncManager.syncBookChildren(
				items,
				ownerId,
				DefinitionParse::class.java,
				TypeArgumentProvider(syncManager, items, 4),
				ParseToRealmMapper(13),
				DefinitionFactory(6)
			);
		} else if (mode == 3) {
			syncManager.syncBookChildren(
				items,
				ownerId,
				ThoughtParse::class.java,
				TypeArgumentProvider(syncManager, items, 5),
				ParseToRealmMapper(14),
				DefinitionFactory(7)
			);
		} else {
			val books = ArrayList<BookModel>();
			for (item in items) {
				// Every item must be a BookParse on this path, or the cast throws
				// ClassCastException.
				val parse = item as BookParse;
				// Only a flag equal to true skips the record; any other value leads to conversion.
				val book: BookModel? = if (parse.isDeleted() == true) {
					null;
				} else {
					parse.convertToRealm();
				}
				if (book != null) {
					books.add(book);
				}
			}

			// Returning here avoids opening Realm when the batch was empty or every record was
			// deleted.
			if (books.isEmpty()) {
				return;
			}

			val localIds = books.map { it.localId };

			// The Realm instance is closed by use even if the query throws, and the block yields
			// the set of localIds already stored.
			val existingIds = Realm.getDefaultInstance().use { realm ->
				val query = realm.where(BookModel::class.java);
				query.`in`("localId", localIds.toTypedArray());
				val bookModelList = query.findAll();
				val ids = HashSet<String?>();
				for (bookModel in bookModelList) {
					ids.add(bookModel.localId);
				}
				ids
			};

			// only books that are not stored locally yet are downloaded
			val booksToInsert = ArrayList<BookModel>();
			for (book in books) {
				if (!existingIds.contains(book.localId)) {
					booksToInsert.add(book);
				}
			}

			if (booksToInsert.isNotEmpty()) {
				runInChunks(booksToInsert, BookBatchLambda(syncManager, ownerId, 9));
			}
		}
	}
}
