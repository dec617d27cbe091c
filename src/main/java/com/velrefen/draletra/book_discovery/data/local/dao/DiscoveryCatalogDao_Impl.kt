/*
 * Implements DiscoveryCatalogDao on a Room database with three tables: discovery_books,
 * discovery_lists, and discovery_list_books, which links a list id to a book id with a position,
 * an order and two flags. The three upsert adapters are built once in init and held as public
 * fields beside the database. Write methods run in a write transaction through performSuspending,
 * either handing the connection to DiscoveryCatalogUpsertJob or running a DELETE directly. When
 * list memberships are loaded, loadListBooksRelation fills each list's rows and calls
 * loadBooksRelation to attach one book per row, and fetchBooksRelation wraps both to yield plain
 * book lists. Observed reads use createFlow and query again whenever one of their named tables
 * changes.
 */
package com.velrefen.draletra.book_discovery.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.getColumnIndex
import androidx.room3.util.performSuspending
import androidx.room3.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListBookRelation
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase
import app.pro.CompatUtils
import app.discovery.data.AllListsWithBooksLambda
import app.discovery.data.DiscoveryCatalogUpsertJob
import app.discovery.data.ListAndBookQueryLambda
import app.discovery.data.ListWithBooksByIdLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "REDUNDANT_PROJECTION",
    "REMOVE_REDUNDANT_CALLS_OF_CONVERSION_METHOD",
)
/**
 * Takes the database as a constructor argument, so every query and adapter in this class goes
 * through that one instance.
 */
