package com.velrefen.draletra.ui.booksImport.kindle.data.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One book of the Kindle pages' payloads: the library list gives its title, author and cover, the
 * notebook gives its annotations. Each field may be missing.
 */
@Serializable
@Keep
data class KindleLibraryBookDto(
    val asin: String? = null,
    val title: String? = null,
    val author: String? = null,
    val coverUrl: String? = null,
    val annotations: List<KindleLibraryBookAnnotationsDto>? = null,
)
