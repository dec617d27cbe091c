/*
 * Two-value enum marking a Kindle library annotation as a highlight or a note.
 */
package com.velrefen.draletra.ui.booksImport.kindle.domain.models

enum class KindleLibraryBookAnnotationType {
    HIGHLIGHT,
    NOTE,
}
