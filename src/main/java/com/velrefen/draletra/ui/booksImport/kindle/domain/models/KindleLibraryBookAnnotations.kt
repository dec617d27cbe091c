/*
 * Holds one annotation's type and text. bookId is nullable and mutable, so it can be assigned
 * after construction.
 */
package com.velrefen.draletra.ui.booksImport.kindle.domain.models

import androidx.annotation.Keep

@Keep
data class KindleLibraryBookAnnotations(var bookId: String? = null, val type: KindleLibraryBookAnnotationType, val text: String) {

}
