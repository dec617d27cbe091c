package com.velrefen.draletra.bookshelf.domain.model

/** What a collection holds (in the order the widget's collection chooser reads); TO_READ collections feed the TBR wheel. */
enum class ShelfCollectionKind {
    TO_READ,
    READING,
    FINISHED,
    DO_NOT_FINISH,
    CUSTOM,
}
