/*
 * Holds a stored edit-session entity together with the domain session decoded from it.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession

internal data class Checkpoint(
    val entity: ShelfEditSessionEntity,
    val session: ShelfEditSession,
)
