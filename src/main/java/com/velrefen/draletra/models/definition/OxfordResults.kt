/*
 * Holds lexicalEntries as OxfordEntries; null by default, like every field.
 */
package com.velrefen.draletra.models.definition

import androidx.annotation.Keep

@Keep
data class OxfordResults(
        var lexicalEntries: List<OxfordEntries>? = null
)
