/*
 * Turns books into JSON strings and back, maps edit-session entities to and from domain sessions,
 * and hashes commit requests. The shared Json instance skips unknown keys when reading and writes
 * default-valued properties. lastCheckpoint remembers the latest entity and session pair; toEntity
 * and toSession both replace it. When toSession later receives an entity equal to that pair's, it
 * returns the remembered session without decoding. fingerprint encodes a commit request to JSON
 * and returns its SHA-256 digest as hex.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.security.MessageDigest

internal class ShelfPayloadCodec(
    private val entityMapper: ShelfEntityMapper,
) {
    /**
     * Extra fields in stored JSON are ignored instead of failing the decode. Properties left at
     * their defaults are still written out.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    @Volatile
    private var lastCheckpoint: Checkpoint? = null

    /**
     * A null collectionIds becomes an empty set. A status or type name that matches no enum
     * constant makes enumValueOf throw.
     */
    fun parseBook(payload: String): ShelfBook {
        val book = json.decodeFromString<BookPayload>(payload)
        return ShelfBook(
            id = book.id,
            title = book.title,
            author = book.author,
            collectionIds = book.collectionIds.orEmpty().toSet(),
            status = enumValueOf(book.status),
            type = enumValueOf(book.type),
            pages = book.pages,
            addedAtMillis = book.addedAt,
            finishedAtMillis = book.finishedAt,
            coverReference = book.cover,
            spineReference = book.spine,
            coverAspectRatio = book.coverRatio,
            isbn = book.isbn,
            spineLookupDisabled = book.spineLookupDisabled,
            currentPage = book.currentPage,
            startedAtMillis = book.startedAt,
            guid = book.guid,
            addedDateSeconds = book.addedDateSeconds,
        )
    }

    /**
     * The ratio is written from coverAspectRatioOrDefault rather than coverAspectRatio, so the
     * stored value is whatever that property returns.
     */
    fun serializeBook(book: ShelfBook): String = json.encodeToString(
        BookPayload(
            id = book.id,
            title = book.title,
            author = book.author,
            collectionIds = book.collectionIds.toList(),
            status = book.status.name,
            type = book.type.name,
            pages = book.pages,
            addedAt = book.addedAtMillis,
            finishedAt = book.finishedAtMillis,
            cover = book.coverReference,
            spine = book.spineReference,
            coverRatio = book.coverAspectRatioOrDefault,
            isbn = book.isbn,
            spineLookupDisabled = book.spineLookupDisabled,
            currentPage = book.currentPage,
            startedAt = book.startedAtMillis,
            guid = book.guid,
            addedDateSeconds = book.addedDateSeconds,
        ),
    )

    fun toEntity(session: ShelfEditSession): ShelfEditSessionEntity {
        val payload = SessionPayload.from(session, entityMapper)
        val entity = ShelfEditSessionEntity(
            id = session.id,
            collectionKey = entityMapper.formatCollectionKey(session.arrangement.collection),
            revision = session.revision,
            payloadVersion = 1,
            payload = json.encodeToString(payload),
        )
        lastCheckpoint = Checkpoint(entity, payload.toDomain(entityMapper))
        return entity
    }

    fun toSession(entity: ShelfEditSessionEntity): ShelfEditSession {
        // A hit needs data-class equality of the whole entity, payload string included, and it
        // skips the version and consistency checks below.
        lastCheckpoint?.takeIf { it.entity == entity }?.let { return it.session }
        // Only payload format version 1 is supported.
        require(entity.payloadVersion == 1)
        val session = json.decodeFromString<SessionPayload>(entity.payload)
            .toDomain(entityMapper)
        // The id, revision and collection key inside the payload must match the entity's columns,
        // or this throws.
        require(
            session.id == entity.id &&
                session.revision == entity.revision &&
                entityMapper.formatCollectionKey(session.arrangement.collection) ==
                entity.collectionKey,
        )
        lastCheckpoint = Checkpoint(entity, session)
        return session
    }

    /**
     * Appearance changes are sorted by bookId, so the same changes in a different order give the
     * same fingerprint.
     */
    fun fingerprint(request: ShelfCommitRequest): String {
        val payload = CommitPayload(
            operationId = request.operationId,
            arrangement = ArrangementPayload.fromDomain(request.arrangement, entityMapper),
            expectedRevision = request.expectedArrangementRevision,
            appearances = request.appearanceChanges
                .sortedBy { it.appearance.bookId }
                .map { AppearancePatch(AppearancePayload.fromBookShelfAppearance(it.appearance), it.expectedRevision) },
            libraryAppearance = request.libraryAppearance?.let {
                LibraryAppearancePayload.from(it)
            },
            expectedLibraryRevision = request.expectedLibraryAppearanceRevision,
            editSessionRevision = request.editSessionRevision,
        )
        // Each byte is masked to 0..255 and printed as two lowercase hex digits, so -1 becomes
        // "ff" and the result is 64 characters.
        return MessageDigest.getInstance("SHA-256")
            .digest(json.encodeToString(payload).toByteArray())
            .joinToString(separator = "") { byte -> "%02x".format(byte.toInt() and 0xff) }
    }
}