public class DiscoveryCatalogDao_Impl(
  database: RoomDatabase,
) : DiscoveryCatalogDao {
  /**
   * Every method passes this to performSuspending or createFlow, and getAllForSpine casts it to
   * DiscoveryDatabase.
   */
  public val __db: RoomDatabase

  /**
   * Upsert adapter for discovery_books. It pairs an INSERT with an UPDATE keyed on id, and Room's
   * EntityUpsertAdapter falls back to the UPDATE when the INSERT hits a uniqueness conflict.
   */
  public val __upsertAdapterOfDiscoveryBookEntity: EntityUpsertAdapter<DiscoveryBookEntity>

  /**
   * Upsert adapter for discovery_lists, with the same insert-then-update pairing keyed on id.
   */
  public val __upsertAdapterOfDiscoveryListEntity: EntityUpsertAdapter<DiscoveryListEntity>

  /**
   * Upsert adapter for discovery_list_books, whose UPDATE matches on the pair listId and bookId
   * rather than a single id.
   */
  public val __upsertAdapterOfDiscoveryListBookEntity:
      EntityUpsertAdapter<DiscoveryListBookEntity>
  /**
   * Builds all three adapters once, so later writes reuse them instead of creating statements text
   * per call.
   */
  init {
    this.__db = database
    this.__upsertAdapterOfDiscoveryBookEntity = EntityUpsertAdapter<DiscoveryBookEntity>(object :
        EntityInsertAdapter<DiscoveryBookEntity>() {
      protected override fun bind(statement: SQLiteStatement, entity: DiscoveryBookEntity) {
        // Bind indexes follow the column order in createQuery: id is 1, title 2, author 3, and so
        // on up to updatedAt at 13. Reordering either side would write values into the wrong
        // columns.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.author)
        // Each nullable column binds SQL NULL when the field is null. For example, pages = 320
        // binds 320L at index 4, while pages = null leaves the column NULL.
        if (entity.pages == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.pages.toLong())
        }
        if (entity.isbn == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.isbn)
        }
        if (entity.description == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.description)
        }
        if (entity.editorNotes == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.editorNotes)
        }
        if (entity.spineUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.spineUrl)
        }
        if (entity.coverUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, entity.coverUrl)
        }
        if (entity.genre == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.genre)
        }
        if (entity.popularity == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, entity.popularity.toLong())
        }
        if (entity.createdAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, entity.createdAt)
        }
        if (entity.updatedAt == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.updatedAt)
        }
      }

      // The INSERT lists all thirteen columns with one placeholder each, which matches the
      // thirteen binds above.
      protected override fun createQuery(): String =
          "INSERT INTO `discovery_books` (`id`,`title`,`author`,`pages`,`isbn`,`description`,`editorNotes`,`spineUrl`,`coverUrl`,`genre`,`popularity`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }, object : EntityDeleteOrUpdateAdapter<DiscoveryBookEntity>() {
      protected override fun bind(statement: SQLiteStatement, entity: DiscoveryBookEntity) {
        // The UPDATE binding repeats the insert bindings for indexes 1 to 13 unchanged, so both
        // halves of the upsert store identical values.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.author)
        if (entity.pages == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.pages.toLong())
        }
        if (entity.isbn == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.isbn)
        }
        if (entity.description == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.description)
        }
        if (entity.editorNotes == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.editorNotes)
        }
        if (entity.spineUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.spineUrl)
        }
        if (entity.coverUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, entity.coverUrl)
        }
        if (entity.genre == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.genre)
        }
        if (entity.popularity == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, entity.popularity.toLong())
        }
        if (entity.createdAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, entity.createdAt)
        }
        if (entity.updatedAt == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.updatedAt)
        }
        // Index 14 fills the WHERE id = ? placeholder with the same id, so the update only touches
        // the row whose insert conflicted.
        statement.bindLong(14, entity.id)
      }

      protected override fun createQuery(): String =
          "UPDATE `discovery_books` SET `id` = ?,`title` = ?,`author` = ?,`pages` = ?,`isbn` = ?,`description` = ?,`editorNotes` = ?,`spineUrl` = ?,`coverUrl` = ?,`genre` = ?,`popularity` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
    })
    this.__upsertAdapterOfDiscoveryListEntity = EntityUpsertAdapter<DiscoveryListEntity>(object :
        EntityInsertAdapter<DiscoveryListEntity>() {
      protected override fun bind(statement: SQLiteStatement, entity: DiscoveryListEntity) {
        // Field-to-index order here must match the column list of the discovery_lists INSERT
        // below.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        if (entity.description == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.description)
        }
        // The three Boolean flags are stored as 1 or 0. For example, sponsored = true binds 1L at
        // index 4.
        statement.bindLong(4, if (entity.sponsored) 1L else 0L)
        statement.bindLong(5, if (entity.featured) 1L else 0L)
        statement.bindLong(6, if (entity.active) 1L else 0L)
        if (entity.createdAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.createdAt)
        }
        if (entity.updatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.updatedAt)
        }
        // catalogPosition is an Int widened to Long for binding.
        statement.bindLong(9, entity.catalogPosition.toLong())
        statement.bindLong(10, if (entity.isInCatalog) 1L else 0L)
      }

      protected override fun createQuery(): String =
          "INSERT INTO `discovery_lists` (`id`,`name`,`description`,`sponsored`,`featured`,`active`,`createdAt`,`updatedAt`,`catalogPosition`,`isInCatalog`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    }, object : EntityDeleteOrUpdateAdapter<DiscoveryListEntity>() {
      protected override fun bind(statement: SQLiteStatement, entity: DiscoveryListEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        if (entity.description == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.description)
        }
        statement.bindLong(4, if (entity.sponsored) 1L else 0L)
        statement.bindLong(5, if (entity.featured) 1L else 0L)
        statement.bindLong(6, if (entity.active) 1L else 0L)
        if (entity.createdAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.createdAt)
        }
        if (entity.updatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.updatedAt)
        }
        statement.bindLong(9, entity.catalogPosition.toLong())
        statement.bindLong(10, if (entity.isInCatalog) 1L else 0L)
        // Index 11 is the WHERE id = ? key, bound after the ten SET values.
        statement.bindLong(11, entity.id)
      }

      protected override fun createQuery(): String =
          "UPDATE `discovery_lists` SET `id` = ?,`name` = ?,`description` = ?,`sponsored` = ?,`featured` = ?,`active` = ?,`createdAt` = ?,`updatedAt` = ?,`catalogPosition` = ?,`isInCatalog` = ? WHERE `id` = ?"
    })
    this.__upsertAdapterOfDiscoveryListBookEntity =
        EntityUpsertAdapter<DiscoveryListBookEntity>(object :
        EntityInsertAdapter<DiscoveryListBookEntity>() {
      protected override fun bind(statement: SQLiteStatement, entity: DiscoveryListBookEntity) {
        // listId and bookId together identify a membership row, so one book can appear in several
        // lists with different positions.
        statement.bindLong(1, entity.listId)
        statement.bindLong(2, entity.bookId)
        statement.bindLong(3, entity.responsePosition.toLong())
        statement.bindLong(4, entity.pivotOrder.toLong())
        // The featured and sponsored flags on a membership are stored per link, separately from
        // the flags of the same name on the list.
        statement.bindLong(5, if (entity.featured) 1L else 0L)
        statement.bindLong(6, if (entity.sponsored) 1L else 0L)
      }

      protected override fun createQuery(): String =
          "INSERT INTO `discovery_list_books` (`listId`,`bookId`,`responsePosition`,`pivotOrder`,`featured`,`sponsored`) VALUES (?,?,?,?,?,?)"
    }, object : EntityDeleteOrUpdateAdapter<DiscoveryListBookEntity>() {
      protected override fun bind(statement: SQLiteStatement, entity: DiscoveryListBookEntity) {
        statement.bindLong(1, entity.listId)
        statement.bindLong(2, entity.bookId)
        statement.bindLong(3, entity.responsePosition.toLong())
        statement.bindLong(4, entity.pivotOrder.toLong())
        statement.bindLong(5, if (entity.featured) 1L else 0L)
        statement.bindLong(6, if (entity.sponsored) 1L else 0L)
        // Indexes 7 and 8 bind the WHERE pair. For example, listId 3 with bookId 40 rewrites only
        // that one link row.
        statement.bindLong(7, entity.listId)
        statement.bindLong(8, entity.bookId)
      }

      protected override fun createQuery(): String =
          "UPDATE `discovery_list_books` SET `listId` = ?,`bookId` = ?,`responsePosition` = ?,`pivotOrder` = ?,`featured` = ?,`sponsored` = ? WHERE `listId` = ? AND `bookId` = ?"
    })
  }

  /**
   * Runs read-only inside a transaction, so every query the lambda issues on the connection sees
   * the same database state.
   */
  public override suspend fun saveRecord(): List<DiscoveryListRelation> {
    return performSuspending(__db, true, true, AllListsWithBooksLambda(this@DiscoveryCatalogDao_Impl))
  }

  public override suspend fun loadListById(id: Long): DiscoveryListRelation? {
    // Same read-only transaction as saveRecord, with the requested id handed to the lambda.
    return performSuspending(__db, true, true, ListWithBooksByIdLambda(id, this@DiscoveryCatalogDao_Impl))
  }

  public override suspend fun getByBookId(bookId: Long): DiscoveryBookEntity? {
    // Read-only with no transaction. The lambda's result is cast to the nullable entity, so a null
    // result comes back as null.
    return performSuspending(__db, true, false) { ListAndBookQueryLambda(2, bookId)(it) as DiscoveryBookEntity? }
  }

  public override fun observeByBookId(bookId: Long): Flow<DiscoveryBookEntity?> {
    // The lambda is built once, outside the flow, and reused each time the query runs again.
    val _bookId1 = ListAndBookQueryLambda(2, bookId)
    // Only changes to discovery_books trigger a new emission, so edits to lists or memberships
    // alone do not re-query.
    return createFlow(__db, false, arrayOf("discovery_books")) { _bookId1(it) as DiscoveryBookEntity? }
  }

  public override suspend fun insertAll(entities: List<DiscoveryBookEntity>) {
    // Runs in a write transaction, so if the job throws, none of its writes are kept. Shares its
    // body with upsertAll, selector 0 included.
    return performSuspending(__db, false, true) { DiscoveryCatalogUpsertJob(0, it, this@DiscoveryCatalogDao_Impl,
        entities).execute() }
  }

  public override suspend fun upsertAll(entities: List<DiscoveryBookEntity>) {
    return performSuspending(__db, false, true) { DiscoveryCatalogUpsertJob(0, it, this@DiscoveryCatalogDao_Impl,
        entities).execute() }
  }

  public override suspend fun upsertLists(lists: List<DiscoveryListEntity>) {
    // Same job type as the book writes but with selector 1 and the list entities, again inside one
    // write transaction.
    performSuspending(__db, false, true) { DiscoveryCatalogUpsertJob(1, it, this@DiscoveryCatalogDao_Impl, lists).execute() }
  }

  public override suspend fun deleteListBooks(listId: Long) {
    // Removes every membership row of one list and leaves the list and book rows in place. The
    // statement is closed by use even if step fails.
    performSuspending(__db, false, true) { c -> c.prepare("DELETE FROM discovery_list_books WHERE listId = ?").use { st -> st.bindLong(1, listId); st.step() } }
  }

  public override suspend fun deleteByBookId(bookId: Long) {
    // Hands selector 0 and the book id to the lambda inside a write transaction.
    performSuspending(__db, false, true) { ListAndBookQueryLambda(0, bookId)(it) }
  }

  public override suspend fun deleteAllByIds(ids: List<Long>) {
    // DiscoveryCatalogDao's query (another version upserted list rows here).
    performSuspending(__db, false, true) { c -> c.prepare(StringBuilder("DELETE FROM discovery_books WHERE id IN (").also { appendPlaceholders(it, ids.size) }.append(")").toString()).use { st -> ids.forEachIndexed { i, id -> st.bindLong(i + 1, id) }; st.step() } }
  }

  public override suspend fun clearAll() {
    // Deletes only books that no discovery_list_books row references. For example, a book linked
    // from list 2 stays, while a book linked from no list is removed.
    performSuspending(__db, false, true) { it.prepare("DELETE FROM discovery_books WHERE NOT EXISTS (SELECT 1 FROM discovery_list_books WHERE bookId = discovery_books.id)").use { st -> st.step() } }
  }

  public suspend fun insertSpineRecord() {
    // Deletes every list row flagged isInCatalog = 1 in one statement within a write transaction.
    performSuspending(__db, false, true) { it.prepare("DELETE FROM discovery_lists WHERE isInCatalog = 1").use { st -> st.step() } }
  }

  /**
   * Fills a map whose keys are book ids and whose values start as null. Ids with no matching row
   * keep their null value, so callers can tell missing books apart.
   */
  public suspend fun loadBooksRelation(connection: SQLiteConnection, map: LongSparseArray<DiscoveryBookEntity?>) {
    if (map.isEmpty()) {
      return
    }
    // Too many keys for one query: fetch in chunks
    if (map.size() > 999) {
      // Keeps each query at or below 999 bind parameters. The helper calls back with smaller maps,
      // and each of those then takes the normal path below.
      recursiveFetchLongSparseArray(map, false) { loadBooksRelation(connection, it) }
      return
    }
    // Columns are selected in a fixed order, which the reads below rely on when they access values
    // by position 0 to 12.
    val stringBuilder = CompatUtils.newBuilderWith("SELECT `id`, `title`, `author`, `pages`, `isbn`, `description`, `editorNotes`, `spineUrl`, `coverUrl`, `genre`, `popularity`, `createdAt`, `updatedAt` FROM `discovery_books` WHERE `id` IN (")
    appendPlaceholders(stringBuilder, map.size())
    stringBuilder.append(")")
    val sql = stringBuilder.toString()
    val _stmt = connection.prepare(sql)
    val count = map.size()
    var idx = 1
    for (i in 0 until count) {
      // Keys are bound in the map's own index order, one per placeholder, starting at 1.
      _stmt.bindLong(idx, map.keyAt(i))
      idx++
    }
    // The finally closes the statement on every exit, including the early return when the id
    // column is absent.
    try {
      val _stmtIndex = getColumnIndex(_stmt, "id")
      if (_stmtIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _key = _stmt.getLong(_stmtIndex)
        // Guards against rows whose id is not a requested key, so the map never gains entries it
        // was not asked for.
        if (map.containsKey(_key)) {
          val _tmpBookId: Long
          _tmpBookId = _stmt.getLong(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(2)
          val _tmpPages: Int?
          if (_stmt.isNull(3)) {
            _tmpPages = null
          } else {
            // Integer columns are read as Long and narrowed to Int, the reverse of the toLong used
            // when binding.
            _tmpPages = _stmt.getLong(3).toInt()
          }
          val _tmpIsbn: String?
          if (_stmt.isNull(4)) {
            _tmpIsbn = null
          } else {
            _tmpIsbn = _stmt.getText(4)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(5)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(5)
          }
          val _tmpEditorNotes: String?
          if (_stmt.isNull(6)) {
            _tmpEditorNotes = null
          } else {
            _tmpEditorNotes = _stmt.getText(6)
          }
          val _tmpSpineUrl: String?
          if (_stmt.isNull(7)) {
            _tmpSpineUrl = null
          } else {
            _tmpSpineUrl = _stmt.getText(7)
          }
          val _tmpCoverUrl: String?
          if (_stmt.isNull(8)) {
            _tmpCoverUrl = null
          } else {
            _tmpCoverUrl = _stmt.getText(8)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(9)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(9)
          }
          val _tmpPopularity: Int?
          if (_stmt.isNull(10)) {
            _tmpPopularity = null
          } else {
            _tmpPopularity = _stmt.getLong(10).toInt()
          }
          val _tmpCreatedAt: String?
          if (_stmt.isNull(11)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(11)
          }
          val _tmpUpdatedAt: String?
          if (_stmt.isNull(12)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getText(12)
          }
          val _item: DiscoveryBookEntity
          _item = DiscoveryBookEntity(_tmpBookId,_tmpTitle,_tmpAuthor,_tmpPages,_tmpIsbn,_tmpDescription,_tmpEditorNotes,_tmpSpineUrl,_tmpCoverUrl,_tmpGenre,_tmpPopularity,_tmpCreatedAt,_tmpUpdatedAt)
          // Replaces the placeholder null for this key with the loaded book.
          map.put(_key, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Each value in the map must already be a mutable list. Rows are appended to the list for their
   * listId, and rows whose listId has no entry are skipped.
   */
  public suspend fun loadListBooksRelation(connection: SQLiteConnection, map: LongSparseArray<MutableList<DiscoveryListBookRelation>>) {
    if (map.isEmpty()) {
      return
    }
    // Too many keys for one query: fetch in chunks
    if (map.size() > 999) {
      // Passing true tells the helper the values are collections. The chunking then works as in
      // loadBooksRelation.
      recursiveFetchLongSparseArray(map, true) { loadListBooksRelation(connection, it) }
      return
    }
    val stringBuilder = CompatUtils.newBuilderWith("SELECT `listId`, `bookId`, `responsePosition`, `pivotOrder`, `featured`, `sponsored` FROM `discovery_list_books` WHERE `listId` IN (")
    appendPlaceholders(stringBuilder, map.size())
    stringBuilder.append(")")
    val sql = stringBuilder.toString()
    val _stmt = connection.prepare(sql)
    val count = map.size()
    var idx = 1
    for (i in 0 until count) {
      _stmt.bindLong(idx, map.keyAt(i))
      idx++
    }
    try {
      val _stmtKeyIndex = getColumnIndex(_stmt, "listId")
      if (_stmtKeyIndex == -1) {
        return
      }
      // First pass collects the referenced book ids so the books can be loaded at once
      val _map = LongSparseArray<DiscoveryBookEntity?>()
      while (_stmt.step()) {
        // Collects each distinct bookId as a key with a null value. For example, a book in three
        // lists becomes one key, so it is loaded once.
        _map.put(_stmt.getLong(1), null)
      }
      // Rewinds the statement with its bindings kept, so the second pass walks the same rows after
      // the books are loaded.
      _stmt.reset()
      loadBooksRelation(connection, _map)
      while (_stmt.step()) {
        // Column 0 and _stmtKeyIndex both read listId. A null result here means the row's list was
        // not requested.
        val _item_1 = map.get(_stmt.getLong(_stmtKeyIndex))
        if (_item_1 != null) {
          val _item: DiscoveryListBookRelation
          val _tmpListId: Long
          _tmpListId = _stmt.getLong(0)
          val _tmpBookId: Long
          _tmpBookId = _stmt.getLong(1)
          val _tmpResponsePosition: Int
          _tmpResponsePosition = _stmt.getLong(2).toInt()
          val _tmpPivotOrder: Int
          _tmpPivotOrder = _stmt.getLong(3).toInt()
          val _tmpFeatured: Boolean
          // Stored 1 or 0 values come back as true or false through the != 0 test.
          _tmpFeatured = _stmt.getLong(4).toInt() != 0
          val _tmpSponsored: Boolean
          _tmpSponsored = _stmt.getLong(5).toInt() != 0
          val _tmpRelation: DiscoveryListBookEntity
          _tmpRelation = DiscoveryListBookEntity(_tmpListId,_tmpBookId,_tmpResponsePosition,_tmpPivotOrder,_tmpFeatured,_tmpSponsored)
          // Looks up the book loaded for this row's bookId in the first pass.
          val _tmpRelation_1: DiscoveryBookEntity? = _map.get(_stmt.getLong(1))
          if (_tmpRelation_1 == null) {
            // A membership whose bookId has no discovery_books row makes the whole read throw
            // IllegalStateException rather than dropping that one row.
            error("Relationship item 'book' was expected to be NON-NULL but is NULL in @Relation involving parent columns named 'bookId' and entityColumns named 'id''.")
          } else {
            _item = DiscoveryListBookRelation(_tmpRelation, _tmpRelation_1)
            _item_1.add(_item)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  // The members DiscoveryCatalogDao declares that the rest of this class does not hold (written from
  // its queries and from the list loaders beside it).
  public override suspend fun count(): Int = performSuspending(__db, true, false) { c -> c.prepare("SELECT COUNT(*) FROM discovery_books").use { st -> st.step(); st.getLong(0).toInt() } }

  /**
   * Requires __db to be a DiscoveryDatabase, otherwise the cast throws. The result comes entirely
   * from stateDao.loadCatalogSnapshot.
   */
  public override suspend fun getAllForSpine(): List<DiscoveryBookEntity> = (__db as DiscoveryDatabase).stateDao.loadCatalogSnapshot()

  /**
   * Counts rows with the given id in a read-only call. It returns 0 when the book is absent.
   */
  public override suspend fun countByBookId(bookId: Long): Int = performSuspending(__db, true, false) { c -> c.prepare("SELECT COUNT(*) FROM discovery_books WHERE id = ?").use { st -> st.bindLong(1, bookId); st.step(); st.getLong(0).toInt() } }

  /**
   * Watches all three tables, so a change to a book, a list or a membership re-runs the whole
   * catalog query inside a transaction.
   */
  public override fun observeCatalog(): Flow<List<DiscoveryListRelation>> =
      createFlow(__db, true, arrayOf("discovery_list_books", "discovery_books", "discovery_lists"), AllListsWithBooksLambda(this))

  /**
   * filterNotNull drops the emissions where the lambda returns null. If the list is missing, the
   * flow stays silent instead of emitting null.
   */
  public override fun observeList(listId: Long): Flow<DiscoveryListRelation> =
      createFlow(__db, true, arrayOf("discovery_list_books", "discovery_books", "discovery_lists"), ListWithBooksByIdLambda(listId, this)).filterNotNull()

  // The books of each list key, through its discovery_list_books rows, as the list loaders call it.
  public suspend fun fetchBooksRelation(connection: SQLiteConnection, map: LongSparseArray<MutableList<DiscoveryBookEntity>>) {
    // Builds a parallel map with the same list ids and an empty membership list for each, which is
    // the shape loadListBooksRelation fills.
    val memberships = LongSparseArray<MutableList<DiscoveryListBookRelation>>()
    for (i in 0 until map.size()) memberships.put(map.keyAt(i), ArrayList())
    loadListBooksRelation(connection, memberships)
    // Keeps only the book from each membership and appends it to the caller's list for the same
    // key. Book order follows the row order the membership query returned.
    for (i in 0 until memberships.size()) map.get(memberships.keyAt(i))?.addAll(memberships.valueAt(i).map { it.book })
  }

  public companion object
}
