/*
 * Innermost level: plain definition strings, or null when none are set.
 */
package com.velrefen.draletra.models.definition

import androidx.annotation.Keep

@Keep
data class OxfordSenses(
        var definitions: List<String>? = null
)
