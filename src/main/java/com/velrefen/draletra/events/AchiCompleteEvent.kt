/*
 * Carries one AchiModel and adds no behaviour beyond holding it.
 */
package com.velrefen.draletra.events

import com.velrefen.draletra.models.book.AchiModel

class AchiCompleteEvent(
    val achi: AchiModel,
)
