package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession

/** A stored edit session; its version is ShelfEditSession.revision. */
typealias VersionedShelfEditSession = ShelfEditSession
