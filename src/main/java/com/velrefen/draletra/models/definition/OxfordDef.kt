/*
 * One entry in the Oxford nesting, holding an optional list of OxfordSenses.
 */
package com.velrefen.draletra.models.definition

import androidx.annotation.Keep

@Keep
data class OxfordDef(
    var senses: List<OxfordSenses>? = null
)
