/*
 * Holds one character's summary for display, plus an optional callback taking its book and local
 * ids for deletion.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.models

import androidx.annotation.Keep
import kotlin.jvm.Transient

@Keep
data class BookCharacterDetailsSummaryUi(
    val bookId: String,
    val localId: String,
    val name: String,
    val isMain: Boolean,
    val type: String,
    val gender: String,
    val description: String,
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and JVM
     * serialization skips it.
     */
    @Transient
    var deleteListener: ((bookId: String, localId: String) -> Unit)? = null
}
