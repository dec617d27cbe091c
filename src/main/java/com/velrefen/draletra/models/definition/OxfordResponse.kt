/*
 * Top of the nesting: results, lexicalEntries, entries, senses, then definitions.
 */
package com.velrefen.draletra.models.definition

import androidx.annotation.Keep

@Keep
data class OxfordResponse(
        var results: List<OxfordResults>? = null
)
