/*
 * Implements DiscoveryStateDao over a Room database, storing discovery preferences, per-book
 * decisions, sync metadata and save operations, and reading or clearing the book and list tables.
 * Writes to the four state tables go through upsert adapters built once in init, each pairing an
 * INSERT with an UPDATE keyed on the column in its WHERE clause. Enum fields are stored as their
 * constant names through the companion converters. Calls run through performSuspending, with reads
 * read-only outside a transaction and writes inside one, while observe methods wrap a query in
 * createFlow so it reruns when a named table changes.
 */
package com.velrefen.draletra.book_discovery.data.local.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryDecisionEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecisionKind
import com.velrefen.draletra.book_discovery.data.model.DiscoveryFailureKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveOperationState
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget
import app.discovery.data.loadSaveOperationByOperationId
import app.discovery.data.loadSyncMetadata
import app.discovery.data.DiscoveryStateQuery
import app.discovery.data.SaveOperationByCatalogIdQuery
import kotlinx.coroutines.flow.Flow

@Suppress(
    "DEPRECATION",
    "NAME_SHADOWING",
    "RedundantUnitReturnType",
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "UnusedImport",
)
/**
 * Keeps the database given at construction for every method. insertBooks and insertListBooks cast
 * it to DiscoveryDatabase, so any other RoomDatabase subtype makes those two throw
 * ClassCastException.
 */
