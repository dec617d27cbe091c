/*
 * Two-value enum saying whether book-import authentication is signed in or signed out.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation.models

enum class BooksImportAuthenticationStatus {
    SIGNED_IN,
    SIGNED_OUT,
}
