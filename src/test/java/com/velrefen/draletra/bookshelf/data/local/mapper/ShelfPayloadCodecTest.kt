/*
 * Plain JVM tests of the shelf codec and entity mapper on one fixed arrangement at revision 3,
 * plus two book appearances. The arrangement is a single row with an upright group holding one
 * vertical book and a display group holding one decoration. The tests check that an edit session
 * survives encoding to an entity and back. They also check that the commit fingerprint ignores the
 * order of appearance changes but not the revision, and that the mapper flattens rows, groups and
 * items with their positions.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccessPolicy
import com.velrefen.draletra.bookshelf.domain.model.ShelfAppearanceChange
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ShelfPayloadCodecTest {
    private val codec = ShelfPayloadCodec(ShelfEntityMapper)
    /**
     * Encodes as "collection:tbr" in the stored entity.
     */
    private val key = ShelfCollectionKey.Collection("tbr")
    private val arrangement = ShelfArrangement(
        key,
        listOf(
            ShelfRow("r1", listOf(
                ShelfGroup("g1", ShelfGroupType.UPRIGHT, 4.0, listOf(ShelfItem.BookPlacement("i1", "b1", BookOrientation.VERTICAL))),
                ShelfGroup("g2", ShelfGroupType.DISPLAY, 200.0, listOf(ShelfItem.DecorationPlacement("i2", "vase"))),
            )),
        ),
        revision = 3L,
    )
    private val appearances = mapOf(
        "b1" to BookShelfAppearance("b1", 150.0, 20.0, false, 1L),
        "b2" to BookShelfAppearance("b2", 140.0, null, true, 0L),
    )

    @Test
    fun editSessionSurvivesStorage() {
        val base = SavedBookshelf(arrangement, appearances, LibraryShelfAppearance(ShelfStyle.WOOD, setOf(ShelfAccent.PUMPKINS), 2L))
        // The working arrangement adds an empty row r2, and its style is WHITE against the base's
        // WOOD, so the round trip must keep base and working copy apart.
        val session = ShelfEditSession(
            "s1", base, arrangement.copy(rows = arrangement.rows + ShelfRow("r2", emptyList())), appearances,
            LibraryShelfAppearance(ShelfStyle.WHITE), ShelfAccessPolicy(4, 10), ShelfLayoutConstraints(320.0), revision = 7L,
        )
        val entity = codec.toEntity(session)
        assertEquals("collection:tbr", entity.collectionKey)
        // A fresh codec has no cached checkpoint, so this decodes the stored JSON.
        assertEquals(session, ShelfPayloadCodec(ShelfEntityMapper).toSession(entity))
    }

    @Test
    fun commitFingerprintIgnoresAppearanceOrderButNotContent() {
        fun request(changes: List<ShelfAppearanceChange>, revision: Long = 3L) =
            ShelfCommitRequest("op", arrangement, revision, ArrayList(changes), null, null, null)
        // One change per appearance, each expecting that appearance's own revision.
        val changes = appearances.values.map { ShelfAppearanceChange(it, it.revision) }
        val fingerprint = codec.fingerprint(request(changes))
        assertEquals(64, fingerprint.length)
        // Reversing the changes gives the same fingerprint, so the codec must put them in a fixed
        // order first. Changing only the request revision, from 3 to 4, gives a different one.
        assertEquals(fingerprint, codec.fingerprint(request(changes.reversed())))
        assertNotEquals(fingerprint, codec.fingerprint(request(changes, revision = 4L)))
    }

    @Test
    fun recordsFlattenRowsGroupsAndItemsByPosition() {
        val records = ShelfEntityMapper.toRecords(arrangement)
        assertEquals(listOf("r1"), records.rows.map { it.id })
        // Groups are numbered by their place in the row: g1 at 0 and g2 at 1.
        assertEquals(listOf(0 to "g1", 1 to "g2"), records.groups.map { it.position to it.id })
        assertEquals(listOf("b1", null), records.items.map { it.bookId })
        assertEquals(ShelfCollectionKey.AllBooks, ShelfEntityMapper.parseCollectionKey("all"))
    }
}