public class DiscoveryStateDao_Impl(
    __db: RoomDatabase,
) : DiscoveryStateDao {
    /**
     * Every query, flow, raw statement and adapter in this class opens its connection from this
     * one instance.
     */
    public val __db: RoomDatabase

    /**
     * Writes discovery_preferences rows keyed on id. Only upsertPreferences uses it.
     */
    public val __upsertAdapterOfDiscoveryPreferencesEntity:
            EntityUpsertAdapter<DiscoveryPreferencesEntity>

    /**
     * Writes discovery_decisions rows keyed on identityKey. Only upsertDecisions uses it.
     */
    public val __upsertAdapterOfDiscoveryDecisionEntity:
            EntityUpsertAdapter<DiscoveryDecisionEntity>

    /**
     * Writes discovery_sync_metadata rows keyed on resource. Only upsertSyncMetadata uses it.
     */
    public val __upsertAdapterOfDiscoverySyncMetadataEntity:
            EntityUpsertAdapter<DiscoverySyncMetadataEntity>

    /**
     * Writes discovery_save_operations rows keyed on operationId. Only insertSaveOperation uses
     * it.
     */
    public val __upsertAdapterOfDiscoverySaveOperationEntity:
            EntityUpsertAdapter<DiscoverySaveOperationEntity>

    /**
     * Builds all four adapters before any method can run. Each upsert tries the INSERT first and
     * runs the UPDATE when the insert conflicts on the key. Every UPDATE binds the key once in SET
     * and again in WHERE, so it has one more placeholder than its INSERT.
     */
    init {
        this.__db = __db
        this.__upsertAdapterOfDiscoveryPreferencesEntity =
                EntityUpsertAdapter<DiscoveryPreferencesEntity>(object : EntityInsertAdapter<DiscoveryPreferencesEntity>() {
                    // Placeholder positions 1 to 3 follow this column order, and bind below must
                    // keep the same order.
                    protected override fun createQuery(): String = "INSERT INTO `discovery_preferences` (`id`,`presentation`,`currentPassId`) VALUES (?,?,?)"

                    protected override fun bind(statement: SQLiteStatement, entity: DiscoveryPreferencesEntity) {
                        statement.bindLong(1, entity.id.toLong())
                        // The when must cover every DiscoveryPresentation constant, so adding a
                        // constant stops compilation here until it gets a stored name. That name
                        // must also be added to stringToPresentation, or reading the row back
                        // throws.
                        val _tmp: String = when (entity.presentation) {
                            DiscoveryPresentation.CARDS -> "CARDS"
                            DiscoveryPresentation.LISTS -> "LISTS"
                        }
                        statement.bindText(2, _tmp)
                        statement.bindLong(3, entity.currentPassId)
                    }
                },
                object : EntityDeleteOrUpdateAdapter<DiscoveryPreferencesEntity>() {
                    protected override fun createQuery(): String = "UPDATE `discovery_preferences` SET `id` = ?,`presentation` = ?,`currentPassId` = ? WHERE `id` = ?"

                    protected override fun bind(statement: SQLiteStatement, entity: DiscoveryPreferencesEntity) {
                        statement.bindLong(1, entity.id.toLong())
                        val _tmp: String = when (entity.presentation) {
                            DiscoveryPresentation.CARDS -> "CARDS"
                            DiscoveryPresentation.LISTS -> "LISTS"
                        }
                        statement.bindText(2, _tmp)
                        statement.bindLong(3, entity.currentPassId)
                        // Position 4 is the WHERE key, so the same id is bound twice. For id 1
                        // this runs SET id = 1 … WHERE id = 1, which rewrites the other columns
                        // and leaves the key as it was.
                        statement.bindLong(4, entity.id.toLong())
                    }
                })
        this.__upsertAdapterOfDiscoveryDecisionEntity =
                EntityUpsertAdapter<DiscoveryDecisionEntity>(object : EntityInsertAdapter<DiscoveryDecisionEntity>() {
                    protected override fun createQuery(): String = "INSERT INTO `discovery_decisions` (`identityKey`,`kind`,`passId`,`recordedAtMillis`,`localBookId`) VALUES (?,?,?,?,?)"

                    protected override fun bind(statement: SQLiteStatement, entity: DiscoveryDecisionEntity) {
                        statement.bindText(1, entity.identityKey)
                        // Going through the companion converter keeps the stored text identical to
                        // what stringToDecisionKind accepts and to the 'SKIPPED' literal in
                        // deleteOldDecisions.
                        val _tmp: String = decisionKindToString(this@DiscoveryStateDao_Impl, entity.kind)
                        statement.bindText(2, _tmp)
                        statement.bindLong(3, entity.passId)
                        statement.bindLong(4, entity.recordedAtMillis)
                        // A missing localBookId is stored as SQL NULL, which findDecisionByKey
                        // later reads back as null through isNull.
                        val _tmpNullableText: String? = entity.localBookId
                        if (_tmpNullableText == null) {
                            statement.bindNull(5)
                        } else {
                            statement.bindText(5, _tmpNullableText)
                        }
                    }
                },
                object : EntityDeleteOrUpdateAdapter<DiscoveryDecisionEntity>() {
                    protected override fun createQuery(): String = "UPDATE `discovery_decisions` SET `identityKey` = ?,`kind` = ?,`passId` = ?,`recordedAtMillis` = ?,`localBookId` = ? WHERE `identityKey` = ?"

                    protected override fun bind(statement: SQLiteStatement, entity: DiscoveryDecisionEntity) {
                        statement.bindText(1, entity.identityKey)
                        val _tmp: String = decisionKindToString(this@DiscoveryStateDao_Impl, entity.kind)
                        statement.bindText(2, _tmp)
                        statement.bindLong(3, entity.passId)
                        statement.bindLong(4, entity.recordedAtMillis)
                        val _tmpNullableText: String? = entity.localBookId
                        if (_tmpNullableText == null) {
                            statement.bindNull(5)
                        } else {
                            statement.bindText(5, _tmpNullableText)
                        }
                        // identityKey at position 6 is the WHERE key. Since it is also set at
                        // position 1, an upsert never moves a decision to another key.
                        statement.bindText(6, entity.identityKey)
                    }
                })
        this.__upsertAdapterOfDiscoverySyncMetadataEntity =
                EntityUpsertAdapter<DiscoverySyncMetadataEntity>(object : EntityInsertAdapter<DiscoverySyncMetadataEntity>() {
                    // resource is bound as non-null text. The other five columns may each be bound
                    // as NULL.
                    protected override fun createQuery(): String = "INSERT INTO `discovery_sync_metadata` (`resource`,`lastSuccessAtMillis`,`lastAttemptAtMillis`,`retryAtMillis`,`failureKind`,`failureHttpStatus`) VALUES (?,?,?,?,?,?)"

                    protected override fun bind(statement: SQLiteStatement, entity: DiscoverySyncMetadataEntity) {
                        statement.bindText(1, entity.resource)
                        // Each nullable timestamp becomes SQL NULL when absent, so a row with no
                        // success time stays different from one holding 0.
                        val _tmpLastSuccessAtMillis: Long? = entity.lastSuccessAtMillis
                        if (_tmpLastSuccessAtMillis == null) {
                            statement.bindNull(2)
                        } else {
                            statement.bindLong(2, _tmpLastSuccessAtMillis)
                        }
                        val _tmpLastAttemptAtMillis: Long? = entity.lastAttemptAtMillis
                        if (_tmpLastAttemptAtMillis == null) {
                            statement.bindNull(3)
                        } else {
                            statement.bindLong(3, _tmpLastAttemptAtMillis)
                        }
                        val _tmpRetryAtMillis: Long? = entity.retryAtMillis
                        if (_tmpRetryAtMillis == null) {
                            statement.bindNull(4)
                        } else {
                            statement.bindLong(4, _tmpRetryAtMillis)
                        }
                        // Only a present failure kind goes through failureKindToString. Null is
                        // stored as NULL rather than as a name.
                        val _tmpFailureKind: DiscoveryFailureKind? = entity.failureKind
                        if (_tmpFailureKind == null) {
                            statement.bindNull(5)
                        } else {
                            val _tmp: String = failureKindToString(this@DiscoveryStateDao_Impl, _tmpFailureKind)
                            statement.bindText(5, _tmp)
                        }
                        val _tmpFailureHttpStatus: Int? = entity.failureHttpStatus
                        if (_tmpFailureHttpStatus == null) {
                            statement.bindNull(6)
                        } else {
                            // The Int status is widened for bindLong, so 503 is stored as the
                            // integer 503.
                            statement.bindLong(6, _tmpFailureHttpStatus.toLong())
                        }
                    }
                },
                object : EntityDeleteOrUpdateAdapter<DiscoverySyncMetadataEntity>() {
                    // Every column is set from the entity. A null field in a new entity therefore
                    // clears the stored value, e.g. retryAtMillis 5000 followed by an upsert with
                    // null leaves NULL.
                    protected override fun createQuery(): String = "UPDATE `discovery_sync_metadata` SET `resource` = ?,`lastSuccessAtMillis` = ?,`lastAttemptAtMillis` = ?,`retryAtMillis` = ?,`failureKind` = ?,`failureHttpStatus` = ? WHERE `resource` = ?"

                    protected override fun bind(statement: SQLiteStatement, entity: DiscoverySyncMetadataEntity) {
                        statement.bindText(1, entity.resource)
                        val _tmpLastSuccessAtMillis: Long? = entity.lastSuccessAtMillis
                        if (_tmpLastSuccessAtMillis == null) {
                            statement.bindNull(2)
                        } else {
                            statement.bindLong(2, _tmpLastSuccessAtMillis)
                        }
                        val _tmpLastAttemptAtMillis: Long? = entity.lastAttemptAtMillis
                        if (_tmpLastAttemptAtMillis == null) {
                            statement.bindNull(3)
                        } else {
                            statement.bindLong(3, _tmpLastAttemptAtMillis)
                        }
                        val _tmpRetryAtMillis: Long? = entity.retryAtMillis
                        if (_tmpRetryAtMillis == null) {
                            statement.bindNull(4)
                        } else {
                            statement.bindLong(4, _tmpRetryAtMillis)
                        }
                        val _tmpFailureKind: DiscoveryFailureKind? = entity.failureKind
                        if (_tmpFailureKind == null) {
                            statement.bindNull(5)
                        } else {
                            val _tmp: String = failureKindToString(this@DiscoveryStateDao_Impl, _tmpFailureKind)
                            statement.bindText(5, _tmp)
                        }
                        val _tmpFailureHttpStatus: Int? = entity.failureHttpStatus
                        if (_tmpFailureHttpStatus == null) {
                            statement.bindNull(6)
                        } else {
                            statement.bindLong(6, _tmpFailureHttpStatus.toLong())
                        }
                        // resource at position 7 is the WHERE key, matching the value set at
                        // position 1.
                        statement.bindText(7, entity.resource)
                    }
                })
        this.__upsertAdapterOfDiscoverySaveOperationEntity =
                EntityUpsertAdapter<DiscoverySaveOperationEntity>(object : EntityInsertAdapter<DiscoverySaveOperationEntity>() {
                    // Eight columns. Unlike decisions, localBookId is bound here as non-null text.
                    protected override fun createQuery(): String = "INSERT INTO `discovery_save_operations` (`operationId`,`catalogBookId`,`localBookId`,`target`,`payloadJson`,`state`,`createdAtMillis`,`completedAtMillis`) VALUES (?,?,?,?,?,?,?,?)"

                    protected override fun bind(statement: SQLiteStatement, entity: DiscoverySaveOperationEntity) {
                        statement.bindText(1, entity.operationId)
                        statement.bindLong(2, entity.catalogBookId)
                        statement.bindText(3, entity.localBookId)
                        val _tmp: String = when (entity.target) {
                            DiscoverySaveTarget.TO_READ -> "TO_READ"
                            DiscoverySaveTarget.FINISHED -> "FINISHED"
                        }
                        statement.bindText(4, _tmp)
                        statement.bindText(5, entity.payloadJson)
                        // State is stored as PENDING or COMPLETED, the only two names
                        // stringToSaveOperationState reads back.
                        val _tmp_1: String = when (entity.state) {
                            DiscoverySaveOperationState.PENDING -> "PENDING"
                            DiscoverySaveOperationState.COMPLETED -> "COMPLETED"
                        }
                        statement.bindText(6, _tmp_1)
                        statement.bindLong(7, entity.createdAtMillis)
                        // A null completion time becomes SQL NULL.
                        val _tmpCompletedAtMillis: Long? = entity.completedAtMillis
                        if (_tmpCompletedAtMillis == null) {
                            statement.bindNull(8)
                        } else {
                            statement.bindLong(8, _tmpCompletedAtMillis)
                        }
                    }
                },
                object : EntityDeleteOrUpdateAdapter<DiscoverySaveOperationEntity>() {
                    protected override fun createQuery(): String = "UPDATE `discovery_save_operations` SET `operationId` = ?,`catalogBookId` = ?,`localBookId` = ?,`target` = ?,`payloadJson` = ?,`state` = ?,`createdAtMillis` = ?,`completedAtMillis` = ? WHERE `operationId` = ?"

                    protected override fun bind(statement: SQLiteStatement, entity: DiscoverySaveOperationEntity) {
                        statement.bindText(1, entity.operationId)
                        statement.bindLong(2, entity.catalogBookId)
                        statement.bindText(3, entity.localBookId)
                        val _tmp: String = when (entity.target) {
                            DiscoverySaveTarget.TO_READ -> "TO_READ"
                            DiscoverySaveTarget.FINISHED -> "FINISHED"
                        }
                        statement.bindText(4, _tmp)
                        statement.bindText(5, entity.payloadJson)
                        val _tmp_1: String = when (entity.state) {
                            DiscoverySaveOperationState.PENDING -> "PENDING"
                            DiscoverySaveOperationState.COMPLETED -> "COMPLETED"
                        }
                        statement.bindText(6, _tmp_1)
                        statement.bindLong(7, entity.createdAtMillis)
                        val _tmpCompletedAtMillis: Long? = entity.completedAtMillis
                        if (_tmpCompletedAtMillis == null) {
                            statement.bindNull(8)
                        } else {
                            statement.bindLong(8, _tmpCompletedAtMillis)
                        }
                        // operationId at position 9 is the WHERE key, so upserting keeps each
                        // operation on its original id.
                        statement.bindText(9, entity.operationId)
                    }
                })
    }

    /**
     * Runs DiscoveryStateQuery with selector 4 and casts the result to a nullable preferences
     * entity. The flow re-emits only when discovery_preferences is invalidated; changes to other
     * tables do not trigger it.
     */
    public override fun observePreferences(): Flow<DiscoveryPreferencesEntity?> = createFlow(__db, false, arrayOf<String>("discovery_preferences")) { DiscoveryStateQuery(4, it, this).execute() as DiscoveryPreferencesEntity? }

    /**
     * Runs DiscoveryStateQuery with selector 3 and casts the result to a list. It reruns whenever
     * discovery_save_operations changes; DiscoveryStateQuery decides which rows the list holds.
     */
    public override fun observePendingSaves(): Flow<List<DiscoverySaveOperationEntity>> = createFlow(__db, false, arrayOf<String>("discovery_save_operations")) { DiscoveryStateQuery(3, it, this).execute() as List<DiscoverySaveOperationEntity> }

    /**
     * Passes true for read-only and false for transaction, the pattern every one-shot read here
     * follows. Selector 0 is handed to DiscoveryStateQuery, and its result is cast to a list.
     */
    public override suspend fun getDecisions(): List<DiscoveryDecisionEntity> = performSuspending(__db, true, false) { DiscoveryStateQuery(0, it, this).execute() as List<DiscoveryDecisionEntity> }

    public override suspend fun clearDecisions() {
        // Deletes every decision row inside a write transaction. use closes the statement even
        // when step throws.
        performSuspending(__db, false, true) { it.prepare("DELETE FROM discovery_decisions").use { s -> s.step() } }
    }

    public override suspend fun upsertDecisions(decisions: ArrayList<DiscoveryDecisionEntity>) {
        // All entities are upserted within one transaction, so an exception part way rolls back
        // the whole list rather than leaving some rows written.
        performSuspending(__db, false, true) { __upsertAdapterOfDiscoveryDecisionEntity.upsert(it, decisions) }
    }

    public suspend fun clearAll() {
        // Empties only discovery_preferences; decisions, save operations and sync metadata are
        // left as they are.
        performSuspending(__db, false, true) { it.prepare("DELETE FROM discovery_preferences").use { s -> s.step() } }
    }

    public override suspend fun upsertPreferences(entity: DiscoveryPreferencesEntity) {
        // A second call with the same id updates that row instead of adding another, so the table
        // holds at most one row per id.
        performSuspending(__db, false, true) { __upsertAdapterOfDiscoveryPreferencesEntity.upsert(it, entity) }
    }

    /**
     * Same read pattern as getDecisions with selector 2, cast to a nullable preferences entity.
     */
    public override suspend fun getPreferences(): DiscoveryPreferencesEntity? = performSuspending(__db, true, false) { DiscoveryStateQuery(2, it, this).execute() as DiscoveryPreferencesEntity? }

    /**
     * Hands the connection and catalogBookId to SaveOperationByCatalogIdQuery, which builds and
     * runs the read. Its result is returned without a cast.
     */
    public override suspend fun getSaveOperationByCatalogBookId(catalogBookId: Long): DiscoverySaveOperationEntity? = performSuspending(__db, true, false) { SaveOperationByCatalogIdQuery(it, catalogBookId, this).execute() }

    public suspend fun clearSaveOperations() {
        // Deletes every save operation whatever its state, PENDING rows included.
        performSuspending(__db, false, true) { it.prepare("DELETE FROM discovery_save_operations").use { s -> s.step() } }
    }

    /**
     * Delegates the lookup for one resource key to loadSyncMetadata on a read-only connection.
     */
    public override suspend fun getSyncMetadata(resource: String): DiscoverySyncMetadataEntity? = performSuspending(__db, true, false) { loadSyncMetadata(it, resource) }

    /**
     * Reads one decision by its key on a read-only connection, using a prepared statement with the
     * key bound at position 1.
     */
    public override suspend fun findDecisionByKey(key: String): DiscoveryDecisionEntity? = performSuspending(__db, true, false) { c ->
        c.prepare("select * from discovery_decisions where identityKey = ?").use { st ->
            st.bindText(1, key)
            // Column positions 0 to 4 assume the table's column order identityKey, kind, passId,
            // recordedAtMillis, localBookId. Only the first row is read, and no row gives null. A
            // stored kind outside the three known names throws IllegalArgumentException.
            if (st.step()) DiscoveryDecisionEntity(st.getText(0), stringToDecisionKind(this, st.getText(1)), st.getLong(2), st.getLong(3), if (st.isNull(4)) null else st.getText(4)) else null
        }
    }

    /**
     * Delegates to loadSaveOperationByOperationId, the same key the save-operation adapter updates
     * on.
     */
    public override suspend fun getSaveOperation(operationId: String): DiscoverySaveOperationEntity? = performSuspending(__db, true, false) { loadSaveOperationByOperationId(it, operationId) }

    public override suspend fun upsertSyncMetadata(entity: DiscoverySyncMetadataEntity) {
        // Keeps one row per resource. A repeated resource overwrites all six columns, as the
        // update statement sets each of them.
        performSuspending(__db, false, true) { __upsertAdapterOfDiscoverySyncMetadataEntity.upsert(it, entity) }
    }

    public suspend fun deleteOldDecisions() {
        // Removes only decisions whose kind is SKIPPED, whatever their age; SAVED and FINISHED
        // rows stay. The literal must match decisionKindToString's output.
        performSuspending(__db, false, true) { it.prepare("DELETE FROM discovery_decisions WHERE kind = 'SKIPPED'").use { s -> s.step() } }
    }

    /**
     * Same read pattern as getDecisions with selector 1, cast to a list of save operations.
     */
    public override suspend fun getPendingSaveOperations(): List<DiscoverySaveOperationEntity> = performSuspending(__db, true, false) { DiscoveryStateQuery(1, it, this).execute() as List<DiscoverySaveOperationEntity> }

    public override suspend fun insertSaveOperation(entity: DiscoverySaveOperationEntity) {
        // Goes through the upsert adapter, so an existing operationId is overwritten rather than
        // rejected.
        performSuspending(__db, false, true) { __upsertAdapterOfDiscoverySaveOperationEntity.upsert(it, entity) }
    }

    // The members DiscoveryStateDao declares that the rest of this class does not hold, on the
    // tables and columns createAllTables makes (written from the DAO's queries).
    public override fun observeCatalogSnapshot(): Flow<List<DiscoveryBookEntity>> = createFlow(__db, false, arrayOf("discovery_books")) { readBooks(it) }

    /**
     * Reads every resource key first, then loads each row through loadSyncMetadata and drops keys
     * that come back null. The whole block reruns on any change to discovery_sync_metadata.
     */
    public override fun observeSyncMetadata(): Flow<List<DiscoverySyncMetadataEntity>> = createFlow(__db, false, arrayOf("discovery_sync_metadata")) { c ->
        c.prepare("select resource from discovery_sync_metadata").use { st -> buildList { while (st.step()) add(st.getText(0)) } }.mapNotNull { loadSyncMetadata(c, it) }
    }

    /**
     * Same mapping as observeCatalogSnapshot, run once on a read-only connection.
     */
    public override suspend fun loadCatalogSnapshot(): List<DiscoveryBookEntity> = performSuspending(__db, true, false) { readBooks(it) }

    /**
     * Not wrapped in performSuspending here. Transaction handling is left to catalogDao.upsertAll.
     */
    public override suspend fun insertBooks(books: ArrayList<DiscoveryBookEntity>) = (__db as DiscoveryDatabase).catalogDao.upsertAll(books)

    public override suspend fun insertListBooks(booksInLists: List<DiscoveryListBookEntity>) {
        // Borrows the list-book upsert adapter from the catalog DAO so it runs inside this write
        // transaction. This needs catalogDao to be a DiscoveryCatalogDao_Impl, or the cast throws
        // ClassCastException.
        performSuspending(__db, false, true) { ((__db as DiscoveryDatabase).catalogDao as DiscoveryCatalogDao_Impl).__upsertAdapterOfDiscoveryListBookEntity.upsert(it, booksInLists) }
    }

    /**
     * Deletes strictly older rows. With threshold 1000, a decision at 999 is removed and one at
     * 1000 stays. threshold is a Long, so execute binds it with bindLong.
     */
    public override suspend fun deleteOldDecisions(threshold: Long) = execute("delete from discovery_decisions where recordedAtMillis < ?", threshold)

    /**
     * Removes at most the rows matching this key. A key with no row changes nothing.
     */
    public override suspend fun deleteDecision(identityKey: String) = execute("delete from discovery_decisions where identityKey = ?", identityKey)

    /**
     * Empties discovery_books only; list and list-book rows are untouched.
     */
    public override suspend fun clearBooks() = execute("delete from discovery_books")

    /**
     * Empties discovery_list_books only.
     */
    public override suspend fun clearListBooks() = execute("delete from discovery_list_books")

    /**
     * Empties discovery_lists only; it does not clear discovery_list_books.
     */
    public override suspend fun clearLists() = execute("delete from discovery_lists")

    // Columns by their position in createAllTables' discovery_books.
    private fun readBooks(c: SQLiteConnection): List<DiscoveryBookEntity> = c.prepare("select * from discovery_books").use { st ->
        fun text(i: Int) = if (st.isNull(i)) null else st.getText(i)
        // Nullable integer columns are read as Long and narrowed with toInt, which keeps the low
        // 32 bits, so a stored 2147483648 reads back as -2147483648.
        fun int(i: Int) = if (st.isNull(i)) null else st.getLong(i).toInt()
        // Columns 0 to 2 are read without a null check. Columns 3 and 10 go through int, and the
        // rest through text. Reordering the table's columns breaks this positional mapping.
        buildList { while (st.step()) add(DiscoveryBookEntity(st.getLong(0), st.getText(1), st.getText(2), int(3), text(4), text(5), text(6), text(7), text(8), text(9), int(10), text(11), text(12))) }
    }

    private suspend fun execute(sql: String, vararg args: Any) {
        // Binds each argument at its 1-based placeholder, argument 0 to position 1. A Long goes
        // through bindLong, and anything else is cast to String, so passing an Int or another type
        // throws ClassCastException. The statement runs once with step in a write transaction.
        performSuspending(__db, false, true) { c -> c.prepare(sql).use { st -> args.forEachIndexed { i, a -> if (a is Long) st.bindLong(i + 1, a) else st.bindText(i + 1, a as String) }; st.step() } }
    }

    public companion object {
        /**
         * Gives each decision kind its stored name. The when is exhaustive, so a new constant
         * stops compilation until it is named here.
         */
        @JvmStatic
        public fun decisionKindToString(__impl: DiscoveryStateDao_Impl, _value: DiscoveryDecisionKind): String = when (_value) {
            DiscoveryDecisionKind.SKIPPED -> "SKIPPED"
            DiscoveryDecisionKind.SAVED -> "SAVED"
            DiscoveryDecisionKind.FINISHED -> "FINISHED"
        }

        /**
         * Gives each failure kind its stored name. Names added here must also be added to
         * stringToFailureKind.
         */
        @JvmStatic
        public fun failureKindToString(__impl: DiscoveryStateDao_Impl, _value: DiscoveryFailureKind): String = when (_value) {
            DiscoveryFailureKind.CONFIGURATION -> "CONFIGURATION"
            DiscoveryFailureKind.UNAUTHORIZED -> "UNAUTHORIZED"
            DiscoveryFailureKind.NOT_FOUND -> "NOT_FOUND"
            DiscoveryFailureKind.RATE_LIMITED -> "RATE_LIMITED"
            DiscoveryFailureKind.SERVER -> "SERVER"
            DiscoveryFailureKind.CONNECTIVITY -> "CONNECTIVITY"
            DiscoveryFailureKind.TIMEOUT -> "TIMEOUT"
            DiscoveryFailureKind.MALFORMED_DATA -> "MALFORMED_DATA"
            DiscoveryFailureKind.HTTP -> "HTTP"
            DiscoveryFailureKind.STORAGE -> "STORAGE"
        }

        /**
         * Inverse of decisionKindToString. Any other text, including a different letter case,
         * throws IllegalArgumentException.
         */
        @JvmStatic
        public fun stringToDecisionKind(__impl: DiscoveryStateDao_Impl, _value: String): DiscoveryDecisionKind = when (_value) {
            "SKIPPED" -> DiscoveryDecisionKind.SKIPPED
            "SAVED" -> DiscoveryDecisionKind.SAVED
            "FINISHED" -> DiscoveryDecisionKind.FINISHED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }

        /**
         * Inverse of failureKindToString for all ten names. Unknown text throws rather than
         * mapping to a default kind.
         */
        @JvmStatic
        public fun stringToFailureKind(__impl: DiscoveryStateDao_Impl, _value: String): DiscoveryFailureKind = when (_value) {
            "CONFIGURATION" -> DiscoveryFailureKind.CONFIGURATION
            "UNAUTHORIZED" -> DiscoveryFailureKind.UNAUTHORIZED
            "NOT_FOUND" -> DiscoveryFailureKind.NOT_FOUND
            "RATE_LIMITED" -> DiscoveryFailureKind.RATE_LIMITED
            "SERVER" -> DiscoveryFailureKind.SERVER
            "CONNECTIVITY" -> DiscoveryFailureKind.CONNECTIVITY
            "TIMEOUT" -> DiscoveryFailureKind.TIMEOUT
            "MALFORMED_DATA" -> DiscoveryFailureKind.MALFORMED_DATA
            "HTTP" -> DiscoveryFailureKind.HTTP
            "STORAGE" -> DiscoveryFailureKind.STORAGE
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }

        /**
         * Reads back the two presentation names written by the preferences adapter. Anything else
         * throws IllegalArgumentException.
         */
        @JvmStatic
        public fun stringToPresentation(__impl: DiscoveryStateDao_Impl, _value: String): DiscoveryPresentation = when (_value) {
            "CARDS" -> DiscoveryPresentation.CARDS
            "LISTS" -> DiscoveryPresentation.LISTS
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }

        /**
         * Reads back TO_READ and FINISHED as written by the save-operation adapter. Any other text
         * throws.
         */
        @JvmStatic
        public fun stringToSaveTarget(__impl: DiscoveryStateDao_Impl, _value: String): DiscoverySaveTarget = when (_value) {
            "TO_READ" -> DiscoverySaveTarget.TO_READ
            "FINISHED" -> DiscoverySaveTarget.FINISHED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }

        /**
         * Reads back PENDING and COMPLETED. A row holding any other state text makes the read
         * throw IllegalArgumentException.
         */
        @JvmStatic
        public fun stringToSaveOperationState(__impl: DiscoveryStateDao_Impl, _value: String): DiscoverySaveOperationState = when (_value) {
            "PENDING" -> DiscoverySaveOperationState.PENDING
            "COMPLETED" -> DiscoverySaveOperationState.COMPLETED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }
}
