package app.di

import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter

// The first commit's statements of KoinDefinition2 that need what this version does not hold; left out of
// the build (README).
class OtherKoinDefinition2 {
    // BooksConverter (ui.addBook.multiple.usecase.converter), found nowhere in the tree
    fun case17() {
        17 -> BooksConverter()
    }
}
