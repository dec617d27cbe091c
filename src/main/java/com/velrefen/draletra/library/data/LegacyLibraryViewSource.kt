package com.velrefen.draletra.library.data

import com.velrefen.draletra.library.domain.model.LibraryView

/**
 * Source of truth for legacy/default library view.
 *
 * Implemented by adapter over current Realm carousel preference and screen size.
 */
interface LegacyLibraryViewSource {
    /**
     * Read only when Room has no stored preference yet, to seed it.
     */
    val view: LibraryView
}
