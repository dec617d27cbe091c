/*
 * Pairs a book id with a local id, both optional.
 */
package com.velrefen.draletra.models.book

import androidx.annotation.Keep

@Keep
open class BannedBook(var id: String? = null, var localId: String? = null)
