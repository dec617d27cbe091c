package com.velrefen.draletra.ui.fenleTra.models

/**
 * One streak day. The date is an epoch Long here, while FenleTraRepairFreeze keeps it as
 * text.
 */
data class FenleTra(val date: Long,
                         val isSession: Boolean,
                         val isRepair: Boolean)
