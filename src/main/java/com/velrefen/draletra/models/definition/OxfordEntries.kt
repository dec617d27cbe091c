/*
 * Middle level between OxfordResults and OxfordDef; a plain class, so equality is by identity.
 */
package com.velrefen.draletra.models.definition

import androidx.annotation.Keep

@Keep
class OxfordEntries(
        var entries: List<OxfordDef>? = null
)
